package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.LoginJobsTest.json;
import static org.cocos2dx.javascript.LoginJobsTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.facebook.login.LoginManager;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.Screens;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBall;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBallView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Logout and switching user, from the game's start: nafLogout, begin new game (the change-user broadcast), the switch-account dialog. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserJobsTest {

    private AppActivity game;
    /** The userId of the player each test starts with, auto-registered. */
    private String player;

    @Before
    public void start() throws Exception {
        // The server is got before the game starts; Players.end resets it after each test.
        Game.server();
        game = Players.started();
        // Each test starts logged in as a newly registered player, and later assertions compare
        // userIds with it.
        player = userId(Players.loggedIn(game));
    }

    @After
    public void end() throws Exception {
        Players.end(game);
    }

    private static String userId(String loginJson) {
        return json(loginJson).get("userId").getAsString();
    }

    @Test
    public void nafLogoutEndsTheLoginAndItsFloatBall() throws Exception {
        NafCommonSdk.getInstance().nafLogin(game);
        // A second nafLogin while logged in only shows the already-logged-in toast and opens no
        // screen.
        assertEquals(Screens.string("ks_base_HaveLogin"), ShadowToast.getTextOfLatestToast());
        assertNull(Players.opened());
        NafCommonSdk.getInstance().onResume(game);
        // The ball view is held across the logout so the same view can be checked afterwards.
        FlyingBallView ball = ReflectionHelpers.getField(FlyingBall.getInstance(), "ballView");
        assertEquals(View.VISIBLE, ball.getVisibility());

        int mark = Players.mark();
        NafCommonSdk.getInstance().nafLogout(game, false);
        assertEquals("onLogout: false", Players.next("onLogout", mark));
        // The ball is checked after a pause and a resume, as when the game comes back to the
        // front.
        NafCommonSdk.getInstance().onPause(game);
        NafCommonSdk.getInstance().onResume(game);
        assertTrue(ball.isDisappear());
        // A plain logout keeps the account: the next login is the same player.
        assertEquals(player, userId(Players.loggedIn(game)));
    }

    @Test
    public void beginNewGameLogsOutAndTheNextLoginRegistersANewAccount() throws Exception {
        NafCommonSdk.getInstance().launchCustomerCenter(game);
        Activity centre = Players.opened();
        view(centre, "welrivel_btn_account").performClick();
        view(centre, "welrivel_begin_new_game").performClick();
        int mark = Players.mark();
        // tv_right confirms the dialog; the mark is taken first so only the logout this click
        // causes is matched.
        Screens.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_right").performClick();
        // Begin new game reports onLogout: true, where nafLogout above reports false.
        assertEquals("onLogout: true", Players.next("onLogout", mark));
        assertNotEquals(player, userId(Players.loggedIn(game)));
        // Two registrations: one in start, one for the new account after begin new game.
        assertEquals(2, Game.server().received("qx/user/register").size());
    }

    @Test
    public void theSwitchAccountDialogLogsInTheLinkedFacebookAccountOnly() throws Exception {
        Activity screen = Players.accountLoginAgain(game);
        // The account the next Facebook login answers with.
        LoginManager.setAccountForTest("fb-3003", "fb-token");
        Activity facebook = LoginJobsTest.proxy(screen, "welrivel_facebook_login");
        int mark = Players.mark();
        LoginJobsTest.answer(screen, facebook);
        String linked = userId(Players.next("onLoginSuc", mark).substring("onLoginSuc: ".length()));
        // Logging in with Facebook gives a different userId from the auto-registered player.
        assertNotEquals(player, linked);

        NafCommonSdk.getInstance().launchCustomerCenter(game);
        Activity centre = Players.opened();
        view(centre, "welrivel_btn_account").performClick();
        view(centre, "welrivel_switch_account").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Idles until the dialog's progress view is hidden, at most 100 times; after that the test
        // goes on anyway.
        for (int i = 0; i < 100 && Screens.view(dialog, "welrivel_switch_account_progress").getVisibility() == View.VISIBLE; i++) {
            Game.idle();
        }
        Screens.view(dialog, "welrivel_switch_google").performClick();
        // Google has no linked account, so its button only shows a toast.
        assertEquals("Google is not linked", Screens.string("ks_switch_no_data_tip"), ShadowToast.getTextOfLatestToast());
        Screens.view(dialog, "welrivel_switch_facebook").performClick();
        facebook = Players.opened();
        mark = Players.mark();
        LoginJobsTest.answer(centre, facebook);
        // Switching logs the current player out with onLogout: true before the linked player logs
        // in.
        assertEquals("onLogout: true", Players.next("onLogout", mark));
        assertEquals(linked, userId(Players.loggedIn(game)));
    }
}
