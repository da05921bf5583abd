/*
 * Singleton facade over the rewarded, interstitial and banner managers: it initializes the
 * AppLovin SDK, wires listeners, starts loading, and forwards has/show calls. Each listener relays
 * shown, clicked, closed and (for rewarded) rewarded events to callback.AdCallbackDispatcher and
 * ignores load results. Interstitial display is gated twice, by an enable switch and by a minimum
 * interval counted from the interstitial manager's last display time. Closing a rewarded video
 * also refreshes that time, so both formats share one cooldown.
 */
package ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.AppLovinManager;

import alrilix.InterstitialManager;
import fenroVex.RewardedVideoManager;

import java.util.Date;

public class AdManager {

    private static String TAG = "";

    static {
        TAG = codec.StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Created eagerly when the class loads; the private constructor makes this the only instance
     * getInstance can return.
     */
    private static final AdManager instance = new AdManager();

    /**
     * 构造函数
     */
    private AdManager() {

    }

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Call once from the host activity before any has/show method. The SDK is initialized before
     * the managers load, and container is handed to the banner manager as the place its view is
     * later attached.
     */
    public void init(Activity activity, ViewGroup container) {

        AppLovinManager.initialize(activity);

        initRewardedVideo(activity);
        initInterstitial(activity);
        initBanner(activity, container);
    }

    /**
     * @param placement : 放置
     */
    public boolean hasRewardedVideo(String placement) {
        return RewardedVideoManager.getInstance().hasRewardedVideo(placement);
    }

    /**
     * @param placement : 放置
     */
    public void showRewardedVideo(String placement) {
        RewardedVideoManager.getInstance().showRewardedVideo(placement);
    }

    /**
     * @param placement : 放置
     */
    public boolean hasInterstitialAd(String placement) {
        return InterstitialManager.getInstance().hasInterstitialAd(placement);
    }

    /**
     * @param placement : 放置
     */
    public void showInterstitialAd(String placement) {

        //插页广告是否已启用
        boolean isEnable = util.ConfigUtils.isEnabled(config.AdSwitchConfig.getInstance().getInterstitialSwitch());
        // When the switch is off the call only logs and returns, leaving the interstitial manager
        // untouched.
        if (!isEnable) {
            Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        //是否在展示间隔时间内
        long showTime = new Date().getTime() - InterstitialManager.getInstance().getLastDisplayTime();
        // The configured interval is treated as seconds and scaled to milliseconds to compare with
        // showTime; for example an interval of 30 gives 30000 ms, so a last display 12000 ms ago
        // makes the call return without showing.
        float cacheTime = config.AdTimingConfig.getInstance().getInterstitialInterval() * 1000.0F;
        if (showTime < cacheTime) {
            Log.v(TAG, codec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Reached only when both the switch and the interval checks pass.
        InterstitialManager.getInstance().showInterstitialAd(placement);
    }

    /**
     * @param position：位置
     */
    public void showBannerAd(int position) {
        BannerAdManager.getInstance().showBannerAd(position);
    }

    public void reloadBannerAd() {
        // Discards the current banner and requests a new one, as BannerAdManager.reloadBannerAd
        // does.
        BannerAdManager.getInstance().reloadBannerAd();
    }

    private void initRewardedVideo(Activity activity) {
        // The rewarded listener forwards display, click, close and reward to the dispatcher; load
        // success and failure are dropped here, and load(activity) starts the first request.
        RewardedVideoManager.getInstance().setCallback(new AdListener() {

            @Override
            public void onAdLoaded(String adUnitId) {

            }

            @Override
            public void onAdDisplayed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onRewardedVideoAdShown(adUnitId);
            }

            @Override
            public void onAdClicked(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onRewardedVideoAdClicked(adUnitId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId) {

            }

            @Override
            public void onAdClosed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onRewardedVideoAdClosed(adUnitId);
                // Stamping the interstitial display time here makes the interstitial cooldown in
                // showInterstitialAd also run after a rewarded video closes.
                InterstitialManager.getInstance().updateLastDisplayTime();
            }

            @Override
            public void onAdRewarded(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onRewardedVideoAdRewarded(adUnitId);
            }
        }).load(activity);
    }

    private void initInterstitial(Activity activity) {
        // Interstitial events forwarded are shown, clicked and closed; load results and the reward
        // callback are ignored.
        InterstitialManager.getInstance().setListener(new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {

            }

            @Override
            public void onAdDisplayed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onInterstitialAdShown(adUnitId);
            }

            @Override
            public void onAdClicked(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onInterstitialAdClicked(adUnitId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId) {

            }

            @Override
            public void onAdClosed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onInterstitialAdClosed(adUnitId);
            }

            @Override
            public void onAdRewarded(String adUnitId) {

            }
        }).load(activity);
    }

    private void initBanner(Activity activity, ViewGroup container) {
        // The banner manager uses init rather than load because it also needs the container; its
        // init stores both and starts loading.
        BannerAdManager.getInstance().setListener(new AdListener() {
            @Override
            public void onAdLoaded(String adUnitId) {

            }

            @Override
            public void onAdDisplayed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onBannerAdShown(adUnitId);
            }

            @Override
            public void onAdClicked(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onBannerAdClicked(adUnitId);
            }

            @Override
            public void onAdLoadFailed(String adUnitId) {

            }

            @Override
            public void onAdClosed(String adUnitId) {
                callback.AdCallbackDispatcher.getInstance().onBannerAdClosed(adUnitId);
            }

            @Override
            public void onAdRewarded(String adUnitId) {

            }

        }).init(activity,container);
    }
}
