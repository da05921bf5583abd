/*
 * Runs the login and register requests for a LoginView and turns each raw JSON response into a
 * success, a retry or an account switch. Requests go through a LoginModelImpl built on the
 * application context. Login runs on a background thread, and each view callback it triggers is
 * posted to the UI thread. Register hands its callback to the model and reports to the view on
 * whatever thread that callback arrives. On a successful response of either kind, the data is
 * decrypted, saved under TYPE_AUTO_LOGIN and announced through WelrivelService.loginCallBack
 * before the view is told.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview.login.presenter;

import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.api.thread.ThreadUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.LoginContract;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.model.LoginModelImpl;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginContract.LoginPresenter {
    private LoginContract.LoginView view;

    private LoginContract.LoginModel model;

    public LoginPresenterImpl(LoginContract.LoginView view) {
        this.view = view;
        // The application context is given to the model, so the model keeps no reference to the
        // view's Activity.
        model = new LoginModelImpl(view.getContext().getApplicationContext());
    }

    @Override
    public void login(final String userName, final String password) {
        // model.login returns the response string directly rather than through a callback, so the
        // whole call and dealLoginResult run off the caller's thread.
        ThreadUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                String responseResult = model.login(userName, password);
                dealLoginResult(responseResult);
            }
        });
    }

    @Override
    public void autoLogin(String userName, String password) {
        // Auto login sends the same request as an ordinary login; only the caller differs.
        login(userName, password);
    }

    @Override
    public void autoRegister(String userName, String password) {
        model.register(userName, password, new LoginContract.RegisterResultListener() {
            @Override
            public void success(String responseResult) {
                dealRegisterResult(responseResult);
            }
        });
    }

    /**
     * Only code 0 counts as success and is decrypted. A null or empty body, a body missing "code"
     * or "msg", and any nonzero code all end in retryRegister.
     */
    private void dealRegisterResult(String responseResult) {
        FloggerPlus.i("注册返回 >>> %s", responseResult);
        if (TextUtils.isEmpty(responseResult)) {
            retryRegister("");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                //注册成功，成功的数据解密
                String decryptResponseResult = BaseStackView.decryptResponseResult(responseResult);
                FloggerPlus.json(decryptResponseResult);
                registerSuccess(decryptResponseResult);
            } else {
                retryRegister(msg);
            }
        } catch (JSONException e) {
            FloggerPlus.e(e);
            retryRegister(e.getMessage());
        }
    }

    /**
     * A successful login and a successful register both store their decrypted data under this one
     * type.
     */
    private static final int TYPE_AUTO_LOGIN = 6;

    /**
     * Code 0 is decrypted and passed to loginSuccess, code 2 asks the view to switch account, and
     * any other code retries with the server's msg. Because "msg" is read before the code is
     * tested, a code-0 response without it still retries, using the JSONException message.
     */
    private void dealLoginResult(final String responseResult) {
        FloggerPlus.i("登录返回 >>> %s", responseResult);
        if (TextUtils.isEmpty(responseResult)) {
            // An empty message is passed so that the view shows its own default error text.
            retryLogin("");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code == 0) {
                // 登录成功 成功的数据解密
                String decryptResponseResult = BaseStackView.decryptResponseResult(responseResult);
                FloggerPlus.json(decryptResponseResult);
                loginSuccess(decryptResponseResult);
            } else if (code == 2) {
                switchAccount();
            } else {
                retryLogin(msg);
            }
        } catch (JSONException e) {
            FloggerPlus.e(e);
            retryLogin(e.getMessage());
        }
    }

    /**
     * 登录失败
     */
    private void retryLogin(final String msg) {
        if (!isViewNull()) {
            ThreadUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    view.retryLogin(msg);
                }
            });
        }
    }

    /**
     * 需要切换账号重新登录
     */
    private void switchAccount() {
        if (!isViewNull()) {
            ThreadUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    view.switchAccount();
                }
            });
        }
    }

    /**
     * On the UI thread, the data is saved and the SDK callback fires before the view is told,
     * because the view may close its Activity as soon as it hears of success.
     */
    private void loginSuccess(final String decryptResponseResult) {
        if (!isViewNull()) {
            ThreadUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    saveData(decryptResponseResult);
                    notifyLoginSuccess();
                    view.loginSuccess();
                }
            });
        }
    }

    private void saveData(String decryptResponseResult) {
        ApiClient.getInstance(view.getContext()).saveData(TYPE_AUTO_LOGIN, decryptResponseResult);
    }

    /**
     * 回调登录结果
     */
    private void notifyLoginSuccess() {
        // With no session, nothing is reported and isLogin keeps its old value. The callback
        // receives status 0, the session user name, oldId made into a string by concatenation, the
        // timestamp, the sign and the localized ks_LoginSuccess text.
        if (WelrivelService.mSession != null) {
            WelrivelService.loginCallBack.callback(0,
                    WelrivelService.mSession.userName, "" + WelrivelService.mSession.oldId,
                    WelrivelService.mSession.timestamp,
                    WelrivelService.mSession.sign,
                    view.getContext().getResources().getString(
                            ResUtils.getInstance().getStringResByName("ks_LoginSuccess")));
            WelrivelService.isLogin = true;
        }
    }

    /**
     * Same order as loginSuccess (save, notify, tell the view), but run directly on the thread
     * that delivered the register callback, with no post to the UI thread.
     */
    private void registerSuccess(String decryptResponseResult) {
        if (!isViewNull()) {
            saveData(decryptResponseResult);
            notifyLoginSuccess();
            view.registerSuccess();
        }
    }

    /**
     * Reports straight to the view, without posting to the UI thread.
     */
    private void retryRegister(String msg) {
        if (!isViewNull()) {
            view.retryRegister(msg);
        }
    }

    private boolean isViewNull() {
        return view == null;
    }
}
