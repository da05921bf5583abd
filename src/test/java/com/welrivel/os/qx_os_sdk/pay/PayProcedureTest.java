package com.welrivel.os.qx_os_sdk.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayProcedureTest {

    private final List<String> results = new ArrayList<>();

    private final PayProcedure.OnResultListener listener = new PayProcedure.OnResultListener() {
        @Override
        public void onSuccess(Bundle data) {
            results.add("success");
        }

        @Override
        public void onFail(String msg) {
            results.add("fail " + msg);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    /** A pay way that notes each step and fails at the one named. */
    private static class StepsWay implements PayWay<Object> {
        final List<String> steps = new ArrayList<>();
        final String failAt;

        StepsWay(String failAt) {
            this.failAt = failAt;
        }

        @Override
        public void init(Activity context, InitListener l) {
            steps.add("init");
            if ("init".equals(failAt)) l.initFailed("init"); else l.initSuccess();
        }

        @Override
        public void connect(ConnectListener l) {
            steps.add("connect");
            if ("connect".equals(failAt)) l.connectFail("connect"); else l.connectSuccess();
        }

        @Override
        public void queryAndConsumePurchase() {
            steps.add("consume");
        }

        @Override
        public void queryPurchases(QueryListener l) {
            steps.add("query");
            if ("query".equals(failAt)) l.queryFailed("query"); else l.querySuccess();
        }

        @Override
        public void pay(PayListener l) {
            steps.add("pay");
            l.paySuccess(new Bundle());
        }

        @Override
        public void inquire(Activity context, PayListener l) {
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void stepsRunInOrderAndAFailedStepEndsThePay() {
        StepsWay whole = new StepsWay(null);
        new PayProcedure(activity, whole, listener).start();
        assertEquals(List.of("init", "connect", "consume", "query", "pay"), whole.steps);

        StepsWay noConnection = new StepsWay("connect");
        new PayProcedure(activity, noConnection, listener).start();
        assertEquals(List.of("init", "connect"), noConnection.steps);
        assertEquals(List.of("success", "fail connect"), results);
    }
}
