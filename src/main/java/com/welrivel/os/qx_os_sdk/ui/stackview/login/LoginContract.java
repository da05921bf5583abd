/*
 * Declares the interfaces that a login screen, its presenter and its model implement, splitting
 * view callbacks, user actions and data calls into separate contracts.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview.login;

import android.content.Context;

public interface LoginContract {
    interface LoginView {
        void loginSuccess();
        void registerSuccess();
        void retryLogin(String msg);
        void retryRegister(String msg);
        void switchAccount();
        Context getContext();
    }

    interface LoginPresenter {
        void login(String username, String password);

        void autoLogin(String username, String password);

        void autoRegister(String username, String password);
    }

    interface LoginModel {
        /**
         * Returns its result directly, whereas register reports back through a listener instead of
         * a return value.
         */
        String login(String username, String password);
        void register(String phoneNumber, String code, RegisterResultListener listener);
    }

    interface RegisterResultListener {
        /**
         * Receives the registration reply as a string.
         */
        void success(String jsonStr);
    }
}
