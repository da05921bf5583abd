/*
 * Builds a modal tips dialog from layout and id resources looked up by name, with a title, a main
 * text area, two optional extra text areas, a confirm button, and optional cancel and close
 * controls. The constructor wires each button to dismiss the dialog through cancel() and then call
 * its matching listener, so text and listener setters may run at any point before a button is
 * pressed. Touches outside the dialog and the back key are both ignored, so the buttons are the
 * only way to close it.
 */
package com.welrivel.os.qx_os_base_sdk.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;

public class TipsDialog extends Dialog {

    /**
     * Name of the style resource passed to the Dialog constructor, resolved at runtime through
     * ResUtils.
     */
    private static final String CUSTOM_DIALOG_STYLE = "welrivelDialog";

    private TextView title;
    private TextView content, content1,content2;
    private TextView action, cancel;
    private ImageView close;
    /**
     * Optional callbacks, each null until its setter runs; every click handler checks for null
     * before calling one.
     */
    private TipsActionListener actionListener;
    private TipsCancelListener cancelListener;
    private TipsCloseListener closeListener;

    /**
     * showClose and showCancel are unboxed, so they must be non-null. Hiding the cancel button
     * also hides the divider line next to the action button, leaving a single button.
     */
    public TipsDialog(Context context, Boolean showClose, Boolean showCancel) {
        super(context, ResUtils.getInstance().getStyleResIDByName(CUSTOM_DIALOG_STYLE));
        setCanceledOnTouchOutside(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutInflater.from(context).inflate(ResUtils.getInstance().getLayoutResByName("welrivel_dialog_tips"), null));
        close = (ImageView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_close"));
        title = (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_title"));
        content = (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_content"));
        content1 = (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_content1"));
        content2= (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_content2"));

        action = (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_action"));
        ImageView actionLine = (ImageView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_action_line"));
        cancel = (TextView) findViewById(ResUtils.getInstance().getIdResByName("welrivel_dialog_cancel"));

        //是否显示关闭按钮
        if (!showClose) {
            close.setVisibility(View.GONE);
        }

        //是否显示取消按钮
        if (!showCancel) {
            cancel.setVisibility(View.GONE);
            actionLine.setVisibility(View.GONE);
        }

        // Each handler cancels the dialog first, only if it is still showing, and then notifies
        // its listener. TipsDialog.this makes the call target the dialog's cancel() method, not
        // the TextView field that is also named cancel.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    TipsDialog.this.cancel();
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    TipsDialog.this.cancel();
                }
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    TipsDialog.this.cancel();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });
    }

    /**
     * Null or empty text is ignored, so the label from the layout stays in place.
     */
    public void setCancelText(String text) {
        if (!TextUtils.isEmpty(text)) {
            cancel.setText(text);
        }
    }

    public void setActionText(String text) {
        if (!TextUtils.isEmpty(text)) {
            action.setText(text);
        }
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            title.setText(text);
        }
    }

    /**
     * 设置主要文本区
     */
    public void setContentText(String text) {
        // Newlines are turned into <br> before parsing, because Html.fromHtml treats a raw newline
        // as plain whitespace; for example "a\nb" becomes "a<br>b" and shows on two lines. The
        // parsed result is flattened to a plain String, which drops styling spans, and is then
        // trimmed.
        if (!TextUtils.isEmpty(text)) {
            String desHtml = text.replace("\n", "<br>");
            content.setText(Html.fromHtml(desHtml).toString().trim());
        }
    }

    /**
     * 设置文本区1，不支持换行。
     */
    public void setContent1Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The view becomes visible only when non-empty text arrives here. Raw newlines are not
            // converted, so they collapse into spaces.
            content1.setVisibility(View.VISIBLE);
            content1.setText(Html.fromHtml(text).toString().trim());
        }
    }

    /**
     * 设置文本区2，不支持换行。
     */
    public void setContent2Text(String text) {
        if (!TextUtils.isEmpty(text)) {
            content2.setVisibility(View.VISIBLE);
            content2.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public void setOnConfirmListener(TipsActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * These setters overload Dialog's setOnCancelListener rather than override it, because the
     * parameter types differ. Dialog's own cancel listener is separate and still fires when
     * cancel() runs.
     */
    public void setOnCancelListener(TipsCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnCloseListener(TipsCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes the back key, which keeps the dialog open; all other keys
            // fall through to the default handling.
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface TipsActionListener {
        void onConfirm();
    }

    public interface TipsCancelListener {
        void onCancel();
    }

    public interface TipsCloseListener {
        void onClose();
    }
}
