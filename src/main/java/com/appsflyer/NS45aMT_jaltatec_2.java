/*
 * Holds one integer constant and one string decoded at class load.
 */
package com.appsflyer;

public class NS45aMT_jaltatec_2 {
    public static final int F7EySxb_jaltatec = 1;

    public static final String fenroVex = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
}
