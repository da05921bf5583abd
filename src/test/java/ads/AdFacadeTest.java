package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.appsflyer.AdjustBridge;
import com.appsflyer.AppLovinManager;
import com.appsflyer.Utils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import callback.AdCallbackDispatcher;
import config.AdSwitchConfig;
import config.AdTimingConfig;
import telrenor.AdTracker;
import torrelix.SdkListener;

/** AppLovin init hands the three ad units to the facade; the MAX wrappers' events reach the game, revenue reaches Adjust. */
@RunWith(RobolectricTestRunner.class)
public class AdFacadeTest {
    private final List<String> game = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AdjustBridge.init(app, "app-token");
        AdCallbackDispatcher.getInstance().setListener((SdkListener) Proxy.newProxyInstance(
                SdkListener.class.getClassLoader(), new Class<?>[]{SdkListener.class}, (proxy, method, args) -> {
                    game.add(method.getName() + " " + args[0]);
                    return method.getReturnType() == boolean.class ? true : null;
                }));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        AppLovinManager.initialize(app, "rewarded-unit", "interstitial-unit", "banner-unit", null, null);
        AdManager.getInstance().init(activity, container);
    }

    @Test
    public void rewardedAndInterstitialReachTheGameThroughTheSwitchAndIntervalGates() {
        assertTrue(AdManager.getInstance().hasRewardedVideo("gift"));
        AdManager.getInstance().showRewardedVideo("gift");
        assertEquals(List.of("onAdOpened gift", "onAdReward gift", "onRewardedVideoAdClosed gift"), game);
        assertTrue(adjustLog().contains("ad revenue from : 0.0  network AppLovin unit rewarded-unit placement gift"));

        game.clear();
        AdTimingConfig.getInstance().setInterstitialInterval(60);
        AdManager.getInstance().showInterstitialAd("level");
        AdTimingConfig.getInstance().setInterstitialInterval(0);
        AdSwitchConfig.getInstance().setInterstitialSwitch(0);
        AdManager.getInstance().showInterstitialAd("level");
        assertEquals(List.of(), game);
        AdSwitchConfig.getInstance().setInterstitialSwitch(1);
        assertTrue(AdManager.getInstance().hasInterstitialAd("level"));
        AdManager.getInstance().showInterstitialAd("level");
        assertEquals(List.of("onAdOpened level", "onAdDismissed level"), game);
    }

    @Test
    public void bannerShowsAtTheBottomAndReloadsAsANewAd() {
        AdManager.getInstance().showBannerAd(0);
        assertEquals(1, container.getChildCount());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams();
        assertEquals(android.view.Gravity.BOTTOM, params.gravity);
        Object first = container.getChildAt(0);

        AdManager.getInstance().reloadBannerAd();
        assertEquals(0, container.getChildCount());
        AdManager.getInstance().showBannerAd(0);
        assertEquals(1, container.getChildCount());
        assertNotSame(first, container.getChildAt(0));
    }

    @Test
    public void aBannerLoadedBeforeItIsLaidOutRefreshesOnceItIs() {
        List<String> loads = new ArrayList<>();
        telrenor.MaxBannerWrapper banner = new telrenor.MaxBannerWrapper("banner-unit", activity);
        banner.setListener((MaxAdViewAdListener) Proxy.newProxyInstance(MaxAdViewAdListener.class.getClassLoader(),
                new Class<?>[]{MaxAdViewAdListener.class}, (proxy, method, args) -> loads.add(method.getName())));
        banner.loadAd();
        FrameLayout layout = new FrameLayout(activity);
        activity.setContentView(layout);
        banner.addToLayout(layout, 320, 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(List.of("onAdLoaded", "onAdLoaded"), loads);
    }

    @Test
    public void adTrackerNamesItsAdjustEventByUnitThenFormat() {
        Utils.Config.getEventMap().putAll(Map.of("unitformat", "right-token", "formatunit", "wrong-token"));
        AdTracker.reportAdRevenue("unit", "format", new MaxAd("banner-unit", "home"));
        String log = adjustLog();
        assertTrue(log.contains("event right-token"));
        assertFalse(log.contains("wrong-token"));
    }

    private static String adjustLog() {
        return ShadowLog.getLogsForTag("Adjust").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
    }
}
