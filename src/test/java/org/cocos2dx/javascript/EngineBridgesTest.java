package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;
import android.widget.FrameLayout;

import com.appsflyer.AppLovinManager;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.List;
import java.util.Locale;

import layaair.game.browser.ExportJavaFunction;
import layaair.game.browser.ExportJavaFunction.CallBack;
import model.SubscriptionInfo;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import store.SubscriptionStore;
import torrelix.SdkManager;
import zalveMex.fenroVex_2;

/** The layer's data reaches each engine's script: Cocos2d-x (the game's own), LayaAir and Cocos Creator. */
@RunWith(RobolectricTestRunner.class)
public class EngineBridgesTest {

    @Test
    public void dataWaitsUntilTheGameScriptIsReadyThenReachesCocos2dx() throws Exception {
        Game.server();
        Game.start();
        SdkManager.getInstance().jsReady = false; // a new game: its script has not loaded yet
        int before = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size();

        SubscriptionInfo.Item item = new SubscriptionInfo.Item();
        item.id = "vip_month";
        item.expireTime = 4102444800L;
        SubscriptionStore.getInstance().subscriptionInfo = new SubscriptionInfo();
        SubscriptionStore.getInstance().subscriptionInfo.items = List.of(item);
        event.EventBus.getInstance().post(event.EventType.SUBSCRIPTIONS_UPDATED, null);
        assertEquals(before, Cocos2dxJavascriptJavaBridge.getEvaluatedScripts().size());

        fenroVex_2.init(""); // the script says it is ready, as the engine calls it
        Game.idle();
        // The script's function names and frame are hidden strings, blank in this build: each script is the bare
        // value, escaped for a quoted JS string.
        List<String> scripts = Cocos2dxJavascriptJavaBridge.getEvaluatedScripts();
        assertTrue(scripts.subList(before, scripts.size())
                .contains("[{\\\"id\\\":\\\"vip_month\\\",\\\"expireTime\\\":4102444800000}]"));
    }

    @Test
    public void layaAirCallsAndCocosCreatorScripts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CocosActivity host = Robolectric.buildActivity(CocosActivity.class).setup().get();
        // AppLovin's ad units come from a hidden JSON, blank in this build: given here, as AdFacadeTest does.
        AppLovinManager.initialize(app, "rewarded-unit", "interstitial-unit", "banner-unit", null, null);
        ads.AdManager.getInstance().init(host, new FrameLayout(host));
        Object js = new Object();
        int before = ExportJavaFunction.getCallBacks().size();
        fenroVex_2.OEs0BKp_jaltatec(js, "gift");
        fenroVex_2.c3bqYGd_jaltatec(js);
        // The method names on the JS side are hidden names, blank in this build.
        assertEquals(List.of(new CallBack(js, "", true), new CallBack(js, "", selnoNor.BillingFacade.isBillingInitSuccess())),
                ExportJavaFunction.getCallBacks().subList(before, before + 2));

        fenroVex_2.onEvent("level_up");
        fenroVex_2.vibrateOneShot(80, 255);
        Game.idle();
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.equals("event level_up")));
        assertEquals(80, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
        assertEquals(Locale.getDefault().getCountry(), fenroVex_2.countryCode());
        assertTrue(Math.abs(fenroVex_2.serverTimeMillisLong() - System.currentTimeMillis()) < 1000);

        SdkManager.getInstance().start(host, new torrelix.DefaultListener(), new FrameLayout(host));
        fenroVex_2.init("");
        assertTrue(new MelnoRio.CocosEvalBridge().setCampaign("{\"id\":3}"));
        List<String> scripts = CocosJavascriptJavaBridge.getEvaluatedScripts();
        assertEquals("{\\\"id\\\":3}", scripts.get(scripts.size() - 1));
    }
}
