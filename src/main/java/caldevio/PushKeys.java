package caldevio;

public class PushKeys {
    // Key for the URL prefix
    public static final String URL_PREFIX = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String UID = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String MSG_ID = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    public static final String WSS_URL = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    // Key for the app pause time
    public static final String APP_PAUSE_TIME = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
}
