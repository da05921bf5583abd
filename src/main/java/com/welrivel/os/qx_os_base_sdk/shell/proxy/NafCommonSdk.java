/*
 * NafCommonSdk gives the host app one process-wide entry point to the SDK: a lazily created
 * singleton that fetches an INafCommonSdk from NafCommonSdkImpl.getSingleton() once, in its
 * constructor, and forwards each call to it with the same arguments. Account, payment, reporting,
 * sharing, questionnaire, customer-service and ad calls pass straight through, as do the
 * Application and Activity lifecycle hooks, so the delegate sees only the lifecycle events the
 * host forwards. The single piece of logic of its own is nafStandAlonePay, which builds default
 * payment parameters and then takes the same route as nafPay.
 */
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
import com.welrivel.os.qx_os_base_sdk.common.utils.walle.StandAloneRepository;
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;

/**
 * Holds no state besides the delegate and the singleton reference, so every result comes from the
 * delegate.
 */
public class NafCommonSdk {

    /**
     * Set once in the private constructor and never reassigned in this class, so all calls on a
     * given instance reach the same delegate object.
     */
    private INafCommonSdk nafCommonSdk;

    /**
     * volatile makes the double-checked locking in getInstance correct: without it, another thread
     * could see a non-null reference before the constructor has assigned nafCommonSdk.
     */
    private static volatile NafCommonSdk instance;

