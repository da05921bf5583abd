package com.welrivel.os.qx_os_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.draritro.sdk.util.PhoneInfoUtil;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.bind_other_account.BindOtherAccountActivity;
import com.welrivel.os.qx_os_sdk.customer_service.CustomerServiceActivity;
import com.welrivel.os.qx_os_sdk.entry.GongLue;
import com.welrivel.os.qx_os_sdk.entry.Hotspot;
import com.welrivel.os.qx_os_sdk.listview.XCPullToLoadMoreListView;
import com.welrivel.os.qx_os_sdk.other_login.OtherLoginProxyActivity;
import com.welrivel.os.qx_os_sdk.ui.BindEmailView;
import com.welrivel.os.qx_os_sdk.ui.LoginDeviceView;
import com.welrivel.os.qx_os_sdk.ui.NoticeView;
import com.welrivel.os.qx_os_sdk.ui.PasswordAmendView;
import com.welrivel.os.qx_os_sdk.ui.dialog.BaseHintDialog;
import com.welrivel.os.qx_os_sdk.ui.dialog.BindAccountDialog;
import com.welrivel.os.qx_os_sdk.ui.dialog.GiftDialog;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBall;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBallView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.Players;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import backend.StandInServer;

/** The user centre, feedback, float ball, web pages and account pages, from the game's start to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    private static final String PHONE = "13800001111";

    private StandInServer server;
    private AppActivity game;

    @Before
    public void serverUp() throws Exception {
        server = Game.server();
    }

    @After
    public void reset() throws Exception {
        forgetBall();
        AccountActivity.onRefreshViews = null;
        Players.end(game);
    }

    /** The started game with a new player logged in through nafLogin. */
    private void loggedIn() throws Exception {
        game = Players.started();
        Players.loggedIn(game);
    }

    /** A player logged in and out again, then the login screen switched to account login (as LoginJobsTest reaches it). */
    private View loginScreen() throws Exception {
        loggedIn();
        return Players.accountLoginAgain(game).getWindow().getDecorView();
    }

    /** Clicks the login screen's button: the game hears onLoginSuc. */
    private static void logsIn(View screen, String button) throws InterruptedException {
        int mark = Players.mark();
        view(screen, button).performClick();
        assertNotNull(Players.next("onLoginSuc", mark));
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Game.idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent started() throws InterruptedException {
        Game.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static View view(View root, String name) {
        return Screens.view(root, name);
    }

    private static String text(View root, String name) {
        return ((TextView) view(root, name)).getText().toString();
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The user centre as the game opens it, its user info loaded. */
    private AccountActivity centre() throws Exception {
        NafCommonSdk.getInstance().launchCustomerCenter(game);
        AccountActivity centre = Robolectric.buildActivity(AccountActivity.class, started()).setup().get();
        until(() -> !server.received("qx/user/user_info").isEmpty());
        Game.idle();
        return centre;
    }

    private void submitRole() {
        NafUserExtraData role = new NafUserExtraData();
        role.setDataType(3);
        role.setRoleId("r-9");
        role.setRoleName("Aria");
        role.setRoleLevel(12);
        role.setServerId(7);
        role.setServerName("S7");
        NafCommonSdk.getInstance().nafSubmitData(game, role);
    }

    @Test
    public void hotNewsComePageByPageAndGuidesInTheirThreeTabs() throws Exception {
        JsonArray tweets = server.config().getAsJsonArray("tweets");
        for (int i = 3; i <= 12; i++) {
            tweets.add(JsonParser.parseString("{\"title\": \"News " + i + "\", \"url\": \"https://www.example.com/news/" + i + "\"}"));
        }
        loggedIn();
        View root = centre().getWindow().getDecorView();
        assertEquals(View.VISIBLE, view(root, "welrivel_account_bottom").getVisibility());

        view(root, "welrivel_btn_hot").performClick();
        XCPullToLoadMoreListView pull = (XCPullToLoadMoreListView) view(root, "welrivel_list");
        ListView hot = pull.getListView();
        until(() -> hot.getAdapter().getCount() == 10);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        until(() -> hot.getAdapter().getCount() == 12);
        assertEquals("page 2 goes on top", "News 11", ((Hotspot) hot.getAdapter().getItem(0)).getTitle());

        view(root, "welrivel_btn_gonglue").performClick();
        String[] titles = {"Best team line-ups", "First steps", "Boss patterns"};
        String[] tabs = {"welrivel_tv_jinghua", "welrivel_tv_xinshou", "welrivel_tv_jinjie"};
        for (int type = 0; type < 3; type++) {
            view(root, tabs[type]).performClick();
            ViewGroup pager = (ViewGroup) view(root, "welrivel_viewpager");
            ListView guides = (ListView) view(pager.getChildAt(0), "welrivel_gonelue_listview");
            until(() -> guides.getAdapter().getCount() == 1);
            assertEquals(titles[type], ((GongLue) guides.getAdapter().getItem(0)).title);
        }
        ListView guides = (ListView) view(((ViewGroup) view(root, "welrivel_viewpager")).getChildAt(0), "welrivel_gonelue_listview");
        guides.performItemClick(null, 0, 0);
        assertEquals("https://www.example.com/guide/3", started().getStringExtra("webview_url"));
    }

    @Test
    public void aGiftIsClaimedOnceAndAClaimAgainSaysItIsClaimed() throws Exception {
        loggedIn();
        AccountActivity centre = centre();
        View root = centre.getWindow().getDecorView();
        view(root, "welrivel_btn_libao").performClick();
        until(() -> root.findViewById(root.getResources().getIdentifier("welrivel_ll_game_gift", "id", root.getContext().getPackageName())) != null);
        ViewGroup gifts = (ViewGroup) view(root, "welrivel_ll_game_gift");
        gifts.getChildAt(0).performClick();
        assertEquals(View.GONE, view(root, "welrivel_account_bottom").getVisibility());

        // none left at first: the failure dialog, then a claim that gets a code shows its own title
        JsonObject starter = server.config().getAsJsonObject("gifts").getAsJsonArray("sdk_gifts").get(0).getAsJsonObject();
        starter.addProperty("total", 0);
        view(root, "welrivel_btn_get_gift").performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof GiftDialog);
        assertEquals(Screens.string("ks_GetGamePacksFail"), text(dialog(), "title"));
        ShadowDialog.getLatestDialog().dismiss();
        starter.addProperty("total", 100);
        view(root, "welrivel_btn_get_gift").performClick();
        until(() -> !text(dialog(), "gift_code").isEmpty());
        String code = text(dialog(), "gift_code");
        assertTrue(code.startsWith("1-"));
        assertEquals(Screens.string("ks_GetGamePacks"), text(dialog(), "title"));
        ShadowDialog.getLatestDialog().dismiss();
        view(root, "welrivel_btn_get_gift").performClick();
        until(() -> text(dialog(), "title").equals(Screens.string("ks_HaveGetGamePacks")));
        assertEquals(code, text(dialog(), "gift_code"));
        ShadowDialog.getLatestDialog().dismiss();

        view(root, "welrivel_back").performClick();
        ViewGroup centreView = (ViewGroup) view(root, "welrivel_center_view");
        assertEquals(1, centreView.getChildCount());
        assertNotNull(centreView.findViewById(gifts.getId()));
        assertEquals(View.VISIBLE, view(root, "welrivel_account_bottom").getVisibility());
    }

    /** Signs in at the proxy the account manager starts and hands its answer back. */
    private void signInThrough(BindOtherAccountActivity manager, boolean google) throws Exception {
        Intent login = started();
        Activity proxy = Robolectric.buildActivity(OtherLoginProxyActivity.class, login).setup().get();
        if (google) {
            shadowOf(proxy).receiveResult(started(), Activity.RESULT_OK, new Intent());
        }
        shadowOf(manager).receiveResult(login, shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
    }

    @Test
    public void theAccountManagerBindsAndUnbindsFacebookAndGoogle() throws Exception {
        loggedIn();
        View page = centre().getWindow().getDecorView();
        view(page, "welrivel_account_manager").performClick();
        BindOtherAccountActivity manager = Robolectric.buildActivity(BindOtherAccountActivity.class, started()).setup().get();
        View root = manager.getWindow().getDecorView();
        View facebook = view(root, "welrivel_bind_facebook");
        View google = view(root, "welrivel_bind_google");
        String bind = Screens.string("ks_BindAccount");
        String unbind = Screens.string("ks_UnbindE_Mail");
        until(() -> text(facebook, "welrivel_other_bind_status").equals(bind));

        LoginManager.setAccountForTest("fb-77", "fb-token");
        facebook.performClick();
        signInThrough(manager, false);
        until(() -> text(facebook, "welrivel_other_bind_status").equals(unbind));
        GoogleSignIn.setAccountForTest("g-88", "g-token");
        google.performClick();
        signInThrough(manager, true);
        until(() -> text(google, "welrivel_other_bind_status").equals(unbind));

        facebook.performClick();
        until(() -> text(facebook, "welrivel_other_bind_status").equals(bind));
        assertEquals(unbind, text(google, "welrivel_other_bind_status"));
    }

    @Test
    public void customerFeedbackOpensTheUsersGmPageWithTheRole() throws Exception {
        server.config().getAsJsonObject("user").addProperty("gm_url", "https://www.example.com/gm?lang=en");
        loggedIn();
        submitRole();
        NafCommonSdk.getInstance().launchCustomerFeedback(game);
        Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, started()).setup().get();

        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Uri loaded = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertTrue(loaded.getQueryParameter("data").contains("Aria"));
    }

    @Test
    public void aWebPageGivesItsScriptTheRoleTheGameSubmitted() throws Exception {
        loggedIn();
        submitRole();
        View root = centre().getWindow().getDecorView();
        view(root, "welrivel_btn_hot").performClick();
        ListView hot = ((XCPullToLoadMoreListView) view(root, "welrivel_list")).getListView();
        until(() -> hot.getAdapter().getCount() > 0);
        view(hot.getAdapter().getView(0, null, hot), "welrivel_rl_cover").performClick();
        Intent open = started();
        assertEquals("https://www.example.com/news/2", open.getStringExtra("webview_url"));

        Activity page = Robolectric.buildActivity(WebviewPageActivity.class, open).setup().get();
        WebView web = (WebView) ((ViewGroup) view(page.getWindow().getDecorView(), "welrivel_webview_container")).getChildAt(0);
        assertEquals("https://www.example.com/news/2", shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("KKKSDK");
        JSONObject user = new JSONObject(((WebviewPageActivity.JavaScriptImp) bridge).getUserInfo());
        assertEquals("Aria", user.getString("roleName"));
        assertEquals("S7", user.getString("serverName"));
        assertEquals(WelrivelService.mSession.sessionId, user.getInt("userId"));

        // A link followed to a page on another host gets nothing.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        assertEquals("", ((WebviewPageActivity.JavaScriptImp) bridge).getUserInfo());
    }

    /** A new FlyingBall for the next test: the last one's view stays in its own test's window. */
    private static void forgetBall() throws Exception {
        Field instance = FlyingBall.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private FlyingBallView ballAfterResume() throws Exception {
        forgetBall();
        new Instrumentation().callActivityOnResume(game);
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews();
        FlyingBallView ball = (FlyingBallView) windows.get(windows.size() - 1);
        assertEquals(View.VISIBLE, ball.getVisibility());
        return ball;
    }

    private static void touch(FlyingBallView ball, int action, int x, int y) {
        View icon = ((ViewGroup) ((ViewGroup) ball.getChildAt(0)).getChildAt(0)).getChildAt(0);
        icon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void theBallShowsAfterLoginDocksAndItsTapOpensTheServersMenu() throws Exception {
        loggedIn();
        FlyingBallView ball = ballAfterResume();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_MOVE, width - 40, 200);
        touch(ball, MotionEvent.ACTION_UP, width - 40, 200);
        assertEquals("docked at the right edge", width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ViewGroup rows = (ViewGroup) view(menu.getContentView(), "welrivel_float_view_container");
        assertEquals(2, rows.getChildCount());
        View account = ((ViewGroup) rows.getChildAt(0)).getChildAt(1);
        assertEquals("Account", text(account, "welrivel_float_view_item_title"));
        view(account, "welrivel_float_view_item_layout").performClick();
        assertEquals(3, started().getIntExtra("page_index", -1));
        assertFalse(menu.isShowing());
    }

    @Test
    public void aVisitorsBallAsksToBindAnAccount() throws Exception {
        logsIn(loginScreen(), "welrivel_login_account_tourist");
        FlyingBallView ball = ballAfterResume();
        touch(ball, MotionEvent.ACTION_DOWN, 5, 5);
        touch(ball, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(ShadowDialog.getLatestDialog() instanceof BindAccountDialog);
        ShadowDialog.getLatestDialog().dismiss();
        Game.idle();
    }

    @Test
    public void accountPagesChangeThePasswordBindAMailListDevicesAndSwitchNotices() throws Exception {
        View screen = loginScreen();
        view(screen, "welrivel_login_account_phone_login").performClick();
        view(screen, "welrivel_login_phone_phone_register").performClick();
        ((EditText) view(screen, "welrivel_register_phone_number")).setText(PHONE);
        view(screen, "welrivel_register_phone_get_code").performClick();
        until(() -> Screens.string("ks_SendVerificationCodeSuccess").equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) view(screen, "welrivel_register_phone_code")).setText(server.lastCode(PHONE));
        logsIn(screen, "welrivel_register_phone_register");
        AccountActivity centre = centre();
        View root = centre.getWindow().getDecorView();
        PasswordAmendView amend = new PasswordAmendView(centre);
        centre.pushView2Stack(amend);
        centre.hideBottom();
        view(amend, "welrivel_get_code").performClick();
        until(() -> text(amend, "welrivel_get_code").matches("\\d+s"));
        ((EditText) view(amend, "welrivel_et_code")).setText(server.lastCode(PHONE));
        ((EditText) view(amend, "welrivel_et_newpwd")).setText("secret22");
        view(amend, "welrivel_phone_update_pwd").performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog);
        assertEquals(Screens.string("ks_ResetPasswordSuccess"), text(dialog(), "tv_title"));
        view(dialog(), "tv_action").performClick();
        assertEquals(View.VISIBLE, view(root, "welrivel_account_bottom").getVisibility());

        PasswordAmendView byOld = new PasswordAmendView(centre);
        centre.pushView2Stack(byOld);
        view(byOld, "welrivel_check_userpwd").performClick();
        assertEquals("secret22", text(byOld, "welrivel_et_oldPassword"));
        ((EditText) view(byOld, "welrivel_et_newPassword")).setText("secret33");
        ShadowDialog.reset();
        view(byOld, "welrivel_user_update_pwd").performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog);
        assertEquals(Screens.string("ks_ResetPasswordSuccess"), text(dialog(), "tv_title"));
        assertEquals(0, new JSONObject(ApiClient.getInstance(game).login(PHONE, "secret33")).getInt("code"));

        BindEmailView mail = new BindEmailView(centre);
        centre.pushView2Stack(mail);
        ((EditText) view(mail, "welrivel_et_email")).setText("aria@example.com");
        ShadowDialog.reset();
        view(mail, "welrivel_btn_bind_email").performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog);
        assertEquals(Screens.string("ks_HaveSendE_Mail"), text(dialog(), "tv_title"));
        assertEquals("aria@example.com", server.received("qx/user/bind_mail").get(0).get("email").getAsString());
        // a reset by e-mail sets no password here: the saved one stays for the next login
        PasswordAmendView byMail = new PasswordAmendView(centre);
        centre.pushView2Stack(byMail);
        AccountActivity.user.setEmail("aria@example.com");
        view(byMail, "welrivel_check_email").performClick();
        ShadowDialog.reset();
        view(byMail, "welrivel_btn_send_email").performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof BaseHintDialog);
        assertEquals("secret33", WelrivelService.mSession.password);

        LoginDeviceView devices = new LoginDeviceView(centre);
        centre.pushView2Stack(devices);
        until(() -> devices.findViewById(devices.getResources().getIdentifier("welrivel_hint_device", "id", centre.getPackageName())) != null);
        assertEquals(Build.MODEL, text(devices, "welrivel_hint_device"));

        NoticeView notices = new NoticeView(centre);
        centre.pushView2Stack(notices);
        boolean before = PhoneInfoUtil.getNoticeState(centre);
        view(notices, "ib_notice").performClick();
        assertNotEquals(before, PhoneInfoUtil.getNoticeState(centre));
    }
}
