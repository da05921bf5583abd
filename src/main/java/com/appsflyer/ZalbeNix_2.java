package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.HashMap;
import java.util.Map;

public class ZalbeNix_2 {
    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    private static final snRsel0_jaltatec.qlieSzg_jaltatec_2 DnyMgs8_jaltatec = new snRsel0_jaltatec.qlieSzg_jaltatec_2();

    public static snRsel0_jaltatec.qlieSzg_jaltatec_2 NS45aMT_jaltatec() {
        return DnyMgs8_jaltatec;
    }

    public static void OEs0BKp_jaltatec(Application context, boolean debug) {
        OEs0BKp_jaltatec(context, debug, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
    }

    private static boolean cf1OUQa_jaltatec = false;

    public static void OEs0BKp_jaltatec(Application context,
                              boolean debug,
                              String umengChannel, String adjustToken) {
        if (cf1OUQa_jaltatec) {
            return;
        }
        cf1OUQa_jaltatec = true;
        oZqtIZ0_jaltatec_2.init(context);

        DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.setLogDebug(debug);//日志调试信息
        Log.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        snRsel0_jaltatec.qlieSzg_jaltatec_2.fenroVex(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), false);
        miriVio.EventBus.getInstance().init();
        OEs0BKp_jaltatec_2.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                AttributionChangeHook.getInstance().onAttributionChanged();
            }
        });

        DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.init(context);
        if (caldevio.FeatureFlags.getInstance().isBlocked()) {
            DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.setEnabled(false);
        }

        OEs0BKp_jaltatec_2.init(context, adjustToken);
        BN8ZJlT_jaltatec_2.init(context, umengChannel);

        Map<String, String> channel = util.AppUtils.parseJsonToMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if (channel != null) {
            RGfGPhB_jaltatec_2.initialize(context, channel);
        } else {
            Log.e(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        }
        selvania.SocketManager.getInstance().init();
        manager.TimeSync.getInstance().init();
        selvania.ReconnectManager.getInstance().init();
        selvania.SocketSession.getInstance().init();
        payment.BillingManager.getInstance().init();
        manager.DataHandler.getInstance().init();
        caldevio.MessageHandler.getInstance().init();


        QlbJ6NG_jaltatec_2.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + util.AppUtils.getMetaData(context, strings_jaltatec.StringDecoder.decode(new byte[]{}, "")));

        HashMap<String, Object> paramMap = new HashMap<String, Object>(){
            {
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            }
        };
        DQuAKCZ_jaltatec.TdLreZS_jaltatec_2.logMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), paramMap);
    }

}
