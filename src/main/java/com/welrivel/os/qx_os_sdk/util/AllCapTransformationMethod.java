package com.welrivel.os.qx_os_sdk.util;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of a field in capitals; the text itself keeps the case it was typed in.
 */
public class AllCapTransformationMethod extends ReplacementTransformationMethod {

    /**
     * Only ASCII a-z are mapped, index for index onto UPPER, so both arrays must keep the same
     * order and length.
     */
    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();

    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
