package com.appsflyer;

/** The name the code calls the context holder {@link pridezo.ContextHolder} by, with the app's foreground flag. */
public class oZqtIZ0_jaltatec_2 extends pridezo.ContextHolder {
    public static boolean q4LNuXJ_jaltatec = false;
}
