/*
 * Keeps one shared interstitial ad. A caller sets the unit id and listener, calls load with an
 * Activity, then checks readiness and shows by placement. Load builds a wrapper whose callbacks
 * forward to the AdListener with the static lastPlacement. A failure schedules a reload with a
 * doubling delay, while a load, display or close resets that count. After an ad closes, the next
 * one loads at once and the close time is stored.
 */
package alrilix;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import telrenor.MaxInterstitialWrapper;
import strings_jaltatec.StringDecoder;

import java.util.Date;

public class InterstitialManager {
    private static final InterstitialManager INSTANCE;
    private static String TAG = "";

    /**
     * Static, so every callback reports the placement passed to the latest show; before any show
     * it is the empty string.
     */
    public static String lastPlacement = "";

    static {
        // 初始化TAG
        TAG = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new InterstitialManager();
    }

    /**
     * Epoch milliseconds of the last display or close, zero until an ad has been shown.
     */
    private long lastDisplayTime = 0;

    private AdListener listener = null;
    private String adUnitId = "";

    private MaxInterstitialWrapper interstitialAd;

    // 私有构造函数，防止外部实例化
    private InterstitialManager() {
    }

    public static InterstitialManager getInstance() {
        return INSTANCE;
    }

    // 加载广告方法
    public InterstitialManager load(Activity context) {
        // 加载广告
        if (TextUtils.isEmpty(adUnitId)) {
            // Without a unit id from setAdUnitId nothing is created; the call logs and returns
            // this so chaining still works.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        // A unit id equal to this fixed value is refused the same way.
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        // Each call makes a new wrapper and drops the previous one; the retry task reads the field
        // when it runs, so retries reach the newest wrapper.
        interstitialAd = new MaxInterstitialWrapper(adUnitId, context);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(lastPlacement);
                }
                resetRetry();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(lastPlacement);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed(lastPlacement);
                }
                updateLastDisplayTime();
                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // The count is reset before reloading, so if this reload fails its retry starts
                // again at one second.
                resetRetry();
                // 预加载下一个广告
                if (interstitialAd != null) {
                    interstitialAd.loadAd();
                }

                if (listener != null) {
                    listener.onAdHidden(lastPlacement);
                }

                // 记录广告关闭时间
                updateLastDisplayTime();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(lastPlacement);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                // The ad is off the screen: a caller waiting for it to close goes on.
                if (listener != null) {
                    listener.onAdHidden(lastPlacement);
                }
                scheduleRetry();
            }
        });
        interstitialAd.loadAd();
        return this;
    }

    // 是否有广告
    public boolean hasInterstitialAd(String pos) {
        if (interstitialAd == null) return false;
        // Readiness comes only from the wrapper; pos does not change the result.
        return interstitialAd.isReady();
    }

    // 展示广告
    public void showInterstitialAd(String pos) {
        if (hasInterstitialAd(pos)) {
            // Set before showAd so the display and close callbacks report this placement.
            lastPlacement = pos;
            interstitialAd.showAd(pos);
        }
    }

    public long getLastDisplayTime() {
        return lastDisplayTime;
    }

    public void updateLastDisplayTime() {
        lastDisplayTime = new Date().getTime();
    }


    public InterstitialManager setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public InterstitialManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }


    private final Runnable retryRunnable = () -> {
        if (interstitialAd != null) {
            interstitialAd.loadAd();
        }
    };
    private int retryCount = 0;

    private void scheduleRetry() {
        // 广告重试
        if (retryCount > 9) {
            retryCount = 9;
        }

        // Example: the first failure uses count 0 for 1000 ms, the second 2000 ms, the third 4000
        // ms.
        int delayMillis = (int) Math.pow(2, retryCount) * 1000;
        pridezo.ContextHolder.getHandler().postDelayed(retryRunnable, delayMillis);
        retryCount++;
    }

    private void resetRetry() {
        retryCount = 0;
    }
}
