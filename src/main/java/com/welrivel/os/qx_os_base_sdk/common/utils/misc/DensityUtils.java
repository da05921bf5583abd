/*
 * Rescales an activity's display metrics so the screen width spans a fixed number of dp: 250 in
 * portrait, 445 in landscape. The first setDensity call saves the application's original density
 * and scaled density in static fields. It also registers a callback that refreshes the saved
 * scaled density on configuration changes. cancelAdaptScreen puts the system values back on both
 * the activity and the application.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 通过该逻辑屏幕逻辑密度来控制当前界面的适配逻辑
 */
public class DensityUtils {

    private static final float WIDTH_PORTRAIT = 250f;
    private static final float WIDTH_LANDSCAPE = 445f;

    private static float appDensity;
    // 屏幕缩放显示字体的大小
    private static float appScaleDensity;

    /**
     * 按屏幕宽度替换Activity的density
     * @param application
     * @param activity
     */
    public static void setDensity(final Application application, Activity activity) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();

        // Zero means nothing has been saved yet, so the originals are captured and the callback is
        // registered only on the first call.
        if (appDensity == 0) {
            appDensity = displayMetrics.density;
            appScaleDensity = displayMetrics.scaledDensity;

            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0 ) {
                        // 字体变化, 重新赋值 appScaleDensity
                        appScaleDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }
                @Override
                public void onLowMemory() {
                }
            });
        }

        float targetDensity;

        if (UIUtil.isOritationVertical(application)) {
            // For example, 1080 px wide in portrait gives 1080 / 250 = 4.32, so 250 dp fill the
            // width. 1920 px in landscape gives about 4.31.
            targetDensity = displayMetrics.widthPixels / WIDTH_PORTRAIT;
        } else {
            targetDensity = displayMetrics.widthPixels / WIDTH_LANDSCAPE;
        }
        // Keeps the user's font scaling: with saved values 3.0 and 3.3 the ratio is 1.1, so 4.32
        // becomes 4.752.
        float targetScaleDensity = targetDensity * (appScaleDensity / appDensity);
        // On Android, 160 dpi is density 1.0, so 160 × 4.32 = 691.2, truncated to 691.
        int targetDensityDpi = (int) (160 * targetDensity);

        // 替换Activity 的 density
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Only the activity's metrics change here; the application's keep their values.
        dm.density = targetDensity;
        dm.scaledDensity = targetScaleDensity;
        dm.densityDpi = targetDensityDpi;

    }

    public static void cancelAdaptScreen(Application application, Activity activity) {

        // setDensity never writes to the system resources, so they still hold the device's values.
        // The saved static fields are left as they are.
        DisplayMetrics applicationDm = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics appDm = application.getResources().getDisplayMetrics();
        DisplayMetrics activityDm = activity.getResources().getDisplayMetrics();

        // 恢复Activity和Application的density为系统值
        activityDm.density = applicationDm.density;
        activityDm.scaledDensity = applicationDm.scaledDensity;
        activityDm.densityDpi = applicationDm.densityDpi;

        appDm.density = applicationDm.density;
        appDm.scaledDensity = applicationDm.scaledDensity;
        appDm.densityDpi = applicationDm.densityDpi;
    }

}
