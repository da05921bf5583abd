/*
 * Sets up IronSource ads. init reads the app key from manifest meta-data and registers this object
 * for activity lifecycle callbacks. initAd then starts IronSource with that key on a given
 * activity, and the pause and resume callbacks are passed on to IronSource. init must run before
 * initAd; otherwise appKey stays null and initAd only logs and returns. The remaining lifecycle
 * callbacks do nothing.
 */
package com.welrivel.os.qx_os_sdk.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.google.android.datatransport.runtime.logging.Logging;
import com.ironsource.mediationsdk.IronSource;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IActivityCallback;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPlatformLifecycle;

public class InitIronsc implements IActivityCallback {
    private static InitIronsc ins;
    private String appKey;

    /**
     * Creates the shared instance on the first call and returns that same instance afterwards.
     */
    public static InitIronsc Ins() {
        if (ins == null)
            ins = new InitIronsc();
        return ins;
    }

    public void init(Application application) {
        appKey = ManifestUtil.getMetaString(application, "appIronsrc.sdk.key");
        // Registration is skipped when the lifecycle holder has no callback list, in which case
        // onPause and onResume never reach IronSource.
        if (NafPlatformLifecycle.getInstance().getActivityCallBacks() != null)
            NafPlatformLifecycle.getInstance().getActivityCallBacks().addActivityCallBack(this);
    }

    public void initAd(Activity activity) {
        if (appKey == null) {
            Logging.i("InitIronsc", "appKey值为空");
            return;
        }
        // The user id is set from the advertiser id before IronSource.init is called.
        IronSource.setUserId(IronSource.getAdvertiserId(activity));
        // ironsrc初始化
        IronSource.init(activity, appKey);
        IronSource.getAdvertiserId(activity);
        Logging.i("InitIronsc", "初始化......." + "initIronsrc: ");
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {// 通知广告活动暂停
        Logging.i("InitIronsc", "onPause");
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {// 继续广告活动
        Logging.i("InitIronsc", "onResume");
        IronSource.onResume(activity);
    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
