/*
 * Static facade over HexCipher that turns byte arrays into strings and back, and runs keyed string
 * encryption and decryption. The encrypt and decrypt methods take the key first and the data
 * second, and pass both on in that order.
 */
package cn.draritro.sdk.util;

import cn.draritro.sdk.util.impl.HexCipher;

public class Encryption {
    public Encryption() {
    }

    public static String parseByte2HexStr(byte[] buf) {
        return HexCipher.byte2hex(buf);
    }

    public static byte[] parseHexStr2Byte(String hexStr) {
        return HexCipher.hex2byte(hexStr);
    }

    public static String encrypt(String keystr, String data) {
        return HexCipher.encrypt(keystr, data);
    }

    public static String decrypt(String keystr, String data) {
        return HexCipher.decrypt(keystr, data);
    }
}
