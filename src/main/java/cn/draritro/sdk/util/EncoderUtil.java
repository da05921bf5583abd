/*
 * Static facade over HashEncoder: one call hashes text through its Encrypt method, and the other
 * hashes with an algorithm the caller names.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.util.impl.HashEncoder;

public class EncoderUtil {
    public EncoderUtil() {
    }

    public static String encodeByMD5(String text) {
        return HashEncoder.Encrypt(text);
    }

    public static String encode(String str, String algorithm) {
        return HashEncoder.encode(str, algorithm);
    }
}
