/*
 * Reads facts about the installed app and the platform: the comment stored in the APK's zip file,
 * OS release, default language, version name and code, package name and whether the app is
 * debuggable. Version lookups go through getPackageInfo, which queries PackageManager for the
 * app's own package with no extra flags. getVersionCode returns 0 on any failure, while
 * getPackageInfo returns null when the package can't be found.
 */
package caldevio;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

class PackageUtils {

    public static String getApkComment(Context context){
        String comment = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        // The APK path comes from getPackageCodePath and is opened as a zip archive.
        File apk = new File(context.getPackageCodePath());
        try {
            // ZipFile.getComment only exists from API 19, so older devices skip the read and get
            // the decoded default.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                ZipFile zf = new ZipFile(apk);
                return zf.getComment();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reached on older APIs or when opening the zip throws an IOException.
        return comment;
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取当前语言
     */
    public static String getLanguage(){
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取版本号
     *
     * @param ctx 上下文
     * @return 版本号
     */
    public static String getVersionName(Context ctx) {

        return getPackageInfo(ctx).versionName;
    }

    public static int getVersionCode(Context ctx){
        int code = 0;
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                // On API 28+ the long version code is converted through its string form; a value
                // beyond int range makes parseInt throw, and the catch leaves 0.
                code = Integer.parseInt(String.valueOf(getPackageInfo(ctx).getLongVersionCode()));
            }else {
                code = Integer.parseInt(String.valueOf(getPackageInfo(ctx).versionCode));
            }
        }catch (Exception e){
        }
        // 0 is returned whenever the lookup or conversion fails.
        return code;
    }
    /**
     * 获取应用包名
     *
     * @param ctx 上下文
     * @return 包名
     */
    public static String getPackageName(Context ctx) {
        return ctx.getPackageName();
    }

    /**
     * 获取 PackageInfo实例。该实例中可以获取各种数据，如包名、版本号等。
     *
     * @param ctx 上下文
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        PackageInfo pinfo = null;
        try {
            // Flags of 0 request no extra data such as signatures.
            pinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pinfo;
    }

    /**
     * 判断是否是debug模式
     */
    public static boolean isDebug(Context context){
        // True when the manifest marks the app as debuggable.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) !=0;
    }

}
