/*
 * Shows the auto-login screen: the saved account name, a loading animation and a change-account
 * link. Two seconds after construction it asks the presenter to log in with the session
 * credentials. Success shows a toast and closes the hosting Activity. Failure opens a dialog that
 * either retries with a progress dialog or leaves for customer service. When the server requests
 * an account switch, the session is cleared and the caller's click listener is driven with tag 11.
 * The register callbacks are left empty because this screen never registers.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_sdk.LoginActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.SdkCenterManger;
import com.welrivel.os.qx_os_sdk.customer_service.CustomerServiceActivity;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.LoginContract;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.presenter.LoginPresenterImpl;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

/**
 * 自动登录的界面
 */
public class AutoLoginView extends BaseStackView implements LoginContract.LoginView {
    /**
     * Click handler supplied by the caller. This view reports actions to it through tagged views:
     * tag 1 for the change-account link and tag 11 for a server-requested switch.
     */
    private View.OnClickListener listener;

    private Activity mContext;

    /**
     * Created the first time a retry asks for it, then reused.
     */
    private Dialog progressDialog;

    private LoginContract.LoginPresenter presenter;

    public AutoLoginView(Activity context, View.OnClickListener listener) {
        // Inflates the "welrivel_login_auto" layout, so contentView exists before initView looks up
        // its children.
        super(context, "welrivel_login_auto");
        this.listener = listener;
        this.mContext = context;
        initView(listener);
        presenter = new LoginPresenterImpl(this);

        //延迟发起登录请求
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoLogin();
            }
        }, 2000);
    }

    private void initView(View.OnClickListener listener) {
        // 设置用户名
        TextView userNameView = (TextView) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_login_auto_username"));
        if (WelrivelService.mSession != null) {
            // Long names are cut at 12 characters. For example, a 15-character name shows its
            // first 12 followed by "...", while a 12-character name is shown whole.
            userNameView.setText(WelrivelService.mSession.userName.length() > 12 ? WelrivelService.mSession.userName.substring(0, 12) + "..." : WelrivelService.mSession.userName);
        }
        // 点亮加载中的图标
        ImageView loadingView = (ImageView) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_loading_img"));
        // The layout's image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();

        // 设置切换账号的点击事件
        TextView changeAccountView = (TextView) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_login_auto_change_account"));
        // The tag lets the shared listener tell this click apart from the tag-11 click that
        // switchAccount sends.
        changeAccountView.setTag(1);
        changeAccountView.setOnClickListener(listener);

        if (!TextUtils.isEmpty(String.valueOf(ManifestUtil.getMetaInt(SdkCenterManger.getInstance().getApplication(), "ks_game_type")))) {
            RelativeLayout welrivel_fb = (RelativeLayout) contentView.findViewById(ResIdManger.getResId(mContext, "id", "welrivel_fb"));
            // A game type of 0 hides the welrivel_fb block; any other value shows it.
            if (String.valueOf(ManifestUtil.getMetaInt(SdkCenterManger.getInstance().getApplication(), "ks_game_type")).equals("0")) {
                welrivel_fb.setVisibility(View.GONE);
            } else {
                welrivel_fb.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 自动登录，使用会话中保存的账号、密码发起登录
     */
    public void autoLogin() {
        // Skipped once switchAccount has run, both for the delayed first attempt and for retries
        // from the error dialog. The session must be non-null here because its fields are read
        // directly.
        if (!isSwitched) {
            presenter.autoLogin(WelrivelService.mSession.userName, WelrivelService.mSession.password);
        }
    }

    @Override
    public void loginSuccess() {
        // Closes any progress dialog left from a retry before the toast and finishing the
        // Activity.
        setProgressDialog(false);
        String loginSuccess = mContext
                .getResources().getString(ResUtils.getInstance().getStringResByName("ks_AutoLoginSuccess"));
        ToastUitl.ToastMessage(mContext, loginSuccess);
        mContext.finish();
    }

    @Override
    public void retryLogin(String msg) {
        setProgressDialog(false);
        // The presenter sends an empty message when the response body was empty.
        if (TextUtils.isEmpty(msg)) {
            msg = mContext.getResources()
                    .getString(ResUtils.getInstance().getStringResByName("ks_unknown_error"));
        }
        String confirm = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_retry"));
        TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoClose(mContext, "Error", msg, confirm, "Question?");
        tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                // Retrying repeats the whole login request and shows a progress dialog, which the
                // next result dismisses.
                autoLogin();
                setProgressDialog(true);
            }
        });
        tipsDialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
            @Override
            public void onCancel() {
                // Declining a retry leaves the login flow for customer service and closes this
                // Activity.
                CustomerServiceActivity.lauch(mContext);
                mContext.finish();
            }
        });
        ((LoginActivity) mContext).replaceEmptyView();
    }

    private void setProgressDialog(boolean isShowProgress) {
        if (isShowProgress) {
            // A dialog is created only when none exists yet; dismissing one keeps the instance.
            if (progressDialog == null) {
                progressDialog = DialogHelper.showProgress(mContext, "", false);
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * This screen never registers, so both register callbacks do nothing.
     */
    @Override
    public void registerSuccess() {

    }

    @Override
    public void retryRegister(String msg) {

    }

    /**
     * Set only by switchAccount and never reset in this view.
     */
    private boolean isSwitched;

    /**
     * Called when the login response has code 2. The session is cleared before autoLoadUser runs.
     * A throwaway view tagged 11 is then clicked so the caller's listener handles the switch, the
     * same way the change-account link reports itself with tag 1.
     */
    @Override
    public void switchAccount() {
        setProgressDialog(false);
        isSwitched = true;
        WelrivelService.isLogin = false;
        WelrivelService.mSession = null;
        WelrivelService.autoLoadUser(mContext);
        View view = new View(mContext);
        view.setTag(11);
        view.setOnClickListener(listener);
        view.performClick();
    }

    @Override
    public Context getContext() {
        return mContext;
    }
}
