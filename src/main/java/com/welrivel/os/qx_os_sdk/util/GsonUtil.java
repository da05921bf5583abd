package com.welrivel.os.qx_os_sdk.util;

/**
 * The SDK's JSON conversions; they hand on to the base SDK's GsonUtil.
 */
public class GsonUtil {

    /**
     * Null input and failures are handled as the base GsonUtil handles them.
     */
    public static String GsonString(Object object) {
        return com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil.GsonToString(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil.GsonToBean(json, cls);
    }
}
