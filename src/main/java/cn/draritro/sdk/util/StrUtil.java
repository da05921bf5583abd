package cn.draritro.sdk.util;

import android.text.TextUtils;

import cn.draritro.sdk.util.impl.AesStringCipher;

/**
 * Text helpers of the SDK: the protocol key (characters at even indexes), the masked e-mail shown
 * to the user, and the reversible encoding of stored account fields.
 */
public class StrUtil {

    public static String getEvenStr(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i += 2) {
            sb.append(str.charAt(i));
        }
        return sb.toString();
    }

    /** "player@mail.com" shows as "pl****@mail.com"; text without "@" is kept as it is. */
    public static String getDisplayEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String encode(String str) {
        return AesStringCipher.encrypt(str);
    }

    public static String decode(String str) {
        return AesStringCipher.decrypt(str);
    }
}
