package OEs0BKp_jaltatec;

/** String-hiding helper under another name: see {@link strings_jaltatec.StringDecoder}. */
public class OEs0BKp_jaltatec_2 extends strings_jaltatec.StringDecoder {
    public static String telrenor(byte[] data, String key) {
        return decode(data, key);
    }
}
