package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.StandInServer;

/** The login jobs from the game's start: nafLogin, the screens LoginActivity shows, the stand-in server, onLoginSuc. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;
    private AppActivity game;
    /** The userId of the player accountScreen registered. */
    private String first;

    @Before
    public void serverUp() throws Exception {
        server = Game.server();
    }

    @After
    public void end() throws Exception {
        Players.end(game);
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** What the server was sent last at that endpoint. */
    JsonObject last(String endpoint) {
        java.util.List<JsonObject> sent = server.received(endpoint);
        return sent.get(sent.size() - 1);
    }

    static View view(Activity screen, String id) {
        return Screens.view(screen.getWindow().getDecorView(), id);
    }

    static String text(Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    static void type(Activity screen, String id, String text) {
        ((EditText) view(screen, id)).setText(text);
    }

    /** Clicks the button, then runs the looper until a toast shows (or the game hears a callback): the toast's text. */
    static String toastOf(Activity screen, String button) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        int mark = Players.mark();
        view(screen, button).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == shown && Players.mark() == mark; i++) {
            Game.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the button: the userId of the game's next onLoginSuc (fails on anything else). */
    static String loginBy(Activity screen, String button) throws InterruptedException {
        int mark = Players.mark();
        view(screen, button).performClick();
        String heard = Players.next("onLogin", mark);
        assertEquals("onLoginSuc", heard.substring(0, heard.indexOf(':')));
        return json(heard.substring(heard.indexOf(' ') + 1)).get("userId").getAsString();
    }

    /** A player registered and logged out, the login screen again, switched to account login: the login screen. */
    private Activity accountScreen() throws Exception {
        game = Players.started();
        first = json(Players.loggedIn(game)).get("userId").getAsString();
        NafCommonSdk.getInstance().nafLogout(game, false);
        NafCommonSdk.getInstance().nafLogin(game);
        Activity screen = Players.opened();
        view(screen, "welrivel_login_auto_change_account").performClick();
        return screen;
    }

    @Test
    public void aNewPlayerIsRegisteredThenLoggedInWithTheSavedSession() throws Exception {
        game = Players.started();
        JsonObject first = json(Players.loggedIn(game));
        JsonObject registered = server.received("qx/user/register").get(0);
        assertEquals(first.get("userId"), json(server.received("user/login").get(0).get("data").getAsString()).get("uid"));

        NafCommonSdk.getInstance().nafLogout(game, false);
        JsonObject second = json(Players.loggedIn(game));
        assertEquals(first.get("userId"), second.get("userId"));
        assertEquals(registered.get("account"), server.received("qx/user/login").get(0).get("account"));
        assertEquals(1, server.received("qx/user/register").size());
    }

    @Test
    public void theAccountScreenLogsInASavedAccountPickedAfterAWrongPassword() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity screen = accountScreen();
        String saved = text(screen, "welrivel_login_account_username");
        type(screen, "welrivel_login_account_password", "");
        assertEquals(Screens.string("ks_PasswordCannotBeEmpty"), toastOf(screen, "welrivel_login_account_login"));
        type(screen, "welrivel_login_account_password", "wrong99");
        assertEquals(Screens.string("ks_AccountLoginFail") + ", wrong account or password", toastOf(screen, "welrivel_login_account_login"));

        view(screen, "welrivel_login_account_help").performClick();
        assertEquals("Customer service QQ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(screen, "welrivel_login_account_username", "");
        view(screen, "welrivel_login_account_select").performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView accounts = (ListView) Screens.view(picker.getContentView(), "welrivel_login_select_list_view");
        accounts.performItemClick(null, 0, 0);
        assertEquals(saved, text(screen, "welrivel_login_account_username"));
        assertEquals(first, loginBy(screen, "welrivel_login_account_login"));
    }

    @Test
    public void aQuickRegisterWantsAPasswordAndAFreeName() throws Exception {
        server.config().getAsJsonObject("init").addProperty("phone_login_cfg", 0);
        Activity screen = accountScreen();
        String taken = text(screen, "welrivel_login_account_username");
        assertEquals(Screens.string("ks_PasswordCannotBeEmpty"), toastOf(screen, "welrivel_login_account_fast_register"));
        assertEquals(View.GONE, view(screen, "welrivel_register_account_phone_register").getVisibility());

        type(screen, "welrivel_register_account_username", taken);
        type(screen, "welrivel_register_account_password", "secret1");
        assertEquals(Screens.string("ks_AccountRegisterFail") + ", the account already exists", toastOf(screen, "welrivel_register_account_register"));
        type(screen, "welrivel_register_account_username", "newplayer1");
        assertNotEquals(first, loginBy(screen, "welrivel_register_account_register"));
        assertEquals("newplayer1", last("qx/user/register").get("account").getAsString());
    }

    @Test
    public void aPhoneRegistersWithItsCodeThenLogsInWithANewOne() throws Exception {
        String phone = "13800138000";
        Activity screen = accountScreen();
        view(screen, "welrivel_login_account_phone_login").performClick();
        view(screen, "welrivel_login_phone_phone_register").performClick();
        type(screen, "welrivel_register_phone_number", phone);
        assertEquals(Screens.string("ks_SendVerificationCodeSuccess"), toastOf(screen, "welrivel_register_phone_get_code"));
        type(screen, "welrivel_register_phone_code", server.lastCode(phone));
        String userId = loginBy(screen, "welrivel_register_phone_register");

        NafCommonSdk.getInstance().nafLogout(game, false);
        NafCommonSdk.getInstance().nafLogin(game);
        screen = Players.opened();
        view(screen, "welrivel_login_auto_change_account").performClick();
        view(screen, "welrivel_login_account_phone_login").performClick();
        type(screen, "welrivel_login_phone_number", phone);
        assertEquals(Screens.string("ks_SendVerificationCodeSuccess"), toastOf(screen, "welrivel_login_phone_get_code"));
        type(screen, "welrivel_login_phone_code", "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        assertEquals(Screens.string("ks_PhoneNumberLoginFail") + ", wrong verification code", toastOf(screen, "welrivel_login_phone_game_login"));
        type(screen, "welrivel_login_phone_code", server.lastCode(phone));
        assertEquals(userId, loginBy(screen, "welrivel_login_phone_game_login"));
    }
}
