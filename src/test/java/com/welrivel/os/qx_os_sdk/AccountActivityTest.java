package com.welrivel.os.qx_os_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.entry.Session;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        // This test checks no login answers, so the list passed in is never read.
        app = Screens.start(new ArrayList<>());
        WelrivelService.mSession = new Session();
        // Shown on the account tab as "ID:42".
        WelrivelService.mSession.sessionId = 42;
        WelrivelService.mSession.userName = "player01";
        // AsyncTasks run at once on the calling thread, so their results are in place before the
        // next assertion.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    private View view(View root, String name) {
        return Screens.view(root, name);
    }

    @Test
    public void theAccountTabSwitchesAccountOrStartsANewGame() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        AccountActivity.startAccountActivity(game, 3);
        // Built from the intent startAccountActivity fired, so the activity gets the extras the
        // game passed, including 3.
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        // Runs the work posted during setup before any view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        assertEquals(Screens.string("ks_Account"), activity.titleView.getText().toString());
        assertEquals("ID:42", ((TextView) view(root, "welrivel_tv_3k_id")).getText().toString());

        view(root, "welrivel_btn_account").performClick();
        view(root, "welrivel_switch_account").performClick();
        Dialog switchDialog = ShadowDialog.getLatestDialog();
        TextView content = (TextView) view(switchDialog.getWindow().getDecorView(), "welrivel_dialog_content");
        // The switch-account warning is styled text, so its content is a Spanned and not a plain
        // string.
        assertTrue(content.getText() instanceof Spanned);
        switchDialog.dismiss();

        view(root, "welrivel_begin_new_game").performClick();
        View newGame = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(Screens.string("ks_Cancel") + " " + Screens.string("ks_OK"),
                ((TextView) view(newGame, "tv_left")).getText() + " " + ((TextView) view(newGame, "tv_right")).getText());
        // Confirming sets startNewGameType to 1, broadcasts the change-user action and finishes
        // the account activity.
        view(newGame, "tv_right").performClick();
        assertEquals(1, WelrivelService.mSession.startNewGameType);
        assertEquals("cn.welrivel.change.user", shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(activity.isFinishing());
    }
}
