package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs a PayWay's inquiry for a product and hands its answer to the listener.
 */
public class CommodityInquire {
    private final Activity activity;
    private final PayWay payWay;
    private final OnInquiretListener listener;

    public CommodityInquire(Activity activity, PayWay payWay, OnInquiretListener listener) {
        this.activity = activity;
        this.payWay = payWay;
        this.listener = listener;
    }

    public void inquire() {
        // The pay callbacks are left empty, so only the inquiry answer reaches the listener.
        payWay.inquire(activity, new PayWay.PayListener() {
            @Override
            public void onInquire(int code, String msg, String data) {
                // Code, message and data pass unchanged.
                listener.onInquire(code, msg, data);
            }

            @Override
            public void paySuccess(Bundle data) {
            }

            @Override
            public void payFailed(String msg) {
            }

            @Override
            public void payCancel() {
            }
        });
    }

    public interface OnInquiretListener {
        void onInquire(int code, String message, String data);
    }
}
