/*
 * A process-wide facade that game code calls for login, account views, payment, item queries,
 * social sharing, ads and event reporting. Most account calls are forwarded to one SdkApiImpl
 * created with the singleton. Session checks read static state on WelrivelService. Sharing, ads
 * and event reporting build library objects here and pass them on. The expected order is
 * initApplication from the Application, then init from the first Activity, because the ad and
 * statistics setup and the resource lookups depend on that context.
 */
package com.welrivel.os.qx_os_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConfig;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdManager;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxBannerAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxInterstitialAdListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxRewardedAdListener;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AppsFlyerUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_sdk.ads.InitIronsc;
import com.welrivel.os.qx_os_sdk.ads.banner.IronsrcBannerManager;
import com.welrivel.os.qx_os_sdk.ads.interstitial.IronsrcInterstitialManager;
import com.welrivel.os.qx_os_sdk.ads.rewarded.IronsrcRewardedAdManager;
import com.welrivel.os.qx_os_sdk.api.Common3KCallBack;
import com.welrivel.os.qx_os_sdk.api.ExitCallBack;
import com.welrivel.os.qx_os_sdk.api.InitCallBack;
import com.welrivel.os.qx_os_sdk.api.LoginCallBack;
import com.welrivel.os.qx_os_sdk.entry.QianxiinitInfo;
import com.welrivel.os.qx_os_sdk.entry.RoleData;
import com.welrivel.os.qx_os_sdk.entry.RoleForCommunity;
import com.welrivel.os.qx_os_sdk.entry.RoleForCustomerService;
import com.welrivel.os.qx_os_sdk.other_share.OtherShareActivity;
import com.welrivel.os.qx_os_sdk.pay.CommodityInquire;
import com.welrivel.os.qx_os_sdk.pay.PayProcedure;
import com.welrivel.os.qx_os_sdk.pay.PayWay;
import com.welrivel.os.qx_os_sdk.statistics.AdjustStatistics;
import com.welrivel.os.qx_os_sdk.util.CrashHandler;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.Md5Utils;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.util.Map;

public class SdkCenterManger {
    /**
     * Created once in the private constructor and never reassigned, so every forwarded call
     * reaches the same implementation object.
     */
    private SdkApiImpl impl = null;
    private static SdkCenterManger instance;
    /**
     * Set only by init, so getContext returns null until init has run.
     */
    private Activity mContext;
    private PayProcedure payProcedure;
    private CommodityInquire commodityInquire;

    /**
     * Set only by initApplication; getApplication returns null before that call.
     */
    private Application application;

    public Activity getContext() {
        return mContext;
    }

    private SdkCenterManger() {
        impl = new SdkApiImpl();
    }

