package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_sdk.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;

import backend.StandInServer;

/** The login jobs from the game's start: nafLogin, the screens LoginActivity shows, the stand-in server, onLoginSuc. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;
    private AppActivity game;
    /** The userId of the player accountScreen registered. */
    private String first;

    /**
     * Each test changes server.config() after this and before the game starts, so the SDK reads
     * the changed settings during its init.
     */
    @Before
    public void serverUp() throws Exception {
        server = Game.server();
    }

    @After
    public void end() throws Exception {
        // Runs even when a test fails before it sets game.
        Players.end(game);
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    /** What the server was sent last at that endpoint. */
    JsonObject last(String endpoint) {
        // Throws IndexOutOfBoundsException when nothing has been sent to the endpoint yet.
        java.util.List<JsonObject> sent = server.received(endpoint);
        return sent.get(sent.size() - 1);
    }

    static View view(Activity screen, String id) {
        return Screens.view(screen.getWindow().getDecorView(), id);
    }

    static String text(Activity screen, String id) {
        return ((TextView) view(screen, id)).getText().toString();
    }

    /** Types each text into the field before it: id, text, id, text... */
    static void type(Activity screen, String... idsAndTexts) {
        // Pairs are read two at a time, so an odd count throws on the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((EditText) view(screen, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
        }
    }

    /** Clicks the button, then runs the looper until a toast shows (or the game hears a callback): the toast's text. */
    static String toastOf(Activity screen, String button) throws InterruptedException {
        int shown = ShadowToast.shownToastCount();
        int mark = Players.mark();
        view(screen, button).performClick();
        // At most 100 idle rounds. If neither a toast nor a callback comes, the text returned is
        // the toast that was latest before the click.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == shown && Players.mark() == mark; i++) {
            Game.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks the button: the userId of the game's next onLoginSuc (fails on anything else). */
    static String loginBy(Activity screen, String button) throws InterruptedException {
        return user(screen, button).get("userId").getAsString();
    }

    /** Clicks the button: the game's next onLoginSuc (fails on anything else). */
    static JsonObject user(Activity screen, String button) throws InterruptedException {
        int mark = Players.mark();
        view(screen, button).performClick();
        // A heard callback reads as "name: json", for example "onLogout: true". The name ends at
        // the first colon and the JSON starts after the first space.
        String heard = Players.next("onLogin", mark);
        assertEquals("onLoginSuc", heard.substring(0, heard.indexOf(':')));
        return json(heard.substring(heard.indexOf(' ') + 1));
    }

    /** The latest dialog's view. */
    static View dialogView(String id) {
        return Screens.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /** The activity a screen started for a result, built; then its result handed back to the screen. */
    static Activity proxy(Activity screen, String button) throws Exception {
        view(screen, button).performClick();
        // Players.opened() builds the activity the click started, so the test can act inside it
        // before answer() hands its result back.
        return Players.opened();
    }

    static void answer(Activity screen, Activity proxy) {
        shadowOf(screen).receiveResult(proxy.getIntent(), shadowOf(proxy).getResultCode(), shadowOf(proxy).getResultIntent());
    }

    /** A player registered and logged out, the login screen again, switched to account login: the login screen. */
    private Activity accountScreen() throws Exception {
        // The first start registers a new player and logs it in, and that player's userId becomes
        // the saved account the later screens offer.
        game = Players.started();
        first = json(Players.loggedIn(game)).get("userId").getAsString();
        return Players.accountLoginAgain(game);
    }

    @Test
    public void aNewPlayerIsRegisteredThenLoggedInWithTheSavedSession() throws Exception {
        game = Players.started();
        JsonObject first = json(Players.loggedIn(game));
        JsonObject registered = server.received("qx/user/register").get(0);
        // The login request carries its fields as a JSON string under "data", and the uid in it
        // must be the userId the game was told.
        assertEquals(first.get("userId"), json(server.received("user/login").get(0).get("data").getAsString()).get("uid"));

        // After a logout the saved session logs in again under the registered account: still one
        // register and the same userId.
        NafCommonSdk.getInstance().nafLogout(game, false);
        JsonObject second = json(Players.loggedIn(game));
        assertEquals(first.get("userId"), second.get("userId"));
        assertEquals(registered.get("account"), server.received("qx/user/login").get(0).get("account"));
        assertEquals(1, server.received("qx/user/register").size());
    }

    @Test
    public void theAccountScreenLogsInASavedAccountPickedAfterAWrongPassword() throws Exception {
        // Set before the game starts, so external storage is mounted for the whole run, including
        // the saved-account picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity screen = accountScreen();
        String saved = text(screen, "welrivel_login_account_username");
        type(screen, "welrivel_login_account_password", "");
        assertEquals(Screens.string("ks_PasswordCannotBeEmpty"), toastOf(screen, "welrivel_login_account_login"));
        type(screen, "welrivel_login_account_password", "wrong99");
        // The server's reason follows the screen's own failure text after a comma.
        assertEquals(Screens.string("ks_AccountLoginFail") + ", wrong account or password", toastOf(screen, "welrivel_login_account_login"));

        view(screen, "welrivel_login_account_help").performClick();
        assertEquals("Customer service QQ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        // The field is emptied first, so the name seen next can only have come from the picker.
        type(screen, "welrivel_login_account_username", "");
        view(screen, "welrivel_login_account_select").performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView accounts = (ListView) Screens.view(picker.getContentView(), "welrivel_login_select_list_view");
        // Position 0 is the first saved account, which must be the name the screen filled in at
        // first.
        accounts.performItemClick(null, 0, 0);
        assertEquals(saved, text(screen, "welrivel_login_account_username"));
        assertEquals(first, loginBy(screen, "welrivel_login_account_login"));
    }

    @Test
    public void aQuickRegisterWantsAPasswordAndAFreeName() throws Exception {
        // With phone_login_cfg at 0, the register screen hides its phone register button.
        server.config().getAsJsonObject("init").addProperty("phone_login_cfg", 0);
        Activity screen = accountScreen();
        String taken = text(screen, "welrivel_login_account_username");
        assertEquals(Screens.string("ks_PasswordCannotBeEmpty"), toastOf(screen, "welrivel_login_account_fast_register"));
        assertEquals(View.GONE, view(screen, "welrivel_register_account_phone_register").getVisibility());

        // The name the login screen filled in belongs to the registered player, so registering it
        // again must fail.
        type(screen, "welrivel_register_account_username", taken, "welrivel_register_account_password", "secret1");
        assertEquals(Screens.string("ks_AccountRegisterFail") + ", the account already exists", toastOf(screen, "welrivel_register_account_register"));
        type(screen, "welrivel_register_account_username", "newplayer1");
        // A free name registers a new player and logs it in under a userId other than the first.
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
        // The code is the last one the server issued for this phone.
        type(screen, "welrivel_register_phone_code", server.lastCode(phone));
        String userId = loginBy(screen, "welrivel_register_phone_register");

        screen = Players.accountLoginAgain(game);
        view(screen, "welrivel_login_account_phone_login").performClick();
        type(screen, "welrivel_login_phone_number", phone);
        assertEquals(Screens.string("ks_SendVerificationCodeSuccess"), toastOf(screen, "welrivel_login_phone_get_code"));
        // Picks a code that cannot be the issued one. If the server's last code was 000000, 111111
        // is used instead.
        type(screen, "welrivel_login_phone_code", "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        assertEquals(Screens.string("ks_PhoneNumberLoginFail") + ", wrong verification code", toastOf(screen, "welrivel_login_phone_game_login"));
        type(screen, "welrivel_login_phone_code", server.lastCode(phone));
        assertEquals(userId, loginBy(screen, "welrivel_login_phone_game_login"));
    }

    @Test
    public void realNameRegistersByAccountAndByPhone() throws Exception {
        // With reg_ui_cfg at 1, the fast register button opens the real-name register screen.
        server.config().getAsJsonObject("init").addProperty("reg_ui_cfg", 1);
        Activity screen = accountScreen();
        view(screen, "welrivel_login_account_fast_register").performClick();
        // One call fills three fields, given as id and text pairs.
        type(screen, "welrivel_register_real_name_account_password", "secret1", "welrivel_register_real_name", "Li Lei",
                "welrivel_register_real_name_id_number", "110105199003071238");
        assertEquals(Screens.string("ks_AccountAuthenticationRegisterFail") + ", invalid ID number",
                toastOf(screen, "welrivel_register_real_name_account_register"));
        type(screen, "welrivel_register_real_name_id_number", "110105199003071239");
        // Digits 7 to 14 of the ID number hold the birth date 19900307, so the age reported at
        // login is the age of someone born on 1990-03-07.
        assertEquals(ageOf(1990, 3, 7), user(screen, "welrivel_register_real_name_account_register").get("age").getAsString());

        screen = Players.accountLoginAgain(game);
        view(screen, "welrivel_login_account_fast_register").performClick();
        view(screen, "welrivel_register_real_name_account_phone_register").performClick();
        type(screen, "welrivel_register_real_name_phone_number", "13900139000");
        assertEquals(Screens.string("ks_SendVerificationCodeSuccess"), toastOf(screen, "welrivel_register_real_name_phone_get_code"));
        type(screen, "welrivel_register_real_name_phone_code", server.lastCode("13900139000"), "welrivel_register_real_name", "Han Meimei",
                "welrivel_register_real_name_id_number", "110105201503071235");
        assertEquals(ageOf(2015, 3, 7), user(screen, "welrivel_register_real_name_phone_register").get("age").getAsString());
    }

    private static String ageOf(int year, int month, int day) {
        // Counts only whole years. On the day before a birthday the result is one less than on the
        // birthday itself.
        return String.valueOf(Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears());
    }

    @Test
    public void aRealNameIsAddedAfterRegister() throws Exception {
        // With reg_ui_cfg at 2, registering succeeds first and the real name is asked for
        // afterwards, before any login.
        server.config().getAsJsonObject("init").addProperty("reg_ui_cfg", 2);
        Activity screen = accountScreen();
        view(screen, "welrivel_login_account_fast_register").performClick();
        type(screen, "welrivel_register_account_password", "secret1");
        int mark = Players.mark();
        view(screen, "welrivel_register_account_register").performClick();
        // The add-name screen appears only after the register answer arrives, so the looper runs
        // until its field exists, for at most 100 rounds.
        for (int i = 0; i < 100 && screen.findViewById(screen.getResources().getIdentifier("welrivel_real_name_add_name", "id", screen.getPackageName())) == null; i++) {
            Game.idle();
        }
        type(screen, "welrivel_real_name_add_name", "Li Lei", "welrivel_real_name_add_id_number", "110105199003071238");
        assertEquals("实名验证失败, invalid name or ID number", toastOf(screen, "welrivel_real_name_add_commit"));
        // Players.next gives null when no such callback has been heard since the mark: a failed
        // real name must not log the player in.
        assertNull("no login before the real name", Players.next("onLogin", mark));
        type(screen, "welrivel_real_name_add_id_number", "110105199003071239");
        assertEquals(ageOf(1990, 3, 7), user(screen, "welrivel_real_name_add_commit").get("age").getAsString());
    }

    @Test
    public void theLoginNoticeFollowsTheLogin() throws Exception {
        JsonObject notice = json("{\"id\": \"7\", \"title\": \"Maintenance\", \"content\": \"Back at noon\"}");
        // The login notice is part of the init config, so it is set before the game starts.
        server.config().getAsJsonObject("init").add("login_notice", notice);
        Activity screen = accountScreen();
        assertEquals(first, loginBy(screen, "welrivel_login_account_login"));
        assertEquals("Back at noon", ((TextView) dialogView("welrivel_dialog_content")).getText().toString());
        // After the login the notice is logged at the server under the logged-in player and the
        // notice's own id.
        assertEquals(first, last("qx/log/notice_log").get("user_id").getAsString());
        assertEquals("7", last("qx/log/notice_log").get("notice_id").getAsString());
        // The notice's action button finishes the login screen.
        dialogView("welrivel_dialog_action").performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void facebookAndGoogleLoginsAreVerifiedByTheServer() throws Exception {
        Activity screen = accountScreen();
        Activity facebook = proxy(screen, "welrivel_facebook_login");
        // Building the Facebook activity with no account signed in already shows the cancel toast,
        // and handing its result back leaves the login screen open.
        assertEquals("no account signed in", Screens.string("ks_Cancel"), ShadowToast.getTextOfLatestToast());
        answer(screen, facebook);
        assertFalse(screen.isFinishing());

        // The account and token the next Facebook login signs in with.
        LoginManager.setAccountForTest("fb-1001", "fb-token");
        facebook = proxy(screen, "welrivel_facebook_login");
        // The mark is taken after the activity is built, so only callbacks caused by handing its
        // result back count.
        int mark = Players.mark();
        answer(screen, facebook);
        String heard = Players.next("onLoginSuc", mark);
        String facebookUser = json(heard.substring(heard.indexOf(' ') + 1)).get("userId").getAsString();
        // The Facebook login's data carries the Facebook id under "userid", unlike the "uid" of an
        // account login.
        assertEquals("fb-1001", json(last("user/login").get("data").getAsString()).get("userid").getAsString());
        assertNotEquals(first, facebookUser);

        screen = Players.accountLoginAgain(game);
        GoogleSignIn.setAccountForTest("g-2002", "g-token");
        Activity google = proxy(screen, "welrivel_google_login");
        // The Google activity first starts its own sign-in for a result, and that must be answered
        // with RESULT_OK before its result reaches the login screen.
        Intent signIn = shadowOf(google).getNextStartedActivityForResult().intent;
        shadowOf(google).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        mark = Players.mark();
        answer(screen, google);
        heard = Players.next("onLoginSuc", mark);
        assertEquals("google", json(last("user/login").get("data").getAsString()).get("third_channel").getAsString());
        assertNotEquals(facebookUser, json(heard.substring(heard.indexOf(' ') + 1)).get("userId").getAsString());
    }

    @Test
    public void aVisitorPlaysUntilTheTimeLimitThenLeaves() throws Exception {
        // A limit of 1 for visitors, so the limit dialog comes within the idle loop below.
        server.config().getAsJsonObject("user").addProperty("utma_stay_time", 1);
        Activity screen = accountScreen();
        JsonObject visitor = user(screen, "welrivel_login_account_tourist");
        assertEquals(1, last("qx/user/register").get("visitor").getAsInt());
        // Pulls the digits of "uid" out of the data string. If the pattern does not match,
        // replaceAll leaves the whole string and the assertion fails.
        assertEquals(visitor.get("userId").getAsString(), last("user/login").get("data").getAsString().replaceAll(".*\"uid\":\"(\\d+)\".*", "$1"));
        for (int i = 0; i < 100 && !Screens.string("ks_GameNotice").equals(dialogText("welrivel_dialog_title")); i++) {
            Game.idle();
        }
        assertEquals(Screens.string("ks_game_limit_content"), dialogText("welrivel_dialog_content"));
        int mark = Players.mark();
        // The limit dialog's cancel button logs the visitor out, with true as the callback's
        // value.
        dialogView("welrivel_dialog_cancel").performClick();
        assertEquals("onLogout: true", Players.next("onLogout", mark));
    }

    @Test
    public void aVisitorUpgradesThroughTheBindDialogAtThePayPrompt() throws Exception {
        Activity screen = accountScreen();
        String visitor = loginBy(screen, "welrivel_login_account_tourist");
        // The first register was the player made in accountScreen, so this name is taken.
        String taken = server.received("qx/user/register").get(0).get("account").getAsString();
        bindAtPayPrompt(taken);
        assertEquals("the account name is taken or empty", ShadowToast.getTextOfLatestToast());
        bindAtPayPrompt("visitor01");
        // After a successful bind, the next dialog asks for the user profile.
        assertEquals(Screens.string("ks_FillUserProfilePlease"), dialogText("welrivel_dialog_title"));

        NafCommonSdk.getInstance().nafLogout(game, false);
        // After a logout the saved session logs in by the bound name and keeps the visitor's
        // userId.
        assertEquals(visitor, json(Players.loggedIn(game)).get("userId").getAsString());
        assertEquals("visitor01", last("qx/user/login").get("account").getAsString());
    }

    /** As a visitor pays, the prompt's bind button opens the bind dialog: binds to the name. */
    private void bindAtPayPrompt(String userName) throws InterruptedException {
        // Empty pay params are enough here: a visitor's pay stops at the bind prompt.
        NafCommonSdk.getInstance().nafPay(game, new NafPayParams());
        dialogView("welrivel_dialog_action").performClick();
        ((EditText) dialogView("welrivel_bind_account_username")).setText(userName);
        ((EditText) dialogView("welrivel_bind_account_password")).setText("secret1");
        // Captured before the click. Later dialogs replace the latest one, so the loop must watch
        // this bind dialog itself.
        Dialog bind = ShadowDialog.getLatestDialog();
        dialogView("btn_bind_account").performClick();
        for (int i = 0; i < 100 && bind.isShowing(); i++) {
            Game.idle();
        }
    }

    /** The text of the latest dialog's view, or null. */
    private static String dialogText(String id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Ids are looked up by name in the dialog's own package. The result is null when no dialog
        // has shown or the view is not found.
        TextView view = dialog == null ? null : dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName()));
        return view == null ? null : view.getText().toString();
    }
}
