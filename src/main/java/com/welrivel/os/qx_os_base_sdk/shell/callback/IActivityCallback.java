/*
 * Contract for a listener of an Activity's lifecycle, result, permission, new-intent,
 * configuration, back-press and window-focus events, each paired with the Activity it came from.
 * ActivityCallBacks implements it to forward each event to all registered listeners.
 */
package com.welrivel.os.qx_os_base_sdk.shell.callback;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface IActivityCallback {

    void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity,Configuration newConfig);

    void onStart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onNewIntent(Activity activity,Intent intent);

    void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onWindowFocusChanged(Activity activity,boolean hasFocus);
}
