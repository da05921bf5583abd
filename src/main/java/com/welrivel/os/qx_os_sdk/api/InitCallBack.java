/*
 * Initialization result callback that passes an int error code and a message.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 初始化操作结果回调
 */
public interface InitCallBack {
    void callback(int errorCode, String message);
}
