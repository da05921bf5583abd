/*
 * Wraps an AppLovin MAX rewarded ad for one ad unit and turns its callbacks into
 * QxRewardedAdListener calls. Builder collects the activity, unit id and listener. build checks
 * the unit id, obtains the ad through MaxRewardedAd.getInstance and attaches the callbacks. After
 * that, load requests an ad, isReady asks the SDK, and show displays the ad only once the SDK
 * reports it ready. hide and destroy do nothing.
 */
package com.welrivel.os.qx_os_sdk.ads.rewarded;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

public class ApplovinRewardedAdManager implements AdManager {

    private Activity mActivity;
    private String unitId;
    private MaxRewardedAd rewardedAd;
    private QxRewardedAdListener listener;

    public ApplovinRewardedAdManager() {
    }

    /**
     * Throws IllegalArgumentException for a null or empty unitId before touching the SDK, so any
     * manager that was built holds a non-null rewardedAd.
     */
    private ApplovinRewardedAdManager create(final Builder builder) {
        this.mActivity = builder.mActivity;
        this.unitId = builder.unitId;
        this.listener = builder.listener;

        if (TextUtils.isEmpty(unitId)) {
            FloggerPlus.e("set unitId first");
            throw new IllegalArgumentException("set unitId first");
        }

        if(listener==null){
            FloggerPlus.i("RewardedAd Listener is null");
        }

        rewardedAd = MaxRewardedAd.getInstance(unitId, mActivity);

        // Without a listener, no callbacks are set on the ad. Video start, video completion and
        // clicks are only logged; reward, load, display, hide and failure events reach the
        // listener.
        if (listener != null) {
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onRewardedVideoStarted(MaxAd ad) {
                    FloggerPlus.i("Applovin rewarded Ad onRewardedVideoStarted");

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {
                    FloggerPlus.i("Applovin rewarded Ad onRewardedVideoCompleted");
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward maxReward) {
                    // Example: a reward labelled coins with amount 10 is logged and passed on as
                    // the pair coins and 10.
                    FloggerPlus.i("Applovin RewardedAd show onUserRewarded：[Type -> %s] [amount -> %d]",maxReward.getLabel(),maxReward.getAmount());
                    if(listener!=null) {
                        listener.onUserEarnedReward(maxReward.getLabel(), maxReward.getAmount());
                    }
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    FloggerPlus.i("Applovin RewardedAd onAdLoaded,From %s",ad.getNetworkName());
                    listener.onRewardedAdLoaded();
                }

                // Only the error code reaches the listener; the unit id is logged at error level.
                public void onAdLoadFailed(String adUnitId, int errorCode) {
                    FloggerPlus.e("Applovin RewardedAd [%s] onAdLoadFailed : [%d]",adUnitId,errorCode);
                    listener.onRewardedAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    FloggerPlus.i("Applovin RewardedAd onAdDisplayed");
                    if(listener!=null){
                        listener.onRewardedAdOpened();
                    }
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    FloggerPlus.i("Applovin RewardedAd onAdHidden");
                    if(listener!=null){
                        listener.onRewardedAdClosed();
                    }
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    FloggerPlus.i("Applovin RewardedAd onAdClicked");
                }

                public void onAdDisplayFailed(MaxAd ad, int errorCode) {
                    FloggerPlus.i("Applovin RewardedAd onAdDisplayFailed [code -> %d]",errorCode);
                    if(listener!=null){
                        listener.onRewardedAdFailedToShow(errorCode);
                    }
                }
            });
        }

        return this;
    }

    @Override
    public void load() {
        // Each call starts a new load request, and the result arrives through onAdLoaded or
        // onAdLoadFailed.
        rewardedAd.loadAd();
    }

    @Override
    public void show(String placement) {
        // When no ad is ready, the call returns without any listener callback.
        if (rewardedAd.isReady()) {
            // A null or empty placement uses the showAd overload that takes none.
            if (!TextUtils.isEmpty(placement)) {
                rewardedAd.showAd(placement);
            } else {
                rewardedAd.showAd();
            }
        }
    }

    @Override
    public boolean isReady() {
        return rewardedAd.isReady();
    }

    @Override
    public void hide() {
    }

    @Override
    public void destroy() {

    }

    public static class Builder{
        private Activity mActivity;
        private String unitId;
        private QxRewardedAdListener listener;

        public Builder(Activity activity) {
           this.mActivity=activity;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder listener(QxRewardedAdListener listener) {
            this.listener = listener;
            return this;
        }

        public ApplovinRewardedAdManager build() {
            return new ApplovinRewardedAdManager().create(this);
        }
    }
}
