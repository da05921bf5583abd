/*
 * Receives outcomes of SDK initialization, login, logout, payment, exit and play inquiries, plus a
 * generic result keyed by a numeric callback id.
 */
package com.welrivel.os.qx_os_base_sdk.shell.callback;

/**
 * 回调
 */
public interface INafsdkListener {



    void initSuc(String code);

    void initFailed(String message);

    void onLoginSuc(String message);

    void onLoginFailed(String message);

    void onLogout(boolean isSuccess);

    void onPaySuc(String message);

    void onPayFail(String message);

    void onExit();

    void onResult(int callBackId, String description);

    void onPlayInquire(int code, String channelid, String message);

}
