/*
 * Holds four strings from StringDecoder, set when the class loads, and checks the running app's
 * package name. isValidPackage returns true when the context's package name equals either of two
 * decoded names, and false for any other name.
 */
package selnoNor;

import android.content.Context;
import android.text.TextUtils;

/**
 * Decoded string constants and a check of the app's own package name.
 */
public final class Constants {

    public static final String firstValue = strings_jaltatec.StringDecoder.decode(
            new byte[]{}, "");
    public static final String secondValue = strings_jaltatec.StringDecoder.decode(
            new byte[]{}, "");
    public static final String thirdValue = strings_jaltatec.StringDecoder.decode(
            new byte[]{}, "");
    public static final String fourthValue = strings_jaltatec.StringDecoder.decode(
            new byte[]{}, "");

    public static boolean isValidPackage(Context ctx) {
        return TextUtils.equals(
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                ctx.getPackageName()) || TextUtils.equals(
                strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                ctx.getPackageName());
    }

}
