package com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks;

import java.util.Map;

/**
 * Login state callbacks; on success the verifier turns the checked login response into the user
 * info map.
 */
public interface IloginStateListener {

    /**
     *
     * @param info 登录信息
     * @param verifyLoginListener 验证登录用户相关
     */
    void onLoginSuc(Map<String, String> info, IverifyListener verifyLoginListener);

    /**
     * 退出登录成功
     * @param isForce 退出登录是否强制
     */
    void onLogout(boolean isForce);


    /**
     * Login failure with a description; successes go to onLoginSuc instead.
     */
    void onLoginFailed(String errDes);
}
