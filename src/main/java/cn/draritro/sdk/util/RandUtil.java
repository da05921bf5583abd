/*
 * Static facade that forwards both random-string requests, ranNumber and randStr, unchanged to
 * RandomGenerator.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.util.impl.RandomGenerator;

public class RandUtil {
    public RandUtil() {
    }

    public static String ranNumber() {
        return RandomGenerator.ranNumber();
    }

    public static String randStr() {
        return RandomGenerator.randStr();
    }
}
