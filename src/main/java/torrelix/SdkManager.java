/*
 * Shared singleton that starts the SDK and fans Activity lifecycle events out to analytics, ad and
 * billing helpers. start installs the host listener into ListenerDispatcher, keeps the activity
 * and sets started, which ListenerDispatcher.flushPending checks before it replays anything.
 * Resume and pause flip AppState.inForeground, post the matching event to EventCenter and notify
 * each helper. The first resume also sets up AdManager on the activity's content view.
 */
package torrelix;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appsflyer.UmengBridge;
import com.appsflyer.AppLovinManager;

public class SdkManager {

    private static SdkManager INSTANCE = new SdkManager();
    public interface Listener {
        void onEvent(String tag, String p);
    }

    /**
     * Set by start and never cleared in this class; ListenerDispatcher.flushPending depends on it.
     */
    public boolean started = false;
    public Activity activity = null;
    /**
     * Makes AdManager.init run on the first onActivityResumed only, even when several activities
     * resume.
     */
    private boolean contentBound = false;
    public boolean resumed = false;
    public boolean jsReady = false;

    private SdkManager() {
    }
    public static SdkManager getInstance(){
        return INSTANCE;
    }

    /**
     * The delegate is installed before started becomes true, so a flush afterwards reaches the
     * host listener. start does not call flushPending itself.
     */
    public void start(Activity activity, SdkListener aiCListener, ViewGroup rootView) {

        ListenerDispatcher.getInstance().setDelegate(aiCListener);
        this.activity = activity;
        this.started = true;
        melviza.LauncherMask.getInstance().show(activity, rootView);
    }
    public void onActivityCreated(@NonNull android.app.Activity activity, @Nullable Bundle bundle) {
        payment.BillingManager.getInstance().setup(activity);
    }

    public void onActivityResumed(@NonNull android.app.Activity activity) {
        AppState.inForeground = true;
        events_jaltatec.EventCenter.getInstance().post(events_jaltatec.Events.APP_RESUMED, null);

        UmengBridge.onResume(activity);
        com.appsflyer.AdjustBridge.onResume();
        selnoNor.BillingFacade.onResume(activity);
        AppLovinManager.onResume(activity);

        Log.v(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, "")+activity.getClass().getSimpleName());

        // bind the content view only on the first resume
        if(!contentBound)
        {
            // Any exception is printed and swallowed. contentBound is still set below, so a failed
            // init is not tried again on later resumes.
            try {
                ads.AdManager.getInstance().init(activity, (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content));
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentBound = true;
        }
        // Unlike the one-time AdManager setup, this runs on every resume.
        payment.BillingManager.getInstance().onResume(activity);

    }

    public void onActivityPaused(@NonNull android.app.Activity activity) {
        AppState.inForeground = false;
        events_jaltatec.EventCenter.getInstance().post(events_jaltatec.Events.APP_PAUSED, null);

        UmengBridge.onPause(activity);
        com.appsflyer.AdjustBridge.onPause();
        AppLovinManager.onPause(activity);
        payment.BillingManager.getInstance().onPause(activity);
    }

    public void onActivityStopped(@NonNull android.app.Activity activity) {
    }

    public void onActivityStarted(@NonNull android.app.Activity activity) {
    }

    /**
     * Only the billing facade is told about destruction; the other helpers get no teardown call
     * here.
     */
    public void onActivityDestroyed(@NonNull android.app.Activity activity) {
        selnoNor.BillingFacade.destroy(activity);
    }

    public void onActivityResult(@NonNull android.app.Activity activity, int i, int i1, android.content.Intent intent) {
    }



}
