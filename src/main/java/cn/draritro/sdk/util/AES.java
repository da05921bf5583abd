/*
 * Thin instance wrapper that passes string encryption and decryption, with a caller-supplied key,
 * straight to AesCipher.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.util.impl.AesCipher;

public class AES {
    public AES() {
    }

    public String getEncString(String str, String key) {
        return AesCipher.encrypt(str, key);
    }

    public String getDesString(String str, String key) {
        return AesCipher.decrypt(str, key);
    }
}
