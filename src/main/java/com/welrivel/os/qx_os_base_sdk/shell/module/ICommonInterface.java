package com.welrivel.os.qx_os_base_sdk.shell.module;

import android.app.Activity;
import android.content.Context;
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
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import java.util.List;

/**
 * Contract a channel implementation must fulfil. The factory creates it reflectively through a
 * public no-argument constructor.
 */
public interface ICommonInterface extends IModule {


    /**
     * Key under which the factory stores the class name read from the manifest; it must match
     * ModuleType.TYPE_USER_PAY, which getChannelModule looks up.
     */
    int MODULE_TYPE = 1;

    /**
     * 此处为SDK初始化接口
     * @param context 上下文信息
     * @param callBack 回调信息
     */
    void initModule(Activity context, INafsdkListener callBack);

    /**
     * 此处为登录接口
     * @param context 上下文信息
     */
    void login(Activity context);

    /**
     * 此处为注销接口
     * @param context 上下文信息
     */
    void logout(Activity context,boolean isLogout);

    /**
     * 此处为P卡查询接口
     * @param listener 查询结果监听
     */
    void queryPika(IPiKaListener listener);

    /**
     * 此处为支付接口
     * @param context 上下文信息
     */
    void pay(Activity context, NafPayParams payParams);

    /**
     * 此处为退出接口
     * @param context 上下文信息
     */
    void exit(Activity context);


    /**
     * 此处为商品信息查询接口
     * 如果渠道SDK无此类接口，空实现即可
     * @param context 上下文信息
     */
    void commodityInquire(Activity context, NafPayParams payParams);


    /**
     * 此处为游戏信息提交接口
     * @param context 上下文信息
     * @param nafUserExtraData 用户信息对象
     */
    void submitData(Activity context, NafUserExtraData nafUserExtraData);


    /**
     * 此处为获取对接渠道名称的接口
     */
    String getChannelName();


    /**
     * 此处为获取渠道版本的接口
     */
    String getChannelVersion();


    /**
     * 此处为获取packageid的接口
     */
    String getGamePackageId();


    /**
     * 此处为获取channelid的接口
     */
    int getChannelId();


    /**
     * 设置需要申请的权限
     * @return 需要申请的权限列表
     */
    List<String> setNeedRequestPermission();


    /**
     * Opens the channel's customer service screen from the given activity.
     */
    void launchCustomerCenter(final Activity context);


    void launchCustomerFeedback(final Activity context);

    /**
     * 此处为视频播放上传接口
     * @param adRewardTaskId 广告任务id
     * @param adType 广告类型
     */
    void adWatchUpload(String adRewardTaskId,  String adType);

    /**
     * 此处为视频播放成功上传接口
     * @param adRewardTaskId 广告任务id
     * @param adType 广告类型
     * @param amount 数量
     */
    void adRewardUpload(String adRewardTaskId,  String adType,String amount);

    /**
     * Share methods take an Activity because sharing is started from a visible screen.
     */
    void shareFacebookUrlContent(Activity context,String quote, String contentUrl, String contentDescription);

    void sharePhotoContent(Activity context,Bitmap image);

    void shareVideoContent(Activity context,Uri mVideoUri, String contentDescription, String contentTitle, Bitmap previewPhoto);


    /**
     * Both ad report methods take no arguments, so what they report is left to the implementation.
     */
    void reportADSumTotal();

    void reportADTotal();

    /**
     * The result arrives through the listener rather than as a return value.
     */
    void isSupportQuestionnaire(Context context,String devicePid, String language, IsSupportQuestionnaireListener listener);

    String getQuestionnaireUrl(QuestionnaireBean bean);

    /**
     * 获取PayPal提现信息
     * @param listener 结果监听
     */
    void getPayPalOut(PayPalOutListener listener);

    /**
     * 请求系统开关接口
     * @param listener 系统开关结果监听
     */
    void systemSwitch(ISystemSwitchListener listener);

    // 互娱广告 start***
    /**
     * 初始化激励视频广告
     * @param activity 上下文
     * @param adId 广告id
     * @param rewardedAdListener 激励视频广告监听
     * @return 激励视频广告管理器
     */
    AdManager initRewardedAd(final Activity activity, final String adId, QxRewardedAdListener rewardedAdListener);

    /**
     * 初始化插屏广告
     * @param activity 上下文
     * @param adId 广告id
     * @param interstitialAdListener 插屏广告监听
     * @return 插屏广告管理器
     */
    AdManager initInterstitialAd(final Activity activity, final String adId, QxInterstitialAdListener interstitialAdListener);


    /**
     * 初始化banner广告
     * @param activity 上下文
     * @param adId 广告id
     * @param adConfig banner广告配置信息
     * @param bannerAdListener banner广告监听
     * @return banner广告管理器
     */
    AdManager initBannerAd(final Activity activity, final String adId, final AdConfig.BannerConfig adConfig, QxBannerAdListener bannerAdListener);


    /**
     * 获取广告状态
     * @param adType 广告类型
     * @param adConditionType 广告触发条件id
     * @param gameLevel 关卡
     * @param playerLevel 玩家等级
     * @param charge 付费额
     * @param adConditionListener 广告触发条件监听
     */
    public void getAdStatus(final int adType,final AdConditionType adConditionType , final int gameLevel, final int playerLevel, final int charge, QxAdConditionListener adConditionListener);
    // 互娱广告 end***


}
