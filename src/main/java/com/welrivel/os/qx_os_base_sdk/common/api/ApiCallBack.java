/*
 * A generic single-method callback that receives the result of a server request.
 */
package com.welrivel.os.qx_os_base_sdk.common.api;

/**
 * @Func: 自定义回调接口，来回调服务器请求数据
 */
public interface ApiCallBack<T> {
    void onFinish(T t);
}
