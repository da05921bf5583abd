package com.appsflyer;

public class NS45aMT_jaltatec_2 {
    public static final int F7EySxb_jaltatec = 1;

    public static final String fenroVex = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
}
