/*
 * Contract for one payment channel with a callback interface per step. PayProcedure calls init,
 * connect, queryAndConsumePurchase, queryPurchases and pay in that order, each advancing from the
 * previous listener's success.
 */
package com.welrivel.os.qx_os_sdk.pay;

import android.app.Activity;
import android.os.Bundle;

public interface PayWay<T> {
    void init(Activity context, PayWay.InitListener initListener);

    void connect(PayWay.ConnectListener connectListener);

    void queryAndConsumePurchase();

    void queryPurchases(PayWay.QueryListener queryListener);

    void pay(PayWay.PayListener payListener);

    void inquire(Activity context,PayWay.PayListener payListener);

    interface InitListener {
        void initSuccess();

        void initFailed(String msg);
    }

    interface ConnectListener {
        void connectSuccess();

        void reConnect();

        void connectFail(String msg);
    }

    interface QueryListener {
        void querySuccess();

        void queryFailed(String msg);
    }

    /**
     * Receives the payment outcome; GooglePayWay passes paySuccess a Bundle of product and price
     * data.
     */
    interface PayListener {
        void onInquire(int code, String msg, String data);

        void paySuccess(Bundle data);

        void payFailed(String msg);

        void payCancel();
    }
}
