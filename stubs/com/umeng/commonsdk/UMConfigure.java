// Stand-in for Umeng's UMConfigure: init logs the app key and channel; nothing is sent anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // deviceType and pushSecret are ignored.
        Log.i("UMConfigure", "app key " + appkey + ", channel " + channel);
    }

    /** Nothing leaves the device, so there is nothing to encrypt. */
    public static void setEncryptEnabled(boolean enabled) {
    }

    /** The stand-in's own log lines are Android log lines, filtered there. */
    public static void setLogEnabled(boolean enabled) {
    }
}
