// Stand-in for Google Sign-In's GoogleSignIn: no Google account is signed in unless a test calls setAccountForTest (only tests call it).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** The status code Google Sign-In gives when no account was chosen. */
    static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount account;

    /** The Google account that the sign-in screen picks; null picks none. Only tests call this. */
    public static void setAccountForTest(String id, String idToken) {
        account = id == null ? null : new GoogleSignInAccount(id, idToken);
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The answer of the sign-in screen: the account it picked, or an ApiException when none was picked. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // The intent is ignored; the result is whatever setAccountForTest last set.
        GoogleSignInAccount picked = account;
        return picked != null ? new Task<>(picked, null)
                : new Task<>(null, new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
    }
}
