/*
 * Callback that receives the real-name authentication result as an int.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 实名认证结果
 */
public interface Common3KCallBack {
    void realNameOnFinish(int mauth);
}
