/*
 * Builds a dialog like the hint dialog whose content area is an editable field, from the layout
 * named welrivel_set_limit_dialog. The caller reads the typed limit through getLimit. The back key
 * is consumed and outside touches do not cancel, so the dialog closes only when a caller's
 * listener dismisses it. showBottomAction switches from the single action button to the left/right
 * pair.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SetLimitDialog extends Dialog {

    public TextView tvTitleView, tvActionView;
    public EditText etContentView;
    private ImageView closeView;
    private LinearLayout llActionView;

    public TextView bottomLeftView,bottomRightView;

    public SetLimitDialog(Context context) {
        super(context, context.getResources().getIdentifier("welrivel_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    public void init(Context context) {
        setContentView(context.getResources().getIdentifier("welrivel_set_limit_dialog", "layout", context.getPackageName()));
        tvTitleView = (TextView) findViewById(context.getResources().getIdentifier("tv_title", "id", getContext().getPackageName()));
        // The view under id tv_content must be an EditText in this layout, or the cast throws
        // ClassCastException.
        etContentView = (EditText) findViewById(context.getResources().getIdentifier("tv_content", "id", getContext().getPackageName()));
        tvActionView = (TextView) findViewById(context.getResources().getIdentifier("tv_action", "id", getContext().getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        llActionView = (LinearLayout) findViewById(context.getResources().getIdentifier("ll_action", "id", getContext().getPackageName()));
        bottomLeftView = (TextView) findViewById(context.getResources().getIdentifier("tv_left", "id", getContext().getPackageName()));
        bottomRightView = (TextView) findViewById(context.getResources().getIdentifier("tv_right", "id", getContext().getPackageName()));
        // The icon stays hidden unless showCloseImage is called.
        closeView.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        // The back key is consumed on both key down and key up, so it never closes this dialog.
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * This overload takes a String, so a String argument sets the layout's title view, not the
     * window title.
     */
    public void setTitle(String title) {
        tvTitleView.setText(title);
    }

    /**
     * This returns the raw text, which can be empty or non-numeric. Any parsing or range check is
     * left to the caller.
     */
    public String getLimit() {
        return etContentView.getText().toString();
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
     * The listener replaces any earlier one. It must call dismiss itself, since there is no other
     * way to close the dialog.
     */
    public void setActionClick(View.OnClickListener listener) {
        tvActionView.setOnClickListener(listener);
    }

    public void setBottomActionClick(View.OnClickListener leftListener,View.OnClickListener rightListener) {
        bottomLeftView.setOnClickListener(leftListener);
        bottomRightView.setOnClickListener(rightListener);
    }

}
