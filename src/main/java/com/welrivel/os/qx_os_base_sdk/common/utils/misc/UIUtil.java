package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.widget.Toast;

/**
 * Toasts and UI work posted to the main thread, orientation and screen sizes.
 */
public class UIUtil {

    public static void runUI(Activity activity, Runnable runnable) {
        // Runs at once when already on the UI thread; otherwise the task is posted.
        activity.runOnUiThread(runnable);
    }

    public static void toastShortOnMain(final Activity activity, final String msg) {
        runUI(activity, () -> Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show());
    }

    public static void toastOnMain(final Activity activity, final String msg) {
        runUI(activity, () -> Toast.makeText(activity, msg, Toast.LENGTH_LONG).show());
    }

    public static boolean isOritationVertical(Context context) {
        // Square or undefined orientations count as not vertical.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static int dip2px(Context context, int dp) {
        // Rounds half up. At density 2.625, 10 dp gives 26.25 + 0.5 = 26.75, which becomes 26 px.
        // At density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        return metrics(activity).widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        return metrics(activity).heightPixels;
    }

    private static DisplayMetrics metrics(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Gives the size the display reports for the app, which may leave out the system bars.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
