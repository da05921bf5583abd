package org.cocos2dx.javascript;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.appsflyer.ZalbeNix_2;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

/**
 * The game's Application: hands the SDK the application's start and configuration changes.
 */
public class GameApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        NafCommonSdk.getInstance().onApplicationAttachBaseContextInApplication(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NafCommonSdk.getInstance().onApplicationCreate(this);
        ZalbeNix_2.init(this, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NafCommonSdk.getInstance().onApplicationConfigurationChanged(this, newConfig);
    }
}
