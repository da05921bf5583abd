/*
 * Acts as the single entry point that games call, passing each request to a channel module and
 * each Android lifecycle event to NafPlatformLifecycle. The channel module is looked up in
 * onApplicationCreate, so that call must come before nafInit and before any login, pay or ad call.
 * nafInit checks its arguments and then asks for runtime permissions. Whether permissions are
 * granted or denied, the channel's initModule runs with the stored listener. Most lifecycle and
 * feature calls also set a matching static flag in NafCheck. The listener, channel module and
 * context are shared by all callers through one lazily built instance.
 */
package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.welrivel.os.qx_os_base_sdk.common.abs.NafCheck;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConditionType;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxAdConditionListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_base_sdk.common.bean.QuestionnaireBean;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.IPiKaListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.ISystemSwitchListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.PayPalOutListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AppsFlyerUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PermissionUtils;
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.module.ModuleFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 外部调用实现类 单例类
 *
 */
class NafCommonSdkImpl implements INafCommonSdk {
    /**
     * Marked volatile so that double-checked locking in getSingleton never lets another thread see
     * a reference to an object that is only partly built.
     */
    private static volatile NafCommonSdkImpl singleton = null;

    /**
     * Set by nafInit and init. The permission callbacks read it later, when they pass it to
     * initModule, and getINafSdkListener returns it.
     */
    private INafsdkListener iNafsdkListener;
    /**
     * Stays null until onApplicationCreate asks ModuleFactory for it. Guarded methods log and
     * return early while it is null; the pass-through methods further down dereference it with no
     * check.
     */
    private ICommonInterface channelModule;
    /**
     * Written by onApplicationAttachBaseContextInApplication, onApplicationCreate and init, so the
     * most recent of these calls decides what getContext returns.
     */
    private Context context;
    /**
     * Private so that getSingleton is the only way to get an instance.
     */
    private NafCommonSdkImpl() {

    }

