/*
 * Callback with one no-argument method, called when an animation finishes.
 */
package com.welrivel.os.qx_os_sdk.api;

/**
 * 动画执行完毕回调
 */
public interface AnimationCallBack {
    void onFinish();
}
