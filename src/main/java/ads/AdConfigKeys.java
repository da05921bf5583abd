/*
 * Holds the string constants used as ad unit ids and app credentials for the MAX and TopOn
 * networks, each produced by codec.StringDecoder when the class is loaded.
 */
package ads;

public class AdConfigKeys {

    public final static String MAX_BANNER_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public final static String MAX_INTERSTITIAL_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public final static String MAX_REWARD_KEY = codec.StringDecoder.decode(new byte[]{}, "");

    /**
     * TopOn needs an app id and app key in addition to per-format unit keys.
     */
    public final static String TOPON_APP_ID_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public final static String TOPON_APP_KEY_KEY = codec.StringDecoder.decode(new byte[]{}, "");

    public final static String TOPON_BANNER_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public final static String TOPON_INTERSTITIAL_KEY = codec.StringDecoder.decode(new byte[]{}, "");
    public final static String TOPON_REWARD_KEY = codec.StringDecoder.decode(new byte[]{}, "");
}