    public static NafCommonSdk getInstance() {
        // The unlocked check lets every call after the first return without taking the class lock.
        if (instance == null) {
            synchronized (NafCommonSdk.class) {
                // Re-checked under the lock because two threads can both pass the outer check;
                // only the first to enter creates the instance, the second finds it set and skips
                // creation.
                if (instance == null) {
                    instance = new NafCommonSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private NafCommonSdk() {
        // The delegate is looked up only here, so a different object returned by getSingleton
        // later is never picked up by this facade.
        nafCommonSdk = NafCommonSdkImpl.getSingleton();
    }

    /**
     * 初始化sdk
     *
     * @param activity          activity引用
     * @param iNafsdkListener  登录、登出回调Receiver
     */
    public void nafInit(Activity activity, INafsdkListener iNafsdkListener) {
        // Whether the listener is stored and later returned by getINafsdkListener is decided by
        // the delegate, not by this class.
        nafCommonSdk.nafInit(activity, iNafsdkListener);
    }

    /**
     * 退出接口
     *
     * @param activity activity引用
     */
    public void nafExit(Activity activity) {
        nafCommonSdk.nafExit(activity);
    }

    /**
     * 登录方法
     *
     * @param activity activity
     */
    public void nafLogin(Activity activity) {
        nafCommonSdk.nafLogin(activity);
    }

    /**
     * PiKa请求下发参数接口
     * @param iPiKaListener 回调
     */
    public void nafQueryPika(IPiKaListener iPiKaListener){
        nafCommonSdk.nafQueryPika(iPiKaListener);
    }

    /**
     * 获取系统各个开关
     * @param switchCallBack 回调
     */
    public void nafSystemSwitch(ISystemSwitchListener switchCallBack) {
        nafCommonSdk.nafSystemSwitch(switchCallBack);
    }

    /**
     * 上报广告总数
     * */
    public void nafReportADTotal(){
        nafCommonSdk.nafReportADTotal();
    }

    /**
     * 上报广告总数sum
     * */
    public void nafReportADSumTotal(){
        nafCommonSdk.nafReportADSumTotal();
    }

    /**
     * 上报观看广告
     * @param adId adId
     * @param placementId placementId
     */
    public void nafAdWatchUpload(String adId,String placementId){
        nafCommonSdk.nafAdWatchUpload(adId,placementId);
    }

    /**
     * 上报广告奖励
     * @param adId adId
     * @param placementId placementId
     * @param rewardId rewardId
     */
    public void nafAdRewardUpload(String adId,String placementId,String rewardId){
        nafCommonSdk.nafAdRewardUpload(adId,placementId,rewardId);
    }

    /**
     * 获取PayPal_Cashout
     * @param iPiKaListener listener
     */
    public void nafGetPayPalOut(PayPalOutListener iPiKaListener){
        nafCommonSdk.nafGetPayPalOut(iPiKaListener);
    }

    /**
     * 登出方法
     *
     * @param activity          activity引用
     * @param isLogoutClearData 是否同步清除用户数据
     */
    public void nafLogout(Activity activity, boolean isLogoutClearData) {
        // The clear-data flag is passed through unchanged; what it clears depends on the delegate.
        nafCommonSdk.nafLogout(activity, isLogoutClearData);
    }

    /**
     * 上传游戏内角色信息
     *
     * @param activity         activity
     * @param nafUserExtraData 用户扩展数据
     */
    public void nafSubmitData(Activity activity, NafUserExtraData nafUserExtraData) {
        nafCommonSdk.nafSubmitData(activity, nafUserExtraData);
    }

    /**
     * 支付接口，提交支付参数，进行支付操作
     *
     * @param activity     activity
     * @param nafPayParams 支付参数
     */
    public void nafPay(Activity activity, NafPayParams nafPayParams) {
        nafCommonSdk.nafPay(activity, nafPayParams);
    }

    /**
     * 商品查询
     * @param activity activity
     * @param nafPayParams 支付参数
     */
    public void nafCommodityInquire(Activity activity, NafPayParams nafPayParams) {
        nafCommonSdk.nafCommodityInquire(activity,nafPayParams);
    }

    /**
     * 单机支付，使用默认支付参数
     * @param activity activity
     * @param payWay 支付方式
     * @param productID 商品id
     * @param productInfo 商品信息
     */
    public void nafStandAlonePay(Activity activity, int payWay, String productID, String productInfo){
        // Only the pay method, product id and product info come from the caller; every other
        // NafPayParams field is whatever buildDefaultPayParams fills in.
        NafPayParams p = StandAloneRepository.buildDefaultPayParams(payWay, productID, productInfo);
        // Goes through the same delegate nafPay as the public nafPay method, so a stand-alone
        // purchase behaves like nafPay called with these built parameters.
        nafCommonSdk.nafPay(activity,p);
    }

    /**
     * 获取初始化时设置的回调
     */
    public INafsdkListener getINafsdkListener() {
        // Returns whatever listener the delegate holds; this facade keeps no copy of its own.
        return nafCommonSdk.getINafSdkListener();
    }

    public int getChannelId() {
        return nafCommonSdk.getChannelId();
    }

    public String getChannelName() {
        return nafCommonSdk.getChannelName();
    }

    public String getChannelVersion() {
        return nafCommonSdk.getChannelVersion();
    }

    public String getPackageId() {
        return nafCommonSdk.getPackageId();
    }

    /** ======================LIFE==CYCLE=========================== */
    public void onApplicationAttachBaseContextInApplication(Application context, Context base) {
        // If this is the first use of the facade in the process, getInstance creates it here,
        // during Application.attachBaseContext, which Android runs before Application.onCreate.
        nafCommonSdk.onApplicationAttachBaseContextInApplication(context, base);
    }

    public void onApplicationCreate(Application context) {
        nafCommonSdk.onApplicationCreate(context);
    }

    public void onApplicationConfigurationChanged(Application context, Configuration newConfig){
        nafCommonSdk.onApplicationConfigurationChanged(context,newConfig);
    }

    public void onApplicationTerminate(Application context){
        nafCommonSdk.onApplicationTerminate(context);
    }

    /**
     * Request code, result code and the result Intent are forwarded untouched, so the delegate can
     * match results to the requests it started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        nafCommonSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onBackPressed(Activity activity) {
        nafCommonSdk.onBackPressed(activity);
    }

    public void onConfigurationChanged(Activity activity,Configuration newCfg){
        nafCommonSdk.onConfigurationChanged(activity,newCfg);
    }

    public void onStart(Activity activity) {
        nafCommonSdk.onStart(activity);
    }

    public void onPause(Activity activity) {
        nafCommonSdk.onPause(activity);
    }

    public void onResume(Activity activity) {
        nafCommonSdk.onResume(activity);
    }

    public void onNewIntent(Activity activity,Intent intent){
        nafCommonSdk.onNewIntent(activity,intent);
    }

    /**
     * Permission names and grant results are passed as the same arrays, in matching order, without
     * filtering.
     */
    public void onRequestPermissionsResult(Activity activity,int requestCode,String[] permissions,int[] grantResults){
        nafCommonSdk.onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    public void onStop(Activity activity) {
        nafCommonSdk.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        nafCommonSdk.onDestroy(activity);
    }

    public void onRestart(Activity activity){
        nafCommonSdk.onRestart(activity);
    }

    public void onWindowFocusChanged(Activity activity,boolean hasFocus){
        nafCommonSdk.onWindowFocusChanged(activity,hasFocus);
    }
    /** =====================LIFE==CYCLE END========================= */

    /** =======================FUNCTION=========================== */

    public Context getContext() {
        // Returns the delegate's context; this class never stores one.
        return nafCommonSdk.getContext();
    }


    public void isSupportQuestionnaire(String orderId, String reason, IsSupportQuestionnaireListener listener) {
        // The answer comes back through the listener rather than a return value, so callers must
        // handle the result in the callback.
        nafCommonSdk.isSupportQuestionnaire(orderId, reason, listener);
    }

    public String getQuestionnaireUrl(QuestionnaireBean bean) {
        // Unlike isSupportQuestionnaire this call is synchronous and returns the delegate's string
        // as is.
        return nafCommonSdk.getQuestionnaireUrl(bean);
    }

    /**
     * 脸书分享链接
     * @param activity
     * @param shareUrl
     * @param quote
     * @param picture 图片
     */
    public void shareFaceBookContentUrl(Activity activity,String shareUrl,String quote,String picture){
        nafCommonSdk.shareFaceBookContentUrl(activity,shareUrl,quote,picture);
    }

    /**
     * 脸书分享图片
     * @param activity
     * @param sharePhoto 分享的图片
     */
    public void shareFaceBookPhotoContent(Activity activity,Bitmap sharePhoto){
        nafCommonSdk.shareFaceBookPhotoContent(activity,sharePhoto);
    }

    /**
     * 脸书分享视频
     * @param activity
     * @param videoUrl 视频地址
     * @param contentTitle 标题
     * @param contentDescription 内容
     * @param previewImage 预览图片
     */
    public void shareVideoContent(Activity activity,Uri videoUrl,String contentTitle, String contentDescription, Bitmap previewImage){
        // Title, description and preview image go through unchanged; this facade does not check
        // the video Uri.
        nafCommonSdk.shareVideoContent(activity,videoUrl,contentTitle,contentDescription,previewImage);
    }

    /**
     * 初始化横幅广告
     */
    public AdManager initBannerAd(Activity activity,
                                  String adUnitId,
                                  AdConfig.BannerConfig bannerConfig,
                                  QxBannerAdListener qxBannerAdListener) {
        // Whatever AdManager the delegate builds for this unit id and banner config, including
        // null, is handed back to the caller unchanged.
        return nafCommonSdk.initBannerAd(activity, adUnitId, bannerConfig, qxBannerAdListener);
    }

    /**
     * 初始化视频激励广告
     */
    public AdManager initRewardedAd(Activity activity,
                                    String adUnitId,
                                    QxRewardedAdListener qxRewardedAdListener) {
        // Rewarded-ad events reach the caller through the listener; the returned AdManager is the
        // delegate's object as is.
        return nafCommonSdk.initRewardedAd(activity,adUnitId,qxRewardedAdListener);
    }

    /**
     * 初始化插屏广告
     */
    public AdManager initInterstitialAd(Activity activity,
                            String adUnitId,
                            QxInterstitialAdListener qxInterstitialAdListener) {
        // Same pass-through as the rewarded case, with interstitial listener events.
        return nafCommonSdk.initInterstitialAd(activity,adUnitId,qxInterstitialAdListener);
    }

    /**
     * 打开用户反馈窗口
     */
    public void launchCustomerFeedback(Activity activity) {
        nafCommonSdk.launchCustomerFeedback(activity);
    }

    /**
     * 打开客服窗口
     */
    public void launchCustomerCenter(Activity activity) {
        nafCommonSdk.launchCustomerCenter(activity);
    }


    public void getAdStatus(int adSlot,
                               AdConditionType conditionType,
                               int value,
                               int intervalMinutes,
                               int maxCount,
                               QxAdConditionListener qxAdConditionListener) {
        // All six arguments are forwarded as given; how value, intervalMinutes and maxCount
        // combine for the chosen condition type is defined by the delegate, and the outcome
        // arrives through the listener.
        nafCommonSdk.getAdStatus(adSlot,conditionType,value,intervalMinutes,maxCount,qxAdConditionListener);
    }

    /** =====================FUNCTION==END========================= */
}
