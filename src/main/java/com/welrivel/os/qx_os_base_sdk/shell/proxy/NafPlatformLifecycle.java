/*
 * Routes the host Application's and Activity's lifecycle events to the one channel module that
 * ModuleFactory supplies. onApplicationAttachBaseContext must run first: it installs MultiDex,
 * initialises assets and logging, then looks up the module. That module is stored as the
 * application callback, if it implements IAppication, and handed to an ActivityCallBacks
 * container, if it implements IActivityCallback. Every later application or activity method only
 * forwards through those two fields, so each one does nothing while its field is still null.
 */
package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.welrivel.os.qx_os_base_sdk.common.components.KSMode;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;
import com.welrivel.os.qx_os_base_sdk.shell.callback.ActivityCallBacks;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IActivityCallback;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IAppication;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.module.ModuleFactory;

public class NafPlatformLifecycle {

    /**
     * Lazy holder: the single instance is built when Holder is first loaded, on the first
     * getInstance call, under the JVM's class-initialization lock, so concurrent first calls still
     * share one object.
     */
    private static class Holder {
        private static NafPlatformLifecycle instances = new NafPlatformLifecycle();
    }

    /**
     * Channel module cast to IAppication; stays null if attach never ran, found no module, or the
     * module lacks that interface, and then every Application forwarder is skipped.
     */
    private IAppication iAppication;
    /**
     * Container for activity callbacks; created in setActivityLife, so it stays null when attach
     * returns early on a missing module.
     */
    private ActivityCallBacks activityCallBacks;


    private NafPlatformLifecycle() {
    }

    public static NafPlatformLifecycle getInstance() {
        return Holder.instances;
    }

    /**
     * attactBaseContext流程:
     * 1.multiDex.install
     * 2.读取配置
     * 3.初始化日志框架
     * 4.注册Activity生命周期管理类 和 Application生命周期管理类
     */
    public void onApplicationAttachBaseContext(Application naf_application, Context naf_context) {
        // Order matters: MultiDex is installed before any further SDK classes are touched, and
        // assets and logging are set up before the module lookup logs its result.
        Log.v("naf_sdk", "nafApplication attachBaseContext");
        //加载MUtltiDex
        MultiDex.install(naf_application);

        Log.v("naf_sdk", "nafApplication Reading Configs...");
        AssetUtil.init(naf_context);
        // FLogger库的初始化
        FLogger.init(KSMode.SHOW_LOG);

        //获取渠道SDK对应的模块实例
        ICommonInterface channelFaceModule = ModuleFactory.getInstance().getChannelModule(naf_context);
        // Without a module both callback fields keep their previous values, which are null on a
        // first call, so all later lifecycle forwarding silently does nothing.
        if (channelFaceModule == null) {
            FloggerPlus.e("渠道sdk对接实例化失败,channelModule is null");
            return;
        }
        FloggerPlus.i("渠道sdk对接实例化成功,类名:" + channelFaceModule.getModuleName());

        // 初始化Application生命周期管理类
        setAppliactionLife(naf_application, naf_context, channelFaceModule);
        //注册Activity生命周期管理类
        setActivityLife(channelFaceModule);
    }

    /**
     * Returns null until setActivityLife has run.
     */
    public ActivityCallBacks getActivityCallBacks() {
        return activityCallBacks;
    }

    /**
     * 注册各Activity的生命周期
     */
    private void setActivityLife(ICommonInterface channelModule) {
        // Created once and reused: a second attach call keeps the same container and adds the
        // module to it again.
        if (activityCallBacks == null) {
            activityCallBacks = new ActivityCallBacks();
        }
        // A module that does not implement IActivityCallback still leaves a non-null container
        // behind, but adds nothing to it.
        if (channelModule instanceof IActivityCallback) {
            //渠道模块实现了Activity生命周期回调接口
            IActivityCallback iActivityCallback = (IActivityCallback) channelModule;
            //注册Activity生命周期管理类
            activityCallBacks.addActivityCallBack(iActivityCallback);
        }
    }

    /**
     * Only the first IAppication-capable module is kept, because the field is assigned only while
     * null; onAttachBaseContext then goes to that stored callback on every call, even if the
     * current module is not an IAppication.
     */
    private void setAppliactionLife(Application naf_application, Context naf_context, ICommonInterface channelModule) {
        //初始化渠道的Application生命周期回调接口
        if (iAppication == null && channelModule instanceof IAppication) {
            iAppication = (IAppication) channelModule;
        }
        if (iAppication != null) {
            iAppication.onAttachBaseContext(naf_application, naf_context);
        }
    }


    public void onApplicationConfigurationChanged(Application naf_application, Configuration newConfig) {
        Log.v("naf_sdk", "nafApplication onConfigurationChanged");
        if (iAppication != null) {
            iAppication.onConfigurationChanged(naf_application, newConfig);
        }
    }

    /**
     * ResUtils and KSMode.ON_LINE are set even when no channel module was found; the callback's
     * onCreate runs only after ON_LINE is updated.
     */
    public void onApplicationCreate(Application naf_application) {
        ResUtils.init(naf_application);

        // Reads the "ks_online" manifest meta-data value, with true as the third argument, and
        // stores it in the shared static KSMode.ON_LINE for other SDK code.
        KSMode.ON_LINE = ManifestUtil.getMetaBoolean(naf_application, "ks_online", true);
        FloggerPlus.i("是否是现网: %s", KSMode.ON_LINE);

        if (iAppication != null) {
            iAppication.onCreate(naf_application);
        }
    }


    public void onTerminate(Application naf_application) {
        Log.v("naf_sdk", "nafApplication onTerminate");
        if (iAppication != null) {
            iAppication.onTerminate(naf_application);
        }
    }

    /**
     * Finds this process's name by matching myPid against the running app processes; returns null
     * when no entry matches.
     */
    private String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    //##################### Activity Life #####################//

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each Activity forwarder below follows this pattern: it hands the call to the container
        // when one exists and otherwise drops it.
        if (activityCallBacks != null) {
            activityCallBacks.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (activityCallBacks != null) {
            activityCallBacks.onConfigurationChanged(activity, newConfig);
        }
    }

    public void onStart(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onStart(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onPause(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onResume(activity);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (activityCallBacks != null) {
            activityCallBacks.onNewIntent(activity, intent);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (activityCallBacks != null) {
            activityCallBacks.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    public void onStop(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onStop(activity);
        }
    }

    public void onDestroy(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onDestroy(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallBacks != null) {
            activityCallBacks.onRestart(activity);
        }
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (activityCallBacks != null) {
            activityCallBacks.onWindowFocusChanged(activity, hasFocus);
        }
    }
}
