package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The downtime window of the notice file: "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class TimeUtils {

    /** True when now lies within [start, end]; an empty or unreadable window means no downtime. */
    public static boolean checkDownTime(String start, String end) {
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false;
        }
        // A new format on each call, since SimpleDateFormat is not thread-safe; Locale.US keeps
        // the digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date now = new Date();
            // Both ends are inclusive, so exactly at the end second it is still downtime.
            return !now.before(format.parse(start)) && !now.after(format.parse(end));
        } catch (ParseException e) {
            FLogger.Ex("naf_sdk", e);
            return false;
        }
    }
}
