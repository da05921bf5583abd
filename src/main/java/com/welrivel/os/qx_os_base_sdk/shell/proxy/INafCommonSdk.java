package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;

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
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;

/**
 * Contract for one SDK back end. NafCommonSdk holds one instance, taken from
 * NafCommonSdkImpl.getSingleton(), and forwards every public call to it one to one. Adding a
 * method here means implementing it there and exposing it in NafCommonSdk, or callers cannot reach
 * it.
 */
public interface INafCommonSdk {

    /** ==========================SDK COMMON============================= */

    /**
     * nafsdk main interface, for initialize SDK，set callback
     *
     * @param activity activity
     * @param nafsdkListener callback receiver for login and logout results
     */
    void nafInit(Activity activity, INafsdkListener nafsdkListener);

    /**
     * Exit the SDK.
     *
     * @param activity activity
     */
    void nafExit(Activity activity);

    /**
     * Start login.
     *
     * @param activity activity
     */
    void nafLogin(Activity activity);

    /**
     * query PiKa
     *
     * @param listener listener
     */
    void nafQueryPika(IPiKaListener listener);

    /**
     * query Switch System
     * @param listener
     */
    void nafSystemSwitch(ISystemSwitchListener listener);

    /**
     * report AD Total
     */
    void nafReportADTotal();

    /**
     * report AD sum total
     */
    void nafReportADSumTotal();

    /**
     * upload ad watch info, adId placementId
     * @param adId
     * @param placementId
     */
    void nafAdWatchUpload(String adId,String placementId);

    /**
     * upload ad reward info，adId placementId rewardId
     * @param adId
     * @param placementId
     * @param rewardId
     */
    void nafAdRewardUpload(String adId,String placementId,String rewardId);

    /**
     * 获取PayPalOut
     * @param listener
     */
    void nafGetPayPalOut(PayPalOutListener listener);

    /**
     * Naf out interface, LogOut Naf service,switch another account.
     *
     * @param activity          activity
     * @param isLogoutClearData 是否同步清除用户数据
     */
    void nafLogout(Activity activity, boolean isLogoutClearData);

    /**
     * Submit UserExtraData.
     *
     * @param activity activity
     * @param nafUserExtraData extra data bean
     */
    void nafSubmitData(Activity activity, NafUserExtraData nafUserExtraData);

    /**
     * 支付接口，提交支付参数，进行支付操作
     *
     * @param activity activity
     * @param nafPayParams 支付参数实体类
     */
    void nafPay(Activity activity, NafPayParams nafPayParams);

    /**
     * 商品查询
     * @param activity activity
     * @param nafPayParams 支付参数实体类
     */
    void nafCommodityInquire( Activity activity, NafPayParams nafPayParams);

    /** ==========================SDK COMMON END============================= */

    /**
     * Get INafSdkListener
     */
    INafsdkListener getINafSdkListener();

    /**
     * Get channel id.
     * @return  channel id
     */
    int getChannelId();

    /**
     * Get channel name.
     * @return channel name
     */
    String getChannelName();

    /**
     * Get SDK version
     * @return sdk version
     */
    String getChannelVersion();

    /**
     * Get package
     * @return pkg
     */
    String getPackageId();

    /** ======================LIFE==CYCLE=========================== */
    void onApplicationAttachBaseContextInApplication(Application context, Context base);

    /**
     * Application hooks take the Application object, so they can run before any Activity exists.
     * Activity-scoped calls such as nafInit take an Activity instead.
     */
    void onApplicationCreate(Application context);

    void onApplicationConfigurationChanged(Application context, Configuration newConfig);

    void onApplicationTerminate(Application context);

    /**
     * Forwarded from the host Activity's own callback so that flows started by the SDK, such as
     * login, payment or sharing, can receive their results.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity,Intent intent);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Activity activity,Configuration newCfg);

    /**
     * Receives the host Activity's permission results. The arrays arrive exactly as the platform
     * delivered them, with grantResults matched to permissions by index.
     */
    void onRequestPermissionsResult(Activity activity,int requestCode,String[] permissions,int[] grantResults);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void onWindowFocusChanged(Activity activity,boolean hasFocus);

    /**
     * Declared to pair with onStart, onResume, onPause and onStop. The host should call each one
     * from the matching Activity callback.
     */
    void onDestroy(Activity activity);

    /** =====================LIFE==CYCLE END========================= */

    /** ======================FUNCTION=========================== */
    Context getContext();

    /**
     * The answer arrives through the listener, not a return value, so callers must not expect it
     * to be ready when this method returns.
     */
    void isSupportQuestionnaire(String orderId, String reason, IsSupportQuestionnaireListener isSupportQuestionnaireListener);

    /**
     * Unlike isSupportQuestionnaire, this returns its value directly with no listener.
     */
    String getQuestionnaireUrl(QuestionnaireBean bean);

    /**
     * The picture argument is a String, while shareFaceBookPhotoContent takes a Bitmap.
     */
    void shareFaceBookContentUrl(Activity activity,String shareUrl,String quote,String picture);

    void shareFaceBookPhotoContent(Activity activity,Bitmap bitmap);

    /**
     * 脸书分享视频
     * @param activity
     */
    void shareVideoContent(Activity activity, Uri videoUrl, String contentTitle, String contentDescription,
                           Bitmap previewImage);

    /** =====================FUNCTION==END========================= */

    /**
     * 横幅广告
     * @param activity
     * @param adUnitId
     * @param bannerConfig
     * @param qxBannerAdListener
     */
    AdManager initBannerAd(Activity activity,
                           String adUnitId,
                           AdConfig.BannerConfig bannerConfig,
                           QxBannerAdListener qxBannerAdListener);

    /**
     * 激励视频广告
     * @param activity
     * @param adUnitId
     * @param qxRewardedAdListener
     * @return
     */
    AdManager initRewardedAd(Activity activity,
                             String adUnitId,
                             QxRewardedAdListener qxRewardedAdListener);

    /**
     * 插屏广告
     * @param activity
     * @param adUnitId
     * @param qxInterstitialAdListener
     * @return
     */
    AdManager initInterstitialAd(Activity activity,
                                 String adUnitId,
                                 QxInterstitialAdListener qxInterstitialAdListener);

    /**
     * Takes an Activity so the implementation has a context from which to show its window.
     */
    void launchCustomerFeedback(Activity activity);

    /**
     * Same Activity requirement as launchCustomerFeedback.
     */
    void launchCustomerCenter(Activity activity);

    /**
     * 广告条件
     * @param adSlot
     * @param conditionType
     * @param value
     * @param intervalMinutes
     * @param maxCount
     * @param qxAdConditionListener
     */
    void getAdStatus(int adSlot,
                     AdConditionType conditionType,
                     int value,
                     int intervalMinutes,
                     int maxCount,
                     QxAdConditionListener qxAdConditionListener);

}