    /**
     * 返回单例
     */
    public static NafCommonSdkImpl getSingleton() {
        // The first check skips locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (singleton == null) {
            synchronized (NafCommonSdkImpl.class) {
                if (singleton == null) {
                    singleton = new NafCommonSdkImpl();
                }
            }
        }
        return singleton;
    }


    /**
     * 拉起渠道SDK
     * 返回值在回调中处理
     */
    @Override
    public void nafInit(Activity activity, INafsdkListener listener) {
        // The listener is stored before init runs, so getINafSdkListener returns it even when init
        // later rejects a null activity.
        this.iNafsdkListener = listener;
        init(activity, this.iNafsdkListener);
    }



    /**
     * Checks run in a fixed order: activity, then listener, then channel module. Only a missing
     * channel module is reported back through initFailed; null arguments are only logged. The
     * context is updated before the module check, so it changes even when init then fails.
     */
    private void init(Activity mainActivity, INafsdkListener iNafsdkListener) {
        if (mainActivity == null) {
            Log.e("naf_sdk", "NafCommonsdk -> init, activity 参数为空!");
            return;
        }

        if (iNafsdkListener == null) {
            Log.e("naf_sdk", "NafCommonsdk -> init listener 参数为空!");
            return;
        }

        context = mainActivity.getApplicationContext();

        if (channelModule == null) {
            iNafsdkListener.initFailed("拉起 渠道sdk失败");
            return;
        }
        this.iNafsdkListener = iNafsdkListener;

        // Set only once every check has passed, just before permissions are requested.
        NafCheck.NAF_INIT_CHECK = true;

        //6.0动态权限改造 如果不存在储存卡权限，则添加储存卡读写权限
        checkPermissions(mainActivity);
    }


    /**
     * 检查权限, 只有在 6.0以上才会检查
     */
    private void checkPermissions(final Activity mainActivity) {
        // The channel may supply its own permission list. A null list is replaced with an empty
        // one so that the storage permission can still be added.
        List<String> permissionsList = channelModule.setNeedRequestPermission();
        if (permissionsList == null) {
            permissionsList = new ArrayList<>();
        }

        /*SDK默认添加写储存卡权限
        也可由渠道在上方实现setNeedRequestPermission方法，返回自定义的权限
        */
        if (!permissionsList.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Added only when absent, so a channel that already lists it does not get a duplicate
            // entry.
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // The list goes to an array and back into a new ArrayList, which is the type passed to
        // PermissionUtils.addPermissions.
        String[] permissions = permissionsList.toArray(new String[permissionsList.size()]);
        ArrayList<String> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, permissions);

        // On API 23 and above, the callback is registered before checkPermissions starts, so the
        // result can reach it. On older versions permissions are granted at install time, so
        // initModule is called right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setPermissionCallback(mainActivity);
            PermissionUtils.getInstance().addPermissions(arrayList);
            PermissionUtils.getInstance().checkPermissions(mainActivity, false);
        } else {
            /**
             * 6.0以下版本不需要动态申请权限，默认全部允许。则直接调用渠道init方法
             */

            channelModule.initModule(mainActivity, iNafsdkListener);
        }
    }

    /**
     * Replaces whatever callback the PermissionUtils singleton held before and captures this
     * activity. Both outcomes call initModule, so the channel starts up even after a denial.
     */
    private void setPermissionCallback(final Activity mainActivity) {
        PermissionUtils.getInstance().setPermissionCallback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                channelModule.initModule(mainActivity, iNafsdkListener);
            }

            @Override
            public void onDeny() {
                channelModule.initModule(mainActivity, iNafsdkListener);
            }
        });
    }


    /**
     * 退出游戏
     */
    @Override
    public void nafExit(Activity activity) {
        // The exit flag is set and the channel's exit has run before NafCheck.check() is called.
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> exit,channelModule == null");
            return;
        }

        NafCheck.NAF_EXIT_CHECK = true;
        channelModule.exit(activity);
        NafCheck.check();
    }



    /**
     * 登录
     */
    @Override
    public void nafLogin(Activity activity) {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> login,channelModule == null");
            return;
        }
        // The flag is set before the channel login call, so it stays set even if that call throws.
        NafCheck.NAF_LOGIN_CHECK = true;
        channelModule.login(activity);
    }

    /**
     * This method and the other short forwards below have no channelModule check, so they depend
     * on onApplicationCreate having run first.
     */
    @Override
    public void nafQueryPika(IPiKaListener listener) {
        channelModule.queryPika(listener);
    }

    @Override
    public void nafSystemSwitch(ISystemSwitchListener listener) {
        channelModule.systemSwitch(listener);
    }

    @Override
    public void nafGetPayPalOut(PayPalOutListener listener) {
        channelModule.getPayPalOut(listener);
    }

    @Override
    public void nafReportADTotal() {
        channelModule.reportADTotal();
    }

    @Override
    public void nafReportADSumTotal() {
        channelModule.reportADSumTotal();
    }

    @Override
    public void nafAdWatchUpload(String adSource, String adId) {
        channelModule.adWatchUpload(adSource,adId);
    }

    @Override
    public void nafAdRewardUpload(String adSource, String rewardName, String id) {
        channelModule.adRewardUpload(adSource,rewardName,id);
    }

    /**
     * 登出
     */
    @Override
    public void nafLogout(Activity activity, boolean needShowDialog) {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> logout,channelModule == null");
            return;
        }
        NafCheck.NAF_LOGOUT_CHECK = true;
        channelModule.logout(activity, needShowDialog);
    }


    /**
     * 提交关键数据
     */
    @Override
    public void nafSubmitData(Activity activity, NafUserExtraData extraData) {
        // The argument is checked before the module, so a null extraData is logged as a parameter
        // error even when no channel is loaded.
        if (extraData == null) {
            Log.e("naf_sdk", "NafCommonsdk -> submitData,参数为空!");
            return;
        }

        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> submitExtraData,channelModule == null");
            return;
        }
        NafCheck.NAF_SUBMIT_DATA_CHECK = true;
        channelModule.submitData(activity, extraData);
    }

    @Override
    public void nafPay(Activity activity, NafPayParams payParams) {
        // Same order as submitData: a null payParams returns first, then a missing module. The pay
        // flag is set only when both checks pass.
        if (payParams == null) {
            Log.e("naf_sdk", "NafCommonsdk -> pay,参数为空!");
            return;
        }
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> pay,channelModule == null");
            return;
        }
        NafCheck.NAF_PAY_CHECK = true;
        channelModule.pay(activity, payParams);
    }

    /**
     * Unlike nafPay, this does not check payParams or the module and sets no NafCheck flag.
     */
    @Override
    public void nafCommodityInquire(Activity activity, NafPayParams payParams) {
        channelModule.commodityInquire(activity, payParams);
    }

    /**
     * 获取 NafsdkListener
     */
    @Override
    public INafsdkListener getINafSdkListener() {
        return this.iNafsdkListener;
    }


    /**
     * 获取渠道信息
     */
    @Override
    public int getChannelId() {
        // When no module is loaded, each getter returns a fallback: 0 for the id, an empty string
        // for the name, and "0" for the version and package id.
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getChannelId,channelModule == null");
            return 0;
        }
        return channelModule.getChannelId();
    }

    @Override
    public String getChannelName() {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getChannelName,channelModule == null");
            return "";
        }
        return channelModule.getChannelName();
    }

    @Override
    public String getChannelVersion() {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getChannelVersion();
    }

    @Override
    public String getPackageId() {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getChannelVersion,channelModule == null");
            return "0";
        }
        return channelModule.getGamePackageId();
    }

    @Override
    public void onApplicationAttachBaseContextInApplication(Application mApplication, Context base) {
        // The base context is kept only until onApplicationCreate replaces it with the application
        // context.
        context = base;
        NafPlatformLifecycle.getInstance().onApplicationAttachBaseContext(mApplication, base);
        FloggerPlus.life("onApplicationAttachBaseContext");
        NafCheck.NAF_APPLICATION_ATTACH_CHECK = true;
    }

    @Override
    public void onApplicationCreate(Application mApplication) {
        FloggerPlus.life("onApplicationCreate");

        context = mApplication.getApplicationContext();
        // The channel module is resolved here, which is why nafInit reports initFailed if it runs
        // before this method.
        channelModule = ModuleFactory.getInstance().getChannelModule(mApplication);

        /**
         * AppsFlyer
         */
        String key = AssetUtil.getSDKParams().get("ks_af_key");
        // TextUtils.isEmpty treats both a missing key (null) and an empty value as not configured.
        // In that case AppsFlyer is skipped and only an error is logged.
        if(TextUtils.isEmpty(key)){
            FLogger.e("没有配置AppsFlyer参数");
        } else {
            AppsFlyerUtil.init(mApplication);
        }

        // The platform lifecycle is notified only after the channel module and AppsFlyer have been
        // set up.
        NafPlatformLifecycle.getInstance().onApplicationCreate(mApplication);

        NafCheck.NAF_APPLICATION_CREATE_CHECK = true;
    }

    @Override
    public void onApplicationConfigurationChanged(Application mApplication, Configuration newConfig) {
        FloggerPlus.life("onApplicationConfigurationChanged");
        NafPlatformLifecycle.getInstance().onApplicationConfigurationChanged(mApplication, newConfig);
        NafCheck.NAF_APPLICATION_CONFIGURATION_CHANGED_CHECK = true;
    }

    @Override
    public void onApplicationTerminate(Application mApplication) {
        FloggerPlus.life("onApplicationTerminate");
        NafPlatformLifecycle.getInstance().onTerminate(mApplication);
        NafCheck.NAF_APPLICATION_TERMINATE_CHECK = true;
    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        FloggerPlus.life("onActivityResult");
        // The permission callback is registered again with this activity before PermissionUtils
        // handles the result. This way a grant or denial that arrives here still calls initModule,
        // using the activity that received the result.
        setPermissionCallback(activity);
        PermissionUtils.getInstance().onActivityResult(activity,requestCode);
        NafPlatformLifecycle.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        NafCheck.NAF_ON_ACTIVITY_RESULT_CHECK = true;
    }

    @Override
    public void onBackPressed(Activity activity) {
        FloggerPlus.life("onBackPressed");
        NafPlatformLifecycle.getInstance().onBackPressed(activity);
        NafCheck.NAF_ON_BACK_PRESSED_CHECK = true;
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        FloggerPlus.life("onConfigurationChanged");
        NafPlatformLifecycle.getInstance().onConfigurationChanged(activity, newConfig);
        NafCheck.NAF_ON_CONFIGURATION_CHANGED_CHECK = true;
    }

    @Override
    public void onStart(Activity activity) {
        FloggerPlus.life("onStart");
        NafPlatformLifecycle.getInstance().onStart(activity);
        NafCheck.NAF_ON_START_CHECK = true;
    }

    @Override
    public void onPause(Activity activity) {
        FloggerPlus.life("onPause");
        NafPlatformLifecycle.getInstance().onPause(activity);
        NafCheck.NAF_ON_PAUSE_CHECK = true;
    }

    @Override
    public void onResume(Activity activity) {
        FloggerPlus.life("onResume");
        NafPlatformLifecycle.getInstance().onResume(activity);
        NafCheck.NAF_ON_RESUME_CHECK = true;
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        FloggerPlus.life("onNewIntent");
        NafPlatformLifecycle.getInstance().onNewIntent(activity, intent);
        NafCheck.NAF_ON_NEWINTENT_CHECK = true;
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        FloggerPlus.life("onRequestPermissionsResult");
        // PermissionUtils sees the result first, which can trigger initModule through the
        // callback. The platform lifecycle is told after that.
        PermissionUtils.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        NafPlatformLifecycle.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        NafCheck.NAF_ON_REQUEST_PERMISSIONS_RESULT_CHECK = true;
    }

    @Override
    public void onStop(Activity activity) {
        FloggerPlus.life("onStop");
        NafPlatformLifecycle.getInstance().onStop(activity);
        NafCheck.NAF_ON_STOP_CHECK = true;
    }



    @Override
    public void onDestroy(Activity activity) {
        FloggerPlus.life("onDestroy");
        // Unlike the other lifecycle methods, the flag here is set before the platform lifecycle
        // handler runs.
        NafCheck.NAF_ON_DESTROY_CHECK = true;
        NafPlatformLifecycle.getInstance().onDestroy(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        FloggerPlus.life("onRestart");
        NafPlatformLifecycle.getInstance().onRestart(activity);
        NafCheck.NAF_ON_RESTART_CHECK = true;
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        FloggerPlus.life("onWindowFocusChanged");
        NafPlatformLifecycle.getInstance().onWindowFocusChanged(activity, hasFocus);
        NafCheck.NAF_ON_WINDOW_FOCUS_CHANGED_CHECK = true;
    }


    @Override
    public Context getContext() {
        // Returns null if none of the Application callbacks or init has run yet.
        return context;
    }

    @Override
    public void isSupportQuestionnaire(String serverId, String roleId, IsSupportQuestionnaireListener isSupportQuestionnaireListener) {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> isSupportQuestionnaire,channelModule == null");
            return;
        }
        // Both serverId and roleId must be non-empty. Otherwise the method returns without ever
        // calling the listener, so callers get no answer at all.
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleId)) {
            Log.e("naf_sdk", "NafCommonsdk -> isSupportQuestionnaire,roleLevel or roleId is null");
            return;
        }
        // Uses the stored context rather than an activity, so it depends on one of the context
        // setters having run.
        channelModule.isSupportQuestionnaire(getContext(), serverId, roleId, isSupportQuestionnaireListener);
    }

    @Override
    public String getQuestionnaireUrl(QuestionnaireBean questionnaireBean) {
        if (channelModule == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getQuestionnaireUrl,channelModule == null");
            return "";
        }

        if (questionnaireBean == null) {
            Log.e("naf_sdk", "NafCommonsdk -> getQuestionnaireUrl,questionnaireBean == null");
            return "";
        }

        // This validation only logs. A bean with empty role or server fields is still passed to
        // the channel, which builds the URL.
        if (TextUtils.isEmpty(questionnaireBean.getRoleId())
                || TextUtils.isEmpty(questionnaireBean.getRoleName())
                || TextUtils.isEmpty(questionnaireBean.getRoleName())
                || TextUtils.isEmpty(questionnaireBean.getServerId())
                || TextUtils.isEmpty(questionnaireBean.getServerName())) {
            Log.e("naf_sdk", "NafCommonsdk -> getQuestionnaireUrl,questionnaireBean参数错误");
        }
        // The caller receives an empty string only when the module or the bean is missing. In
        // every other case it gets whatever the channel returns.
        return channelModule.getQuestionnaireUrl(questionnaireBean);
    }

    @Override
    public void shareFaceBookContentUrl(Activity activity, String imageUrl, String title, String des) {
        // The share methods pass their arguments straight to the channel without checking them.
        channelModule.shareFacebookUrlContent(activity, imageUrl, title, des);
    }

    @Override
    public void shareFaceBookPhotoContent(Activity activity, Bitmap bitmap) {
        channelModule.sharePhotoContent(activity, bitmap);
    }

    @Override
    public void shareVideoContent(Activity activity, Uri uri, String des, String title, Bitmap previewPhoto) {
        channelModule.shareVideoContent(activity, uri, des, title, previewPhoto);
    }

    @Override
    public AdManager initBannerAd(Activity activity, String adId, AdConfig.BannerConfig bannerConfig, QxBannerAdListener qxBannerAdListener) {
        // Each ad init returns the AdManager built by the channel, and results are delivered
        // through the given listener.
        return channelModule.initBannerAd(activity, adId, bannerConfig, qxBannerAdListener);
    }

    @Override
    public AdManager initRewardedAd(Activity activity, String adId, QxRewardedAdListener qxRewardedAdListener) {
        return channelModule.initRewardedAd(activity, adId, qxRewardedAdListener);
    }

    @Override
    public AdManager initInterstitialAd(Activity activity, String adId, QxInterstitialAdListener qxInterstitialAdListener) {
        return channelModule.initInterstitialAd(activity, adId, qxInterstitialAdListener);
    }

    @Override
    public void launchCustomerFeedback(Activity activity) {
        // The customer feedback and customer center screens are opened entirely by the channel
        // module.
        channelModule.launchCustomerFeedback(activity);
    }

    @Override
    public void launchCustomerCenter(Activity activity) {
        channelModule.launchCustomerCenter(activity);
    }


    @Override
    public void getAdStatus(int adPlatformId, final AdConditionType adConditionType, int gameId, int gameChannelName
            , int IconId, final QxAdConditionListener adConditionListener) {
        // All ad condition inputs and the listener are passed through unchanged, and the answer
        // comes back through adConditionListener.
        channelModule.getAdStatus(adPlatformId, adConditionType, gameId, gameChannelName
                , IconId,adConditionListener);
    }
}
