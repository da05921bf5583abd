package com.welrivel.os.qx_os_sdk.ads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Banner, interstitial and rewarded ads as the game asks the SDK for them, through the ironSource stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final List<String> heard = new ArrayList<>();

    @Test
    public void theGameLoadsShowsAndRemovesItsAds() throws Exception {
        Game.server();
        AppActivity game = Game.started();
        NafCommonSdk sdk = NafCommonSdk.getInstance();

        AdManager banner = sdk.initBannerAd(game, "banner", AdConfig.BannerConfig.TOP, new QxBannerAdListener() {
            public void onAdLoaded() { heard.add("banner loaded"); }
            public void onAdFailedToLoad(int errorCode) { heard.add("banner failed"); }
        });
        ViewGroup content = game.findViewById(android.R.id.content);
        View bannerView = content.getChildAt(content.getChildCount() - 1);
        banner.show(null);
        assertEquals(View.VISIBLE, bannerView.getVisibility());
        banner.hide();
        assertEquals(View.GONE, bannerView.getVisibility());
        banner.destroy();
        banner.load();

        AdManager interstitial = sdk.initInterstitialAd(game, "interstitial", new QxInterstitialAdListener() {
            public void onAdLoaded() { heard.add("interstitial loaded"); }
            public void onAdOpened() { heard.add("interstitial opened"); }
            public void onAdClosed() { heard.add("interstitial closed"); }
        });
        interstitial.show(null);

        AdManager rewarded = sdk.initRewardedAd(game, "rewarded", new QxRewardedAdListener() {
            public void onRewardedAdLoaded() { heard.add("rewarded loaded"); }
            public void onRewardedAdOpened() { heard.add("rewarded opened"); }
            public void onRewardedAdClosed() { heard.add("rewarded closed"); }
            public void onUserEarnedReward(String type, int amount) { heard.add("reward " + amount + " " + type); }
        });
        rewarded.show("Home");

        assertEquals(List.of("banner loaded", "banner loaded", "banner failed",
                "interstitial loaded", "interstitial opened", "interstitial closed", "interstitial loaded",
                "rewarded loaded", "rewarded opened", "reward 1 Home", "rewarded closed"), heard);

        // A game that gives no listener still has its ads load and show.
        sdk.initBannerAd(game, "banner", AdConfig.BannerConfig.TOP, null).show(null);
        sdk.initInterstitialAd(game, "interstitial", null).show(null);
        sdk.initRewardedAd(game, "rewarded", null).show("Home");
    }
}
