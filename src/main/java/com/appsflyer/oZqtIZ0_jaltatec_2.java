package com.appsflyer;

import android.content.Context;

/** The name the code calls the context holder {@link pridezo.ContextHolder} by, with the app's foreground flag. */
public class oZqtIZ0_jaltatec_2 extends pridezo.ContextHolder {
    public static boolean q4LNuXJ_jaltatec = false;

    public static Context voNvbJN_jaltatec() {
        return getContext();
    }
}
