package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's manifest meta-data and version name.
 */
public class ManifestUtil {

    /** The application's meta-data, or an empty bundle when it has none. */
    private static Bundle meta(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares no meta-data; an empty bundle is
            // returned instead, so callers need no null check.
            return bundle != null ? bundle : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    /** A number or flag in the meta-data is given as its text; null when the key is absent. */
    public static String getMetaString(Context context, String key) {
        Object value = meta(context).get(key);
        return value == null ? null : String.valueOf(value);
    }

    /** 0 when the key is absent or is not a number. */
    public static int getMetaInt(Context context, String key) {
        Object value = meta(context).get(key);
        // A numeric manifest value is stored as Integer; a string or float value gives 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public static boolean getMetaBoolean(Context context, String key, boolean defaultValue) {
        Object value = meta(context).get(key);
        // Only a stored Boolean counts; a string value such as "true" gives defaultValue.
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty name, not null, when the package cannot be found.
            return "";
        }
    }
}
