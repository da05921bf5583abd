package cn.draritro.sdk.util.impl;

/**
 * AES with a key of the caller's (cn.draritro.sdk.util.AES); the same cipher as HexCipher.
 */
public class AesCipher {

    public static String encrypt(String str, String key) {
        return HexCipher.encrypt(str, key);
    }

    public static String decrypt(String str, String key) {
        return HexCipher.decrypt(str, key);
    }
}
