package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.io.File;
import java.security.SecureRandom;

/**
 * Input checks of the login views and small package and image helpers.
 */
public class Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** 5-20 letters, digits or "_". */
    public static boolean usernameValidationForRegister(String name) {
        // matches() takes the whole string. Without UNICODE_CHARACTER_CLASS, \w is [a-zA-Z0-9_],
        // so only ASCII passes.
        return name != null && name.matches("\\w{5,20}");
    }

    /** As for register, and an older account may be an e-mail address. */
    public static boolean usernameValidationForLogin(String name) {
        // Adds @ and . to the register set, with the same length of 5-20.
        return name != null && name.matches("[\\w@.]{5,20}");
    }

    /** 6-20 letters or digits. */
    public static boolean passwordValidation(String password) {
        // "abc123" passes; "abc12" (5 characters) and "abc_123" fail.
        return password != null && password.matches("[A-Za-z0-9]{6,20}");
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean phoneValidation(String phone) {
        // Digits only, with no sign or spaces: "12345678901" passes, "+12345678901" fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean idNumberValidation(String idNumber) {
        // The last character may be X in either case.
        return idNumber != null && idNumber.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean emailValidation(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * 8 characters: a lower-case letter, then letters or digits; it passes both the user name and
     * the password checks.
     */
    public static String getRandomUserNameOrPassword() {
        String letters = "abcdefghijklmnopqrstuvwxyz";
        String chars = letters + "0123456789";
        // A letter first, so the result never starts with a digit. SecureRandom makes it hard to
        // predict as a password.
        StringBuilder builder = new StringBuilder().append(letters.charAt(RANDOM.nextInt(letters.length())));
        // One letter plus 7 of 36 characters gives 8, within both the 5-20 and 6-20 limits.
        while (builder.length() < 8) {
            builder.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return builder.toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        return getNameCode(context, packageName) != null;
    }

    /**
     * @return {versionName, versionCode} of the installed package, or null
     */
    public static String[] getNameCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // getLongVersionCode needs API level 28 or later.
            return new String[]{info.versionName, String.valueOf(info.getLongVersionCode())};
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static Bitmap decodeBitmapFromSDCard(Context context, File file) {
        // Null when the file is null or cannot be decoded.
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    /**
     * normal, and selected while pressed or selected.
     */
    public static Drawable getStateListDrawable(Context context, Bitmap normal, Bitmap selected) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable selectedDrawable = new BitmapDrawable(context.getResources(), selected);
        // The first matching state wins, so the empty catch-all state set must go last.
        drawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        drawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        drawable.addState(new int[]{}, new BitmapDrawable(context.getResources(), normal));
        return drawable;
    }
}
