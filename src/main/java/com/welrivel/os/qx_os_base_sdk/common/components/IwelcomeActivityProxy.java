package com.welrivel.os.qx_os_base_sdk.common.components;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.welrivel.os.qx_os_base_sdk.shell.callback.ICommonCallBack;

/**
 * A channel module that implements this gets NafWelcomeActivity's lifecycle through getProxy().
 */
public interface IwelcomeActivityProxy {

    /**
     * The lifecycle object that each callback of the welcome activity is forwarded to.
     */
    IwelcomeActivityLifeCycle getProxy();

    interface IwelcomeActivityLifeCycle {

        /** The channel answers through callBack; without a splash its answer opens the game. */
        void welcomeActivityOnCreate(Activity activity, ICommonCallBack callBack);

        void welcomeActivityOnStart(Activity activity);

        void welcomeActivityOnResume(Activity activity);

        void welcomeActivityOnPause(Activity activity);

        void welcomeActivityOnStop(Activity activity);

        void welcomeActivityOnRestart(Activity activity);

        void welcomeActivityOnDestroy(Activity activity);

        /**
         * Passed on as the activity received them; permissions and grantResults have the same
         * length and order, as in Activity.onRequestPermissionsResult.
         */
        void welcomeActivityOnRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

        void onBackPressed(Activity activity);

        void welcomeActivityOnNewIntent(Activity activity, Intent intent);

        void welcomeActivityOnWindowFocusChanged(Activity activity, boolean hasFocus);

        void welcomeActivityOnConfigurationChanged(Activity activity, Configuration newConfig);

        /**
         * data may be null, as in Activity.onActivityResult.
         */
        void welcomeActivityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    }
}
