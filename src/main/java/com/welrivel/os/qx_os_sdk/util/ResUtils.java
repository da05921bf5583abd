package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;

/**
 * String ids by name; it hands on to the base SDK's ResUtils.
 */
public class ResUtils {

    private static final ResUtils instance = new ResUtils();

    /**
     * This class keeps nothing of its own. Init and every lookup go to the base ResUtils instance.
     */
    public static void init(Context context) {
        com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils.init(context);
    }

    public static ResUtils getInstance() {
        return instance;
    }

    public int getStringResByName(String name) {
        return com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils.getInstance().getStringResByName(name);
    }
}
