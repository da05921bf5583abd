package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;

/**
 * Resource ids looked up by type and name in the app's own package.
 */
public class ResIdManger {

    public static int getResId(Context context, String type, String name) {
        // GetResouesId takes the name before the type, the reverse of this method's order.
        return GetResouesId.getId(context, name, type);
    }

    public static int getStringResByName(Context context, String name) {
        return getResId(context, "string", name);
    }

    public static int getLayoutResByName(Context context, String name) {
        return getResId(context, "layout", name);
    }
}
