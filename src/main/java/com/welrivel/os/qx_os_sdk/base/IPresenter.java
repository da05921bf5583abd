package com.welrivel.os.qx_os_sdk.base;

/**
 * A presenter of the SDK's MVP screens.
 */
public interface IPresenter {

    /**
     * Takes the raw IView type, so any view fits without a cast.
     */
    void setView(IView view);

    void destroy();
}
