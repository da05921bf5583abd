package pridezo;

/**
 * 请求url常量池
 */
public class UrlConstants {

    public static final String REPORT_CLIENT_EVENTS_PATH = codec_jaltatec.StringCodec.decode(new byte[]{}, "");
    public static final String GET_REPORT_MSGID_PATH = codec_jaltatec.StringCodec.decode(new byte[]{}, "");

    public static final int REPORT_EVENT_WHAT = 1;
}
