package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import org.cocos2dx.lib.Cocos2dxActivity;

import calvonor.CocosJsCallback;
import torrelix.SdkManager;

/**
 * The game's main activity: the SDK starts once the network is up (NetWorkStateReceiver calls initSdk),
 * the ads, billing and analytics layer's game bridge (SdkManager, answering the game's script through
 * CocosJsCallback) starts with the activity, and every lifecycle call is forwarded to both.
 */
public class AppActivity extends Cocos2dxActivity {

    private static final String TAG = "AppActivity";

    private final NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetWorkStateReceiver.app = this;
        registerReceiver(netWorkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        SdkManager.getInstance().start(this, new CocosJsCallback(), (ViewGroup) findViewById(android.R.id.content));
        SdkManager.getInstance().onActivityCreated(this, savedInstanceState);
    }

    public void initSdk() {
        NafCommonSdk.getInstance().nafInit(this, new INafsdkListener() {
            @Override
            public void initSuc(String code) {
                Log.i(TAG, "initSuc: " + code);
            }

            @Override
            public void initFailed(String message) {
                Log.i(TAG, "initFailed: " + message);
            }

            @Override
            public void onLoginSuc(String message) {
                Log.i(TAG, "onLoginSuc: " + message);
            }

            @Override
            public void onLoginFailed(String message) {
                Log.i(TAG, "onLoginFailed: " + message);
            }

            @Override
            public void onLogout(boolean isSuccess) {
                Log.i(TAG, "onLogout: " + isSuccess);
            }

            @Override
            public void onPaySuc(String message) {
                Log.i(TAG, "onPaySuc: " + message);
            }

            @Override
            public void onPayFail(String message) {
                Log.i(TAG, "onPayFail: " + message);
            }

            @Override
            public void onExit() {
                Log.i(TAG, "onExit");
            }

            @Override
            public void onResult(int callBackId, String description) {
                Log.i(TAG, "onResult: " + callBackId + " " + description);
            }

            @Override
            public void onPlayInquire(int code, String channelid, String message) {
                Log.i(TAG, "onPlayInquire: " + code + " " + channelid + " " + message);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        NafCommonSdk.getInstance().onStart(this);
        SdkManager.getInstance().onActivityStarted(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NafCommonSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NafCommonSdk.getInstance().onResume(this);
        SdkManager.getInstance().onActivityResumed(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NafCommonSdk.getInstance().onPause(this);
        SdkManager.getInstance().onActivityPaused(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        NafCommonSdk.getInstance().onStop(this);
        SdkManager.getInstance().onActivityStopped(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netWorkStateReceiver);
        NafCommonSdk.getInstance().onDestroy(this);
        SdkManager.getInstance().onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NafCommonSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NafCommonSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
        SdkManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        NafCommonSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NafCommonSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NafCommonSdk.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        NafCommonSdk.getInstance().onBackPressed(this);
        super.onBackPressed();
    }
}
