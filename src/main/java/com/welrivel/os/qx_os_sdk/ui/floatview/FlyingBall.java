package com.welrivel.os.qx_os_sdk.ui.floatview;

import android.app.Activity;

import com.welrivel.os.qx_os_sdk.WelrivelService;

/**
 * The float ball of the logged-in user: owns one FlyingBallView in the window of the activity it
 * was last shown on, made anew when the activity changes. A visitor's ball has the visitor icons.
 */
public class FlyingBall {

    private static FlyingBall instance;

    private FlyingBallView ballView;

    private Activity activity;

    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    public void displayFull(Activity activity) {
        // A new activity gets a new view. The old view is destroyed first, so none stays in the
        // previous window.
        if (ballView == null || this.activity != activity) {
            if (ballView != null) {
                ballView.destroy();
            }
            // This is set before refresh, which reads this.activity to load the icons for the new
            // view.
            this.activity = activity;
            ballView = new FlyingBallView(activity);
            refresh();
        }
        ballView.displayFull(activity);
    }

    /**
     * Before the first displayFull, this method and the next two do nothing.
     */
    public void displaySmall() {
        if (ballView != null) {
            ballView.displaySmall();
        }
    }

    public void disappear() {
        if (ballView != null) {
            ballView.disappear();
        }
    }

    public void hideRedDot() {
        if (ballView != null) {
            ballView.hideRedDot();
        }
    }

    /**
     * Shows the icons of the session's user: the visitor icons until a visitor binds an account.
     */
    public void refresh() {
        if (ballView == null) {
            return;
        }
        // visitorState 1 picks the visitor icons. A null session gets the account icons.
        if (WelrivelService.mSession != null && WelrivelService.mSession.visitorState == 1) {
            ballView.resToBitmapVisitor(activity);
        } else {
            ballView.resToBitmap(activity);
        }
        ballView.refreshBall();
    }
}
