/*
 * Wraps an ironSource banner layout behind the AdManager calls. build passes the Builder's
 * activity, listener and layout params to create, which sets up the layout through initBanner.
 * From then on both load and show request a banner from IronSource. show also makes the layout
 * visible and passes the tag as the placement when it is non-empty, while hide only changes
 * visibility. isReady reports true whatever the load state, and destroy hands the layout back to
 * IronSource.
 */
package com.welrivel.os.qx_os_sdk.ads.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;

/**
 * Banner backed by an ironSource banner layout. It is created, attached and hidden when built, and
 * it reports its events to the listener, if one was given.
 */
public class IronsrcBannerManager implements AdManager {

    private Activity activity;
    private IronSourceBannerLayout banner;
    private FrameLayout.LayoutParams params;

    private QxBannerAdListener listener;


    private IronsrcBannerManager create(Builder builder) {
        activity = builder.mActivity;
        // Substituting a fresh QxBannerAdListener when none was given lets the callbacks in
        // initBanner call listener without null checks.
        listener = builder.mListener != null ? builder.mListener : new QxBannerAdListener();
        params = builder.mParams;

        initBanner();

        return this;
    }

    /**
     * Must run after create has set activity and params, since it attaches the layout with them.
     * The layout is hidden right after attaching, so nothing shows before show is called.
     */
    private void initBanner() {
        banner = IronSource.createBanner(activity, ISBannerSize.BANNER);

        // The banner is added with the params from the Builder, whose width matches the parent.
        activity.addContentView(banner, params);
        banner.setVisibility(View.GONE);
        Log.w("初始化", "创建banner");
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                FloggerPlus.i("Ironsrc onBannerAdLoaded");
                listener.onAdLoaded();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                FloggerPlus.i("Ironsrc ironSourceError >>ErrorMessage:"+ironSourceError.getErrorMessage()+"   tErrorCode:"+ironSourceError.getErrorCode());

                // Only the error code reaches the listener; the message is just logged.
                listener.onAdFailedToLoad(ironSourceError.getErrorCode());
            }

            @Override
            public void onBannerAdClicked() {
                FloggerPlus.i("Ironsrc onBannerAdClicked");
                listener.onAdClicked();
            }

            // Presentation is only logged and produces no opened event, while dismissal below does
            // reach the listener as onAdClosed.
            @Override
            public void onBannerAdScreenPresented() {
                FloggerPlus.i("Ironsrc onBannerAdScreenPresented");
            }

            @Override
            public void onBannerAdScreenDismissed() {
                FloggerPlus.i("Ironsrc onBannerAdScreenDismissed");
                listener.onAdClosed();
            }

            @Override
            public void onBannerAdLeftApplication() {
                FloggerPlus.i("Ironsrc onBannerAdLeftApplication");
            }
        });
    }



    @Override
    public void load() {
        if (banner != null) {
            IronSource.loadBanner(banner);
        }

    }

    /**
     * Visibility is set before the request, so the layout is on screen while a banner loads. show
     * does not rely on an earlier load: each call issues its own loadBanner request.
     */
    @Override
    public void show(String tag) {
        if (banner == null) {
            return;
        }
        banner.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(tag)) {
            IronSource.loadBanner(banner, tag);
        } else {
            IronSource.loadBanner(banner);
        }

    }

    /**
     * Only visibility changes; the layout stays attached and no IronSource call is made.
     */
    @Override
    public void hide() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Only IronSource.destroyBanner is called; the layout reference and the listener are kept.
     */
    @Override
    public void destroy() {
        if (banner != null) {
            IronSource.destroyBanner(banner);
        }
    }

    public static class Builder {
        private Activity mActivity;
        private String unitId;
        private QxBannerAdListener mListener;
        private FrameLayout.LayoutParams mParams;

        /**
         * The width matches the parent, so it does not depend on the content view having been laid
         * out yet. The height is 50dp, for example 150px at density 3.0.
         */
        public Builder(Activity activity) {
            mActivity = activity;
            final int heightPx = AppLovinSdkUtils.dpToPx(mActivity, 50);
            this.mParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPx
            );
            this.mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        }

        /**
         * Changes only the gravity of the params created in the constructor; the banner size stays
         * ISBannerSize.BANNER either way. A null config throws NullPointerException from the
         * switch.
         */
        public Builder layoutParams(AdConfig.BannerConfig config) {
            switch (config) {
                case TOP:
                    mParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    break;
                case BOTTOM:
                    mParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
            }
            return this;
        }

        public Builder unitId(String unitId) {
            this.unitId = unitId;
            return this;
        }

        public Builder listener(QxBannerAdListener adListener) {
            mListener = adListener;
            return this;
        }
        /**
         * Each build creates a new layout and attaches it in the Builder's activity.
         */
        public IronsrcBannerManager build() {
            return new IronsrcBannerManager().create(this);
        }
    }
}
