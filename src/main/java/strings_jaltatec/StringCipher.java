package strings_jaltatec;

/** String-hiding helper under another name: see {@link StringDecoder}. */
public class StringCipher extends StringDecoder {
    /**
     * Same as decode; the key is passed on and not used there.
     */
    public static String decrypt(byte[] data, String key) {
        return decode(data, key);
    }
}
