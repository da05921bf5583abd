/*
 * Singleton that owns at most one MAX banner wrapper, loads it for the configured ad unit,
 * attaches its view at the bottom of the screen, and rebuilds it after failures. setAdUnitId and
 * setListener must be called before init, since init loads at once and loading returns early while
 * the id is empty. A load failure raises loadFailed, which makes the next showBannerAd reload
 * instead of showing. Wrapper events reach the AdListener with an empty unit id string.
 */
package ads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

public class BannerAdManager {
    private static String TAG = "";

    static {
        TAG = codec.StringDecoder.decode(new byte[]{}, "");
    }

    private static final BannerAdManager instance = new BannerAdManager();

    private Activity activity = null;

    private ViewGroup container = null;

    /**
     * Static, so the one banner survives as long as the class; null means none has been created
     * yet or it was recycled by reloadBannerAd.
     */
    private static telrenor.MaxBannerWrapper bannerAd;

    private AdListener listener = null;

    private String adUnitId = "";

    private int width;

    private int height;

    /**
     * Set by the wrapper's failure callback and cleared at each loadAd attempt that passes the id
     * checks.
     */
    private boolean loadFailed = false;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return instance;
    }

    /**
     * Size is computed after loadAd because only showBannerAd uses it; height is width / 6.4
     * truncated, so a 1080 px wide screen gives a 1080 x 168 banner.
     */
    public void init(Activity activity,ViewGroup container) {

        this.activity = activity;
        this.container = container;

        loadAd();

        width = activity.getResources().getDisplayMetrics().widthPixels;
        height = (int)(width / 6.4f);
    }

    private void loadAd() {
        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, codec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Besides an empty id, one specific decoded id value is also refused with an error log.
        if (TextUtils.equals(adUnitId, codec.StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, codec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // Cleared before the null check so that a call with an existing banner still resets the
        // failure state.
        loadFailed = false;

        // An existing wrapper is reused rather than replaced; reloadBannerAd nulls it first when a
        // fresh one is needed.
        if (bannerAd != null) {
            return;
        }

        bannerAd = new telrenor.MaxBannerWrapper(adUnitId, activity);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    // Every forwarded event passes an empty string, so dispatcher callbacks for
                    // banners never carry the real unit id.
                    listener.onAdLoaded("");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                loadFailed = true;
                Log.e(codec.StringDecoder.decode(new byte[]{}, ""), codec.StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());

                if (listener != null) {
                    listener.onAdLoadFailed("");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (listener != null) {
                    listener.onAdDisplayed("");
                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClosed("");
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked("");
                }
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        bannerAd.loadAd();
    }

    /**
     * activity is only set by init, so this is false until init has run.
     */
    private boolean isAvailable() {
        return activity != null;
    }

    /**
     * @param position:位置
     */
    public void showBannerAd(int position) {
        // After a failure the call only starts a new load and returns; the new banner is attached
        // on a later showBannerAd call.
        if (loadFailed) {
            reloadBannerAd();
            return;
        }

        if (bannerAd == null || !isAvailable()) {
            return;
        }

        // A view that already has a parent is left as is, since Android rejects adding a child
        // that already has one, and auto refresh is not restarted.
        if (bannerAd.getView().getParent() != null) {
            return;
        }

        if (container != null) {
            // FrameLayout containers get bottom gravity and RelativeLayout containers an
            // align-bottom rule; any other container type is bypassed and the view goes into the
            // activity content instead.
            if (container instanceof FrameLayout) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM);
                container.addView(bannerAd.getView(), layoutParams);
            } else if (container instanceof RelativeLayout){
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                container.addView(bannerAd.getView(), layoutParams);
            } else {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                layoutParams.bottomMargin = 0;
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                activity.addContentView(bannerAd.getView(), layoutParams);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            layoutParams.bottomMargin = 0;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            activity.addContentView(bannerAd.getView(), layoutParams);
        }

        // Auto refresh starts only once the view has been attached.
        bannerAd.startAutoRefresh();
    }

    /**
     * Recycling and nulling the static wrapper forces loadAd to build a new one; before init only
     * the recycle step happens.
     */
    public void reloadBannerAd() {
        if (bannerAd != null) {
            bannerAd.recycle();
            bannerAd = null;
        }
        if (isAvailable()) {
            loadAd();
        }
    }

    /**
     * @param listener：监听回调
     */
    public BannerAdManager setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }
}
