package melviza;

import android.content.Context;

/** The name DeviceInfoUtils calls the prefs and text helpers of {@link util.AppUtils} by. */
public class CommonUtils extends util.AppUtils {
    public static String normalize(String text) {
        return cleanString(text);
    }

    public static void putString(Context context, String key, String value) {
        setString(context, key, value);
    }

    /** The info the APK carries in its comment (its channel). */
    public static String readInfo(Context context) {
        return AppInfoUtils.getApkComment(context);
    }
}
