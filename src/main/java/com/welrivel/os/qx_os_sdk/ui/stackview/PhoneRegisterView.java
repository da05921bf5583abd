/*
 * Builds the phone-number registration screen from the "welrivel_register_phone" layout and wires
 * its login, help, get-code and register controls to one caller-supplied click listener. waitCode
 * requests a verification code for the typed number, and phoneRegister sends a registration with
 * the number and code. Each validates input first, shows a progress dialog, and closes it when the
 * ApiClient callback returns. Both read the EditText fields set in initView, so they only work
 * after construction.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

public class PhoneRegisterView extends BaseStackView {

    /**
     * Held so phoneRegister can give the result handler the same listener the controls use.
     */
    private View.OnClickListener listener = null;

    private EditText phoneNumber;
    private EditText code;
    private TextView getCode;
    
    public PhoneRegisterView(Activity context, View.OnClickListener listener) {
        super(context, "welrivel_register_phone");

        this.listener = listener;
        initView(context, listener);
    }

    private void initView(Activity context, View.OnClickListener listener) {
        phoneNumber = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_number"));
        code = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_code"));
        TextView phoneLogin = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_login"));
        TextView phoneHelp = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_help"));
        getCode = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_get_code"));
        Button biliBiliRegister = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_phone_register"));
        // The shared listener can only tell the controls apart by tag: 2 is login, 7 is help, 12
        // is get code and 14 is register. The register tag differs from the 18 that the real-name
        // variant uses.
        phoneLogin.setTag(2);
        phoneLogin.setOnClickListener(listener);

        phoneHelp.setTag(7);
        phoneHelp.setOnClickListener(listener);

        getCode.setTag(12);
        getCode.setOnClickListener(listener);

        biliBiliRegister.setTag(14);
        biliBiliRegister.setOnClickListener(listener);
    }

    public void waitCode(final Activity context) {
        if (phoneValidation(context, phoneNumber.getText().toString())) {
            // The progress text is empty, so only the dialog itself shows that a request is
            // running.
            final Dialog dialog = DialogHelper.showProgress(context, "", false);
            ApiClient.getInstance(context).sendCode(2, phoneNumber.getText().toString(), new ApiCallBack() {
                @Override
                public void onFinish(String responseInfo) {
                    dialog.dismiss();
                    // The reply and the get-code control go to the inherited handler.
                    dealSendCode(context, responseInfo, getCode);
                }
            });
        }
    }

    public void phoneRegister(final Activity context) {
        // Only the number and code are checked here, and nothing is sent if either check fails.
        if (phoneAndCodeValidation(context, phoneNumber.getText().toString(), code.getText().toString())) {
            final Dialog dialog = DialogHelper.showProgress(context,
                    context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegistering")), false);
            ApiClient.getInstance(context).register(phoneNumber.getText().toString(), code.getText().toString(), sign, timeout, new ApiCallBack() {
                @Override
                public void onFinish(String responseInfo) {
                    dialog.dismiss();
                    // Passes 3 to the shared handler, against 5 in the real-name variant.
                    dealLoginOrRegisterResult(3, context, responseInfo, listener);
                }
            });
        }
    }
}
