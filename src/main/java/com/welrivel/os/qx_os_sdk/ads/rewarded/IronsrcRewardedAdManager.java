/*
 * Adapts the process-wide ironSource rewarded video API to QxRewardedAdListener and shows a
 * waiting dialog while a video is requested. build installs one RewardedVideoListener that reports
 * openings, closings, availability, rewards and show failures, and that closes the dialog once the
 * video opens or fails to show. load and isReady only consult ironSource's current availability.
 * show opens the dialog before asking ironSource to play.
 */
package com.welrivel.os.qx_os_sdk.ads.rewarded;

import android.app.Activity;
import android.text.TextUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.DialogUtils;

public class IronsrcRewardedAdManager implements AdManager {

    private Activity activity;
    private QxRewardedAdListener listener;
    /**
     * Checked at the start of show to skip a request. The listener sets it to false when a video
     * opens or fails to show.
     */
    private boolean isLoad = false;

    public IronsrcRewardedAdManager() {
    }


    private IronsrcRewardedAdManager create(final Builder builder) {
        this.activity = builder.mActivity;
        // Without a listener from the builder, the events go to one that does nothing.
        this.listener = builder.mListener != null ? builder.mListener : new QxRewardedAdListener();

        // The listener is process-wide in ironSource, so the manager built last receives every
        // event.
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdOpened() {
                FloggerPlus.i("Ironsrc onRewardedVideoAdOpened");
                listener.onRewardedAdOpened();
                // The dialog opened by show is dismissed once the video is on screen.
                DialogUtils.Ins().closeDialog();
                isLoad = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {
                FloggerPlus.i("Ironsrc onRewardedVideoAdClosed");
                listener.onRewardedAdClosed();
            }

            @Override
            public void onRewardedVideoAvailabilityChanged(boolean b) {
                FloggerPlus.i("Ironsrc onRewardedVideoAvailabilityChanged>> b:" + b);
                // Only a change to available is reported; losing availability produces no listener
                // call.
                if (b) {
                    listener.onRewardedAdLoaded();
                }
            }

            @Override
            public void onRewardedVideoAdStarted() {
                FloggerPlus.i("Ironsrc onRewardedVideoAdStarted");
            }

            @Override
            public void onRewardedVideoAdEnded() {
                FloggerPlus.i("Ironsrc onRewardedVideoAdEnded");
            }

            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                FloggerPlus.i("Ironsrc onRewardedVideoAdRewarded >>placement:" + placement.getPlacementName());
                // The placement name is passed as the reward label, together with the placement's
                // reward amount.
                listener.onUserEarnedReward(placement.getPlacementName(), placement.getRewardAmount());
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
                FloggerPlus.i("Ironsrc onRewardedVideoAdShowFailed>> ErrorMessage:" + ironSourceError.getErrorMessage() + "   ErrorCode:" + ironSourceError.getErrorCode());
                listener.onRewardedAdFailedToShow(ironSourceError.getErrorCode());
                isLoad = false;
                DialogUtils.Ins().closeDialog();
            }

            @Override
            public void onRewardedVideoAdClicked(Placement placement) {
                FloggerPlus.i("Ironsrc onRewardedVideoAdClicked >>placement:" + placement.getPlacementName());
            }
        });

        return this;
    }

    /**
     * Nothing is loaded here; availability depends entirely on ironSource, and the listener hears
     * of a video already available.
     */
    @Override
    public void load() {
        if (isReady()) {
            listener.onRewardedAdLoaded();
        }
    }

    @Override
    public void show(String placement) {
        if (isLoad) {
            return;
        }

        // The dialog stays up until ironSource reports that the video opened or failed to show.
        DialogUtils.Ins().show(activity, "load ad...");
        if (isReady()) {
            // When a video is available, a null or empty placement uses ironSource's default
            // placement.
            if (!TextUtils.isEmpty(placement)) {
                IronSource.showRewardedVideo(placement);
            } else {
                IronSource.showRewardedVideo();
            }
        } else {
            IronSource.showRewardedVideo(placement);
        }
    }

    @Override
    public boolean isReady() {
        return IronSource.isRewardedVideoAvailable();
    }

    @Override
    public void hide() {
    }

    @Override
    public void destroy() {
    }

    public static class Builder {
        private Activity mActivity;
        private String unitId;
        private QxRewardedAdListener mListener;

        public Builder(Activity activity) {
            this.mActivity = activity;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder listener(QxRewardedAdListener listener) {
            this.mListener = listener;
            return this;
        }

        /**
         * build never fails on missing fields, and only the activity and listener are copied into
         * the manager.
         */
        public IronsrcRewardedAdManager build() {
            return new IronsrcRewardedAdManager().create(this);
        }
    }
}
