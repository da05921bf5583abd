package strings_jaltatec;

import java.nio.charset.StandardCharsets;

/**
 * String-hiding helper that the code calls for its hidden strings. Their data is blank, and nothing is
 * decoded here: the bytes come back as text, so blank data stays blank. The other helper names extend this.
 */
public class StringDecoder {
    public static String decode(byte[] data, String key) {
        // The key is ignored; a null data array throws before anything is returned.
        return new String(data, StandardCharsets.UTF_8);
    }
}
