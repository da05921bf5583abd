/*
 * Holds nine public string constants, each decoded by StringDecoder when the class is first
 * initialized and then shared by any code that reads them.
 */
package com.appsflyer;

public class DQuAKCZ_jaltatec_2 {
    /**
     * Decoding runs in the static initializer, so an exception thrown here would surface as an
     * initialization error on first access to any field.
     */
    public static final String WAUX2Q7_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String VVxMzHA_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    public static final String Duexod8_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String uIB1H1u_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String XBOeTuY_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String NrENP1f_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String jqJdtu4_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");


    public static final String gM57zcS_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String ezLkeGH_jaltatec = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
}
