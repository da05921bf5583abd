package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Logs the static boolean flags of a class, such as NafCheck's record of which SDK calls the game
 * has made.
 */
public class ReflectUtils {

    public static void testReflect(String className) throws ClassNotFoundException, IllegalAccessException {
        for (Field field : Class.forName(className).getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == boolean.class) {
                // The flags must be public: setAccessible is never called, so a private one throws
                // IllegalAccessException.
                FLogger.i("naf_sdk", field.getName() + " = " + field.getBoolean(null));
            }
        }
    }
}
