package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.gson.JsonObject;
import com.welrivel.os.qx_os_base_sdk.common.abs.AbsChannelSdk;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConditionType;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxAdConditionListener;
import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_base_sdk.common.bean.QuestionnaireBean;
import com.welrivel.os.qx_os_base_sdk.shell.module.ModuleFactory;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.StandInServer;

/** The SDK jobs a game calls without a logged-in player, from the game's start to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    private final NafCommonSdk sdk = NafCommonSdk.getInstance();
    /**
     * Each test gets a new list, since JUnit makes a new instance per test.
     */
    private final List<String> heard = new ArrayList<>();
    private StandInServer server;

    @Before
    public void serverUp() throws Exception {
        server = Game.server();
    }

    @After
    public void serverReset() {
        // The server is shared, so a failed init set by a test is undone before the next one.
        server.reset();
    }

    /** Runs the main looper until the condition holds. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // The loop fails after 100 idles, about 10 s of looper time, rather than waiting forever.
        for (int i = 0; !condition.getAsBoolean(); i++) {
            assertTrue(i < 100);
            Game.idle();
        }
    }

    /** Runs the main looper until the listeners have heard that many answers. */
    private void hear(int count) throws InterruptedException {
        until(() -> heard.size() >= count);
    }

    static void click(Dialog dialog, String viewName) {
        // Views are found by resource name in the app's package, as the SDK's dialogs are built
        // from its resources.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(viewName, "id", "com.android.game")).performClick();
    }

    @Test
    public void exitAsksAndTheGameHearsOnExitOnlyOnConfirm() throws Exception {
        AppActivity game = Game.started();
        sdk.nafExit(game);
        click(ShadowDialog.getLatestDialog(), "welrivel_dialog_cancel");
        // One idle gives any posted onExit the chance to show before the check.
        Game.idle();
        assertNull(Game.heard("onExit"));

        sdk.nafExit(game);
        click(ShadowDialog.getLatestDialog(), "welrivel_dialog_action");
        assertNotNull(Game.waitFor("onExit"));
    }

    @Test
    public void beforeInitExitIsThePlainConfirm() throws Exception {
        server.failInit("closed for testing");
        AppActivity game = Game.start();
        assertNotNull(Game.waitFor("initFailed"));
        // hasInit is private. It is set back to false by reflection, so nafExit takes its path for
        // a channel that never initialised.
        Field hasInit = AbsChannelSdk.class.getDeclaredField("hasInit");
        hasInit.setAccessible(true);
        hasInit.set(ModuleFactory.getInstance().getChannelModule(game), false);

        sdk.nafExit(game);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The plain confirm's OK is its neutral button.
        confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertNotNull(Game.waitFor("onExit"));
    }

    @Test
    public void purchaseInquiryFindsAPaidPurchaseNobodyConsumed() throws Exception {
        AppActivity game = Game.started();
        // The log position is marked so that next() reads only answers that come after it.
        int mark = Players.mark();
        sdk.nafCommodityInquire(game, new Repository().createPayParams("gem_inquired", BillingClient.SkuType.INAPP));
        // Before any purchase the answer is 0, the product id and an empty last field. After the
        // purchase below, it is 1 and a GPA. order id.
        assertEquals("onPlayInquire: 0 gem_inquired ", Players.next("onPlayInquire", mark));

        // The store's flow is made to end paid. Nothing consumes the purchase, so the inquiry
        // below finds it.
        BillingClient.setPaidForTest("gem_inquired");
        BillingClient store = BillingClient.newBuilder(game).setListener((result, purchases) -> {
        }).build();
        store.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
        // launchBillingFlow needs the SkuDetails, so it is started from the details callback.
        store.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(List.of("gem_inquired"))
                .setType(BillingClient.SkuType.INAPP).build(), (result, details) ->
                store.launchBillingFlow(game, BillingFlowParams.newBuilder().setSkuDetails(details.get(0)).build()));
        mark = Players.mark();
        sdk.nafCommodityInquire(game, new Repository().createPayParams("gem_inquired", BillingClient.SkuType.INAPP));
        String found = Players.next("onPlayInquire", mark);
        assertTrue(found, found.matches("onPlayInquire: 1 gem_inquired GPA\\.\\d+"));
    }

    @Test
    public void questionnaireIsSupportedFromTheServersLevelAndItsUrlNamesTheRole() throws Exception {
        Game.started();
        IsSupportQuestionnaireListener listener = new IsSupportQuestionnaireListener() {
            @Override
            public void support() {
                heard.add("support");
            }

            @Override
            public void noSupport(String reason) {
                heard.add("noSupport " + reason);
            }
        };
        // Level 5 is supported and level 0 is not. Each call waits for its answer, so the order in
        // heard is fixed.
        sdk.isSupportQuestionnaire("5", "1234567", listener);
        hear(1);
        sdk.isSupportQuestionnaire("0", "1234567", listener);
        hear(2);
        assertEquals("support", heard.get(0));
        assertTrue(heard.get(1), heard.get(1).startsWith("noSupport "));
        // The first get-status request is the level-5 one. It must carry app id 3001 and the role
        // id as sent.
        JsonObject asked = server.received("api/get-status").get(0);
        assertEquals("3001 5 1234567", asked.get("appId").getAsString() + " " + asked.get("roleLevel").getAsString()
                + " " + asked.get("roleId").getAsString());

        // The role fields go into the query after the SDK's server URL, and the URL ends in a #/
        // route.
        assertEquals(server.url() + "/?appid=3001&user_id=100001&role_id=1234567&role_name=Hero&role_level=5&server_id=1&server_name=S1#/",
                sdk.getQuestionnaireUrl(new QuestionnaireBean("100001", "1234567", "Hero", "5", "1", "S1")));
    }

    @Test
    public void adGateOpensWithinTheMaxCountAndFailsForNoSlot() throws Exception {
        Game.started();
        QxAdConditionListener listener = new QxAdConditionListener() {
            @Override
            public void onFinish(boolean onGame) {
                heard.add("onFinish " + onGame);
            }

            @Override
            public void onFailed(String msg) {
                heard.add("onFailed " + msg);
            }
        };
        // Three asks on slot 1: the first two give true and the third false, once the max count in
        // these arguments is used up.
        for (int i = 1; i <= 3; i++) {
            sdk.getAdStatus(1, AdConditionType.GAME_START, 3, 0, 2, listener);
            hear(i);
        }
        // The server has no slot 0, so this call fails rather than finishing.
        sdk.getAdStatus(0, AdConditionType.GAME_START, 3, 0, 2, listener);
        hear(4);
        assertEquals(List.of("onFinish true", "onFinish true", "onFinish false", "onFailed no such ad slot"), heard);
    }

    @Test
    public void theServersInitLanguageIsAppliedAndTheGettersNameWhatTheServerWasSent() throws Exception {
        // The language is set on the server's config before the start, so the init answer carries
        // it.
        server.config().getAsJsonObject("base_init").addProperty("language", "zh-Hant");
        AppActivity game = Game.started();
        assertEquals(Locale.TRADITIONAL_CHINESE, game.getResources().getConfiguration().locale);

        JsonObject init = server.received("init").get(0);
        assertEquals(init.get("channel_id").getAsString(), String.valueOf(sdk.getChannelId()));
        assertEquals(init.get("channel").getAsString(), sdk.getChannelName());
        assertEquals(init.get("platform_version").getAsString(), sdk.getChannelVersion());
        assertEquals(init.get("from_id").getAsString(), sdk.getPackageId());
        // The values themselves are pinned too, so a getter and the request changing together is
        // still caught.
        assertEquals("1 daqian 1.6 2001", sdk.getChannelId() + " " + sdk.getChannelName() + " " + sdk.getChannelVersion() + " " + sdk.getPackageId());
    }

    @Test
    public void aStoragePermissionResultLetsInitGoOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppActivity game = Game.start();
        // The permission is revoked after start, so init finds it missing, asks for it, and waits
        // for the answer.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Game.idle();
        String[] asked = shadowOf(game).getLastRequestedPermission().requestedPermissions;
        assertEquals(List.of(Manifest.permission.WRITE_EXTERNAL_STORAGE), List.of(asked));
        assertNull(Game.heard("initSuc"));

        // Answering the request with a grant lets init go on.
        game.onRequestPermissionsResult(shadowOf(game).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertNotNull(Game.waitFor("initSuc"));
    }

    @Test
    public void theGamesDestroyReachesTheChannel() throws Exception {
        AppActivity game = Game.started();
        // commit rather than apply, so the value is written before the destroy runs.
        PreferenceManager.getDefaultSharedPreferences(game).edit().putString("welrivel_uid", "100001").commit();
        new Instrumentation().callActivityOnDestroy(game);
        // On destroy the stored uid becomes "" rather than being removed. A removed key would read
        // null.
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(game).getString("welrivel_uid", null));
    }
}
