package com.appsflyer;

public class DQuAKCZ_jaltatec_2 {
    public static final String WAUX2Q7_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String VVxMzHA_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");

    public static final String Duexod8_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String uIB1H1u_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String XBOeTuY_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String NrENP1f_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String jqJdtu4_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");


    public static final String gM57zcS_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    public static final String ezLkeGH_jaltatec = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
}
