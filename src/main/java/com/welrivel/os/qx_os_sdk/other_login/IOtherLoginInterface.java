package com.welrivel.os.qx_os_sdk.other_login;

import android.app.Activity;
import android.content.Intent;

public interface IOtherLoginInterface {

    /**
     * 初始化
     * @param act
     * @param listener
     */
    void initModule(Activity act,IOthreLoginListener listener);

    /**
     * 登录
     * @param activity
     * @param listener
     */
    void login(Activity activity,IOthreLoginListener listener);

    /**
     * 退出登录
     * @param activity
     */
    void outLogin(Activity activity);

    /**
     * 设置是否Debug模式
     * @param debugMode
     */
    void setDebugMode(boolean debugMode);

    /**
     * 回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 获取渠道名称
     * @return
     */
    String getThirdChannelName();

}
