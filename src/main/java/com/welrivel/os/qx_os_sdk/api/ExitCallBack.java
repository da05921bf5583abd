/*
 * Exit result callback that passes a message and an int error code.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 退出操作结果回调
 */
public interface ExitCallBack {
    void onFinish(String message, int errorCode);
}
