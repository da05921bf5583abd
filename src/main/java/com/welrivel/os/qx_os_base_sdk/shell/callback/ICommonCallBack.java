/*
 * Reports an operation's success or failure, each with an integer code and message.
 */
package com.welrivel.os.qx_os_base_sdk.shell.callback;

/**
 * 通用回调
 */
public interface ICommonCallBack {

    void onSuccess(int code,String msg);


    void onFailed(int code,String msg);
}
