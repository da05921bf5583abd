package com.welrivel.os.qx_os_sdk.util;

/**
 * Creates an object of a class named at run time through its no-argument constructor.
 */
public class RefInvoke {

    /**
     * @return the new object, or null when the class is missing or cannot be made
     */
    public static Object createObject(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            Logger.d("RefInvoke", "cannot create " + className + ": " + e);
            return null;
        }
    }
}
