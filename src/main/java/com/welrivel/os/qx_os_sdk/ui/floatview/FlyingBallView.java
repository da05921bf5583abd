/*
 * Shows a draggable floating ball in its own window above the host activity, in either a full-size
 * state or a smaller edge-docked state. The constructor decodes the icon bitmaps, builds the
 * window params and view tree, and adds the view to the activity's WindowManager while it is still
 * GONE. displayFull and displaySmall choose the state through the isOnlyFullBall and isOnlySmall
 * flags, and refreshBall draws whichever flag is set. A Timer posts messages to a Handler that
 * first fades the full ball to its half image and later shrinks it; touches cancel those tasks and
 * release restarts them. A tap on the full ball opens a bind dialog, a FloatView popup below the
 * ball, or the account screen, depending on WelrivelService session and init data.
 */
package com.welrivel.os.qx_os_sdk.ui.floatview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.ui.dialog.BindAccountDialog;
import com.welrivel.os.qx_os_sdk.util.DimensionUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.SoundManager;
import com.welrivel.os.qx_os_sdk.util.SpUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Touches are handled on the ball image, not on this layout. The static size fields are rewritten
 * from dp on every construction, so the density of the last instance built applies to all.
 */
public class FlyingBallView extends FrameLayout implements View.OnTouchListener {
    /** 全悬浮球宽度 */
    private static int BALL_FULL_WIDTH;
    /** 全悬浮球高度 */
    private static int BALL_FULL_HEIGHT;
    /** 隐藏悬浮球宽度 */
    private static int BALL_HIDE_WIDTH;
    /** 隐藏悬浮球高度 */
    private static int BALL_HIDE_HEIGHT;
    /** 红点宽度 */
    private static int RED_DOT_WIDTH;
    /** 红点高度 */
    private static int RED_DOT_HEIGHT;

    /**
     * The activity's WindowManager adds, updates and removes this view, and the activity is the
     * context for every child view, dialog and preference read.
     */
    private Activity mContext;
    /** 是否停在右边 */
    private boolean isRightSide = false;
    /** 上次是否停在右边 */
    private boolean isLastSideRight = false;
    /** 是否只显示完整的小球 */
    private boolean isOnlyFullBall = false;
    /** 是否只显示缩小的小球 */
    private boolean isOnlySmall = false;
    /** 小球触击坐标 */
    private float touchStartX;
    /**
     * Offsets of the finger inside ballIv at ACTION_DOWN; subtracting them from the raw screen
     * position on move keeps the same point of the ball under the finger.
     */
    private float touchStartY;
    /** 是否移动了 */
    private boolean isMoved = false;
    /** 是否显示了选择面板 */
    private boolean isPopupWindowShowed;

    /**
     * Holds FloatView's content view; isPopupWindowShowed mirrors whether it is showing, and
     * startTimerTask checks that flag.
     */
    private PopupWindow popupWindow;
    private RootLinearLayout rootView;
    private ImageView ballIv;
    /** 红点 */
    private ImageView redDot;
    private FrameLayout frame;
    private FloatView floatView;
    /**
     * One Timer per instance, created in the constructor and cancelled and cleared in destroy; the
     * two tasks below are replaced on each startTimerTask.
     */
    private Timer timer;
    private TimerTask hideTimerTask;
    private TimerTask halfTimerTask;

    private WindowManager wm;
    /**
     * Shared window params for every position and alpha change; each change takes effect only
     * after wm.updateViewLayout.
     */
    private WindowManager.LayoutParams wlp;
    /**
     * Screen size in pixels, read in createWM and again on configuration change; ACTION_UP snaps x
     * to 0 or to screenWidth.
     */
    private int screenWidth;
    private int screenHeight;

