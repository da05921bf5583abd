/*
 * Shows a hint dialog with a title, a message and either one action button or a left/right button
 * pair. The style, the layout and every view id are looked up by name in the host package when the
 * dialog is built. Callers then fill in text through the setters and attach click listeners. The
 * dialog starts in single-action mode with the close icon hidden. showBottomAction switches it to
 * the two-button row, and showCloseImage shows the icon, which only dismisses.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseHintDialog extends Dialog {

    /**
     * These are public so callers can style or reconfigure the views directly, beyond what the
     * setters cover.
     */
    public TextView tvTitleView, tvContentView, tvActionView;
    private ImageView closeView;
    private LinearLayout llActionView;

    public TextView bottomLeftView,bottomRightView;

    public BaseHintDialog(Context context) {
        // getIdentifier returns 0 when the style name is missing, and Dialog then falls back to
        // the default dialog theme.
        super(context, context.getResources().getIdentifier("welrivel_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    public void init(Context context) {
        setContentView(context.getResources().getIdentifier("welrivel_base_dialog", "layout", context.getPackageName()));
        // The layout must contain all seven ids. A missing id gives a null view, and the first
        // call on it throws, starting with closeView just below.
        tvTitleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        tvContentView = (TextView) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        tvActionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        llActionView = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        bottomLeftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        bottomRightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        // The icon stays hidden unless showCloseImage is called.
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);

        // The back key is consumed on both key down and key up. Outside touches are also disabled
        // above, so only the close icon or a caller's listener can close the dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * This overload takes a String, so a String argument lands here and sets the layout's title
     * view. A plain CharSequence argument still goes to Dialog's window title.
     */
    public void setTitle(String title) {
        tvTitleView.setText(title);
    }

    public void setContent(String text) {
        tvContentView.setText(text);
    }

    public void setAction(String text) {
        tvActionView.setText(text);
    }

    /**
     * These texts are visible only after showBottomAction has revealed the button row.
     */
    public void setAction(String leftText,String rightText) {
        bottomLeftView.setText(leftText);
        bottomRightView.setText(rightText);
    }

    public void showCloseImage() {
        closeView.setVisibility(View.VISIBLE);
    }
    public void showBottomAction() {
        tvActionView.setVisibility(View.GONE);
        llActionView.setVisibility(View.VISIBLE);
    }

    /**
     * The listener replaces any earlier one. The dialog does not dismiss itself on click, so the
     * listener must call dismiss if it should close.
     */
    public void setActionClick(View.OnClickListener listener) {
        tvActionView.setOnClickListener(listener);
    }

    public void setBottomActionClick(View.OnClickListener leftListener,View.OnClickListener rightListener) {
        bottomLeftView.setOnClickListener(leftListener);
        bottomRightView.setOnClickListener(rightListener);
    }

}
