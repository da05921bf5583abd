/*
 * Wraps one private SharedPreferences file behind typed static put and get overloads, and adds
 * lookups of this app's debug flag, version code and manifest meta-data. Every put and get goes
 * through getPrefs, which opens the file lazily and caches it in a static field. When the Context
 * is null, put does nothing and get returns the default, so both are callable before any Context
 * exists.
 */
package zenrozo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import jaltatec_codec.StringDecoder;

@SuppressLint("ApplySharedPref")
public class PrefsStore {
    /**
     * Set by the first getPrefs call; later calls reuse it even when given a different Context.
     */
    private static SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls open the file once. The name is the package name
     * plus a decoded suffix.
     */
    private static synchronized SharedPreferences getPrefs (Context context) {
        if (prefs == null) {
            String prefName = context.getPackageName() + StringDecoder.decode(new byte[]{}, "");
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void put (Context context, String key, int realValue) {
        if (context == null)
            return;

        // Each put opens its own editor and commits synchronously, so the value is on disk when
        // the call returns; the lint suppression on the class covers commit.
        getPrefs(context).edit().putInt(key, realValue).commit();
    }

    public static void put (Context context, String key, float realValue) {
        if (context == null)
            return;

        getPrefs(context).edit().putFloat(key, realValue).commit();
    }

    public static void put (Context context, String key, long realValue) {
        if (context == null)
            return;

        getPrefs(context).edit().putLong(key, realValue).commit();
    }

    public static void put (Context context, String key, String realValue) {
        if (context == null)
            return;

        getPrefs(context).edit().putString(key, realValue).commit();
    }

    public static void put (Context context, String key, boolean realValue) {
        if (context == null)
            return;

        getPrefs(context).edit().putBoolean(key, realValue).commit();
    }


    public static int get (Context context, String key, int defValue) {
        if (context == null)
            return defValue;

        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        return getPrefs(context).getInt(key, defValue);
    }

    public static float get (Context context, String key, float defValue) {
        if (context == null)
            return defValue;

        return getPrefs(context).getFloat(key, defValue);
    }

    public static long get (Context context, String key, long defValue) {
        if (context == null)
            return defValue;

        return getPrefs(context).getLong(key, defValue);
    }

    public static String get (Context context, String key, String defValue) {
        if (context == null)
            return defValue;

        return getPrefs(context).getString(key, defValue);
    }

    public static Boolean get (Context context, String key, Boolean defValue) {
        if (context == null)
            return defValue;

        return getPrefs(context).getBoolean(key, defValue);
    }

    public static boolean isDebug (Context context) {
        // True when the installed app has the debuggable flag in its ApplicationInfo.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getVersionCode (Context context) {
        // From API 28 the long version code replaces the deprecated int field; either value is
        // turned into an int through its decimal string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            return Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
    }

    /**
     * Looks up this app's own package with no extra flags; a NameNotFoundException is printed and
     * null is returned.
     */
    public static PackageInfo getPackageInfo (Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }


    /**
     * A missing key yields null. Any exception, including the NullPointerException when the app
     * declares no meta-data and the bundle is null, is printed and yields an empty string.
     */
    public static String getMetaData (Context context, String name) {
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            String msg = bundle.getString(name);
            return msg;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
