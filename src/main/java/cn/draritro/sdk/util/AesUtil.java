/*
 * Instance wrapper that forwards string encryption and decryption, with no key argument, directly
 * to AesStringCipher's static methods.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.util.impl.AesStringCipher;

public class AesUtil {
    public AesUtil() {
    }

    public String getEncString(String str) {
        return AesStringCipher.encrypt(str);
    }

    public String getDesString(String str) {
        return AesStringCipher.decrypt(str);
    }
}
