/*
 * Sets up an empty dialog with the style named welrivel_gift_dialog. No content view is set, so it
 * shows none of its own views.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class DatePickerDialog extends Dialog {


    public DatePickerDialog(Context context) {
        super(context, context.getResources().getIdentifier("welrivel_gift_dialog", "style", context.getPackageName()));
        init(context);
    }

    private void init(Context context) {

    }
}
