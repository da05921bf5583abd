/*
 * Result contract: an integer code and a message, each readable and writable.
 */
package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 响应接口类
 */

public interface IResponse {

    void setCode(int code);

    int getCode();

    void setMsg(String msg);

    String getMsg();
}
