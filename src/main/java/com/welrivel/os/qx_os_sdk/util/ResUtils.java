package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;

/**
 * String ids by name for the context given to init (SdkCenterManger.init).
 */
public class ResUtils {

    private static ResUtils instance;

    private final Context context;

    private ResUtils(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new ResUtils(context.getApplicationContext());
    }

    public static ResUtils getInstance() {
        return instance;
    }

    public int getStringResByName(String name) {
        return ResIdManger.getStringResByName(context, name);
    }
}
