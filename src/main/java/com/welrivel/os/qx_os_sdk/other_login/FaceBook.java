/*
 * Wraps the Facebook login SDK behind the third-party login interface. initModule creates a
 * callback manager and registers a callback that turns the SDK's login result into a map of token,
 * channel name and user id, then reports init success at once. login starts a read-permission
 * login, but its outcome reaches the callback only after onActivityResult hands the activity
 * result to the callback manager. initModule must therefore run before onActivityResult, since
 * that call uses the manager it creates.
 */
package com.welrivel.os.qx_os_sdk.other_login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;

import java.util.Arrays;
import java.util.HashMap;

public class FaceBook  implements IOtherLoginInterface{
    /**
     * Stays null until initModule runs, and onActivityResult calls it without a null check.
     */
    private CallbackManager callbackManager;

    @Override
    public void initModule(final Activity activity, final IOthreLoginListener listener) {
        //产生与Facebook SDK交互的CallbackManager对象便于我们回调
        callbackManager = CallbackManager.Factory.create();

        //注册回调，到LoginResult
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                FLogger.e("Facebook渠道登录 >>> 成功");
                //把登录token和用户id回传给监听者
                HashMap< String,String > otherLoginParams = new HashMap<>();
                // These three keys (input_token, third_channel, userid) are the same ones the
                // Google module sends, so the listener can treat both channels the same way.
                otherLoginParams.put("input_token",loginResult.getAccessToken().getToken());
                otherLoginParams.put("third_channel",getThirdChannelName());
                otherLoginParams.put("userid",loginResult.getAccessToken().getUserId());
                listener.onLoginSuc(otherLoginParams);
            }

            @Override
            public void onCancel() {
                //取消了返回
                FLogger.e("Facebook渠道登录 >>> 取消");
                // A cancelled login counts as a failure, and the message is the string resource
                // looked up by the name "ks_Cancel".
                listener.onLoginFailed(activity.getString(ResIdManger.getStringResByName(activity,"ks_Cancel")));
            }

            @Override
            public void onError(FacebookException error) {
                //发生异常时返回
                FLogger.e("Facebook渠道登录 >>> 错误");
                // If authorization fails while a token is still cached, the SDK is logged out and
                // login starts again. The listener is not told on this path; the new attempt's
                // result comes back through this same callback.
                if (error instanceof FacebookAuthorizationException){
                    if (AccessToken.getCurrentAccessToken()!=null){
                        LoginManager.getInstance().logOut();
                        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
                        return;
                    }
                }
                listener.onLoginFailed(error.getMessage());
            }
        });
        // Init is reported as soon as the callback is registered, so a listener that logs in from
        // initSuc starts the login during initModule.
        listener.initSuc(null);
    }

    @Override
    public void login(Activity activity,IOthreLoginListener listener) {
        // The listener argument is not used here; every outcome goes to the listener that
        // initModule captured.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出登录
     * @param activity
     */
    @Override
    public void outLogin(Activity activity) {

    }

    /**
     * 设置Debug模式
     *
     * @param debugMode
     */
    @Override
    public void setDebugMode(boolean debugMode) {
        // Turns on SDK debug logging and adds app-event logging to the SDK's logged behaviours.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * 检查是否已经登录FaceBook
     * @return
     */
    private boolean checkIsLogin() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A null token counts as logged out, and so does an expired one.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        return isLoggedIn;
    }

    /**
     * 获取AccessToken
     * @return
     */
    private AccessToken getAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    /**
     * 获取用户信息
     * @return
     */
    private Profile getProfile() {
        return Profile.getCurrentProfile();
    }

    @Override
    public String getThirdChannelName() {
        // The same string goes into the "third_channel" value and is the name OtherLoginManager
        // maps to this class.
        return "facebook";
    }
}
