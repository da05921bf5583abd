/*
 * Wraps Google Sign-In behind the third-party login interface. initModule reads the client id from
 * manifest meta-data, builds sign-in options that ask for an ID token and email, and keeps the
 * activity and listener. login launches the sign-in screen under a fixed request code.
 * onActivityResult then turns the returned account into a token/id map, or a failure, for the
 * stored listener. initModule must come before login, outLogin and onActivityResult, because they
 * all use fields it sets.
 */
package com.welrivel.os.qx_os_sdk.other_login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_sdk.SdkCenterManger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;

import java.util.HashMap;

public class Google implements IOtherLoginInterface {
    /**
     * Request code that onActivityResult uses to recognise the sign-in result; any other code is
     * reported as a cancel.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleSignInClient mGoogleSignInClient;
    private FirebaseAuth mAuth;

    /**
     * initModule overwrites this with the manifest value before it is passed to requestIdToken.
     */
    private String ClientID = "11";

    /**
     * The listener and activity are kept because onActivityResult has no listener parameter; both
     * stay null until initModule runs.
     */
    private IOthreLoginListener _listener = null;
    private Activity _activity = null;



    @Override
    public void initModule(Activity act, IOthreLoginListener listener) {
        FLogger.e("初始化google登录");
        // The id is read from the application held by SdkCenterManger, not from the passed
        // activity, under the key "google.ClientID".
        ClientID = ManifestUtil.getMetaString(SdkCenterManger.getInstance().getApplication(),"google.ClientID");
        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(ClientID)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(act, gso);
        _listener = listener;
        _activity = act;
        mAuth = FirebaseAuth.getInstance();
        listener.initSuc(null);
    }

    @Override
    public void login(Activity activity, IOthreLoginListener listener) {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();

        // The result goes to the activity's onActivityResult, which must pass it to this module's
        // onActivityResult.
        activity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * 退出登录
     * @param activity
     */
    @Override
    public void outLogin(Activity activity) {
        // Sign-out finishes asynchronously, and its completion is only logged.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        FLogger.e("google退出登录");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }else{
            // For example, a result that arrives with request code 1 is reported to the listener
            // as a cancellation.
            _listener.onLoginFailed(_activity.getString(ResIdManger.getStringResByName(_activity,"ks_Cancel")));
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> signInResult) {
        try {
            // getResult throws a failed sign-in as ApiException, which carries a status code;
            // otherwise it returns the account.
            GoogleSignInAccount account = signInResult.getResult(ApiException.class);
            String idToken = account.getIdToken();
            FLogger.e("getId:"+account.getId());
            //登录成功，给sdk中间层发通知
            HashMap<String,String> otherLoginParams = new HashMap<>();
            // The keys match those of the Facebook module: the ID token, the channel name and the
            // Google account id.
            otherLoginParams.put("input_token",idToken);
            otherLoginParams.put("third_channel",getThirdChannelName());
            otherLoginParams.put("userid",account.getId());
            _listener.onLoginSuc(otherLoginParams);

        } catch (ApiException e) {
            FLogger.e("signInResult:failed code=" + e.getStatusCode());
            // The failure message is the exception's message; the status code is only logged.
            _listener.onLoginFailed(e.getMessage());
        }
    }

    @Override
    public String getThirdChannelName() {
        return "google";
    }

    /**
     * 设置Debug模式
     *
     * @param debugMode
     */
    @Override
    public void setDebugMode(boolean debugMode) {

    }
}
