/*
 * Callback with two flags: whether a red dot shows and whether an update exists.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 红点与更新状态回调
 */
public interface RedDotUpdateCallback {
    void onFinish(boolean dot, boolean update);
}