    /**
     * ResUtils is set up first because later calls such as showPersonView look up strings by name
     * through ResUtils.getInstance(). Ads are started next, and then the implementation's own init
     * runs and reports through callBack.
     */
    public void init(Activity context, QianxiinitInfo mInfo, InitCallBack callBack) {
        ResUtils.init(context);
        this.mContext = context;
        InitIronsc.Ins().initAd(context);
        impl.init(context, mInfo, callBack);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Lazy singleton; the synchronized keyword stops two threads that arrive together from
     * creating two instances and two SdkApiImpl objects.
     */
    public static synchronized SdkCenterManger getInstance() {
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void showloginView(Activity context, PayWay payway, LoginCallBack callBack) {
        impl.showloginView(context, callBack);
    }

    public void showReloginView(Activity context, LoginCallBack mCallBack) {
        impl.showReLoginView(context, mCallBack);
    }

    public void DoRelease(final Context context) {
        impl.DoRelease(context);
    }

    public void setDebuggable(boolean debuggable) {
        impl.setDebuggable(debuggable);
    }

    public void showExitView(Activity context, ExitCallBack callBack) {
        impl.showExitView(context, callBack);
    }

    public void createFloatView(int[] location) {
        impl.createFloatView(location);
    }

    public void controlFlowView(Activity context, boolean flag) {
        impl.controlFlowView(context, flag);
    }

    /**
     * Returns an empty string rather than null when there is no session, so callers can test with
     * isEmpty; after login it returns the session's oldId field.
     */
    public String getUid() {
        if (WelrivelService.mSession == null) {
            return "";
        } else {
            return WelrivelService.mSession.oldId;
        }
    }

    /**
     * Public event kinds that reportEvent maps one-to-one onto the AppsFlyerUtil event types.
     */
    public enum EVENT_TYPE {
        TYPE_LOGIN,         //上传登录事件
        TYPE_REGIST,        //上传注册事件
        TYPE_PURCHASE       //上传付费事件
    }

    /**
     * 上传信息到客服平台
     *
     * @param activity 当前activity
     * @param token    验证Token  传空不上传
     * @param data     user数据
     */
    public void saveUserdata(Activity activity, String gameServer, String token, RoleData data) {
        // The role is stored for later use even when token is empty; only the upload to the
        // customer-service platform depends on the token.
        WelrivelService.roleData = data;
        if (!TextUtils.isEmpty(token)) {
            RoleForCustomerService roleForCustomerService = new RoleForCustomerService(token, data);
            impl.saveCustomerServiceUserdata(activity, roleForCustomerService);
        }
    }

    public void saveUserdataForCommunity(Activity activity, String loginSign, String userId, String nickname, String avastor) {
        FLogger.i("loginSign", avastor);
        FLogger.i("loginSign", nickname);
        FLogger.i("loginSign", userId);
        FLogger.i("loginSign", TextUtils.isEmpty(loginSign) ? "empty" : "set");
        // Returns early if the user id, nickname or avatar is empty, but loginSign may be empty
        // and still goes into the token.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(nickname) || TextUtils.isEmpty(avastor)) {
            return;
        }
        try {
            // The token is derived from userId, nickname and loginSign; any exception here or in
            // the save is caught and only logged, so the caller gets no sign of failure.
            String token = Md5Utils.getMd5Token(userId, nickname, loginSign);
            Logger.d("Community.token generated");
            RoleForCommunity communityData = new RoleForCommunity(userId, nickname, token, loginSign, "kuniu");
            impl.saveWsqUserdata(activity, communityData);
        } catch (Exception e) {
            Logger.d("保存微社区信息异常：" + e.getMessage());
        }
    }

    public void clearUserData(Activity activity) {
        impl.clearUserdata(activity);
    }


    /**
     * The flag is unboxed, so passing null throws a NullPointerException; otherwise ON_LINE simply
     * copies the value.
     */
    public void setRelease(Boolean isOnline) {
        if (isOnline) {
            ReleasePro.ON_LINE = true;
        } else {
            ReleasePro.ON_LINE = false;
        }
    }

    /**
     * 实名认证
     */
    public boolean isRealName() {
        // False when nobody is logged in; true only when the session's realNameStatus is exactly
        // 1.
        return WelrivelService.mSession != null && WelrivelService.mSession.realNameStatus == 1;
    }

    /**
     * 用户年龄，未登录时返回0
     */
    public int getUserAge() {
        // Starts at 0 so a missing session yields 0, as the method comment states.
        int age = 0;
        if (WelrivelService.mSession != null) {
            age = WelrivelService.mSession.age;
        }
        return age;
    }

    /**
     * 游戏在applicationcontext初始化
     */
    public void initPluginInApplication(Context context) {
        CrashHandler.getInstance().init(context);
    }

    public void setCommon3KSdkCallBack(Common3KCallBack callBack) {
        impl.setCommon3KSdkCallBack(callBack);
    }

    /**
     * Callback for both pay and commodityInquire; pay calls only onSuccess, onFail and onCancel,
     * and commodityInquire calls only onInquire.
     */
    public interface PayHandler {
        void onSuccess(Bundle bundle);

        void onFail(String message);

        void onInquire(int code, String message, String data);

        void onCancel();
    }

    public void showPersonView(final Activity mContext) {
        // Both the login flag and a non-null session are required; if either is missing, a
        // localized "login first" toast is shown instead of the account screen.
        if (WelrivelService.isLogin && WelrivelService.mSession != null) {
            AccountActivity.startAccountActivity(mContext, 3);
        } else {
            ToastUitl.ToastMessage(mContext, mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_LoginFirst")));
        }
    }

    /**
     * The link is parsed into a Uri for the share content. The third argument is used as the share
     * hashtag, and the description becomes the quote; each is added only when non-empty.
     */
    public void shareFacebookUrlContent(Activity activity, String contentUrl, String imagesourl, String description) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
        Uri url = Uri.parse(contentUrl);
        builder.setContentUrl(url);
        if (!TextUtils.isEmpty(imagesourl)) {
            ShareHashtag hashtag = new ShareHashtag.Builder().setHashtag(imagesourl).build();
            builder.setShareHashtag(hashtag);
        }
        if (!TextUtils.isEmpty(description)) {
            builder.setQuote(description);
        }
        OtherShareActivity.lauchWithUrlcontent(activity, builder.build());
    }

    /**
     * Wraps a single bitmap in photo content and hands it to OtherShareActivity, which carries out
     * the share.
     */
    public void sharePhotoContent(Activity activity, Bitmap bitmap) {
        SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        OtherShareActivity.lauchWithPhotocontent(activity, content);
    }

    /**
     * The video is referenced by a local Uri. description becomes the content title, productUrl
     * becomes the content description, and the previewId bitmap becomes the preview photo; each is
     * applied only when present.
     */
    public void shareVideoContent(Activity activity, Uri videoUrl, String description, String productUrl, Bitmap previewId) {
        ShareVideo video = new ShareVideo.Builder()
                .setLocalUrl(videoUrl)
                .build();
        ShareVideoContent.Builder builder = new ShareVideoContent.Builder();
        if (!TextUtils.isEmpty(description)) {
            builder.setContentTitle(description);
        }
        if (!TextUtils.isEmpty(productUrl)) {
            builder.setContentDescription(productUrl);
        }
        if (previewId != null) {
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(previewId)
                    .build();
            builder.setPreviewPhoto(photo);
        }
        ShareVideoContent content = builder.setVideo(video).build();
        OtherShareActivity.lauchWithVideocontent(activity, content);
    }

    /**
     * Each call builds a new PayProcedure and replaces the one held in the field. Its result
     * listener relays success, failure and cancel straight to handler, so handler must not be
     * null.
     */
    public void pay(Activity context, PayWay payWay, PayHandler handler) {
        payProcedure = new PayProcedure(context, payWay, new PayProcedure.OnResultListener() {
            @Override
            public void onSuccess(Bundle bundle) {
                handler.onSuccess(bundle);
            }

            @Override
            public void onFail(String message) {
                handler.onFail(message);
            }

            @Override
            public void onCancel() {
                handler.onCancel();
            }
        });
        payProcedure.start();
    }

    /**
     * Like pay, each call replaces the stored CommodityInquire; the single onInquire result is
     * passed to handler with its code, message and data unchanged.
     */
    public void commodityInquire(Activity context, PayWay payWay, PayHandler handler) {
        commodityInquire = new CommodityInquire(context, payWay, new CommodityInquire.OnInquiretListener() {
            @Override
            public void onInquire(int code, String message, String data) {
                handler.onInquire(code, message, data);
            }
        });
        commodityInquire.inquire();
    }

    //初始化上下文
    public void initApplication(Application app) {
        // The Application is stored before the statistics and ad SDKs are initialized with it;
        // this is meant to be called from the Application, before init runs in an Activity.
        this.application = app;
        AdjustStatistics.Ins().init(app);
        InitIronsc.Ins().init(app);
    }

    /**
     * 初始化Banner广告
     *
     * @param activity     必须是当前的activity
     * @param adUnitId     广告id
     * @param layoutParams 广告展示的样式，位置
     * @param listener     广告回调
     */
    public AdManager initBannerAd(Activity activity, String adUnitId, AdConfig.BannerConfig layoutParams, QxBannerAdListener listener) {
        // The banner manager is built and load() is started before it is returned, so the caller
        // gets a manager whose load has already begun and whose events go to listener.
        AdManager adManager = new IronsrcBannerManager.Builder(activity)
                .unitId(adUnitId)
                .layoutParams(layoutParams)
                .listener(listener)
                .build();
        adManager.load();
        return adManager;
    }

    /**
     * 初始化激励性广告
     *
     * @param activity 必须是当前的activity
     * @param adUnitId 广告id
     * @param listener 广告回调
     */
    public AdManager initRewardedAd(Activity activity, String adUnitId, QxRewardedAdListener listener) {
        // Same build-then-load pattern as the banner, without layout parameters; showing the ad is
        // left to the returned AdManager.
        AdManager adManager = new IronsrcRewardedAdManager.Builder(activity)
                .unitId(adUnitId)
                .listener(listener)
                .build();
        adManager.load();
        return adManager;
    }

    /**
     * 初始化插屏广告
     *
     * @param activity 必须是当前的activity
     * @param adUnitId 广告id
     * @param listener 广告回调
     */
    public AdManager initInterstitialAd(Activity activity, String adUnitId, QxInterstitialAdListener listener) {
        // Same build-then-load pattern for interstitials; each call creates a new manager, so
        // repeated calls load separate ads.
        AdManager adManager = new IronsrcInterstitialManager.Builder(activity)
                .unitId(adUnitId)
                .listener(listener)
                .build();
        adManager.load();
        return adManager;
    }

    /**
     * 做广告集成测试
     */
    public void launchAdTestActivity(final Activity activity) {
        // Opens the AppLovin mediation debugger screen for checking the ad network integration.
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * 上传事件到AppsFlyer
     *
     * @param type       事件类型
     * @param event_arrs 事件参数
     */
    public void reportEvent(final Activity activity, EVENT_TYPE type, final Map<String, Object> event_arrs) {
        // A null type throws a NullPointerException when the switch runs. Every current enum
        // constant has its own case, so the default branch is reached only if new constants are
        // added without a matching case.
        switch (type) {
            //登录事件
            case TYPE_LOGIN:
                AppsFlyerUtil.submitEvent(activity, AppsFlyerUtil.EVENT_TYPE.LOGIN, event_arrs);
                break;
            //注册事件
            case TYPE_REGIST:
                AppsFlyerUtil.submitEvent(activity, AppsFlyerUtil.EVENT_TYPE.REGIST, event_arrs);
                break;
            //购买事件
            case TYPE_PURCHASE:
                AppsFlyerUtil.submitEvent(activity, AppsFlyerUtil.EVENT_TYPE.PURCHASE, event_arrs);
                break;
            default:
                break;
        }
    }
}
