/*
 * Screen for binding or unbinding the account's email, with two modes chosen from
 * AccountActivity.user. refreshView picks the mode. onClick checks the input and starts a
 * BindEmail task with flag 1 (bind the typed address) or flag 2 (unbind the stored one). The
 * task's reply is shown as a toast or as the shared email dialog. The isBindEmailSending guard
 * blocks overlapping requests from the click until onPostExecute.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.api.ApiClientAccount;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;
import com.welrivel.os.qx_os_sdk.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定邮箱界面
 */
public class BindEmailView extends BaseAccountView implements View.OnClickListener {

    private Button bindView;

    private TextView hintView;

    private EditText etEmail;

    private Context mContext;

    /**
     * Read by the background task; set on the UI thread just before each execute.
     */
    private String email;
    /**
     * 1 selects bindMail and 2 selects unbindMail; doInBackground receives it as params[0].
     */
    private int flag = 0;

    /**
     * True when the user already has an email, which makes the button unbind.
     */
    private boolean isBindEmail;

    /**
     * Set on click, and cleared on a validation failure or when the task finishes, including when
     * the reply fails to parse.
     */
    boolean isBindEmailSending;

    public BindEmailView(Context context) {
        super(context);
        init(context);
    }

    public BindEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BindEmailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        mContext = getContext();
        // The layout and view ids are looked up by name in the host package; a missing id resolves
        // to 0 and findViewById then returns null.
        LayoutInflater.from(getContext()).inflate(getResources().getIdentifier("welrivel_bound_mail", "layout", getContext().getPackageName()), this);
        int bindID = getResources().getIdentifier("welrivel_btn_bind_email", "id", this.getContext().getPackageName());
        bindView = (Button) findViewById(bindID);
        hintView = (TextView) findViewById(getResources().getIdentifier("welrivel_hint", "id", getContext().getPackageName()));
        etEmail = (EditText) findViewById(getResources().getIdentifier("welrivel_et_email", "id", getContext().getPackageName()));
        bindView.setOnClickListener(this);
        refreshView();
    }

    @Override
    public void refreshView() {
        //------- refresh view -----
        if (AccountActivity.user != null) {
            if (TextUtils.isEmpty(AccountActivity.user.getEmail())) {
                refreshBindView(true);
            } else {
                refreshBindView(false);
            }
        } else {
            refreshBindView(true);
        }

    }

    /**
     * isBind true means "show the bind form" (empty, editable field), not that an email is bound.
     */
    private void refreshBindView(boolean isBind) {
        if (isBind) {
            initBindView();
        } else {
            initUnBindView();
        }
    }

    private void initBindView() {
        isBindEmail = false;
        isBindEmailSending = false;
        hintView.setText(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_E_MailSafety")));
        etEmail.setText("");
        etEmail.setEnabled(true);
        bindView.setText(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindE_Mail")));
    }

    private void initUnBindView() {
        isBindEmail = true;
        isBindEmailSending = false;
        hintView.setText(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_AlreadyBindE_Mail")));
        // Shows the masked display form and disables editing; unbinding uses the stored user
        // email, never this text.
        etEmail.setText("" + StrUtil.getDisplayEmail(AccountActivity.user.getEmail()));
        etEmail.setEnabled(false);
        bindView.setText(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_UnbindE_Mail")));
    }

    @Override
    public void onClick(View v) {
        if (v == bindView) {
            // Ignores clicks while a request is in flight.
            if (isBindEmailSending) return;
            isBindEmailSending = true;
            if (isBindEmail) {
                // unbindMail takes no address; email is still overwritten with the stored one.
                email = AccountActivity.user.getEmail();
                flag = 2;
                new BindEmail().execute(flag);
            } else {
                email = etEmail.getText().toString();
                if (!Utils.emailValidation(email)) {
                    ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_E_MailFormatWrong")));
                    // Clears the guard so the user can fix the address and retry; no task is
                    // started.
                    isBindEmailSending = false;
                    return;
                }
                flag = 1;
                new BindEmail().execute(flag);
            }
        }
    }

    class BindEmail extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is kept in the inherited loadDialog so onPostExecute can dismiss it.
            loadDialog = DialogHelper.showProgress(getContext(), "", false);
            loadDialog.show();
        }

        @Override
        protected String doInBackground(Integer... params) {
            String backData = null;
            // Any flag other than 1 or 2 leaves backData null, which onPostExecute treats as a
            // failure.
            if (params[0] == 1) {
                backData = ApiClientAccount.getInstance(mContext).bindMail(email);
            } else if (params[0] == 2) {
                backData = ApiClientAccount.getInstance(mContext).unbindMail();
            }
            return backData;
        }

        @Override
        protected void onPostExecute(String s) {
            isBindEmailSending = false;
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            // A null reply shows the bind-failure text even when the request was an unbind.
            if (s == null) {
                ToastUitl.ToastMessage(getContext(), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindFail")));
            } else {
                try {
                    JSONObject object = new JSONObject(s);
                    int code = object.getInt("code");
                    // A nonzero code shows the server's msg. Code 0 with an empty msg shows the
                    // email-sent dialog, and code 0 with text shows that text as a toast. Both
                    // success paths then hide the keyboard.
                    if (code != 0) {
                        ToastUitl.ToastMessage(getContext(), object.getString("msg"));
                    } else {
                        if (object.getString("msg").equals(""))
                            showBindEmailDialogOk(null);
                        else
                            ToastUitl.ToastMessage(BindEmailView.this.getContext(), object.getString("msg"));
                        InputMethodManager imm = (InputMethodManager) BindEmailView.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(BindEmailView.this.getWindowToken(), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }


}
