/*
 * Drives a PayWay through its steps in a fixed chain: init, then connect, then on connection a
 * sweep of leftover purchases plus the product query, and once the product is found, the payment
 * itself. Each step starts only from the previous step's success callback. A failure at any step
 * closes the shared DialogUtils dialog and passes the message to OnResultListener.onFail. The
 * final pay outcome also reaches the listener, and the dialog closes half a second later.
 */
package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.welrivel.os.qx_os_sdk.DialogUtils;

public class PayProcedure {
    private Activity activity;
    private OnResultListener onResultListener;
    private PayWay payWay;

    public PayProcedure(Activity context, PayWay payWay,OnResultListener onResultListener) {
        this.activity = context;
        this.onResultListener = onResultListener;
        this.payWay = payWay;
    }

    public void start() {
        // Starts the chain; nothing further runs unless init reports success.
        payWay.init(activity, new PayWay.InitListener() {
            @Override
            public void initSuccess() {
                connect();
            }

            @Override
            public void initFailed(String msg) {
                DialogUtils.Ins().closeDialog();
                onResultListener.onFail(msg);
            }
        });
    }

    private void connect() {
        payWay.connect(new PayWay.ConnectListener() {
            @Override
            public void connectSuccess() {
                // The sweep starts first, but the product query follows at once without waiting
                // for any consume or acknowledge to finish.
                queryAndConsumePurchase();
                queryPurchases();
            }

            @Override
            public void reConnect() {

            }

            @Override
            public void connectFail(String msg) {
                DialogUtils.Ins().closeDialog();
                onResultListener.onFail(msg);
            }
        });
    }

    private void queryAndConsumePurchase() {
        payWay.queryAndConsumePurchase();
    }

    private void queryPurchases() {
        payWay.queryPurchases(new PayWay.QueryListener() {
            @Override
            public void querySuccess() {
                // A found product leads straight to launching the payment.
                pay();
            }

            @Override
            public void queryFailed(String msg) {
                DialogUtils.Ins().closeDialog();
                onResultListener.onFail(msg);
            }
        });
    }

    public void pay() {
        payWay.pay(new PayWay.PayListener() {
            @Override
            public void onInquire(int code, String msg, String data) {

            }

            @Override
            public void paySuccess(Bundle data) {
                // The listener gets the result first, and the dialog is closed 500 ms later by a
                // Handler posting.
                onResultListener.onSuccess(data);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.Ins().closeDialog();
                    }
                },500);
            }

            @Override
            public void payFailed(String msg) {
                onResultListener.onFail(msg);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.Ins().closeDialog();
                    }
                },500);
            }

            @Override
            public void payCancel() {
                onResultListener.onCancel();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.Ins().closeDialog();
                    }
                },500);
            }
        });
    }


    /**
     * Final outcome of the whole procedure; onFail can carry a message from any step of the chain.
     */
    public interface OnResultListener {
        void onSuccess(Bundle data);

        void onFail(String msg);

        void onCancel();
    }
}
