/*
 * Wraps one rewarded video ad unit behind a single shared instance. The caller sets an ad unit id
 * and a callback, then calls load, which builds the wrapper, attaches a listener and starts the
 * first load. Listener events go to the callback, tagged with the placement last passed to
 * showRewardedVideo. Load and display failures schedule a reload with a doubling delay, while a
 * successful load, display or hide resets that delay. After each hide the next ad is loaded at
 * once, and hasRewardedVideo also reloads when a display has stayed open for over 45 seconds.
 */
package fenroVex;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import strings_jaltatec.StringDecoder;
import pridezo.ContextHolder;
import telrenor.MaxRewardedWrapper;

public class RewardedVideoManager {
    private static final RewardedVideoManager INSTANCE;
    /**
     * Static and shared by every listener event, so each event reports the placement of the most
     * recent show call, or the initial value before any show.
     */
    public static String currentPlacement;
    private String adUnitId = "";
    /**
     * Exponent for the retry delay; it grows by one per scheduled retry and is cleared on load,
     * display and hide.
     */
    private int retryCount = 0;
    /**
     * Set when an ad is displayed and cleared when it is hidden; a non-zero value means a display
     * is still open, which hasRewardedVideo uses to spot a stalled one.
     */
    private long displayStartTime = 0;
    private static String TAG = "";
    private MaxRewardedWrapper rewardedAd;
    private AdCallback callback = null;

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new RewardedVideoManager();
        currentPlacement = "";
    }

    private RewardedVideoManager() {
    }

    public static RewardedVideoManager getInstance() {
        return INSTANCE;
    }

    /**
     * setAdUnitId must be called first; with a refused id this only logs and returns, leaving any
     * earlier rewardedAd as it was.
     */
    public RewardedVideoManager load(Activity activity) {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(
                    TAG,
                    StringDecoder.decode(new byte[]{}, "")
            );
            return this;
        } else if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(
                    TAG,
                    StringDecoder.decode(new byte[]{}, "")
            );
            return this;
        }

        rewardedAd = MaxRewardedWrapper.getInstance(adUnitId, activity);
        // The listener is attached before the first loadAd call so the result of that first load
        // reaches the callback.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (callback != null) {
                    callback.onAdRewarded(currentPlacement);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (callback != null) {
                    callback.onAdLoaded(currentPlacement);
                }
                resetRetryCount();
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, MaxError error) {
                Log.e(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo()
                );
                // Rewarded video ad failed to load.

                if (callback != null) {
                    callback.onAdLoadFailed(currentPlacement);
                }

                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                // Rewarded video ad is displayed
                displayStartTime = System.currentTimeMillis();

                if (callback != null) {
                    callback.onAdDisplayed(currentPlacement);
                }

                resetRetryCount();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                // Rewarded video ad is clicked (查看广告点击)
                if (callback != null) {
                    callback.onAdClicked(currentPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                // Rewarded video ad failed to display.

                Log.e(
                        StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, "") + maxError.getAdLoadFailureInfo()
                );

                // The ad is off the screen: a caller waiting for it to close goes on.
                if (callback != null) {
                    callback.onAdHidden(currentPlacement);
                }

                scheduleRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Rewarded video ad is hidden. Pre-load the next ad
                displayStartTime = 0;

                if (callback != null) {
                    callback.onAdHidden(currentPlacement);
                }

                resetRetryCount();

                if (rewardedAd != null) {
                    // Loading right after a hide keeps an ad ready for the next show without
                    // waiting on a retry.
                    rewardedAd.loadAd();
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }
        });

        rewardedAd.loadAd();

        return this;
    }

    // check if ad is ready to be shown
    public boolean hasRewardedVideo(String placement) {
        if (rewardedAd == null) {
            return false;
        }

        boolean result = false;

        if (rewardedAd.isReady()) {
            result = true;
        } else {
            // No ready ad plus a display that began more than 45 * 1000 ms ago with no hide is
            // treated as stalled: a display started at t=0 and checked at t=50000 clears the
            // timestamp and starts a new load, yet this call still returns false.
            if ((displayStartTime > 0)
                    && (System.currentTimeMillis() - displayStartTime > 45 * 1000)) {

                displayStartTime = 0;
                rewardedAd.loadAd();
            }
        }

        return result;
    }

    public void showRewardedVideo(String placement) {
        if (hasRewardedVideo(placement)) {
            // The placement is stored before showAd so every listener event for this show carries
            // it; when no ad is ready nothing happens and currentPlacement keeps its old value.
            currentPlacement = placement;
            rewardedAd.showAd(placement);
        }
    }

    public RewardedVideoManager setCallback(AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public RewardedVideoManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    /**
     * The delay doubles with each consecutive failure: retryCount 0 gives 2^0 * 1000 = 1000 ms,
     * and 3 gives 8000 ms. The count is clamped to 9 before use, so the delay tops out at 2^9 *
     * 1000 = 512000 ms however many failures follow.
     */
    private void scheduleRetry() {
        if (retryCount > 9) {
            retryCount = 9;
        }
        int delayMillis = (int) Math.pow(2, retryCount) * 1000; // 2^n 秒
        ContextHolder.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount += 1;
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * One shared Runnable reloads whatever rewardedAd holds when the delay runs out.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            if (rewardedAd != null) {
                rewardedAd.loadAd();
            }
        }
    };
}
