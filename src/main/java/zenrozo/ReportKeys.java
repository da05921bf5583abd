/*
 * Holds one report key string, decoded once when the class loads.
 */
package zenrozo;

import jaltatec_codec.StringDecoder;

public class ReportKeys {
    public static final String reportErrorKey = StringDecoder.decode(new byte[]{}, "");
}
