package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.Screens;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.db.UserDataBase;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBall;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** For the job tests that need a player: the started game with no one logged in, the login screens it opens, the next callback. */
public class Players {

    /** Game.started: no one is logged in and no session is saved. */
    public static AppActivity started() throws Exception {
        // Forget before starting, so a session, ball or account left by an earlier test cannot log
        // the new game in.
        forget();
        AppActivity game = Game.started();
        // Logging out after the start leaves no player even if starting restored one.
        NafCommonSdk.getInstance().nafLogout(game, false);
        return game;
    }

    /**
     * After a test: the player logged out, no session kept or saved, no float ball (the user database and the ball's
     * singleton outlive the test's activities), no Facebook or Google account signed in, the server reset.
     */
    public static void end(AppActivity game) throws Exception {
        // Logout runs before forget, while the session it ends is still there.
        NafCommonSdk.getInstance().nafLogout(game, false);
        forget();
        Game.server().reset();
    }

    private static void forget() {
        WelrivelService.mSession = null;
        UserDataBase.getInstance(RuntimeEnvironment.getApplication()).deleteAllSessions();
        // The ball singleton lives in a static field named instance; nulling it makes the next
        // test build a new ball rather than reuse one tied to a finished activity.
        ReflectionHelpers.setStaticField(FlyingBall.class, "instance", null);
        LoginManager.setAccountForTest(null, null);
        GoogleSignIn.setAccountForTest(null, null);
    }

    /** A started game whose new player is logged in (auto-register): the game's onLoginSuc JSON. */
    public static String loggedIn(AppActivity game) throws Exception {
        String answer = login(game);
        if (!answer.startsWith("onLoginSuc: ")) {
            throw new AssertionError(answer);
        }
        // Only the JSON is returned: "onLoginSuc: {...}" gives "{...}".
        return answer.substring("onLoginSuc: ".length());
    }

    /** nafLogin as the game calls it, the screen it opens built: the game's next onLogin... line. */
    public static String login(AppActivity game) throws Exception {
        // The mark is taken before nafLogin, so a login line already in the log is not taken for
        // this login's answer.
        int mark = mark();
        NafCommonSdk.getInstance().nafLogin(game);
        // The login screen has to be built before its callback can come; its activity is not
        // needed here.
        opened();
        return next("onLogin", mark);
    }

    /** The logged-in player logs out, the login screen opens again and switches from auto-login to account login. */
    public static Activity accountLoginAgain(AppActivity game) throws Exception {
        NafCommonSdk.getInstance().nafLogout(game, false);
        NafCommonSdk.getInstance().nafLogin(game);
        Activity screen = opened();
        Screens.view(screen.getWindow().getDecorView(), "welrivel_login_auto_change_account").performClick();
        return screen;
    }

    /** The activity the SDK started last, built and shown, or null. */
    public static Activity opened() throws Exception {
        Game.idle();
        // Each call takes the next started intent off the shadow's queue, so a screen is opened at
        // most once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** How many callbacks the game has heard: a mark for next. */
    public static int mark() {
        // Callbacks are counted as log lines under the tag AppActivity; the count is an index into
        // that list for next.
        return ShadowLog.getLogsForTag("AppActivity").size();
    }

    /** Runs the looper until the game hears a callback starting so after the mark: its whole line, or null. */
    public static String next(String callback, int mark) throws InterruptedException {
        // At most 400 passes of the looper; null after that means no matching callback came.
        for (int i = 0; i < 400; i++) {
            List<ShadowLog.LogItem> heard = ShadowLog.getLogsForTag("AppActivity");
            // Math.min keeps subList valid if the log is now shorter than the mark.
            for (ShadowLog.LogItem item : heard.subList(Math.min(mark, heard.size()), heard.size())) {
                if (item.msg.startsWith(callback)) {
                    return item.msg;
                }
            }
            Game.idle();
        }
        return null;
    }
}
