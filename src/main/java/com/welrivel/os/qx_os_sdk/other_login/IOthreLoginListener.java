/*
 * Callback through which a login module reports whether init and login succeeded; a login success
 * carries a map of string parameters.
 */
package com.welrivel.os.qx_os_sdk.other_login;

import java.util.HashMap;

public interface IOthreLoginListener {

    /**
     * 初始化成功
     */
    public void initSuc(String message);

    /**
     * 初始化失败
     */
    public void initFailed(String message);

    /**
     * 登录成功回调
     */
    public void onLoginSuc(HashMap<String,String> otherLoginParams);

    /**
     * 登录失败回调
     */
    public void onLoginFailed(String message);


}
