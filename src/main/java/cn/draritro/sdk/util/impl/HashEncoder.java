package cn.draritro.sdk.util.impl;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Message digests as lower-case hex text: MD5 by default, or any algorithm the JDK names.
 */
public class HashEncoder {

    public static String Encrypt(String text) {
        return encode(text, "MD5");
    }

    /** Returns "" for a null text or an unknown algorithm. */
    public static String encode(String str, String algorithm) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8));
            return HexCipher.byte2hex(digest).toLowerCase();
        } catch (Exception e) {
            return "";
        }
    }
}
