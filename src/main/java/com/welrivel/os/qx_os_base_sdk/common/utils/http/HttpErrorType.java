/*
 * Lists the HTTP failure categories, each with an integer code: HTTP_ERR_NONE uses -1 and the
 * other types count up from 0.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.http;

/**
 * HTTP错误类型
 */
public enum HttpErrorType {

    HTTP_ERR_NONE(-1),
    HTTP_ERR_OTHERS(0),
    HTTP_ERR_TIMEOUT(1),
    HTTP_ERR_IO(2),
    HTTP_ERR_URL(3),
    HTTP_ERR_SOCKET(4);

    private int mCode;

    HttpErrorType(int code) {
        this.mCode = code;
    }

    public int getCode() {
        return mCode;
    }

}
