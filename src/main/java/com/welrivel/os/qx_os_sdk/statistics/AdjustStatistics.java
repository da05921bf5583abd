/*
 * Starts the Adjust SDK from app manifest metadata and passes activity resume and pause on to it.
 * init registers this instance with the platform's activity callback proxy, then reads the token
 * and environment values. Only a non-empty environment leads to building the config, calling
 * Adjust.onCreate and registering an application lifecycle callback. Resume and pause reach Adjust
 * through that callback and through this class's own IActivityCallback methods; the other callback
 * methods are empty.
 */
package com.welrivel.os.qx_os_sdk.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.google.android.datatransport.runtime.logging.Logging;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IActivityCallback;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPlatformLifecycle;

public class AdjustStatistics implements IActivityCallback {

    private static AdjustStatistics ins;

    /**
     * Set to true only by the manifest environment value "sandbox", which also turns on verbose
     * Adjust logging. It stays false when the environment value is empty.
     */
    private boolean isTest=false;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdjustStatistics Ins() {
        if (ins == null) {
            ins = new AdjustStatistics();
        }
        return ins;
    }

    public void init(Application app) {

        // If the proxy's callback list is null, this instance is not registered and its onResume
        // and onPause never run.
        if (NafPlatformLifecycle.getInstance().getActivityCallBacks() != null) {
            NafPlatformLifecycle.getInstance().getActivityCallBacks().addActivityCallBack(this);
        }

        String appToken = ManifestUtil.getMetaString(app, "appAdjust.sdk.token");

        // Empty or missing environment metadata skips all Adjust setup below. isEmpty also keeps
        // the following equals call from running on null.
        if(!TextUtils.isEmpty(ManifestUtil.getMetaString(app, "appAdjust.sdk.environment"))){
            String environment;
            // Only the exact, case-sensitive "sandbox" picks the sandbox environment; any other
            // non-empty value, such as "Sandbox", gives production.
            if (ManifestUtil.getMetaString(app, "appAdjust.sdk.environment").equals("sandbox")) {
                environment = AdjustConfig.ENVIRONMENT_SANDBOX;
                isTest=true;
                Logging.i("AdjustStatistics", "沙箱环境");
            } else {
                Logging.i("AdjustStatistics", "正式环境");
                environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
                isTest=false;
            }

            AdjustConfig config = new AdjustConfig(app, appToken, environment);
            if (isTest) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            Adjust.onCreate(config);


            // Sends the resume and pause of every activity in the app to Adjust; the other hooks
            // are empty.
            app.registerActivityLifecycleCallbacks(new  Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    Adjust.onResume();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    Adjust.onPause();
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            });
        }

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // Called through the platform proxy; the application callback from init also calls
        // Adjust.onResume.
        Adjust.onResume();
        Logging.i("AdjustStatistics", "onResume");

    }

    @Override
    public void onPause(Activity activity) {
        Adjust.onPause();
        Logging.i("AdjustStatistics", "onPause");
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

}
