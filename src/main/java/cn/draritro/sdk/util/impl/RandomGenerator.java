package cn.draritro.sdk.util.impl;

import java.security.SecureRandom;

/**
 * Random text: ten decimal digits, or sixteen letters and digits.
 */
public class RandomGenerator {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    public static String ranNumber() {
        return pick("0123456789", 10);
    }

    public static String randStr() {
        return pick(CHARS, 16);
    }

    private static String pick(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
