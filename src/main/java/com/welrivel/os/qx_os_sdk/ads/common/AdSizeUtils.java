package com.welrivel.os.qx_os_sdk.ads.common;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxAdSize;

public class AdSizeUtils {

    /**
     * This returns null for any size that has no case here, so callers must handle a missing
     * mapping.
     */
    public static AdSize getGoogleType(Activity activity, QxAdSize size) {
        switch (size) {
            case BANNER:
                return AdSize.BANNER;
            case LARGE_BANNER:
                return AdSize.LARGE_BANNER;
            case BANNER_AUTO:
                return getAdSize(activity);
        }
        return null;
    }


    private static AdSize getAdSize(Activity activity) {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The width is converted from pixels to dp, because the adaptive size call expects dp. For
        // example, 1080px at density 2.625 gives 411dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
