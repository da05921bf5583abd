/*
 * Sets up Umeng analytics and error reporting and forwards activity pause and resume to
 * MobclickAgent. init registers the application with ContextHolder, configures UMConfigure when a
 * key is given, starts Analytics and logs a startup event. reportError reads that registered
 * context, so init must run first.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;

/**
 * 错误收集服务
 */
public class UmengBridge {

    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");


    /**
     * The debug flag is read first so Umeng logging follows it. A null umengKey skips only the
     * Umeng setup, not the Analytics start or the event below.
     */
    public static void init(Application application, String umengKey) {
        boolean DEBUG = zenrozo.PrefsStore.isDebug(application);
        pridezo.ContextHolder.init(application);
        if (umengKey != null) {
            // The channel is the locale string, for example en_US. Missing resources,
            // configuration or locale leave it null, and an empty string is also passed to Umeng
            // as null.
            String channel = null;
            Resources resources = application.getResources();
            if (resources != null) {
                Configuration configuration = resources.getConfiguration();
                if (configuration != null) {
                    if (configuration.locale != null) {
                        channel = configuration.locale.toString();
                    }
                }
            }
            UMConfigure.init(application, umengKey, TextUtils.isEmpty(channel) ? null : channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(DEBUG);
            MobclickAgent.setScenarioType(application, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        calsalin.Analytics.init(application);

        zenrozo.PrefsStore.put(application, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), 0);
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        // 统计基础数据
        HashMap<String, Object> paramMap = new HashMap<String, Object>(){
            {
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            }
        };
        calsalin.Analytics.logMap(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), paramMap);
    }

    /**
     * Suppresses repeats by comparing the hash of version code plus message with the last stored
     * hash. The same error in the same version is reported only once, until a different error
     * replaces the stored value. A new version code changes the hash.
     */
    public static void reportError(String error) {
        String signature = zenrozo.PrefsStore.getVersionCode(pridezo.ContextHolder.getContext()) + error;
        int hash = signature.hashCode();
        int hashValue = zenrozo.PrefsStore.get(pridezo.ContextHolder.getContext(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), 0);
        if (hash != hashValue) {
            MobclickAgent.reportError(pridezo.ContextHolder.getContext(), error);
            zenrozo.PrefsStore.put(pridezo.ContextHolder.getContext(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), hash);
        }
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }
}
