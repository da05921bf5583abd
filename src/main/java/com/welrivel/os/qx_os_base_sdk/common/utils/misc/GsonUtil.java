package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import com.google.gson.Gson;

/**
 * JSON text to and from objects through Gson.
 */
public class GsonUtil {

    /**
     * One shared instance; Gson is thread-safe, so concurrent calls need no lock.
     */
    private static final Gson GSON = new Gson();

    public static String GsonToString(Object object) {
        return GSON.toJson(object);
    }

    /** Null when the text is empty or does not fit the class. */
    public static <T> T GsonToBean(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            FLogger.Ex("naf_sdk", e);
            return null;
        }
    }
}
