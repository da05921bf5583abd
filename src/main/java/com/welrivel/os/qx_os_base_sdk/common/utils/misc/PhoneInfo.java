package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

import cn.draritro.sdk.util.PhoneInfoUtil;

/**
 * The device facts sent with every request, read once through PhoneInfoUtil; the network type
 * and location are read at each call. local_uuid is a random id kept in the app's preferences.
 */
@SuppressLint({"MissingPermission", "HardwareIds"})
public class PhoneInfo {

    // Build values do not change while the process runs, so static copies are enough.
    public static final String model = Build.MODEL;
    public static final String brand = Build.BRAND;
    private static PhoneInfo instance;

    private final Context context;
    public final String IMEI;
    public final String mac;
    public final String deviceInfo;
    public final String utma;
    public final String resolution;
    public final int androidLevel = Build.VERSION.SDK_INT;
    public final String androidVersion = Build.VERSION.RELEASE;
    public final String isEmulator;
    public final String isRoot;
    public final String serial = Build.SERIAL;
    public final String serialNumber;
    public final String IMSI;
    public final String android_Id;
    public final String operatCodeStr;
    public final String uuidstr;

    // Every field is read once here and then fixed; only the network type and location are read
    // again later.
    private PhoneInfo(Context context) {
        this.context = context;
        IMEI = PhoneInfoUtil.getImeiCode(context);
        mac = PhoneInfoUtil.getMacAddress(context);
        deviceInfo = PhoneInfoUtil.getDeviceCode(context);
        utma = PhoneInfoUtil.getUname(context);
        resolution = PhoneInfoUtil.getDisplay(context);
        isEmulator = Build.FINGERPRINT.contains("generic") || Build.MODEL.contains("sdk") ? "1" : "0";
        isRoot = new File("/system/bin/su").exists() || new File("/system/xbin/su").exists() ? "1" : "0";
        // Needs a phone-state permission; without it, the SecurityException is caught and the
        // field is left as "".
        serialNumber = read(() -> Build.getSerial());
        // getSystemService can give null on devices without telephony; the resulting exception
        // also reads as "".
        IMSI = read(() -> ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId());
        android_Id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        operatCodeStr = PhoneInfoUtil.getOper(context);
        SharedPreferences sp = context.getSharedPreferences("naf_sdk", Context.MODE_PRIVATE);
        // Generated once per install and kept across launches; clearing the app data gives a new
        // id.
        if (!sp.contains("local_uuid")) {
            // apply() writes in the background, but the in-memory map already holds the value, so
            // the read below sees it.
            sp.edit().putString("local_uuid", UUID.randomUUID().toString()).apply();
        }
        uuidstr = sp.getString("local_uuid", "");
    }

    public static synchronized PhoneInfo getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds an activity; later
            // calls ignore their argument.
            instance = new PhoneInfo(context.getApplicationContext());
        }
        return instance;
    }

    // Read on each call, unlike the fields, because the network and location can change.
    public String getNetWorkType() {
        return PhoneInfoUtil.getNet(context);
    }

    public String getLocation() {
        return PhoneInfoUtil.getLocation(context);
    }

    /** Values that need a permission the app may lack read as "". */
    private static String read(Callable<String> reader) {
        try {
            return reader.call();
        } catch (Exception e) {
            return "";
        }
    }
}
