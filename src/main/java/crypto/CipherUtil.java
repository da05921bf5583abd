/*
 * Encrypts strings with a key string supplied by the caller and returns Base64 text, and does the
 * reverse. Both methods first force the key to 16 characters by padding or truncating it. They
 * then build a SecretKeySpec from its bytes and run a Cipher obtained by algorithm and provider
 * name. Failures are printed and reported as a null return instead of being thrown.
 */
package crypto;

import android.text.TextUtils;

import com.google.crypto.tink.subtle.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/*
* 加密工具类
* */
public class CipherUtil {


    /**
     * 加密
     *
     * @param content        要加密的字符串
     * @param encryptKey     秘钥
     */
    public static String encrypt(String content, String encryptKey) {
        try {
            String key = encryptKey;
            // A null or empty key returns null here. decrypt has no such check, so a null key
            // there throws inside the try and also ends in null.
            if (TextUtils.isEmpty(key)) {
                System.out.print(strings.StringDecoder.decode(new byte[]{}, ""));
                return null;
            }
            //判断秘钥
            int stringLength = key.length();
            // Example: a 10-character key gets 6 pad strings appended, and a 20-character key
            // keeps only its first 16 characters. The byte length after getBytes depends on the
            // charset used.
            if (stringLength < 16) {
                int pad = 16 - stringLength;
                for (int i = 0; i < pad; i++) {
                    key += strings.StringDecoder.decode(new byte[]{}, "");
                }
            } else if (stringLength > 16) {
                key = key.substring(0, 16);
            }
            byte[] raw = key.getBytes(strings.StringDecoder.decode(new byte[]{}, ""));
            SecretKeySpec skeySpec = new SecretKeySpec(raw, strings.StringDecoder.decode(new byte[]{}, ""));
            Cipher cipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""),
                    strings.StringDecoder.decode(new byte[]{}, ""));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(content.getBytes(strings.StringDecoder.decode(new byte[]{}, "")));

            String result = Base64.encode(encrypted);

            return result;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


    public static String decrypt(String enctyptContent, String encryptKey) {
        try {

            String key = encryptKey;
            int stringLength = key.length();
            if (stringLength < 16) {
                int pad = 16 - stringLength;
                for (int i = 0; i < pad; i++) {
                    key += strings.StringDecoder.decode(new byte[]{}, "");
                }
            } else if (stringLength > 16) {
                key = key.substring(0, 16);
            }

            byte[] raw = key.getBytes(strings.StringDecoder.decode(new byte[]{}, ""));

            SecretKeySpec skeySpec = new SecretKeySpec(raw, strings.StringDecoder.decode(new byte[]{}, ""));

            Cipher cipher = Cipher.getInstance(strings.StringDecoder.decode(new byte[]{}, ""),
                    strings.StringDecoder.decode(new byte[]{}, ""));

            cipher.init(Cipher.DECRYPT_MODE, skeySpec);

            byte[] encrypted1 = Base64.decode(enctyptContent);

            // This inner catch handles doFinal failures, such as a wrong key or altered
            // ciphertext, on their own. It prints only the exception text, not a stack trace.
            try {
                byte[] original = cipher.doFinal(encrypted1);
                String originalString = new String(original, strings.StringDecoder.decode(new byte[]{}, ""));
                return originalString;
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
