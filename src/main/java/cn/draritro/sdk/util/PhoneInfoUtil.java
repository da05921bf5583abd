/*
 * Gathers device, network, SIM, display, locale and app meta-data readings as short strings or
 * ints, each through its own static method. Many methods wrap the platform call in a try/catch and
 * fall back to a fixed default such as an empty string, "4", "1" or "0", so callers get that value
 * instead of an exception. Some identifiers are built from other methods here: getUname, getMobile
 * and getDeviceCode join readings and hash them with EncoderUtil.encodeByMD5. The only stored
 * state is a boolean notice flag kept in private SharedPreferences.
 */
package cn.draritro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

public class PhoneInfoUtil {
    public PhoneInfoUtil() {
    }

    /**
     * Returns the getDeviceId value unchanged, which can be null. If the telephony lookup throws,
     * the empty default is kept.
     */
    public static String getImeiCode(Context context) {
        String imei = "";

        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            imei = manager.getDeviceId();
            System.out.println(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return imei;
    }

    /**
     * Reads the MAC address of the current Wi-Fi connection. Any failure, such as a missing Wi-Fi
     * service, leaves the empty default.
     */
    public static String getMacAddress(Context context) {
        String mac = "";

        try {
            WifiManager wifi = (WifiManager)context.getSystemService("wifi");
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;
    }

    public static String getIsSdCard() {
        String state = Environment.getExternalStorageState();
        // The flag is inverted: "0" when the external storage state equals "mounted", and "1" for
        // every other state.
        return state.equals("mounted") ? "0" : "1";
    }

    public static String getPhoneType() {
        String type = "";

        try {
            type = Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    public static String getPhoneSystem() {
        String type = "";

        try {
            type = VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * VERSION.SDK is the API level held as a string, for example "23".
     */
    public static String getVersionSDK() {
        String type = "";

        try {
            type = VERSION.SDK;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Codes the connection as "1" for mobile with subtype 3, 5, 6, 8 or 12, "2" for any other
     * mobile subtype, "3" when only Wi-Fi is up, and "4" when neither is up or on any exception.
     */
    public static String getNet(Context context) {
        String type = "4";

        try {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo mobileInfo = connManager.getNetworkInfo(0);
            // getNetworkInfo(0) can be null on devices without a mobile radio, so a null result
            // counts as DISCONNECTED.
            NetworkInfo.State mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();
            NetworkInfo.State wifi = connManager.getNetworkInfo(1).getState();
            // Mobile takes precedence, and Wi-Fi is examined only when mobile is neither connected
            // nor connecting. For example, mobile CONNECTED with Wi-Fi CONNECTED yields "1" or
            // "2", never "3".
            if(mobile != State.CONNECTED && mobile != State.CONNECTING) {
                if(wifi != State.CONNECTED && wifi != State.CONNECTING) {
                    type = "4";
                } else {
                    type = "3";
                }
            } else {
                // The subtype comes from the active network, not from mobileInfo. With mobile
                // connected, subtype 5 gives "1" and subtype 13 falls to the default "2".
                int networkType = connManager.getActiveNetworkInfo().getSubtype();
                switch(networkType) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 12:
                        type = "1";
                        break;
                    default:
                        type = "2";
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Returns "wifi" when only Wi-Fi is connected or connecting, and an empty string when mobile
     * is. It keeps "OHTER" when neither is up or when a lookup throws, for example when there is
     * no active network.
     */
    public static String getNetType(Context context) {
        String type = "OHTER";

        try {
            ConnectivityManager connManager = (ConnectivityManager)context.getSystemService("connectivity");
            NetworkInfo mobileInfo = connManager.getNetworkInfo(0);
            NetworkInfo.State mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();
            NetworkInfo.State wifi = connManager.getNetworkInfo(1).getState();
            if(mobile == State.CONNECTED || mobile == State.CONNECTING) {
                int networkType = connManager.getActiveNetworkInfo().getType();
                switch(networkType) {
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 12:
                        type = "";
                        break;
                    default:
                        type = "";
                        break;
                }
            } else if(wifi == State.CONNECTED || wifi == State.CONNECTING) {
                type = "wifi";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return type;
    }

    /**
     * Width in pixels of the activity window's default display. It needs an Activity, while
     * getDisplay works from any Context.
     */
    public static int getDisplayWidth(Activity app) {
        DisplayMetrics dm = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Height counterpart of getDisplayWidth, read from the same DisplayMetrics fill.
     */
    public static int getDisplayHeigth(Activity app) {
        DisplayMetrics dm = new DisplayMetrics();
        app.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * getLine1Number can return null, and that is mapped to an empty string. Exceptions also leave
     * the empty default.
     */
    public static String getPhone(Context context) {
        String phone = "";

        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            phone = manager.getLine1Number();
            if(phone == null) {
                phone = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phone;
    }

    /**
     * Joins model, Wi-Fi MAC and device id, then hashes the result. Under Java string
     * concatenation a null part adds the text "null", so a null device id still produces a hash.
     */
    public static String getUname(Context context) {
        String uname = "";

        try {
            uname = getPhoneType() + getMacAddress(context) + getImeiCode(context);
            uname = EncoderUtil.encodeByMD5(uname);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return uname;
    }

    /**
     * Works like getUname without the model, so two devices with the same MAC and device id but
     * different models get the same value.
     */
    public static String getMobile(Context context) {
        String mobile = "";

        try {
            mobile = getMacAddress(context) + getImeiCode(context);
            mobile = EncoderUtil.encodeByMD5(mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mobile;
    }

    /**
     * Returns the SIM operator code when it is non-empty, otherwise "4". A null operator throws
     * inside the try and also ends at "4".
     */
    public static String getOper(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            String IMSI = manager.getSimOperator();
            if(IMSI.length() > 0) {
                return IMSI;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "4";
    }

    /**
     * Gives "1" only for SIM_STATE_READY. An absent, locked or unknown SIM, or a failed lookup,
     * gives "2".
     */
    public static String getSimStatus(Context context) {
        String simStatus = "2";

        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            int simState = manager.getSimState();
            if(TelephonyManager.SIM_STATE_READY == simState) {
                simStatus = "1";
            } else {
                simStatus = "2";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return simStatus;
    }

    /**
     * Returns the package's integer versionCode as text, for example versionCode 12 gives "12". It
     * returns "1" if the package is not found.
     */
    public static String getVersionName(Context context) {
        String versionName = "1";
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionCode + "";
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Falls back to 1 when there is no meta-data, the key is missing, or the package lookup fails.
     */
    public static int getGameChannelID(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            // Flag 128 is PackageManager.GET_META_DATA. Without it applicationInfo.metaData is not
            // filled in, and the method falls back to 1.
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if(metaData != null && metaData.containsKey("")) {
                return metaData.getInt("");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Reads the integer meta-data entry game_id and returns 1 when it is missing. An entry that
     * exists but is not an int makes Bundle.getInt return 0.
     */
    public static int getGameID(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if(metaData != null && metaData.containsKey("game_id")) {
                return metaData.getInt("game_id");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Uses the same lookup and fallback of 1 as getGameID, for the game_sub_id entry.
     */
    public static int getGameSbID(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if(metaData != null && metaData.containsKey("game_sub_id")) {
                return metaData.getInt("game_sub_id");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * Uses the same lookup as getGameID, for the platform id entry. getplatformChanleId below
     * defaults to 0 instead of 1.
     */
    public static int getGamePlatformID(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = applicationInfo.metaData;
            if(metaData != null && metaData.containsKey("3KWAN_Platform_Id")) {
                return metaData.getInt("3KWAN_Platform_Id");
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return 1;
    }

    /**
     * True when mobile or Wi-Fi is connected or connecting, the same states getNet checks. It has
     * no try/catch, so a failing service lookup throws to the caller.
     */
    public static boolean checkNetworkState(Context context) {
        boolean flag = false;
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        NetworkInfo mobileInfo = manager.getNetworkInfo(0);
        NetworkInfo.State mobile = mobileInfo == null ? State.DISCONNECTED : mobileInfo.getState();
        NetworkInfo.State wifi = manager.getNetworkInfo(1).getState();
        if(mobile != State.CONNECTED && mobile != State.CONNECTING) {
            if(wifi == State.CONNECTED || wifi == State.CONNECTING) {
                flag = true;
            }
        } else {
            flag = true;
        }

        return flag;
    }

    /**
     * The hash input is device id, then model, then the "width*height" text from getDisplay. For
     * example, a null id, model X and a 1080 by 1920 display hash the string "nullX1080*1920".
     */
    public static String getDeviceCode(Context context) {
        String imei = getImeiCode(context);
        String phoneType = getPhoneType();
        String display = getDisplay(context);
        return EncoderUtil.encodeByMD5(imei + phoneType + display);
    }

    /**
     * Formats the default display size as width*height, for example "1080*1920". Any Context that
     * provides the window service works here.
     */
    public static String getDisplay(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService("window");
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        String param = dm.widthPixels + "*" + dm.heightPixels;
        return param;
    }

    /**
     * Returns the default locale's language code. The country is read in lowercase for the branch
     * checks below.
     */
    public static String getLanguageEnv() {
        String language = "";
        String country = "";
        Locale locale = Locale.getDefault();
        language = locale.getLanguage();
        country = locale.getCountry().toLowerCase();
        if("".equals(language)) {
            if("".equals(country)) {
                language = "";
            } else if("".equals(country)) {
                language = "";
            }
        } else if("".equals(language)) {
            if("".equals(country)) {
                language = "";
            } else if("".equals(country)) {
                language = "";
            }
        }

        return language;
    }

    /**
     * Returns a meta-data channel id as text, trying the entry first as an int and then as a
     * string. The result is "0" when the entry is missing, empty or zero, or when the package
     * lookup fails.
     */
    public static String getKKKChanleId(Context context) {
        PackageManager mPackageManager = context.getPackageManager();
        ApplicationInfo mApplicationInfo = null;
        String IdResult = "0";

        try {
            mApplicationInfo = mPackageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = mApplicationInfo.metaData;
            if(metaData != null && metaData.containsKey("")) {
                IdResult = null;

                try {
                    IdResult = metaData.getInt("") + "";
                } catch (Exception ignored) {
                    // the value may be stored as a string instead, read below
                }

                // A non-empty, non-zero int wins. A 0 or failed int read falls through to the
                // string form, so int 7 gives "7" and a string entry "abc" gives "abc".
                if(!TextUtils.isEmpty(IdResult) && !IdResult.equals("0")) {
                    if(TextUtils.isEmpty(IdResult)) {
                        IdResult = "0";
                    }
                } else {
                    IdResult = metaData.getString("");
                }

                // A null or empty string entry is normalised to "0", so the caller never receives
                // null from this branch.
                if(TextUtils.isEmpty(IdResult)) {
                    IdResult = "0";
                }
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return IdResult;
    }

    /**
     * Returns the int platform channel meta-data entry. It returns 0 when there is no meta-data,
     * when the key is absent (the Bundle.getInt default), or when the package is not found.
     */
    public static int getplatformChanleId(Context context) {
        if(context == null) {
            Log.e("123", "ctx == null");
        }

        PackageManager mPackageManager = context.getPackageManager();
        ApplicationInfo mApplicationInfo = null;

        try {
            mApplicationInfo = mPackageManager.getApplicationInfo(context.getPackageName(), 128);
            Bundle metaData = mApplicationInfo.metaData;
            return metaData == null ? 0 : metaData.getInt("3KWAN_Platform_ChanleId");
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static String intToIp(int i) {
        return (i & 255) + "." + (i >> 8 & 255) + "." + (i >> 16 & 255) + "." + (i >> 24 & 255);
    }

    public static String GetHostIp(Context context) {
        WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            String ip = intToIp(wifiinfo.getIpAddress());
            return ip;
        } else {
            return getLocalIpAddress();
        }
    }


    /**
     * Returns the first non-loopback IPv4 address in enumeration order. It returns an empty string
     * if there is none or if enumeration throws a SocketException.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
                NetworkInterface networkInter = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = networkInter.getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            // no address available, fall back to an empty result
        }
        return "";
    }


    /**
     * commit writes synchronously and blocks until the value is stored. getNoticeState reads the
     * same file and key.
     */
    public static void setNoticeState(Context context, boolean state) {
        SharedPreferences preferences = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        editor.putBoolean("notice_state", state);
        editor.commit();
    }

    /**
     * Defaults to true until setNoticeState has stored a value.
     */
    public static boolean getNoticeState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("kkk_notice_state", Context.MODE_PRIVATE);
        return preferences.getBoolean("notice_state", true);
    }

    /**
     * Returns "OTHER" for an empty or unmatched operator code or any failure. Each of the four
     * compared codes returns its own fixed string before reaching that line.
     */
    public static String getOperate(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
            String IMSI = manager.getSimOperator();
            if(IMSI.length() > 0) {
                if(!IMSI.equals("46000") && !IMSI.equals("46002")) {
                    if(IMSI.equals("46001")) {
                        return "";
                    }

                    if(IMSI.equals("46003")) {
                        return "";
                    }
                } else {
                    return "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "OTHER";
    }

    /**
     * Formats latitude and longitude from LocationUtil.getLocations, separated by a comma. A null
     * location or any exception gives "0,0".
     */
    public static String getLocation(Context ctx) {
        String location = "";

        try {
            Location lastLocation = LocationUtil.getLocations(ctx);
            if(lastLocation != null) {
                location = lastLocation.getLatitude() + "," + lastLocation.getLongitude();
            } else {
                location = "0,0";
            }
        } catch (Exception e) {
            location = "0,0";
        }

        return location;
    }
}
