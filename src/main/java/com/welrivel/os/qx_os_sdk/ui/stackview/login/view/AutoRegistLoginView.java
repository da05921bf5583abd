/*
 * Shows a loading screen and registers a new account as soon as it is built, using a random user
 * name and password. Success shows a toast and closes the hosting Activity. Failure opens a dialog
 * that either retries with a fresh random pair and a progress dialog, or leaves for customer
 * service. The login and switch-account callbacks are empty because only the register path is
 * used.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrivel.os.qx_os_sdk.customer_service.CustomerServiceActivity;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.LoginContract;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.presenter.LoginPresenterImpl;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;
import com.welrivel.os.qx_os_sdk.util.Utils;

/**
 * 自动注册登录视图
 */
public class AutoRegistLoginView extends BaseStackView implements LoginContract.LoginView {
    private Activity mContext;

    private Dialog progressDialog;
    private LoginContract.LoginPresenter presenter;

    public AutoRegistLoginView(Activity context) {
        super(context, "welrivel_regist_login_auto");
        mContext = context;
        // The presenter must exist before registerAuto runs at the end of this constructor.
        presenter = new LoginPresenterImpl(this);
        initView(context);
        // Unlike auto login, registration starts at once, with no delay.
        registerAuto();
    }

    private void initView(Activity context) {
        // 点亮加载中的图标
        ImageView loadingView = (ImageView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_loading_img"));
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.start();
    }

    private void registerAuto() {
        // Name and password are drawn separately, and each call, including every retry, makes a
        // new pair.
        String randomUserName = Utils.getRandomUserNameOrPassword();
        String randomPassword = Utils.getRandomUserNameOrPassword();
        presenter.autoRegister(randomUserName, randomPassword);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void registerSuccess() {
        // By now the presenter has already saved the returned data and reported the login through
        // the SDK callback.
        setProgressDialog(false);
        String registSuccess = mContext.getResources().getString(ResUtils.getInstance()
                .getStringResByName("ks_AccountRegisterSuccess"));
        ToastUitl.ToastMessage(mContext, registSuccess);
        mContext.finish();
    }

    @Override
    public void retryRegister(String msg) {
        setProgressDialog(false);
        // The presenter sends an empty message when the response body was empty.
        if (TextUtils.isEmpty(msg)) {
            msg = mContext.getResources()
                    .getString(ResUtils.getInstance().getStringResByName("ks_unknown_error"));
        }
        String confirm = mContext.getResources()
                .getString(ResUtils.getInstance().getStringResByName("ks_retry"));
        TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoClose(mContext, "Error", msg,
                confirm, "Question?");
        tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                // Each retry registers a brand-new random account rather than repeating the failed
                // one, and shows a progress dialog until the next result.
                registerAuto();
                setProgressDialog(true);
            }
        });
        tipsDialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
            @Override
            public void onCancel() {
                // Declining a retry leaves for customer service and closes this Activity.
                CustomerServiceActivity.lauch(mContext);
                mContext.finish();
            }
        });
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
     * Only registration runs here, so the login callbacks do nothing.
     */
    @Override
    public void loginSuccess() {

    }

    @Override
    public void retryLogin(String msg) {

    }

    @Override
    public void switchAccount() {

    }
}
