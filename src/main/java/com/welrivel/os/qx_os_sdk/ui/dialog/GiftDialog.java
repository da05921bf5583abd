/*
 * Shows a title, a message and a gift code, with a close icon and a text button whose click the
 * caller handles. The style, the layout and the view ids are resolved by name in the host package
 * when the dialog is built, and the setters write into the cached views. Outside touches do not
 * cancel it, but the back key keeps Dialog's default behavior.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class GiftDialog extends Dialog {

    public TextView title,content,giftCodeView;
    /**
     * This text view is both the copy button and the target of setCloseText.
     */
    TextView copyCodeView;
    private ImageView closeView;

    public GiftDialog(Context context) {
        super(context, context.getResources().getIdentifier("welrivel_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    public void init(Context context) {
        setContentView(context.getResources().getIdentifier("welrivel_dialog_gift", "layout", context.getPackageName()));
        copyCodeView = (TextView) findViewById(context.getResources().getIdentifier("copy_code", "id", getContext().getPackageName()));
        title = (TextView) findViewById(context.getResources().getIdentifier("title", "id", getContext().getPackageName()));
        content = (TextView) findViewById(context.getResources().getIdentifier("content", "id", getContext().getPackageName()));
        giftCodeView = (TextView) findViewById(context.getResources().getIdentifier("gift_code", "id", getContext().getPackageName()));
        closeView = (ImageView) findViewById(context.getResources().getIdentifier("iv_close", "id", getContext().getPackageName()));
        setCanceledOnTouchOutside(false);

        // The close icon only dismisses. No listener set by the caller runs.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTitle(String titleText) {
        title.setText(titleText);
    }

    public void setContent(String contentText) {
        content.setText(contentText);
    }
    public void setCode(String code)
    {
        giftCodeView.setText(code);
    }
    /**
     * This sets the label of the copy-code view, not the close icon.
     */
    public void setCloseText(String text) {
        copyCodeView.setText(text);
    }

    /**
     * The listener decides what copying does. The dialog stays open unless the listener dismisses
     * it.
     */
    public void setCopyCodeClick(View.OnClickListener listener)
    {
        copyCodeView.setOnClickListener(listener);
    }

}