    private static final float FULL_ALPHA = 1.0f;
    /**
     * Window alpha for the full and touched ball; the half and small states put window alpha back
     * to FULL_ALPHA and rely on their own bitmaps instead.
     */
    private static final float HALF_ALPHA = 0.7f;
    private static final int TO_HALF_FLYING_BALL = 1;
    private static final int TO_SMALL_FLYING_BALL = 2;
    private Bitmap fullBitmap;
    /** 半透明 */
    private Bitmap halfBitmap;
    private Bitmap touchBitmap;
    private Bitmap leftBitmap;
    private Bitmap rightBitmap;
    /** 红点 */
    private Bitmap redDotBitmap;
    /** 透明红点 */
    private Bitmap transRedDotBitmap;

    /** 定时器 */
    private final Handler mTimerHandler = new Handler() {
        // Timer tasks run on the Timer's thread, so they only send messages here; the Handler runs
        // them on the thread that built this view, where view and window updates are made.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TO_SMALL_FLYING_BALL) {
                // Both branches act only while the full ball is set, so a message that arrives
                // after the ball has gone small changes nothing.
                if (isOnlyFullBall) {
                    resetRootViewStatus(true, false);
                    refreshBall();
                }
            } else if (msg.what == TO_HALF_FLYING_BALL) {
                if (isOnlyFullBall) {
                    // Half state: transparent dot and half bitmap, while the size and the
                    // full/small flags stay unchanged.
                    redDot.setImageBitmap(transRedDotBitmap);
                    ballIv.setImageBitmap(halfBitmap);
                    wlp.alpha = FULL_ALPHA;
                    wm.updateViewLayout(FlyingBallView.this, wlp);
                }
            }
            super.handleMessage(msg);
        }
    };

    @SuppressLint("NewApi")
    public FlyingBallView(Activity context) {
        super(context);
        mContext = context;
        // Sizes must exist before createViews, which sizes the root, ball and dot with them. At
        // density 2.0: 42dp gives 84 px, 25dp gives 50 px, 50dp gives 100 px, 8dp gives 16 px.
        BALL_FULL_WIDTH = dip2Px(mContext, 42f);
        BALL_FULL_HEIGHT = dip2Px(mContext, 42f);
        BALL_HIDE_WIDTH = dip2Px(mContext, 25f);
        BALL_HIDE_HEIGHT = dip2Px(mContext, 50f);
        RED_DOT_WIDTH = dip2Px(mContext, 8f);
        RED_DOT_HEIGHT = dip2Px(mContext, 8f);
        // 加载图片等资源到内存
        resToBitmap(mContext);
        // createWM must run before wm.addView since it supplies wm and wlp; createViews leaves the
        // view GONE, so the window is added but shows nothing until displayFull.
        createWM();
        createViews();
        addView(rootView);
        wm.addView(this, wlp);
        timer = new Timer();
    }

    /**
     * 创建WindowManager
     */
    private void createWM() {
        // Pixel size of the default display at creation time; wlp.y starts at this height.
        wm = mContext.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        wlp = new WindowManager.LayoutParams();
        wlp.type = 99;
        wlp.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the windows behind the ball.
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE; // 允许背景组件获取焦点
        wlp.gravity = Gravity.LEFT | Gravity.TOP;

        wlp.x = 0;
        wlp.y = screenHeight;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * 创建悬浮球的布局
     */
    private void createViews() {
        // Each child is built only once, while every call still adds ballIv and redDot to frame.
        if (rootView == null) {
            rootView = new RootLinearLayout(mContext);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(BALL_FULL_WIDTH, BALL_FULL_HEIGHT));
        }
        if (frame == null) {
            frame = new FrameLayout(mContext);
            frame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        if (ballIv == null) {
            ballIv = new ImageView(mContext);
            ballIv.setLayoutParams(new FrameLayout.LayoutParams(BALL_FULL_WIDTH, BALL_FULL_HEIGHT));
            ballIv.setScaleType(ImageView.ScaleType.FIT_XY);
            ballIv.setClickable(true);
            ballIv.setOnTouchListener(this);
        }
        // ballIv is added before redDot, so the dot is drawn on top of the ball inside the
        // FrameLayout.
        frame.addView(ballIv);
        if (redDot == null) {
            redDot = new ImageView(mContext);
            refreshFullStateRightRedDot();
            // The dot starts hidden only when both stored flags are false; either one true shows
            // it.
            if (!SpUtils.getBooleanValue(mContext, "tweet_show") && !SpUtils.getBooleanValue(mContext, "package_show")) {
                redDot.setVisibility(View.INVISIBLE);
            } else {
                redDot.setVisibility(View.VISIBLE);
            }
            redDot.setScaleType(ImageView.ScaleType.FIT_XY);
            redDot.setClickable(false);
        }
        frame.addView(redDot);

        // The popup is 224dp wide and created focusable; its background drawable together with
        // outside-touchable lets a touch outside close it.
        floatView = new FloatView(mContext);

        // 初始化PopupWindow
        popupWindow = new PopupWindow(floatView.contentView, DimensionUtil.dip2px(mContext, 224),
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The flag must be cleared before startTimerTask, which returns early while it is
                // set; this is how closing the popup restarts fade and shrink.
                isPopupWindowShowed = false;
                startTimerTask();
            }
        });
        // Root gravity follows the docked side; after this it changes only in ACTION_UP after a
        // drag across sides.
        refreshRootViewGravity();

        rootView.addView(frame);
        setVisibility(View.GONE);
    }

    /**
     * 显示全悬浮球
     */
    public void displayFull(Activity activity) {
        // Sets the full flags, redraws, and schedules fade and shrink.
        setVisibility(View.VISIBLE);
        resetRootViewStatus(false, true);
        refreshBall();
        startTimerTask();
    }

    /**
     * 显示缩小的悬浮球
     */
    public void displaySmall() {
        // Dismissing fires the dismiss listener, which restarts the timer tasks; stopTimerTask
        // after it cancels them again.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            isPopupWindowShowed = false;
        }
        // The shrink message is handled only if the ball is currently full, so calling this while
        // already small draws nothing new.
        Message msg = mTimerHandler.obtainMessage();
        msg.what = TO_SMALL_FLYING_BALL;
        mTimerHandler.sendMessage(msg);
        stopTimerTask();
    }

    /**
     * 隐藏悬浮球
     */
    public void disappear() {
        setVisibility(View.GONE);
        stopTimerTask();
    }

    public boolean isDisappear() {
        return getVisibility() == View.GONE;
    }

    /**
     * The popup is dismissed before the window is removed, and the timer tasks are stopped after
     * the dismiss listener has restarted them; errors from removeView are only printed.
     */
    public void destroy() {
        hidePopupWindow();
        removeRootView();
        stopTimerTask();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 启动定时器
     */
    private void startTimerTask() {
        // No fading or shrinking while the popup is open; its dismiss listener calls this again.
        if (isPopupWindowShowed) {
            return;
        }
        // Earlier tasks are cancelled so repeated calls do not stack schedules; a cancelled
        // TimerTask cannot be scheduled again, hence fresh instances below.
        if (null != halfTimerTask) {
            try {
                halfTimerTask.cancel();
                halfTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (null != hideTimerTask) {
            try {
                hideTimerTask.cancel();
                hideTimerTask = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        halfTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = mTimerHandler.obtainMessage();
                msg.what = TO_HALF_FLYING_BALL;

                mTimerHandler.sendMessage(msg);
            }
        };
        hideTimerTask = new TimerTask() {

            @Override
            public void run() {
                Message msg = mTimerHandler.obtainMessage();
                msg.what = TO_SMALL_FLYING_BALL;
                mTimerHandler.sendMessage(msg);
            }
        };
        // Full ball only: fade at 5 s, shrink at 10 s, each then repeating every 3 s. At 10 s
        // isOnlyFullBall turns false, so later repeats are ignored by the Handler until a stop
        // cancels them.
        if (isOnlyFullBall) {
            timer.schedule(halfTimerTask, 5000, 3000);
            timer.schedule(hideTimerTask, 10000, 3000);
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimerTask() {
        // Cancels only the tasks; the Timer thread stays alive until destroy.
        if (null != halfTimerTask) {
            halfTimerTask.cancel();
            halfTimerTask = null;
        }
        if (null != hideTimerTask) {
            hideTimerTask.cancel();
            hideTimerTask = null;
        }
    }

    private void removeRootView() {
        try {
            wm.removeView(FlyingBallView.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch event cancels pending fade and shrink; ACTION_UP restarts them while the ball
        // is full.
        stopTimerTask();
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to ballIv, unlike the raw screen coordinates x and y
                // above.
                touchStartX = event.getX();
                touchStartY = event.getY();
                isMoved = false;
                // Touched look: full dot on the side away from the docked edge, touch bitmap, and
                // window alpha 0.7.
                redDot.setImageBitmap(redDotBitmap);
                if (isRightSide) {
                    refreshFullStateLeftRedDot();
                } else {
                    refreshFullStateRightRedDot();
                }
                ViewGroup.LayoutParams params = ballIv.getLayoutParams();
                params.width = BALL_FULL_WIDTH;
                params.height = BALL_FULL_HEIGHT;

                ballIv.setImageBitmap(touchBitmap);
                wlp.alpha = HALF_ALPHA;
                wm.updateViewLayout(FlyingBallView.this, wlp);
                break;
            case MotionEvent.ACTION_UP:

                // Snaps to the nearer edge by the window's x. Example with screenWidth 1080: x 600
                // snaps to 1080 and marks the right side; x 400 snaps to 0.
                if (wlp.x >= screenWidth / 2) {
                    // 向右停靠
                    wlp.x = screenWidth;
                    isRightSide = true;
                } else if (wlp.x < screenWidth / 2) {
                    // 向左停靠
                    wlp.x = 0;
                    isRightSide = false;
                }
                wm.updateViewLayout(FlyingBallView.this, wlp);
                // A tap without a drag on the full ball runs popupShowOrDismiss.
                if (isOnlyFullBall) {
                    if (!isMoved && isOnlyFullBall) {
                        popupShowOrDismiss();

                    }
                }
                // A tap on the small ball switches the flags to full; refreshBall below draws it,
                // and the check after that then starts the timers.
                if (!isMoved && isOnlySmall) {
                    resetRootViewStatus(false, true);
                }
                // Root gravity is redrawn only after a drag that ended on the other side;
                // isLastSideRight records the side last applied.
                if (isOnlyFullBall && isMoved && isRightSide != isLastSideRight) {
                    refreshRootViewGravity();
                    isLastSideRight = isRightSide;
                }
                refreshBall();
                if (isOnlyFullBall) {
                    startTimerTask();
                }
                touchStartY = 0;
                touchStartX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging works only on the full ball, and only once both axes are more than 10
                // px from the touch start. Example: start (20,20), finger at (35,22): dy is 2, so
                // the ball stays put.
                if (isOnlyFullBall) {
                    float mx = event.getX();
                    float my = event.getY();
                    if (Math.abs(touchStartX - mx) > 10 && Math.abs(touchStartY - my) > 10) {
                        isMoved = true;
                        wlp.x = (int) (x - touchStartX);
                        wlp.y = (int) (y - touchStartY);
                        wm.updateViewLayout(FlyingBallView.this, wlp);
                        // Dragging also closes an open popup; its dismiss listener then restarts
                        // the timers, which the next touch event stops again.
                        if (null != popupWindow && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        // Returning false passes every event on to ballIv's own touch handling.
        return false;
    }

    private void popupShowOrDismiss() {
        // Counts taps in preferences, split by dot visibility: key suffix 1 while the dot is
        // visible, 0 otherwise, and the count grows by one per tap.
        int count = SpUtils.getIntValue(mContext, "log_0_" + ((redDot.getVisibility() == View.VISIBLE) ? 1 : 0));
        SpUtils.setIntValue(mContext, "log_0_" + ((redDot.getVisibility() == View.VISIBLE) ? 1 : 0), count + 1);

        // A visitor state of 1 shows the bind dialog; else the server's float menus open in the
        // panel, and without them the account screen opens.
        if (WelrivelService.mSession.visitorState == 1) {
            new BindAccountDialog(mContext).show();
        } else if (WelrivelService.initResult != null && WelrivelService.initResult.getFloatMenus() != null
                && !WelrivelService.initResult.getFloatMenus().isEmpty()) {
            // The flag is set before showing, so timer starts stay blocked until the dismiss
            // listener clears it.
            isPopupWindowShowed = true;
            popupWindow.showAsDropDown(this);
        } else {
            AccountActivity.startAccountActivity(mContext, 3);
        }
    }

    /**
     * Callers pass exactly one flag true; refreshBall checks the small flag first.
     */
    private void resetRootViewStatus(boolean isOnlySmall, boolean isOnlyFullBall) {
        this.isOnlySmall = isOnlySmall;
        this.isOnlyFullBall = isOnlyFullBall;
    }

    /**
     * Draws the state chosen by the flags and does nothing when neither is set.
     */
    public void refreshBall() {
        ViewGroup.LayoutParams params = ballIv.getLayoutParams();

        // Small state: edge bitmap for the docked side, transparent dot on the inner side, hide
        // size (50 x 100 px at density 2.0) and full window alpha.
        if (isOnlySmall) {
            redDot.setImageBitmap(transRedDotBitmap);
            if (isRightSide) {
                ballIv.setImageBitmap(rightBitmap);
                refreshHideStateLeftRedDot();
            } else {
                ballIv.setImageBitmap(leftBitmap);
                refreshHideStateRightRedDot();
            }
            params.height = BALL_HIDE_HEIGHT;
            params.width = BALL_HIDE_WIDTH;
            ballIv.setLayoutParams(params);
            wlp.alpha = FULL_ALPHA;
            wm.updateViewLayout(FlyingBallView.this, wlp);
        } else if (isOnlyFullBall) {
            // Full state: visible dot on the side away from the edge, full size and bitmap, and
            // window alpha 0.7.
            redDot.setImageBitmap(redDotBitmap);
            if (isRightSide) {
                refreshFullStateLeftRedDot();
            } else {
                refreshFullStateRightRedDot();
            }
            params.width = BALL_FULL_WIDTH;
            params.height = BALL_FULL_HEIGHT;
            ballIv.setLayoutParams(params);
            ballIv.setImageBitmap(fullBitmap);
            wlp.alpha = HALF_ALPHA;
            wm.updateViewLayout(FlyingBallView.this, wlp);
        }
    }

    /**
     * 全悬浮球被右边时，红点显示在左边
     */
    private void refreshFullStateLeftRedDot() {
        // Dot 3dp from the top, used while docked right so it sits on the inner side.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RED_DOT_WIDTH, RED_DOT_HEIGHT);
        lp.gravity = Gravity.LEFT;
        lp.topMargin = dip2Px(mContext, 3f);
        lp.rightMargin = dip2Px(mContext, 2f);
        redDot.setLayoutParams(lp);
    }

    /**
     * 全悬浮球被左边时，红点显示在右边
     */
    private void refreshFullStateRightRedDot() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RED_DOT_WIDTH, RED_DOT_HEIGHT);
        lp.gravity = Gravity.RIGHT;
        lp.topMargin = dip2Px(mContext, 3f);
        lp.rightMargin = dip2Px(mContext, 2f);
        redDot.setLayoutParams(lp);
    }

    /**
     * 半悬浮球被右边时，红点显示在左边
     */
    private void refreshHideStateLeftRedDot() {
        // The small states place the dot 10dp down, lower than the 3dp used for the full ball.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RED_DOT_WIDTH, RED_DOT_HEIGHT);
        lp.gravity = Gravity.LEFT;
        lp.topMargin = dip2Px(mContext, 10f);
        redDot.setLayoutParams(lp);
    }

    /**
     * 半悬浮球被左边时，红点显示在右边
     */
    private void refreshHideStateRightRedDot() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(RED_DOT_WIDTH, RED_DOT_HEIGHT);
        lp.gravity = Gravity.RIGHT;
        lp.topMargin = dip2Px(mContext, 10f);
        redDot.setLayoutParams(lp);
    }

    /** 更新rootView的gravity */
    private void refreshRootViewGravity() {
        // Aligns the frame to the docked side inside the root layout.
        if (isRightSide) {
            rootView.setGravity(Gravity.RIGHT);
        } else {
            rootView.setGravity(Gravity.LEFT);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-reads the screen size after rotation. Both branches do the same thing: a right-docked
        // ball moves to the new width, a left one keeps its x, and y is kept.
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        int x = wlp.x;
        int y = wlp.y;
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                if (isRightSide) {
                    wlp.x = screenWidth;
                    wlp.y = y;
                } else {
                    wlp.x = x;
                    wlp.y = y;
                }
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                if (isRightSide) {
                    wlp.x = screenWidth;
                    wlp.y = y;
                } else {
                    wlp.x = x;
                    wlp.y = y;
                }
                break;
        }
        wm.updateViewLayout(this, wlp);
    }

    /**
     * Looks up each drawable by name through ResIdManger and decodes it; the constructor calls
     * this before any view is built.
     */
    public void resToBitmap(Context context){
        fullBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_default"));
        halfBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_default_half"));
        touchBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_touch"));
        leftBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_hide_left"));
        rightBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_hide_right"));
        redDotBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_dot_red"));
        transRedDotBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_dot_red_trans"));
    }

    /**
     * Replaces the full, half and touch images with visitor ones; views already showing keep their
     * old bitmap until a state change or refreshBall sets a new one.
     */
    public void resToBitmapVisitor(Context context){
        fullBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_visitor"));
        halfBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_visitor_half"));
        touchBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_visitor_touch"));
        leftBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_hide_left"));
        rightBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_float_view_icon_hide_right"));
        redDotBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_dot_red"));
        transRedDotBitmap = BitmapFactory.decodeResource(mContext.getResources(),ResIdManger.getResId(context, "drawable", "welrivel_dot_red_trans"));
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    private int dip2Px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel, e.g. 42dp at density 2.75
        // gives 115.5 + 0.5, so 116.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Adds nothing to LinearLayout; it serves as the root that holds frame.
     */
    class RootLinearLayout extends LinearLayout {

        public RootLinearLayout(Context context) {
            super(context);
        }
    }

    public void hidePopupWindow() {
        // Dismissing also runs the dismiss listener, which clears the flag and restarts the
        // timers.
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            isPopupWindowShowed = false;
        }
    }

    /**
     * Can only make the dot visible, never hide it; FloatView gets both flags whatever their
     * values.
     */
    public void displayRedDot(boolean visitor, boolean service) {
        if (floatView != null) {
            if (visitor || service) {
                redDot.setVisibility(View.VISIBLE);
            }
            floatView.displayRedDot(visitor, service);
        }
        // The sound plays whenever the ball is not GONE, even if both flags are false.
        if (!isDisappear()) {
            Logger.d("红点更新声音提示");
            SoundManager.getInstance(mContext).play(ResIdManger.getResId(mContext, "raw", "sound"));
        }
    }

    public void hideRedDot() {
        // Hides only this ball's dot; FloatView's own dots are left as they are.
        redDot.setVisibility(View.INVISIBLE);
    }
}
