/*
 * Runs the one-time startup of the SDK. It registers the context, sets logging and JSON options,
 * hooks Adjust attribution changes, and starts Analytics, Adjust, Umeng and AppLovin. It then
 * initializes the socket, time sync, billing, data and message managers in sequence and logs a
 * startup event. The two-argument init supplies decoded default values for the Umeng key and the
 * Adjust token.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.HashMap;
import java.util.Map;

public class ZalbeNix_2 {
    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    /**
     * A single mapper shared by the whole process and returned by getJsonMapper.
     */
    private static final json.JsonMapper jsonMapper = new json.JsonMapper();

    public static json.JsonMapper getJsonMapper() {
        return jsonMapper;
    }

    public static void init(Application context, boolean debug) {
        init(context, debug, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Set at the start of init, so only the first call does any work. Later calls, including ones
     * with other arguments, return immediately.
     */
    private static boolean initialized = false;

    public static void init(Application context,
                              boolean debug,
                              String umengChannel, String adjustToken) {
        if (initialized) {
            return;
        }
        initialized = true;
        pridezo.ContextHolder.init(context);

        calsalin.Analytics.setLogDebug(debug);//日志调试信息
        Log.d(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        json.JsonMapper.fenroVex(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), false);
        miriVio.EventBus.getInstance().init();
        // The listener is registered before AdjustBridge.init runs, and each attribution change is
        // forwarded to AttributionChangeHook.
        AdjustBridge.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                AttributionChangeHook.getInstance().onAttributionChanged();
            }
        });

        calsalin.Analytics.init(context);
        // Analytics is started and then switched off when FeatureFlags reports a block.
        // UmengBridge.init below calls Analytics.init again.
        if (caldevio.FeatureFlags.getInstance().isBlocked()) {
            calsalin.Analytics.setEnabled(false);
        }

        AdjustBridge.init(context, adjustToken);
        // umengChannel is passed as UmengBridge's key, so a null value skips the Umeng setup
        // there.
        UmengBridge.init(context, umengChannel);

        // AppLovin is initialized only when the decoded JSON parses to a map. Otherwise the error
        // is logged and startup continues.
        Map<String, String> channel = util.AppUtils.parseJsonToMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if (channel != null) {
            AppLovinManager.initialize(context, channel);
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


        LogUtil.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + util.AppUtils.getMetaData(context, strings_jaltatec.StringDecoder.decode(new byte[]{}, "")));

        HashMap<String, Object> paramMap = new HashMap<String, Object>(){
            {
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            }
        };
        calsalin.Analytics.logMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), paramMap);
    }

}
