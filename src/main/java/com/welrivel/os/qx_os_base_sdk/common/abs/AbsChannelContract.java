/*
 * Declares the three roles of the channel layer. A view runs channel-side actions and shows their
 * outcomes. A presenter exposes the SDK operations, such as init, login, ordering, data submission
 * and ad reporting. A model issues the requests behind those operations. Each model method returns
 * void and reports back only through a listener passed in: either OnGetListener, with a typed
 * success or a failure message, or OnGetListenerWithSpecial, which adds a third outcome. The
 * success and failure pairs of view methods (initNafSuccess/initNafFail, orderSuccess/orderFail,
 * onLoginVerifySuccess/onLoginVerifyFail, getAdStatusSuccess/getAdStatusFailed) match those two
 * listener outcomes.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import android.app.Activity;

import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IinitListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IloginStateListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IverifyListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConditionType;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxAdConditionListener;
import com.welrivel.os.qx_os_base_sdk.common.api.request.AdStatusParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.InitParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.LoginParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.OrderParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.SubmitDataParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.SupportQuestionPararms;
import com.welrivel.os.qx_os_base_sdk.common.api.response.AdStatusResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.DowntimeResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.InitResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.IsSupportQuestionnaireResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.SubmitDataResponse;
import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;
import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.IPiKaListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.ISystemSwitchListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.PayPalOutListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PiKaResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.ReportADTotalResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.SystemSwitchResponse;
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import java.util.Map;

public interface AbsChannelContract {

    /**
     * View role: channel SDK actions that take an Activity, plus reactions to results coming back
     * from the model through the presenter.
     */
    public interface AbsChannelView {

        /**
         * cpExtrpInfo is the same NafUserExtraData type that the presenter's submitChannelData and
         * onSubmitDataSuccess carry.
         */
        void OnSubmitChannelData(Activity activity, NafUserExtraData cpExtrpInfo);

        /**
         * The isSdk flag has counterparts on onChannelLogoutSuccess and on the presenter's
         * logoutChannel.
         */
        void OnLogoutChannel(Activity activity, boolean isSdk);

        /**
         * Channel init reports through IinitListener, not through the model's OnGetListener.
         */
        void initChannel(Activity activity, IinitListener listener);

        /**
         * Login state comes back through IloginStateListener. Success and failure then surface as
         * onChannelLoginSuccess or onChannelLoginFail.
         */
        void onLoginChannel(Activity activity, IloginStateListener listener);

        /**设置客服ID*/
        void setCustomerServiceChannelId(String channelId);

        /**多语言切换*/
        void changeLanguage(String key);

        /**检查资源多语言*/
        void checkAssetLanguage();

        /**
         * Starts the server status check. The result arrives through connectServerSuccess or
         * connectServerFail.
         */
        void connectServer();

        /**
         * The message may be empty: the model's connectServer passes "" when no DowntimeResponse
         * arrives.
         */
        void connectServerFail(String msg);

        /**
         * Receives the DowntimeResponse that the model delivered unchecked, with no code test, so
         * any downtime decision is made from its contents.
         */
        void connectServerSuccess(DowntimeResponse result);


        /**
         * Reached only for a response whose code is 0, which is the model's initNaf success rule.
         */
        void initNafSuccess(InitResponse success);

        /**
         * msg is the failing response code as text, or "" when there was no response at all.
         */
        void initNafFail(String msg);

        /**
         * map holds the channel's login results. listener is the IverifyListener that later goes
         * to loginVerify and onLoginVerifySuccess.
         */
        void onChannelLoginSuccess(Map<String, String> map, IverifyListener listener);

        void onChannelLoginFail(String err_msg);

        void onChannelLogoutSuccess(boolean isSdk);

        /**
         * Direct channel payment. Its outcome is reported through the PayListener of
         * AbsChannelPersenterImpl.
         */
        void payByChannel(Activity activity, NafPayParams fpPayParams, AbsChannelPersenterImpl.PayListener listener);

        /**
         * Inquiry counterpart of payByChannel, with the same parameters and PayListener, for the
         * presenter's selectPayInquire.
         */
        void payByInquire(Activity activity, NafPayParams fpPayParams, AbsChannelPersenterImpl.PayListener listener);

        void showToast(Activity activity, String message);

        void showLoginDialog();

        void initFailed(String msg);

        void initSuccess(InitResponse response);

        void showDowntimeDialog(String stringMsg);

        void showRealNameDialog(Activity activity);

        void showLimitDialog(Activity activity, String limitMsg);

        /**显示被强制下线弹窗*/
        void showForceLogoutDialog(Activity activity, String httpsStringAll);

        /**下单成功*/
        void orderSuccess(Activity activity, IOrder result, NafPayParams fpPayParams);

        void orderFail(Activity activity, String message);

        /**渠道支付回调*/
        void onPaySuccess(String msg);

        void onPayFail(String msg);

        /**
         * Unlike onPaySuccess and onPayFail, which carry only a message, this reports an integer
         * code and the order id.
         */
        void onPlayInquire(int code, String orderId,String msg);

        /**
         * The success path keeps the game's original cpExtrpInfo next to the server response.
         */
        void onSubmitDataSuccess(Activity activity, SubmitDataResponse submitDataResponse, NafUserExtraData cpExtrpInfo);

        void onSubmitDataFail(String msg);

        /**
         * The response reaching here has code 0 and a non-empty user id, matching the model's
         * loginVerify gates.
         */
        void onLoginVerifySuccess(LoginResponse success, IverifyListener listener);

        void onLoginVerifyFail(String msg);

        /**
         * Takes a duration and a message; the unit of cost is set by the caller.
         */
        void startCountDownTime(long cost, String msg);

        /** 问卷调查 */
        void supportQuestionnaire(IsSupportQuestionnaireListener response);

        /**
         * The failure variant still receives the listener, so the caller of isSupportQuestionnaire
         * can be told no.
         */
        void notSupportQuestionnaire(String msg,IsSupportQuestionnaireListener response);

        /**
         * The QxAdConditionListener handed to the presenter's getAdStatus travels with the result,
         * so the answer reaches that caller.
         */
        void getAdStatusSuccess(boolean open, QxAdConditionListener qxAdConditionListener);

        /**
         * The failure path also carries the listener, so the original caller gets exactly one
         * answer either way.
         */
        void getAdStatusFailed(String msg, QxAdConditionListener qxAdConditionListener);
    }


    /**
     * Presenter role: entry points the SDK shell calls. Most take an ICommonInterface and pass it
     * on to the matching model method.
     */
    public interface AbsChannelPersenter {
        /**
         * SDK初始化
         * @param systemSwitchListener
         */
        void initModule(Activity activity, INafsdkListener systemSwitchListener);

        //获取广告配置数据
        void getAdStatus(int ad_type, AdConditionType adConditionType, int scene, int batch_num, int interval_max, ICommonInterface commonInterface, QxAdConditionListener qxAdConditionListener);

        /**
         * 检查系统当前开启状态
         */
        void checkChannel(Activity activity);

        /**
         * Takes an Activity, while the model's connectServer takes only a listener.
         */
        void connectServer(Activity activity);

        /**
         * 提交渠道数据
         * @param activity
         * @param cpExtrpInfo : cp（游戏）提供的扩展信息
         * @param dataType
         */
        void submitChannelData(Activity activity, NafUserExtraData cpExtrpInfo, String dataType, ICommonInterface commonInterface);

        /**
         * 渠道登录
         * @param activity
         */
        void loginChannel(Activity activity);

        /**
         * 渠道退出
         * @param activity
         * @param isSdk
         */
        void logoutChannel(Activity activity, boolean isSdk);

        /**
         * 强制下线
         * @param activity
         * @param httpsStringAll
         */
        void showForceLogoutDialog(Activity activity, String httpsStringAll);

        /**支付渠道选择*/
        void selectPayChannel(Activity activity, ICommonInterface commonInterface, NafPayParams fpPayParams, String channelParams);
        /**主动查单*/
        void selectPayInquire(Activity activity, NafPayParams fpPayParams);
        //帕卡查询
        void queryPikaChannel(ICommonInterface commonInterface,IPiKaListener pikaListener);
        //渠道开关状态查询
        void systemSwitchChannel(ICommonInterface commonInterface, ISystemSwitchListener systemSwitchListener);

        /**
         * Fire-and-report call with no caller listener, unlike the model method of the same name.
         */
        void reportADTotal(ICommonInterface commonInterface);

        /**
         * Cumulative counterpart of reportADTotal, with the same shape.
         */
        void reportADSumTotal(ICommonInterface commonInterface);

        /**
         * session_id, ext and ads_read_status are passed through to the model's
         * reportAdWatchUpload.
         */
        void reportAdWatchUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status);

        /**
         * Same as reportAdWatchUpload, with isClickAdsRead added.
         */
        void reportAdRewardUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status, String isClickAdsRead);

        /**
         * payPalOutString is forwarded as the model's payPalOut argument. The result is given to
         * payPalOutListener.
         */
        void getPayPalOut(ICommonInterface commonInterface, String payPalOutString, PayPalOutListener payPalOutListener);

        /**
         * 初始化具体渠道
         * @param activity
         * @param fPCallBack
         */
        void initNaf(Activity activity, ICommonInterface commonInterface, final Map<String, String> fPCallBack);

        /**
         * 渠道登录校验
         * @param activity
         * @param commonInterface
         * @param map
         * @param listener
         */
        void loginVerify(Activity activity, ICommonInterface commonInterface, final Map<String, String> map, final IverifyListener listener);

        /**
         * 渠道下单
         * @param activity
         * @param orderParams
         * @param commonInterface
         */
        void order(Activity activity, final NafPayParams fpPayParams, OrderParams orderParams, ICommonInterface commonInterface, Class<? extends IOrder> mOrderClass);

        /**
         * 是否开启问卷调查
         * @param commonInterface
         * @param userId
         * @param ks_terminalid
         */
        void isSupportQuestionnaire(String commonInterface, String userId, String ks_terminalid, IsSupportQuestionnaireListener listener);
    }

    /**
     * Model role. Every method is asynchronous: it returns void and answers through the listener
     * it receives.
     */
    public interface AbsChannelModel {

        /**系统开启状态接口回调*/
        void connectServer(OnGetListener listener);

        /**
         * Success requires a non-null response with code 0 (see the implementation).
         */
        void initNaf(ICommonInterface commonInterface, InitParams initParams, OnGetListener<InitResponse> listener);

        //获取广告状态
        void getAdStatus(ICommonInterface commonInterface, AdStatusParams adStatusParams,OnGetListener<AdStatusResponse> listener);

        /**登录校验*/
        void loginVerify(ICommonInterface commonInterface, LoginParams initParams, OnGetListener<LoginResponse> listener);
        /**帕卡查询*/
        void queryPika(ICommonInterface commonInterface, OnGetListener<PiKaResponse> listener);
        /**系统开关*/
        void systemSwitch(ICommonInterface commonInterface, OnGetListener<SystemSwitchResponse> listener);
        /**数数上报*/
        void reportADTotal(ICommonInterface commonInterface, OnGetListener<ReportADTotalResponse> listener);
        /**数数上报累计*/
        void reportADSumTotal(ICommonInterface commonInterface, OnGetListener<ReportADTotalResponse> listener);

        /**
         * payPalOut is passed on as a plain string.
         */
        void getPayPalOut(ICommonInterface commonInterface, String payPalOut, OnGetListener<PayPalOutResponse> listener);

        /**
         * Reports one ad watch by session_id. The response goes to the listener as a
         * ReportADTotalResponse.
         */
        void reportAdWatchUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status, OnGetListener<ReportADTotalResponse> listener);

        /**
         * Reward variant of reportAdWatchUpload, with the extra isClickAdsRead string.
         */
        void reportAdRewardUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status, String isClickAdsRead, OnGetListener<ReportADTotalResponse> listener);

        /**
         * The only method with OnGetListenerWithSpecial, because order results have three
         * outcomes. mOrderClass chooses the concrete IOrder type used for the request.
         */
        void order(ICommonInterface commonInterface, OrderParams orderParams, Class<? extends IOrder> mOrderClass,OnGetListenerWithSpecial<IOrder> listener);


        /**
         * The data type is an int here but a String in the presenter's submitChannelData, so it is
         * converted between the two layers.
         */
        void submitData(ICommonInterface commonInterface, SubmitDataParams submitDataParams,int type,OnGetListener<SubmitDataResponse> listener);

        /**
         * Answers with a Boolean for the given start and end time strings. There is no failure
         * path in the implementation.
         */
        void checkDownTime(String start_time, String end_time, OnGetListener<Boolean> listener);

        /**
         * 是否开启问卷调查
         * @param pararms
         * @param listener
         */
        void isSupportQuestionnaire(SupportQuestionPararms pararms, OnGetListener<IsSupportQuestionnaireResponse> listener);
    }

    /**
     * Two-outcome callback. For a given request, exactly one of the two methods is called per
     * callback from the network layer.
     */
    public interface OnGetListener<T> {
        /**
         * result may be any value the lower layer delivers. The statistics calls in the
         * implementation pass it on unchecked.
         */
        void onGetSuccess(T result);
        /**
         * errorMsg may be a server message, a fixed text or an empty string, depending on the
         * method.
         */
        void onGetFail(String errorMsg);
    }

    /**
     * Three-outcome callback, used by order.
     */
    public interface OnGetListenerWithSpecial<T>{
        /**
         * Receives results whose codes are set aside before the general zero/non-zero test.
         */
        void onSpecial(T result);
        /**
         * Called only for code 0 in the implementation's order.
         */
        void onGetSuccess(T result);
        /**
         * Called for any other non-zero code, with the response message.
         */
        void onGetFail(String errorMsg);
    }
}
