package melviza;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import selnoNor.Constants;

import codec_jaltatec.StringCodec;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

public class AppInfoUtils {
    // Reads the comment stored in the installed APK's zip archive
    public static String getApkComment(Context context) {
        File file = new File(context.getPackageCodePath());
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return new ZipFile(file).getComment();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringCodec.decode(new byte[]{}, "");
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        int longVersionCode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            longVersionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).getLongVersionCode()));
        } else {
            longVersionCode = Integer.parseInt(String.valueOf(getPackageInfo(context).versionCode));
        }
        return longVersionCode;
    }

    public static String getPackageName(Context context) {
        if (Constants.isValidPackage(context)) {
            return StringCodec.decode(new byte[]{}, "");
        }
        return context.getPackageName();
    }

    public static PackageInfo getPackageInfo(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return packageInfo;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return packageInfo;
        }
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & 2) != 0;
    }
}
