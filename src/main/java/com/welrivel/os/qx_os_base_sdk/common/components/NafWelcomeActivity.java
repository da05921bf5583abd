/*
 * Shows an optional splash image, then starts the app's own entry activity, while passing this
 * activity's events to a channel module. onCreate asks ModuleFactory for the channel module; if it
 * implements IwelcomeActivityProxy, its life-cycle proxy is kept and told of onCreate with a
 * callback. Each other overridden callback calls the superclass and then forwards its event to
 * that proxy. The "ks_splash_pic" meta flag decides between launching at once and showing an
 * orientation-matched drawable under a 1500 ms fade. goCpLauncherActivity is the one exit path and
 * is guarded by hasEnter.
 */
package com.welrivel.os.qx_os_base_sdk.common.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;
import com.welrivel.os.qx_os_base_sdk.shell.callback.ICommonCallBack;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.module.ModuleFactory;

/**
 * 启动页
 */
@SuppressLint("NewApi")
public class NafWelcomeActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback  {

    private String TAG = "naf_sdk";

    private Activity activity;
    /**
     * Set only when the channel module implements IwelcomeActivityProxy and stays null otherwise;
     * each forwarding callback checks it, so they do nothing in that case.
     */
    private IwelcomeActivityProxy.IwelcomeActivityLifeCycle proxy;
    private boolean hasPic = false ; //是否要开屏

    /**
     * Without a splash, both the proxy callback and the direct call in onCreate can reach
     * goCpLauncherActivity; this flag turns every call after the first into a logged no-op, so the
     * entry activity is started once.
     */
    private boolean hasEnter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.activity = this;

        ICommonInterface commonInterface = ModuleFactory.getInstance().getChannelModule(activity);

        // Read before the proxy's onCreate is called, so the callback below sees the right value
        // even if it runs at once; an absent meta entry gives false, meaning no splash.
        hasPic = ManifestUtil.getMetaBoolean(activity, "ks_splash_pic", false);

        if (commonInterface != null ) {
            if (commonInterface instanceof IwelcomeActivityProxy) {
                IwelcomeActivityProxy proxy = (IwelcomeActivityProxy) commonInterface;
                if (proxy != null) {
                    this.proxy = proxy.getProxy();
                    this.proxy.welcomeActivityOnCreate(activity, new ICommonCallBack() {
                        @Override
                        public void onSuccess(int code, String msg) {

                            FLogger.d(TAG, "code:" + code + " msg:" + msg);

                            // When a splash is shown, the launch is left to the end of the fade,
                            // so the channel's result does not cut the splash short.
                            if (!hasPic){
                                goCpLauncherActivity();
                            }
                        }
                        @Override
                        public void onFailed(int code, String msg) {
                            FLogger.e(TAG, "code:" + code + " msg:" + msg);

                            if (!hasPic){
                                goCpLauncherActivity();
                            }
                        }
                    });
                }
            }
        }

        if (!hasPic) {
            FLogger.d(TAG, " this channel hasPic :" + hasPic + " ");
            goCpLauncherActivity();
            return;
        }

        //添加动画
        Animation animation = new AlphaAnimation(0.5f, 1.0f);
        // The alpha goes from half to full opacity over 1500 ms; when a splash is shown,
        // onAnimationEnd, not the channel callback, starts the entry activity.
        animation.setDuration(1500);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                FLogger.d(TAG, "onAnimationEnd");
                goCpLauncherActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Drawable background = null;
        int orien = getResources().getConfiguration().orientation;
        FloggerPlus.i("屏幕方向:" + orien);
        // Orientations other than landscape and portrait leave background null, so such screens go
        // straight to the entry activity, the same as a missing drawable.
        if (orien == Configuration.ORIENTATION_LANDSCAPE) {
            background = ResUtils.getInstance().getDrawable("naf_commonsdk_welecome_land");
        } else if (orien == Configuration.ORIENTATION_PORTRAIT) {
            background = ResUtils.getInstance().getDrawable("naf_commonsdk_welecome");
        }
        if (background == null){
            FloggerPlus.i("无开屏图");
            goCpLauncherActivity();
            return ;
        }

        FloggerPlus.i("有开屏图");
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackground(background);

        frameLayout.setAnimation(animation);

        setContentView(frameLayout);

    }

    //进入 Cp 的入口页面，只执行一次
    private void goCpLauncherActivity(){
        try {

            if (hasEnter){
                FLogger.w(TAG, "goCpLauncherActivity return!");
                return;
            }
            // The flag is set before the lookup. If the "ks_entryactivity" meta entry is missing
            // or names no loadable class, the exception is logged, later calls return early, and
            // this activity stays on screen.
            hasEnter = true;
            String launchAcivity = ManifestUtil.getMetaString(activity, "ks_entryactivity");
            Class<?> aClass = Class.forName(launchAcivity);
            Intent intent = new Intent();
            intent.setClass(this, aClass);
            startActivity(intent);

            // Finishing takes this splash out of the back stack, so pressing back in the entry
            // activity does not return here.
            finish();
        } catch (Exception e) {
            FLogger.Ex(TAG, e);
        }
    }


    @Override
    protected void onStart() {
        // This and every forward below run the superclass first and reach the proxy only when one
        // was obtained in onCreate.
        super.onStart();
        if(proxy != null){
            proxy.welcomeActivityOnStart(activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(proxy != null){
            proxy.welcomeActivityOnResume(activity);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(proxy != null){
            proxy.welcomeActivityOnPause(activity);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(proxy != null){
            proxy.welcomeActivityOnStop(activity);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(proxy != null){
            proxy.welcomeActivityOnRestart(activity);
        }
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(proxy != null){
            proxy.welcomeActivityOnRequestPermissionResult(activity, requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass runs first, so the default back handling, which finishes this activity,
        // happens before the proxy is told.
        super.onBackPressed();
        if(proxy != null){
            proxy.onBackPressed(activity);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(proxy != null){
            proxy.welcomeActivityOnNewIntent(activity, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(proxy != null){
            proxy.welcomeActivityOnDestroy(activity);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(proxy != null){
            proxy.welcomeActivityOnWindowFocusChanged(activity, hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The splash drawable picked by orientation in onCreate is not picked again here; only the
        // proxy learns of the change.
        super.onConfigurationChanged(newConfig);
        if(proxy != null){
            proxy.welcomeActivityOnConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(proxy != null){
            proxy.welcomeActivityOnActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
