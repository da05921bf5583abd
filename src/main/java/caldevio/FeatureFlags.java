/*
 * Holds an eagerly created singleton that answers four fixed yes/no queries. It also keeps a
 * static list of nine decoded strings, which a private helper scans for. The public queries return
 * constants and read no state, so neither the list nor the helper affects their answers.
 */
package caldevio;

import java.util.ArrayList;
import java.util.List;

public class FeatureFlags {
    private FeatureFlags() {}
    /**
     * Created during class initialization before entries is filled, so the empty constructor must
     * not read entries.
     */
    private final static FeatureFlags instance = new FeatureFlags();

    public static FeatureFlags getInstance() {
        return instance;
    }

    private final static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");


    /**
     * Returns true on the first entry found as a substring of freshly decoded text, and false when
     * none matches or the list is empty.
     */
    private boolean containsAny() {
        for (String blocked : entries) {
            if (strings_jaltatec.StringDecoder.decode(new byte[]{}, "").contains(blocked)) {
                return true;
            }
        }
        return false;
    }

    private static final List<String> entries = new ArrayList<>();
    static {
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        entries.add(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAllowed() {
        return true;
    }

    public boolean isBlocked() {
        return false;
    }

    public boolean isReady() {
        return true;
    }
}
