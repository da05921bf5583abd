/*
 * Shows a three-tab password change screen (phone code, account password, email) and sends the
 * chosen change to the account API. Tapping a tab label repaints all three labels, hides every
 * panel and shows the one that matches the tab. Each panel is inflated from a ViewStub on first
 * use and then kept in a field. UpdateClick copies form values into shared string fields, and the
 * UpdatePassword task reads them together with mode on a background thread. A worker thread
 * requests the SMS code, stores code_sign and code_timeout for the later submit, and drives the
 * button countdown through the handler, while isSendCode and isUpdatePwdSending stop duplicate
 * requests.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordAmendView extends BaseAccountView implements View.OnClickListener {

    /**
     * Tab labels; the selected one is painted with color and the others black.
     */
    TextView checkPhoneView, checkUserPwdView, checkEmailView;

    /**
     * Highlight colour read in init from the welrivel_gonelue_nav colour resource; it is 0 only
     * until init runs.
     */
    int color = 0;
    private Context mContext;
    private Button btnGetCode, btnEmailUpdate, btnPhoneUpdatePwd, btnUesrUpdate;
    private LinearLayout ll_phone_nodata, ll_email_nodata, ll_phone, ll_email;
    private EditText et_username, et_newPassword, et_oldPassword, et_code, et_code_newpwd;
    /**
     * Request values shared by UpdateClick, the code thread and UpdatePassword. They start as
     * empty strings, so a mode that does not fill a value still passes a non-null one to
     * updatePassword. A value that a mode does not assign keeps whatever an earlier attempt left.
     */
    private String new_password = "", old_password = "", code = "", code_sign = "", code_timeout = "";
    /**
     * Set when a code request starts. Cleared by a failure message, the end of the countdown, an
     * exception, or a successful password change; the last also makes the running countdown loop
     * return early.
     */
    private boolean isSendCode; // 是否在发验证码中
    /**
     * Set just before an UpdatePassword task starts and cleared first thing in onPostExecute, so
     * taps during a request are ignored.
     */
    private boolean isUpdatePwdSending;// 是否正在修改密码中
    private int mode;// 修改密码模式 0=用户，1=手机，2=邮箱

    // 获取验证码 计时
    private Handler handler = new Handler() {
        // Runs on the Looper of the thread that built this view, which lets the countdown thread
        // update the button through messages.
        public void handleMessage(Message msg) {
            int what = msg.what;
            // What 1 carries the remaining seconds for the code button; for example obj 42 shows
            // "42s" and obj -1 restores the get-again text.
            if (what == 1) {
                // btnGetCode exists only after the phone data stub has been inflated.
                if (btnGetCode != null) {
                    int second = (Integer) msg.obj;

                    if (second == -1) {
                        btnGetCode.setText(mContext.getResources()
                                .getString(ResUtils.getInstance().getStringResByName("ks_GetAgain")));
                    } else {
                        btnGetCode.setText(second + "s");
                    }

                }
            } else if (what == 2) {
                // 发送验证码失败，允许重新获取
                isSendCode = false;
                // What 2 carries the server's error text and leaves the button label as it was,
                // since no countdown was started.
                ToastUitl.ToastMessage(mContext, (String) msg.obj);
            }
        }

        ;
    };

    public PasswordAmendView(Context context) {
        super(context);
        init(context);
    }

    public PasswordAmendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordAmendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Called from every constructor: inflates the layout into this view, finds the tab labels by
     * resource name and shows the phone tab as selected.
     */
    private void init(Context context) {
        mContext = context;
        // Resources are found by name through getIdentifier, so a missing name yields id 0 and the
        // lookup fails at runtime rather than at build time.
        color = getContext().getResources().getColor(getResources().getIdentifier("welrivel_gonelue_nav",  "color", getContext().getPackageName()));

        LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("welrivel_password_amend",  "layout", getContext().getPackageName()),
                this);

        checkPhoneView = (TextView) findViewById(getResources().getIdentifier("welrivel_check_phone",  "id", getContext().getPackageName()));
        checkUserPwdView = (TextView) findViewById(getResources().getIdentifier("welrivel_check_userpwd",  "id", getContext().getPackageName()));
        checkEmailView = (TextView) findViewById(getResources().getIdentifier("welrivel_check_email",  "id", getContext().getPackageName()));


        checkPhoneView.setTextColor(color);

        // The phone tab is the default, matching its highlighted label.
        initPhoneView();

        checkPhoneView.setOnClickListener(this);
        checkUserPwdView.setOnClickListener(this);
        checkEmailView.setOnClickListener(this);

        // On refresh the labels return to the phone default, and the phone and email panels are
        // chosen again from the current user's mobile and email.
        setOnRefreshView(new OnRefreshView() {

            @Override
            public void onRefreshView() {
                // 重置label
                checkPhoneView.setTextColor(color);
                checkUserPwdView.setTextColor(Color.BLACK);
                checkEmailView.setTextColor(Color.BLACK);

                initPhoneView();
                initEmailView();

                Logger.d("PasswordAmendView.refreshBindView");
            }
        });

    }

    /**
     * Hides both phone panels first, then shows the data panel when the user has a mobile number
     * and the no-data panel otherwise, so at most one of them is visible.
     */
    private void initPhoneView() {
        if (ll_phone_nodata != null) {
            ll_phone_nodata.setVisibility(View.GONE);
        }
        if (ll_phone != null) {
            ll_phone.setVisibility(View.GONE);
        }

        // AccountActivity.user must be set before this view is built or refreshed.
        if (!TextUtils.isEmpty(AccountActivity.user.getMobile())) {
            initPhoneDataView();
        } else {
            initPhoneNoDataView();
        }
    }

    private void initEmailView() {
        if (ll_email_nodata != null) {
            ll_email_nodata.setVisibility(View.GONE);
        }
        if (ll_email != null) {
            ll_email.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(AccountActivity.user.getEmail())) {
            initEmailDataView();
        } else {
            initEmailNoDataView();
        }
    }

    /**
     * ll_phone doubles as the inflated flag. A ViewStub can be inflated only once and leaves the
     * hierarchy afterwards, so a second lookup of the stub would return null.
     */
    private void initPhoneDataView() {
        if (ll_phone == null) {
            ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_phone_data",  "id", getContext().getPackageName()));
            stub.inflate();

            btnPhoneUpdatePwd = (Button) findViewById(getResources().getIdentifier("welrivel_phone_update_pwd",  "id", getContext().getPackageName()));
            btnGetCode = (Button) findViewById(getResources().getIdentifier("welrivel_get_code",  "id", getContext().getPackageName()));
            TextView tvMobile = (TextView) findViewById(getResources().getIdentifier("welrivel_tv_mobile",  "id", getContext().getPackageName()));
            et_code = (EditText) findViewById(getResources().getIdentifier("welrivel_et_code",  "id", getContext().getPackageName()));
            et_code_newpwd = (EditText) findViewById(getResources().getIdentifier("welrivel_et_newpwd",  "id", getContext().getPackageName()));
            ll_phone = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_ll_phone",  "id", getContext().getPackageName()));

            // The number is written only at first inflation; later calls just show the kept panel.
            tvMobile.setText(AccountActivity.user.getMobile());

            // 绑定点击事件
            btnGetCode.setOnClickListener(new UpdateClick());
            // Each button gets its own UpdateClick, which tells the buttons apart by comparing the
            // clicked view.
            btnPhoneUpdatePwd.setOnClickListener(new UpdateClick());

        }
        ll_phone.setVisibility(View.VISIBLE);
    }

    /**
     * Same once-only stub inflation as the data panel, guarded by ll_phone_nodata.
     */
    private void initPhoneNoDataView() {
        if (ll_phone_nodata == null) {
            ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_phone_nodata",  "id", getContext().getPackageName()));
            stub.inflate();
            ll_phone_nodata = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_ll_phone_nodata",  "id", getContext().getPackageName()));
        }
        ll_phone_nodata.setVisibility(View.VISIBLE);
    }

    View userPwdView;

    // 修改密码
    private void initUserPwdDataView() {
        // userPwdView serves as the flag that the account password stub has been inflated.
        if (userPwdView == null) {
            ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_pwd_data",  "id", getContext().getPackageName()));
            stub.inflate();

            et_username = (EditText) findViewById(getResources().getIdentifier("welrivel_et_username",  "id", getContext().getPackageName()));
            userPwdView = findViewById(getResources().getIdentifier("welrivel_ll_userpwd",  "id", getContext().getPackageName()));
            btnUesrUpdate = (Button) findViewById(getResources().getIdentifier("welrivel_user_update_pwd",  "id", getContext().getPackageName()));
            et_newPassword = (EditText) findViewById(getResources().getIdentifier("welrivel_et_newPassword",  "id", getContext().getPackageName()));
            et_oldPassword = (EditText) findViewById(getResources().getIdentifier("welrivel_et_oldPassword",  "id", getContext().getPackageName()));

            btnUesrUpdate.setOnClickListener(new UpdateClick());
            // 自动填充旧密码
            if (WelrivelService.mSession.password != null) {
                // With a session password present, the old password is filled from it and locked,
                // so the user types only the new one.
                et_oldPassword.setText(WelrivelService.mSession.password);
                et_oldPassword.setEnabled(false);
            }
            // The account name is shown as a hint in a disabled field and is never read when the
            // request is built.
            et_username.setHint(AccountActivity.user.getName());
            et_username.setEnabled(false);
        }
        userPwdView.setVisibility(View.VISIBLE);
    }

    private void initEmailDataView() {
        // ll_email guards the single inflation of the email stub.
        if (ll_email == null) {
            ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_email_data",  "id", getContext().getPackageName()));
            stub.inflate();

            btnEmailUpdate = (Button) findViewById(getResources().getIdentifier("welrivel_btn_send_email",  "id", getContext().getPackageName()));
            TextView tvBindEmail = (TextView) findViewById(getResources().getIdentifier("welrivel_tv_bind_email",  "id", getContext().getPackageName()));
            ll_email = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_ll_email",  "id", getContext().getPackageName()));

            tvBindEmail.setText(StrUtil.getDisplayEmail(AccountActivity.user.getEmail()));


            btnEmailUpdate.setOnClickListener(new UpdateClick());
        }
        ll_email.setVisibility(View.VISIBLE);
    }

    private void initEmailNoDataView() {
        if (ll_email_nodata == null) {
            ViewStub stub = (ViewStub) findViewById(getResources().getIdentifier("viewstub_email_nodata",  "id", getContext().getPackageName()));
            stub.inflate();

            ll_email_nodata = (LinearLayout) findViewById(getResources().getIdentifier("welrivel_ll_email_nodata",  "id", getContext().getPackageName()));
        }
        ll_email_nodata.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clears every highlight and hides all five panels before showing the chosen tab, so
        // switching tabs never leaves two panels visible. Panels not yet inflated are null and
        // skipped.
        checkPhoneView.setTextColor(Color.BLACK);
        checkUserPwdView.setTextColor(Color.BLACK);
        checkEmailView.setTextColor(Color.BLACK);
        if (ll_phone != null) {
            ll_phone.setVisibility(View.GONE);
        }
        if (ll_phone_nodata != null) {
            ll_phone_nodata.setVisibility(View.GONE);
        }
        // 修改密码
        if (userPwdView != null) {
            userPwdView.setVisibility(View.GONE);
        }
        if (ll_email != null) {
            ll_email.setVisibility(View.GONE);
        }
        if (ll_email_nodata != null) {
            ll_email_nodata.setVisibility(View.GONE);
        }
        // 点击时 检查数据
        if (v == checkPhoneView) {
            checkPhoneView.setTextColor(color);
            initPhoneView();
        } else if (v == checkUserPwdView) {
            checkUserPwdView.setTextColor(color);
            // The password tab has no no-data variant and always shows the form.
            initUserPwdDataView();
        } else if (v == checkEmailView) {
            checkEmailView.setTextColor(color);
            initEmailView();
        }

    }

    /**
     * Handles the three submit buttons and the code button. Each submit path checks input, copies
     * it into the shared fields, sets mode and starts UpdatePassword unless one is already
     * running.
     */
    class UpdateClick implements OnClickListener {

        @Override
        public void onClick(View v) {
            // 用户名修改
            if (v == btnUesrUpdate) {
                mode = 0;
                new_password = et_newPassword.getText().toString();
                old_password = et_oldPassword.getText().toString();

                // Account mode checks in this order: old password present, no spaces in either
                // password, new password present, new differs from the session password, new has
                // six or more characters. The first failure shows a toast and stops, so a new
                // password "abc 12" fails on spaces before the length check.
                if (TextUtils.isEmpty(old_password)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_OldPasswordCannotBeEmpty")));
                    return;
                }
                if (old_password.contains(" ") || new_password.contains(" ")) {
                    ToastUitl.ToastMessage(getContext(),
                            getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordCannotHaveSpaces")));
                    return;
                }
                if (TextUtils.isEmpty(new_password)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_NewPasswordCannotBeEmpty")));
                    return;
                }
                if (new_password.equals(WelrivelService.mSession.password)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_NewPasswordCannotBeSameWithTheOld")));
                    return;
                }
                // A five-character password such as "abcde" stops here.
                if (new_password.length() < 6) {
                    showPasswordLengthShort();
                    return;
                }
                // Checks run even while a request is pending, but only the first tap starts a
                // task.
                if (isUpdatePwdSending)
                    return;
                isUpdatePwdSending = true;
                new UpdatePassword().execute();
            } // 手机
            else if (v == btnPhoneUpdatePwd) {
                // Phone mode requires a code, a new password of six or more characters, a
                // code_sign and timeout from an accepted code request, a new password unlike the
                // session one, and no spaces.
                mode = 1;
                code = et_code.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_VerificationCodeCannotBeEmpty")));
                    return;
                }

                new_password = et_code_newpwd.getText().toString();
                if (new_password.length() < 6) {
                    showPasswordLengthShort();
                    return;
                }
                // Both values are filled only by the code thread after the server accepts the
                // request, so submitting before asking for a code stops here.
                if (TextUtils.isEmpty(code_sign) || TextUtils.isEmpty(code_timeout)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_GetVerificationCode")));
                    return;
                }
                if (new_password.equals(WelrivelService.mSession.password)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_NewPasswordCannotBeSameWithTheOld")));
                    return;
                }

                if (new_password.contains(" ")) {
                    ToastUitl.ToastMessage(getContext(),
                            getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordCannotHaveSpaces")));
                    return;
                }
                if (isUpdatePwdSending)
                    return;
                isUpdatePwdSending = true;
                new UpdatePassword().execute();
            } else if (v == btnEmailUpdate) {
                // Email mode runs no checks and sends whatever the shared fields hold.
                if (isUpdatePwdSending)
                    return;
                isUpdatePwdSending = true;
                mode = 2;// 邮箱
                new UpdatePassword().execute();
            } else if (v == btnGetCode) {
                // 取得验证码
                if (isSendCode)
                    return;
                // The flag is set on the UI thread before the worker starts, so a quick second tap
                // is ignored.
                isSendCode = true;
                // 显示进度框
                loadDialog = DialogHelper.showProgress(getContext(), "", false);
                loadDialog.show();
                new Thread(new Runnable() {
                    public void run() {
                        // The network call stays off the UI thread. The dialog opened above is
                        // dismissed as soon as the call returns, before the result is parsed.
                        String result = ApiClientAccount.getInstance(getContext()).sendCode(AccountActivity.user.getMobile(), 5);
                        try {
                            if (loadDialog != null) {
                                loadDialog.dismiss();
                            }

                            JSONObject jo = new JSONObject(result);
                            // A nonzero code means the request was refused; the handler clears
                            // isSendCode and shows msg, so the button can be tapped again at once.
                            if (jo.getInt("code") != 0) {
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = jo.getString("msg");
                                handler.sendMessage(msg);
                                return;
                            } else {
                                String jsondata = ApiClientAccount.getInstance(getContext()).parseJsonData(result);
                                JSONObject jData = new JSONObject(jsondata);
                                // Stored for the later phone-mode submit, which refuses to run
                                // while either value is empty.
                                code_sign = jData.getString("code_sign");
                                code_timeout = jData.getString("timeout");
                                // 开始倒计时

                                int second = 60;
                                // Posts 60, 59 … 1 about a second apart, so the button counts down
                                // for roughly a minute. The flag is checked before each post, so a
                                // successful password change ends the loop without sending the
                                // final reset message.
                                while (second > 0) {
                                    if (!isSendCode) {
                                        return;
                                    }
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = second;
                                    handler.sendMessage(msg);
                                    second--;
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Normal end of the countdown: the flag is cleared and -1 restores
                                // the get-again label.
                                isSendCode = false;
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = -1;
                                handler.sendMessage(msg);
                            }
                        } catch (Exception e) {
                            // Any failure, such as a body that is not JSON or lacks code_sign,
                            // resets the flag and the button label.
                            isSendCode = false;
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = -1;
                            handler.sendMessage(msg);
                        }
                    }
                }).start();

            }
        }

    }


    /**
     * Reads mode and the shared strings in doInBackground, so it sends the values present when the
     * background step runs.
     */
    class UpdatePassword extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示进度框
            loadDialog = DialogHelper.showProgress(getContext(), "", false);
            // The dialog is shown on the UI thread before the request and dismissed in
            // onPostExecute.
            loadDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // All six values are passed whatever the mode.
            return ApiClientAccount.getInstance(mContext).updatePassword(mode, new_password, old_password, code, code_sign,
                    code_timeout);
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before any parsing, so a JSON error below still allows another attempt.
            isUpdatePwdSending = false;
            // 隐藏进度框
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            if (result == null) {
                // A null result gets the generic error with no server message.
                showUpdatePwdErr();
            } else {
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.getInt("code") != 0) {
                        // Code 1101 gets a localized wrong-password text; any other nonzero code
                        // shows the server's msg.
                        if (jo.getInt("code") == 1101) {// 密码错误
                            showUpdatePwdErr(getContext().getResources()
                                    .getString(ResUtils.getInstance().getStringResByName("ks_PasswordWrongPleaseRefill")));
                        } else
                            showUpdatePwdErr(jo.getString("msg"));
                    } else {
                        // Success also stops any running code countdown. Clearing the flag makes
                        // the worker loop return at its next check, and -1 resets the button right
                        // away.
                        isSendCode = false;
                        Message msg1 = new Message();
                        msg1.what = 1;
                        msg1.obj = -1;
                        handler.sendMessage(msg1);
                        // 密码修改成功，更新本地session中的口令
                        if (mode != 2) {
                            // For account and phone modes the new password becomes the session
                            // password and the session is then synced; email mode leaves it
                            // unchanged.
                            WelrivelService.mSession.password = new_password;
                            WelrivelService.mSession.newPassword = new_password;

                            // 重新设置本地的session信息
                            ApiClient.getInstance((accountActivity)).syncSession(WelrivelService.mSession);
                        }

                        // An empty msg clears the form and refills the old-password field with the
                        // new session password. A non-empty msg is only shown as a toast, and the
                        // fields keep their text. A missing msg throws JSONException, which is
                        // caught below, so no result dialog appears.
                        if (jo.getString("msg").equals("")) {
                            new_password = "";
                            old_password = "";

                            if (et_newPassword != null) {
                                et_newPassword.setText("");
                            }
                            if (et_oldPassword != null) {
                                et_oldPassword.setText(WelrivelService.mSession.password);
                            }
                            if (et_code != null) {
                                et_code.setText("");
                            }
                            if (et_code_newpwd != null) {
                                et_code_newpwd.setText("");
                            }
                        } else {
                            ToastUitl.ToastMessage(getContext(), jo.getString("msg"));
                        }
                        // Email mode shows its own dialog. The other modes show a success dialog
                        // whose dismissal pops this view off the activity's stack and calls
                        // showBottom.
                        if (mode == 2) {
                            showEmailDialogOk();
                        } else {
                            showUpdatePwdOk(new HintDialogCallback() {
                                @Override
                                public void dismiss() {
                                    // 返回上一级
                                    if (accountActivity != null) {
                                        accountActivity.popViewFromStack();
                                        accountActivity.showBottom();
                                    }
                                }
                            });
                        }
                    }

                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged, so the user sees the progress
                    // dialog close without any message.
                    e.printStackTrace();
                }
            }
        }

    }

}
