/*
 * Builds the combined phone and real-name registration screen from the
 * "welrivel_register_real_name_phone" layout and binds its controls to one click listener supplied
 * by the caller. waitCode and realNameRegister are public for whoever handles those clicks. Both
 * read the EditText fields captured in initView, so they only work after construction has
 * finished. waitCode requests a verification code for the typed number. realNameRegister validates
 * all four fields and sends one registration request, then passes the reply and the listener to
 * the inherited result handler.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

public class PhoneRealNameRegisterView extends BaseStackView {

    /**
     * Kept so realNameRegister can hand the same listener that receives the clicks to the result
     * handler.
     */
    private View.OnClickListener listener = null;

    private EditText phoneNumber;
    private EditText code;
    private EditText realName;
    private EditText idNumber;
    private TextView getCode;

    /**
     * initView looks up every control inside the inherited contentView, which it uses only after
     * super has run with the layout name.
     */
    public PhoneRealNameRegisterView(Activity context, View.OnClickListener listener) {
        super(context, "welrivel_register_real_name_phone");
        this.listener = listener;
        initView(context, listener);
    }

    private void initView(Activity context, View.OnClickListener listener) {
        phoneNumber = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_number"));
        code = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_code"));
        realName = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name"));
        idNumber = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_id_number"));
        // The login control has one id but is typed as a TextView in portrait and a Button
        // otherwise. Both branches give it tag 2 and the same listener.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            TextView phoneLogin = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_login"));
            phoneLogin.setTag(2);
            phoneLogin.setOnClickListener(listener);
        } else {
            Button phoneLogin = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_login"));
            phoneLogin.setTag(2);
            phoneLogin.setOnClickListener(listener);
        }
        TextView phoneHelp = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_help"));
        getCode = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_get_code"));
        Button biliBiliRegister = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_real_name_phone_register"));

        // All controls share one listener, so the tags set them apart: 7 is help, 12 is get code,
        // 18 is register, and 2 is phone login above.
        phoneHelp.setTag(7);
        phoneHelp.setOnClickListener(listener);

        getCode.setTag(12);
        getCode.setOnClickListener(listener);

        biliBiliRegister.setTag(18);
        biliBiliRegister.setOnClickListener(listener);
    }

    public void realNameRegister(final Activity context) {
        // Phone and code are checked before name and ID number, so a bad phone number reports only
        // that problem. If either check fails, nothing is sent and no dialog appears.
        if (phoneAndCodeValidation(context, phoneNumber.getText().toString(), code.getText().toString())) {
            if (realNameAndIdNumberValidation(context, realName.getText().toString(), idNumber.getText().toString())) {
                final Dialog dialog = DialogHelper.showProgress(context,
                        context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegistering")), false);
                // sign and timeout come from BaseStackView. The four field values are read fresh
                // when the request is built.
                ApiClient.getInstance(context).registerRealName(phoneNumber.getText().toString(), code.getText().toString(), sign, timeout, realName.getText().toString(), idNumber.getText().toString(), new ApiCallBack() {
                    @Override
                    public void onFinish(String responseInfo) {
                        // The progress dialog is closed before the reply is handled, whatever the
                        // reply holds.
                        dialog.dismiss();
                        // Passes 5 as the first argument, where the phone-only register screen
                        // passes 3.
                        dealLoginOrRegisterResult(5, context, responseInfo, listener);
                    }
                });
            }
        }
    }

    public void waitCode(final Activity context) {
        // No progress dialog is shown and no request is sent unless the number passes
        // phoneValidation.
        if (phoneValidation(context, phoneNumber.getText().toString())) {
            final Dialog dialog = DialogHelper.showProgress(context, "", false);
            // Sends with type 2, the same value the phone-only register screen uses.
            ApiClient.getInstance(context).sendCode(2, phoneNumber.getText().toString(), new ApiCallBack() {
                @Override
                public void onFinish(String responseInfo) {
                    dialog.dismiss();
                    // The get-code control is handed over with the reply so the inherited handler
                    // can act on that button.
                    dealSendCode(context, responseInfo, getCode);
                }
            });
        }
    }
}
