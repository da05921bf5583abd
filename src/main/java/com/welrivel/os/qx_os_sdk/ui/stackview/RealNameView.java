/*
 * Shows a form for adding real-name details to an account that already has a session, and submits
 * it through ApiClient. The caller sets realNameType before addRealName runs. addRealName stops
 * early without a session, validates the name and ID number, then sends them with the session id.
 * The decrypted reply decides the outcome. Status "1" updates the shared WelrivelService session
 * and reports login success to the listener. Anything else shows a failure toast, with the server
 * message when one is readable.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameView extends BaseStackView {

    private View.OnClickListener listener = null;

    private EditText realName;
    private EditText idNumber;
    /**
     * Public and not set in this class, so it stays 0 unless the caller assigns it before
     * addRealName. It is sent as the first request argument.
     */
    public int realNameType;
    
    public RealNameView(Activity context, View.OnClickListener listener) {
        super(context, "welrivel_real_name_add");

        this.listener = listener;
        initView(context, listener);
    }

    private void initView(Activity context, View.OnClickListener listener) {
        realName = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_real_name_add_name"));
        idNumber = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_real_name_add_id_number"));
        Button commit = contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_real_name_add_commit"));

        // Tag 21 is what distinguishes the commit button to the shared listener.
        commit.setTag(21);
        commit.setOnClickListener(listener);
    }

    public void addRealName(final Activity context) {
        // Without a session there is no session id to send, so the call returns silently with no
        // toast or dialog.
        if (WelrivelService.mSession == null) {
            return;
        }
        if (realNameAndIdNumberValidation(context, realName.getText().toString(), idNumber.getText().toString())) {
            final Dialog dialog = DialogHelper.showProgress(context, "实名验证中", false);
            ApiClient.getInstance(context).addRealName(realNameType, WelrivelService.mSession.sessionId, realName.getText().toString(), idNumber.getText().toString(), new ApiCallBack() {
                @Override
                public void onFinish(String responseInfo) {
                    try {
                        // Dismissed first inside the try, so the dialog closes even when the reply
                        // cannot be parsed.
                        dialog.dismiss();
                        // The reply is decrypted and reassigned, so both failure paths below
                        // reparse the decrypted text.
                        responseInfo = decryptResponseResult(responseInfo);
                        JSONObject obj = new JSONObject(responseInfo);
                        String realNameStatus = obj.getString("real_name_status");
                        Logger.d("real name status: " + realNameStatus);
                        // Success requires exactly the string "1". For example,
                        // {"real_name_status":"0","msg":"x"} takes the else branch and toasts the
                        // failure text followed by ", x".
                        if ("1".equals(realNameStatus)) {
                            WelrivelService.mSession.realNameStatus = 1;
                            // age is optional; when it is missing, the session keeps its previous
                            // age.
                            if (obj.has("age")) {
                                WelrivelService.mSession.age = obj.getInt("age");
                            }
                            ToastUitl.ToastMessage(context, "实名验证成功");
                            notifyLoginSuccess(context, listener);
                        } else {
                            // msg stays empty if the reply has no "msg", so the toast then shows
                            // only the failure text.
                            String msg = "";
                            try {
                                JSONObject jsonObject = new JSONObject(responseInfo);
                                msg = ", " + jsonObject.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ToastUitl.ToastMessage(context, "实名验证失败" + msg);
                        }
                    } catch (JSONException e) {
                        // Reached when the reply is not valid JSON or lacks real_name_status. The
                        // same failure toast is built, with the server message if the text still
                        // parses.
                        e.printStackTrace();

                        String msg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            msg = ", " + jsonObject.getString("msg");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        ToastUitl.ToastMessage(context, "实名验证失败" + msg);
                    }
                }
            });
        }
    }
}
