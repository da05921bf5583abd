package com.welrivel.os.qx_os_sdk.base;

import android.content.Context;

/**
 * A view of the SDK's MVP screens, driven by its presenter P.
 */
public interface IView<P> {

    void showLoadingBar(String msg);

    void dismissLoadingBar();

    void showMsg(String msg);

    /**
     * Lets the presenter hand itself to the view, pairing with IPresenter.setView.
     */
    void setPresenter(P presenter);

    Context getCurrentContext();
}
