/*
 * Holds two error-code strings, each set once by StringCipher.decrypt when the class loads.
 */
package selvania;

import strings_jaltatec.StringCipher;

public class ErrorCodes {
    public static final String RELOGIN_MUST_DELAY;
    public static final String CFC_MISMATCHED;

    static {
        RELOGIN_MUST_DELAY = StringCipher.decrypt(new byte[]{}, "");
        CFC_MISMATCHED = StringCipher.decrypt(new byte[]{}, "");
    }
}
