package com.welrivel.os.qx_os_sdk.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.Screens;
import com.welrivel.os.qx_os_sdk.SdkCenterManger;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.entry.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FlyingBallTest {

    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Screens.start here and Screens.end in tearDown bracket every test, so each test gets a
        // fresh screen list.
        Screens.start(new ArrayList<>());
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WelrivelService.mSession = new Session();
        WelrivelService.mSession.userName = "player01";
        WelrivelService.isLogin = true;
        WelrivelService.initResult = null; // no float menus: a tap opens the account page
    }

    @After
    public void tearDown() {
        // The ball is hidden even when a test failed midway, so it does not carry into the next
        // test.
        SdkCenterManger.getInstance().controlFlowView(game, false);
        Screens.end();
    }

    private FlyingBallView showBall() {
        SdkCenterManger.getInstance().controlFlowView(game, true);
        // The ball is added to the window manager as a window of its own, not into the activity's
        // content, so it is the last view there.
        List<View> windows = ((ShadowWindowManagerImpl) shadowOf(game.getWindowManager())).getViews();
        FlyingBallView ball = (FlyingBallView) windows.get(windows.size() - 1);
        assertEquals(View.VISIBLE, ball.getVisibility());
        return ball;
    }

    private void tap(FlyingBallView ball) {
        // The icon sits three levels down: the ball's first child, then that view's first child,
        // then that view's first child. This path breaks if the ball's layout nesting changes.
        View icon = ((ViewGroup) ((ViewGroup) ball.getChildAt(0)).getChildAt(0)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same time and point, with no move between them, count as a tap
        // rather than a drag.
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    public void aTapOnTheBallOpensTheAccountPageAndHidingItTakesItAway() {
        FlyingBallView ball = showBall();
        tap(ball);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), started.getComponent().getClassName());
        // With no float menus, the tap opens the account page at index 3.
        assertEquals(3, started.getIntExtra("page_index", -1));

        SdkCenterManger.getInstance().controlFlowView(game, false);
        assertTrue(ball.isDisappear());
    }
}
