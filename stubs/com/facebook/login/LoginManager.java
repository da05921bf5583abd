// Stand-in for the Facebook SDK's LoginManager: no Facebook account is signed in unless a test calls setAccountForTest (only tests call it).
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private static String accountUserId;
    private static String accountToken;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /** The Facebook account on the device, which a login signs in; null signs none in. Only tests call this. */
    public static void setAccountForTest(String userId, String token) {
        accountUserId = userId;
        accountToken = token;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        // The CallbackManager is ignored; the real SDK delivers login results only through its
        // onActivityResult.
        this.callback = callback;
    }

    /** Answers the registered callback at once: success with the account's token, or cancel with no account. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        if (accountUserId == null) {
            callback.onCancel();
            return;
        }
        AccessToken token = new AccessToken(accountToken, accountUserId,
                new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(60)));
        AccessToken.setCurrentAccessToken(token);
        callback.onSuccess(new LoginResult(token));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
