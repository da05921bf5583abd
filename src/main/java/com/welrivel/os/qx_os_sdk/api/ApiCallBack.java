/*
 * Callback that receives an API request's result as a single string.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 接口返回结果回调
 */
public interface ApiCallBack {
    void onFinish(String result);
}
