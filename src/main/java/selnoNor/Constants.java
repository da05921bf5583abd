package selnoNor;

import android.content.Context;
import android.text.TextUtils;

/**
 * Decoded string constants and a check of the app's own package name.
 */
public final class Constants {

    public static final String firstValue = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
            new byte[]{}, "");
    public static final String secondValue = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
            new byte[]{}, "");
    public static final String thirdValue = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
            new byte[]{}, "");
    public static final String fourthValue = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(
            new byte[]{}, "");

    public static boolean isValidPackage(Context ctx) {
        return TextUtils.equals(
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                ctx.getPackageName()) || TextUtils.equals(
                OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                ctx.getPackageName());
    }

}
