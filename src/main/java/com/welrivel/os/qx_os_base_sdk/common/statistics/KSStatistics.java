/*
 * Sends the SDK's ad reports, queries and withdrawal requests to one server base by handing a
 * parameter map from getHeadInfo to ApiClient.postNafCommonApi. A single lazily created instance
 * keeps user_id, adType, award, behavior and num between calls. The report methods store their
 * arguments in those fields, and getHeadInfo copies the non-null ones into a new map together with
 * channel, game, device and locale values. After that, the per-report fields are nulled. Because
 * the map is built before the clearing, each request carries the values of its own call, while
 * later calls keep only user_id and adType. Every request method catches and logs its own
 * exceptions.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics;

import android.content.Context;

import com.welrivel.os.qx_os_base_sdk.common.abs.CommonParams;
import com.welrivel.os.qx_os_base_sdk.common.api.ApiCallBack;
import com.welrivel.os.qx_os_base_sdk.common.api.ApiClient;
import com.welrivel.os.qx_os_base_sdk.common.components.KSMode;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PiKaResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.ReportADTotalResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.SystemSwitchResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.LanguageUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import java.util.HashMap;
import java.util.Map;

public class KSStatistics {

    private static KSStatistics ins;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the stored
     * request fields are shared by every caller.
     */
    public static KSStatistics Ins(){
        if(ins == null){
            ins = new KSStatistics();
        }
        return ins;
    }

    /**
     * The default base handed to AssetUtil.server depends on KSMode.ON_LINE. Each action URL below
     * appends its query to the result, so all requests share one base.
     */
    private String BASIC_URL_TITLE = AssetUtil.server(KSMode.ON_LINE ? "https://hw-sdk-api.sdk.example/" : "https://hw-sdk-api-test.sdk.example/");

    /**
     * Same action string as GETPAYPALOUT; queryPika differs only in not setting user_id first and
     * in parsing the reply as PiKaResponse.
     */
    private String QUERY_PIKA = BASIC_URL_TITLE + "?ct=coinDozer&ac=getPayPalOut";//查询能不能解锁提现的卡片
    private String GET_SYSTRMSWITCHCH = BASIC_URL_TITLE + "?ct=coinDozer&ac=getSystemSwitch";//系统配置的获取接口
    private String GET_REPORTADTOTAL = BASIC_URL_TITLE + "?ct=coinDozer&ac=reportADTotal";//广告记录和
    private String GET_REPORTADSUMTOTAL = BASIC_URL_TITLE + "?ct=coinDozer&ac=reportADSumTotal";//获取广告的总记录
    private String GET_ADREWARDUPLOAD = BASIC_URL_TITLE + "?ct=coinDozer&ac=adRewardUpload";  //视频奖励打点
    private String GET_ADWATCHUPLOAD = BASIC_URL_TITLE + "?ct=coinDozer&ac=adWatchUpload";   //视频看完打点
    private String GETPAYPALOUT = BASIC_URL_TITLE + "?ct=coinDozer&ac=getPayPalOut";   //提现

    /**
     * These fields are kept after a request completes. Award, behavior and num are cleared after the
     * report that sets them; user_id and adType stay, so a later call of any method sends them.
     */
    private String behavior = null;
    /**
     * Sent under the key "number", not "num".
     */
    private String num = null;
    private String adType = null;
    private String user_id = null;
    private String award = null;
    /**
     *查询能不能解锁提现的卡片
     * @param apiCallBack
     */
    public void queryPika(ICommonInterface commonInterface, ApiCallBack<PiKaResponse> apiCallBack) {
        try {
            // The channel name, id and version come from the module passed in. A null module
            // throws here, the exception is logged, and apiCallBack is never handed to ApiClient.
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            ApiClient.postNafCommonApi(QUERY_PIKA, headInfo, PiKaResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
    }

    /**
     *系统配置的获取接口
     * @param apiCallBack
     */
    public void systemSwitch(ICommonInterface commonInterface, ApiCallBack<SystemSwitchResponse> apiCallBack) {
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            ApiClient.postNafCommonApi(GET_SYSTRMSWITCHCH, headInfo, SystemSwitchResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
    }

    /**
     * 广告记录和
     * @param apiCallBack
     */
    public void reportADTotal(ICommonInterface commonInterface, ApiCallBack<ReportADTotalResponse> apiCallBack) {
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            ApiClient.postNafCommonApi(GET_REPORTADTOTAL, headInfo, ReportADTotalResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
    }

    /**
     * 获取广告的总记录
     * @param apiCallBack
     */
    public void reportADSumTotal(ICommonInterface commonInterface, ApiCallBack<ReportADTotalResponse> apiCallBack) {
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            ApiClient.postNafCommonApi(GET_REPORTADSUMTOTAL, headInfo, ReportADTotalResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
    }


    /**
     * 视频看完打点
     * @param apiCallBack
     */
    public void reportAdWatchUpload(ICommonInterface commonInterface,String user_id,String adType, String award, ApiCallBack<ReportADTotalResponse> apiCallBack) {
        // user_id and adType outlive this call and go with every later request of any method until
        // replaced; only award is cleared below.
        this.user_id = user_id;
        this.adType = adType;
        this.award = award;
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            ApiClient.postNafCommonApi(GET_ADWATCHUPLOAD, headInfo, ReportADTotalResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
        // Clearing does not change the request just sent, because getHeadInfo already copied award
        // into the map; it only keeps award out of later requests.
        this.award = null;
    }

    /**
     * 视频奖励打点
     * @param apiCallBack
     */
    public void reportAdRewardUpload(ICommonInterface commonInterface,String user_id,String award,String behavior,String num, ApiCallBack<ReportADTotalResponse> apiCallBack) {
        // Award, behavior and num are cleared after this call, so later watch, query and withdrawal
        // requests do not carry them.
        this.user_id = user_id;
        this.award = award;
        this.behavior = behavior;
        this.num = num;
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            // This method sets no adType, so ad_type here is the last value reportAdWatchUpload
            // stored, or "video" if it never ran.
            ApiClient.postNafCommonApi(GET_ADREWARDUPLOAD, headInfo, ReportADTotalResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
        this.award = null;
        this.behavior = null;
        this.num = null;
    }

    /**
     * 提现
     * @param user_id
     * @param apiCallBack
     */
    public void getPayPalOut(ICommonInterface commonInterface,String user_id, ApiCallBack<PayPalOutResponse> apiCallBack) {
        // Only user_id is replaced here.
        this.user_id = user_id;
        try {
            Map<String, String> headInfo = getHeadInfo(commonInterface.getChannelName(), commonInterface.getChannelId(), commonInterface.getChannelVersion());
            // The report methods null award, behavior and num when they return, so among the
            // stored fields this request carries only user_id and any stored adType.
            ApiClient.postNafCommonApi(GETPAYPALOUT, headInfo, PayPalOutResponse.class, apiCallBack);
        } catch (Exception e) {
            FLogger.Ex("naf_sdk",e);
        }
    }

    /**
     * Builds a new map on each call. The parameters supply the channel entries, and the instance
     * fields supply the optional user and ad entries, whose keys are left out when null. The rest
     * comes from CommonParams, the manifest version, PhoneInfo for the SDK context, AssetUtil's
     * SDK params and LanguageUtils.
     */
    public Map<String, String> getHeadInfo(String channelName, int channel_id, String channel_version) {

        Context context = NafCommonSdk.getInstance().getContext();

        Map<String, String> headInfo = new HashMap<>();


        // After reportAdWatchUpload(m, "u1", "banner", "5", cb) returns, a later systemSwitch(m,
        // cb) sends user_id "u1" and ad_type "banner" but no award, since only award was nulled.
        if(this.user_id != null) headInfo.put("user_id", this.user_id);
        if(this.award != null) headInfo.put("award", this.award);
        // Ad_type is the ad source reportAdWatchUpload stored, "video" before any.
        headInfo.put("ad_type", this.adType != null ? this.adType : "video"); // video
        if(this.behavior != null) headInfo.put("behavior", this.behavior);
        if(this.num != null) headInfo.put("number", this.num);



        headInfo.put("channel", channelName);
        // The int id goes in as its decimal string, so 12 becomes "12".
        headInfo.put("channel_id", String.valueOf(channel_id));
        headInfo.put("platform_version", channel_version); // 渠道sdk版本号


        headInfo.put("game_id", CommonParams.getInstance().getNafGameId()); // 游戏id
        headInfo.put("from_id", CommonParams.getInstance().getNafPackageId()); // 渠道码
        headInfo.put("app_id", CommonParams.getInstance().getNafAppId());
        headInfo.put("game_name", CommonParams.getInstance().getNafGameName()); // 游戏名.
        // Puts from_id again from the same getter; a HashMap holds one entry per key, so the
        // request carries a single from_id.
        headInfo.put("from_id", CommonParams.getInstance().getNafPackageId());

        // Constant values, the same on every request.
        headInfo.put("version", "2.0");
        headInfo.put("version_int", "2");
        headInfo.put("game_version", ManifestUtil.getVersionName(context));  // 游戏版本号，非sdk版本号


        headInfo.put("imei", PhoneInfo.getInstance(context).IMEI); // imei
        headInfo.put("mac", PhoneInfo.getInstance(context).mac);
        headInfo.put("deviceId", PhoneInfo.getInstance(context).deviceInfo);
        headInfo.put("utma", PhoneInfo.getInstance(context).utma);
        headInfo.put("screen", PhoneInfo.getInstance(context).resolution); // 手机分辨率
        headInfo.put("model", PhoneInfo.model);
        headInfo.put("brand", PhoneInfo.brand);
        headInfo.put("os", "1"); //客户端操作系统 1:android

        // Concatenating with "" turns androidLevel into a String, since the map holds only
        // strings.
        headInfo.put("os_api", "" + PhoneInfo.getInstance(context).androidLevel);
        headInfo.put("os_version", PhoneInfo.getInstance(context).androidVersion);
        headInfo.put("simulator", PhoneInfo.getInstance(context).isEmulator);

        headInfo.put("isroot", PhoneInfo.getInstance(context).isRoot);
        headInfo.put("serial", PhoneInfo.getInstance(context).serial);
        headInfo.put("serial_number", PhoneInfo.getInstance(context).serialNumber);

        headInfo.put("imsi", PhoneInfo.getInstance(context).IMSI);
        headInfo.put("android_id", PhoneInfo.getInstance(context).android_Id);

        headInfo.put("net", PhoneInfo.getInstance(context).getNetWorkType());
        headInfo.put("operators", PhoneInfo.getInstance(context).operatCodeStr);

        headInfo.put("location", PhoneInfo.getInstance(context).getLocation());

        headInfo.put("local_uuid", PhoneInfo.getInstance(context).uuidstr);

        // The value is logged at error level in both branches.
        String tf_id = AssetUtil.getSDKParams().get("ks_tf_id");
        if(tf_id != null) {
            headInfo.put("tf_id", tf_id);
            FLogger.e("naf_sdk", "ks_tf_id =====> " + tf_id);
        } else {
            headInfo.put("tf_id", "0"); // 如果没获取到，传"0"
            FLogger.e("naf_sdk", "ks_tf_id =====> 0");
        }

        // These entries are always sent with fixed values, not read from any user state.
        headInfo.put("phone", "");
        headInfo.put("is_bind_phone", "0"); //0: not binded; 1: binded
        headInfo.put("is_realname", "0");  //0 非实名用户 1 实名用户


        headInfo.put("language", LanguageUtils.getLanguage(context));

        return headInfo;
    }
}
