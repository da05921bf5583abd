package com.welrivel.os.qx_os_sdk.base;

/**
 * A model of the SDK's MVP screens.
 */
public interface IModel {

    /**
     * Spelled onDestory; implementations must use this exact name to override it.
     */
    void onDestory();
}
