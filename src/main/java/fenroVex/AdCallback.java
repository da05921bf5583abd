package fenroVex;

/** The name RewardedVideoManager calls {@link alrilix.AdListener} by. */
public interface AdCallback extends alrilix.AdListener {
}
