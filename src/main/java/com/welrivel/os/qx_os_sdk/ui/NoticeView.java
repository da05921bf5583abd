/*
 * Shows an on/off toggle for the notification setting, kept through PhoneInfoUtil. init reads the
 * stored state and shows it. A click on the button or on its surrounding layout flips the state,
 * and refreshBindView then updates the icon and writes the new value back.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.draritro.sdk.util.PhoneInfoUtil;

public class NoticeView extends RelativeLayout implements View.OnClickListener {
    ImageButton noticeView;
    boolean state;
    private Drawable noticeImageOn;
    private Drawable noticeImageOff;
    private RelativeLayout rl_notice;

    public NoticeView(Context context) {
        super(context);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("welrivel_hint_notify", "layout", getContext().getPackageName()), this);
        noticeView = findViewById(getResources().getIdentifier("ib_notice", "id", getContext().getPackageName()));
        rl_notice = findViewById(getResources().getIdentifier("rl_notice", "id", getContext().getPackageName()));
        noticeView.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
        // Both icons are loaded up front so a toggle only swaps the drawable.
        noticeImageOn = context.getResources().getDrawable(getResources().getIdentifier("welrivel_voice_on", "drawable", context.getPackageName()));
        noticeImageOff = context.getResources().getDrawable(getResources().getIdentifier("welrivel_voice_off", "drawable", context.getPackageName()));

        state = PhoneInfoUtil.getNoticeState(context);

        // The first refresh also writes the stored value back unchanged.
        refreshBindView(state);
    }

    @Override
    public void onClick(View view) {
        // The button and its container share this listener, so a tap on either one flips the
        // state.
        if (view == noticeView || rl_notice == view) {
            if (state) {
                state = false;
                refreshBindView(state);
            } else {
                state = true;
                refreshBindView(state);
            }
        }
    }

    /**
     * Every call saves its argument, which keeps the stored value in step with the state field and
     * the icon shown.
     */
    private void refreshBindView(boolean isNoticeRead) {
        if (isNoticeRead) {//打开通知栏
            noticeView.setImageDrawable(noticeImageOn);
            PhoneInfoUtil.setNoticeState(getContext(), true);
        } else {//关闭通知栏
            noticeView.setImageDrawable(noticeImageOff);
            PhoneInfoUtil.setNoticeState(getContext(), false);
        }
    }

}
