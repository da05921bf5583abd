package cn.draritro.sdk.util.impl;

/**
 * AES for the SDK's own local files and preferences, with the SDK's fixed key.
 */
public class AesStringCipher {

    private static final String KEY = "welrivelLocalKey";

    public static String encrypt(String str) {
        return HexCipher.encrypt(str, KEY);
    }

    public static String decrypt(String str) {
        return HexCipher.decrypt(str, KEY);
    }
}
