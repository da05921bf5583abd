/*
 * Holds ad event type names as string constants, each decoded from its stored bytes when the class
 * is first initialized.
 */
package valvabex;

/**
 * Names of the ad event types.
 */
public class AdEventTypes {
  /**
   * These are static finals, so the decoder runs once at class load and every later read returns
   * the same string.
   */
  public static final String BANNER = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String INTERSTITIAL = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String VIDEO = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String REQUEST = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String CLICK = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String IMPRESSION = decoding.StringDecoder.decode(new byte[] {}, "");
  public static final String REVENUE = decoding.StringDecoder.decode(new byte[] {}, "");
}
