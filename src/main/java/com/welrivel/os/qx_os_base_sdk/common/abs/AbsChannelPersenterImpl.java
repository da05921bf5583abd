/*
 * Presenter that drives the channel SDK flow between a view and a model. It starts channel init,
 * connects to the server and checks a downtime window, runs server init, channel login and login
 * verification, reports role data, places orders and returns payment results, and answers several
 * status queries. Each public method either forwards to the view or calls one model method with a
 * listener whose callbacks route the outcome to the view or to a caller-supplied listener. The
 * view reference is the shared state, and most callbacks re-check it for null before use. Channel
 * init success, delivered to iinitListener, is what asks the view to connect to the server.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import android.app.Activity;
import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IinitListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IloginStateListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IpayListener;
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
import com.welrivel.os.qx_os_base_sdk.common.api.thread.ThreadUtils;
import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;
import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.IPiKaListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.ISystemSwitchListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.PayPalOutListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PiKaResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.ReportADTotalResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.SystemSwitchResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.NetWorkUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the presenter side of AbsChannelContract, with one instance per view; it builds its
 * own AbsChannelModelImpl, so callers supply only the view.
 */
public class AbsChannelPersenterImpl implements AbsChannelContract.AbsChannelPersenter {

    /**
     * Checked through isViewNull before most uses, because model callbacks run after the request
     * has started and the view may be gone by then.
     */
    private AbsChannelContract.AbsChannelView view;
    private AbsChannelContract.AbsChannelModel model;

    public AbsChannelPersenterImpl(AbsChannelContract.AbsChannelView view) {

        this.view = view;

        // Each presenter gets its own model instance here; the model is never replaced later.
        this.model = new AbsChannelModelImpl();
    }

    @Override
    public void initModule(Activity activity, INafsdkListener naflistener) {

        FLogger.d("naf_sdk", "开始初始化SDK");

        if (!isViewNull()) {
            view.initChannel(activity, iinitListener);
        }
    }

    @Override
    public void connectServer(final Activity activity) {

        FLogger.d("naf_sdk", "开始连接服务器");

        if (activity == null) {

            return;
        }

        if (isViewNull()) return;

        if (!NetWorkUtils.isNetworkAvailable(activity)) {
            view.showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_NoNetwork")));
            view.initFailed("无网络");
            return;
        }

        model.connectServer(new AbsChannelContract.OnGetListener() {

            @Override
            public void onGetFail(String result) {

                if (!isViewNull()) view.connectServerFail(result);
            }
            
            @Override
            public void onGetSuccess(final Object data) {

                FLogger.d("naf_sdk", "检查是否宕机");

                // The success payload is used as a DowntimeResponse; its start and end times go to
                // the model, which reports through the Boolean listener whether the server is in
                // downtime.
                model.checkDownTime(((DowntimeResponse) data).getStart_time(), ((DowntimeResponse) data).getEnd_time(), new AbsChannelContract.OnGetListener<Boolean>() {
                    @Override
                    public void onGetSuccess(final Boolean isDownTile) {

                        // View calls are posted with ThreadUtils.runInUiThread so that the dialog
                        // or success callback is shown from the UI thread.
                        ThreadUtils.runInUiThread(new Runnable() {
                            @Override
                            public void run() {

                                FLogger.d("naf_sdk", "是否宕机 ：" + String.valueOf(isDownTile));

                                if (isDownTile) {

                                    // An empty server message is replaced by the localized
                                    // maintenance string, so the downtime dialog always has text
                                    // to show.
                                    if (TextUtils.isEmpty(((DowntimeResponse) data).getContent())) {

                                        ((DowntimeResponse) data).setContent(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_Downtime_Maintenance")));
                                    }

                                    if (!isViewNull()) view.showDowntimeDialog(((DowntimeResponse) data).getContent());
                                } else {

                                    // Only outside downtime does the view receive the response as
                                    // a successful connection.
                                    if (!isViewNull()) view.connectServerSuccess((DowntimeResponse) data);
                                }
                            }
                        });
                    }

                    @Override
                    public void onGetFail(String result) {
                    }
                });
            }
        });
    }

    @Override
    public void initNaf(final Activity activity, ICommonInterface ici, Map<String, String> map) {

        FLogger.d("naf_sdk", "开始初始化Naf");

        InitParams initParams = new InitParams();
        initParams.setParams(map);

        model.initNaf(ici, initParams, new AbsChannelContract.OnGetListener<InitResponse>() {

            @Override
            public void onGetFail(String msg) {

                FLogger.d("naf_sdk", "初始化接口请求失败");

                if (!isViewNull()) {

                    // On failure the view gets three calls in order: a localized toast,
                    // initNafFail with the raw message, then initFailed with a fixed reason.
                    view.showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_InitFail_Check")));
                    view.initNafFail(msg);
                    view.initFailed("初始化接口请求失败");
                }
            }

            @Override
            public void onGetSuccess(InitResponse data) {

                FLogger.d("naf_sdk", "初始化接口请求成功");

                if (!isViewNull()) {

                    // A non-empty server language makes the view switch to it; otherwise the view
                    // checks the language from assets. In both cases the customer service id,
                    // initNafSuccess and initSuccess follow in that order.
                    if (!TextUtils.isEmpty(data.getLanguage())) {

                        FLogger.d("naf_sdk", "需要切换语言");

                        view.changeLanguage(data.getLanguage());
                    } else {

                        FLogger.d("naf_sdk", "不需要切换语言");

                        view.checkAssetLanguage();
                    }
                    view.setCustomerServiceChannelId(data.getKs_app_id());
                    view.initNafSuccess(data);
                    view.initSuccess(data);
                }
            }
        });
    }

    @Override
    public void loginChannel(final Activity activity) {


        FLogger.d("naf_sdk", "开始渠道登录");

        if (!isViewNull()) view.onLoginChannel(activity, iloginStateListener);
    }

    @Override
    public void loginVerify(final Activity activity, ICommonInterface ici, Map<String, String> map, final IverifyListener iverifyListener) {

        FLogger.d("naf_sdk", "开始登录验证");

        // A null or empty map ends verification with only a log line, and iverifyListener gets no
        // callback in that case.
        if (map == null || map.isEmpty()) {

            FLogger.d("naf_sdk", "参数为空,停止验证");

            return;
        }

        LoginParams loginParams = new LoginParams();
        // The whole map is serialized to JSON by GsonUtil and sent as the single entry "data"; for
        // example a map with uid 7 becomes data holding the JSON text of that map.
        String bundleStr = GsonUtil.GsonToString(map);
        Map<String, String> tempMap = new HashMap<>();
        tempMap.put("data", bundleStr);
        loginParams.setParams(tempMap);

        model.loginVerify(ici, loginParams, new AbsChannelContract.OnGetListener<LoginResponse>() {
            @Override
            public void onGetSuccess(LoginResponse data) {

                FLogger.d("naf_sdk", "登录验证成功");

                if (!isViewNull()) {

                    // Every branch calls onLoginVerifySuccess. With login_nonage 0 and login_lave
                    // -1 that is all. With login_nonage 0 and another login_lave, such as 1800, a
                    // countdown then starts with 1800 and login_next_allow. With login_nonage 1
                    // the force-logout dialog is shown first. Any other login_nonage gets only the
                    // success call.
                    if (data.getLogin_nonage() == 0 && -1 == data.getLogin_lave()) {

                        view.onLoginVerifySuccess(data, iverifyListener);
                    } else if (data.getLogin_nonage() == 0 && -1 != data.getLogin_lave()) {

                        view.onLoginVerifySuccess(data, iverifyListener);
                        view.startCountDownTime(data.getLogin_lave(), data.getLogin_next_allow());

                    } else if (1 == data.getLogin_nonage()) {

                        view.showForceLogoutDialog(activity, data.getLogin_next_allow());
                        view.onLoginVerifySuccess(data, iverifyListener);
                    } else {

                        view.onLoginVerifySuccess(data, iverifyListener);
                    }
                }

            }

            @Override
            public void onGetFail(String error) {

                FLogger.d("naf_sdk", "登录验证失败");

                if (!isViewNull()) {

                    // The toast joins the localized failure text with the raw error, and the view
                    // is told of the failure afterwards.
                    view.showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_LoginFail")) + error);
                    view.onLoginVerifyFail(error);
                }
            }
        });

    }

    @Override
    public void logoutChannel(Activity activity, boolean isServer) {

        if (!isViewNull()) {

            FLogger.d("naf_sdk", "开始渠道sdk登出...");

            view.OnLogoutChannel(activity, isServer);
        }
    }

    @Override
    public void submitChannelData(final Activity activity, final NafUserExtraData extraObject, String scene, ICommonInterface ici) {
        // Nothing is sent when the view is gone. extraObject must be non-null, since its data type
        // is read for the model call.
        if (isViewNull()) return;
        // The channel gets the role data first; the report to the server follows (scene is the user id).
        view.OnSubmitChannelData(activity, extraObject);
        model.submitData(ici, new SubmitDataParams(scene, extraObject), extraObject.getDataType(), new AbsChannelContract.OnGetListener<SubmitDataResponse>() {
            @Override
            public void onGetSuccess(SubmitDataResponse data) {
                if (!isViewNull()) view.onSubmitDataSuccess(activity, data, extraObject);
            }

            @Override
            public void onGetFail(String msg) {
                if (!isViewNull()) view.onSubmitDataFail(msg);
            }
        });
    }

    @Override
    public void order(final Activity activity, final NafPayParams naf, OrderParams op, ICommonInterface ici, Class<? extends IOrder> orderCl) {

        FLogger.d("naf_sdk", "开始下单，下单前的TotalPrice : " + op.getAmount());

        // The order listener has a third outcome, onSpecial, for server answers that are neither a
        // plain success nor a failure.
        model.order(ici, op, orderCl, new AbsChannelContract.OnGetListenerWithSpecial<IOrder>() {
            @Override
            public void onGetFail(String result) {

                FLogger.d("naf_sdk", "订单获取失败：" + result);

                if (!isViewNull()) view.orderFail(activity, result);
            }

            @Override
            public void onGetSuccess(IOrder data) {

                FLogger.d("naf_sdk", "订单获取成功 返回 : " + data.toString());

                if (!isViewNull()) view.orderSuccess(activity, data, naf);
            }

            @Override
            public void onSpecial(IOrder data) {

                FLogger.d("naf_sdk", "下单返回特殊情况 code = " + data.getCode());

                if (!isViewNull()) {
                    // Only codes 1179 and 1180 lead to a dialog; any other special code is logged
                    // and does nothing more.
                    switch (data.getCode()) {

                        case 1179:

                            FLogger.d("naf_sdk", "未完成实名认证，需先完成实名认证");

                            view.showRealNameDialog(activity);
                            break;
                        case 1180:

                            FLogger.d("naf_sdk", "未成年人交易受限");

                            // The dialog text is a fixed notice, then a newline, then the server's
                            // own message.
                            String msg = "【防沉迷系统】尊敬的用户，您的身份认证信息显示您为未成年人，根据国家新闻出版署实行的《关于防止未成年人沉迷网络游戏的通知》的相关规定，将对您进行充值限制：\n" + data.getMsg();
                            view.showLimitDialog(activity, msg);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Wraps one payment so that success and failure results reach the view tagged with that
     * payment's order id.
     */
    class PayListener implements IpayListener {

        private String orderId;

        public PayListener(String orderId) {

            this.orderId = orderId;
        }

        /**
         * Builds a JSON object with keys orderId and ext; for example orderId A1 and msg ok give
         * orderId A1 with ext ok. If put throws, the error is logged and whatever was already
         * added is returned.
         */
        public String getRmsg(String msg) {

            JSONObject jsonObject = new JSONObject();
            try {

                jsonObject.put("orderId", orderId);
                jsonObject.put("ext", msg);
            } catch (Exception e) {

                FLogger.Ex("naf_sdk", e);
            }
            return jsonObject.toString();
        }

        @Override
        public void onPaySuc(String data) {

            FLogger.d("naf_sdk", "回调cp 支付成功:" + data);

            if (!isViewNull()) view.onPaySuccess(getRmsg(data));
        }

        @Override
        public void onPayFail(String msg) {

            FLogger.d("naf_sdk", "回调cp 支付失败:" + msg);

            if (!isViewNull()) view.onPayFail(getRmsg(msg));
        }

        @Override
        public void onPlayInquire(int payType, String ext, String msg) {

            if (!isViewNull()) {

                view.onPlayInquire(payType, ext, msg);
            }
        }
    }

    @Override
    public void selectPayChannel(final Activity activity, ICommonInterface ici, final NafPayParams nafPayParams, String orderId) {
        // The order id for the wrapper is read from the NafOrder inside nafPayParams, so that
        // order must be set before this call.
        if (!isViewNull()) view.payByChannel(activity, nafPayParams, new PayListener(nafPayParams.getNafOrder().getOrder_id()));
    }

    @Override
    public void selectPayInquire(Activity activity, NafPayParams info) {
        // Inquiry payments use an empty order id, so their success or failure JSON carries orderId
        // as an empty string.
        view.payByInquire(activity, info, new PayListener(""));
    }

    @Override
    public void isSupportQuestionnaire(String uid, String appid, String roleId, final IsSupportQuestionnaireListener listener) {

        FLogger.d("naf_sdk", "检查是否支持调查问卷");

        SupportQuestionPararms supportQuestionPararms = new SupportQuestionPararms(uid, appid, roleId);

        model.isSupportQuestionnaire(supportQuestionPararms, new AbsChannelContract.OnGetListener<IsSupportQuestionnaireResponse>() {
            @Override
            public void onGetSuccess(IsSupportQuestionnaireResponse data) {
                // With code 10000, show 1 means supported and any other show value means not
                // supported with a fixed reason. Any other code is not supported, with the server
                // message or an empty string. The same listener is handed on in every case.
                int code = data.getCode();
                if (code == 10000) {

                    if (data.getShow() == 1) {

                        view.supportQuestionnaire(listener);
                    } else {

                        view.notSupportQuestionnaire("后台控制当前等级不支持问卷调查系统", listener);
                    }

                } else {
                    view.notSupportQuestionnaire(TextUtils.isEmpty(data.getMsg()) ? "" : data.getMsg(), listener);
                }
            }

            @Override
            public void onGetFail(String result) {

                // A failed request is also reported as not supported, with the failure text as the
                // reason.
                view.notSupportQuestionnaire(result, listener);
            }
        });
    }

    @Override
    public void queryPikaChannel(ICommonInterface ici, final IPiKaListener lsit) {

        // Any code other than 0 gives the caller a fixed error JSON. Otherwise each status output
        // is joined into a data array. For example outputs {"a":1} and {"b":2} give data
        // [{"a":1},{"b":2}] with code 0. Outputs are inserted as raw text, so each must already be
        // JSON.
        model.queryPika(ici, new AbsChannelContract.OnGetListener<PiKaResponse>() {
            @Override
            public void onGetSuccess(PiKaResponse data2) {

                String outputString = "";

                if (data2.getCode() != 0) {
                    lsit.fail("{\"code\":-1,\"name\":\"pika\"}");
                    return;
                }

                for (int i = 0; i < data2.getStatuses().size(); i++) {

                    // The last element gets no trailing comma; with no statuses the loop adds
                    // nothing and data is an empty array.
                    if (i == data2.getStatuses().size() - 1) {

                        outputString = outputString + data2.getStatuses().get(i).getOutput();
                        continue;
                    }
                    outputString = outputString + data2.getStatuses().get(i).getOutput() + ",";
                }
                String data = "{\"data\":[" + outputString + "],\"code\":0,\"name\":\"pika\"}";
                FLogger.d("naf_sdk", "data    :" + data);
                lsit.success(data);
            }

            // When the request fails, neither fail nor success is called on the caller's listener.
            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void systemSwitchChannel(ICommonInterface ici, final ISystemSwitchListener list) {


        // Builds one JSON object of feature name to level pairs. For example chat at level 2 and
        // shop at level 0 give chat 2, shop 0, code 0 and name systemSwitch. Levels are written
        // unquoted.
        model.systemSwitch(ici, new AbsChannelContract.OnGetListener<SystemSwitchResponse>() {
            @Override
            public void onGetSuccess(SystemSwitchResponse data2) {

                String outputString = "";

                if (data2.getCode() != 0) {
                    list.fail("{\"code\":-1,\"name\":\"systemSwitch\"}");
                    return;
                }

                for (int i = 0; i < data2.getStatuses().size(); i++) {

                    if (i == data2.getStatuses().size() - 1) {

                        outputString = outputString + "\"" + data2.getStatuses().get(i).feature_name() + "\":" + data2.getStatuses().get(i).getLevel();
                        continue;
                    }

                    outputString = outputString + "\"" + data2.getStatuses().get(i).feature_name() + "\":" + data2.getStatuses().get(i).getLevel() + ",";

                }
                // A comma goes before the fixed keys only when at least one pair was written, so
                // an empty list still yields valid JSON with just code and name.
                String data = "{" + outputString + (outputString.isEmpty() ? "" : ",") + "\"code\":0,\"name\":\"systemSwitch\"}";
                list.success(data);

            }

            // When the request fails, the listener is not called.
            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void reportADTotal(ICommonInterface ici) {

        model.reportADTotal(ici, new AbsChannelContract.OnGetListener<ReportADTotalResponse>() {
            @Override
            public void onGetSuccess(ReportADTotalResponse data) {

            }

            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void reportADSumTotal(ICommonInterface ici) {

        model.reportADSumTotal(ici, new AbsChannelContract.OnGetListener<ReportADTotalResponse>() {
            @Override
            public void onGetSuccess(ReportADTotalResponse data) {

            }

            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void getPayPalOut(ICommonInterface ici, String orderId, final PayPalOutListener listener) {

        model.getPayPalOut(ici, orderId, new AbsChannelContract.OnGetListener<PayPalOutResponse>() {
            @Override
            public void onGetSuccess(PayPalOutResponse data) {

                listener.success("0", data);
            }

            @Override
            public void onGetFail(String result) {

                listener.fail("-1");
            }
        });
    }

    @Override
    public void reportAdWatchUpload(ICommonInterface ici, String platform, String appId, String roleId) {

        model.reportAdWatchUpload(ici, platform, appId, roleId, new AbsChannelContract.OnGetListener<ReportADTotalResponse>() {
            @Override
            public void onGetSuccess(ReportADTotalResponse data) {

            }

            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void reportAdRewardUpload(ICommonInterface ici, String platform, String appId, String roleId, String orderId) {

        model.reportAdRewardUpload(ici, platform, appId, roleId, orderId, new AbsChannelContract.OnGetListener<ReportADTotalResponse>() {
            @Override
            public void onGetSuccess(ReportADTotalResponse data) {

            }

            @Override
            public void onGetFail(String result) {

            }
        });
    }

    @Override
    public void checkChannel(Activity activity) {

        view.showLoginDialog();
    }

    @Override
    public void showForceLogoutDialog(Activity activity, String time) {

        view.showForceLogoutDialog(activity, time);
    }

    @Override
    public void getAdStatus(int dialogType, AdConditionType adCondittionType, int stageId, int interval, int startNum, ICommonInterface service, final QxAdConditionListener listener) {

        AdStatusParams adStatusParams = new AdStatusParams();
        adStatusParams.setLv(dialogType);
        adStatusParams.setCondition(adCondittionType.getValue());
        adStatusParams.setStaget_id(stageId);
        adStatusParams.setGame_start(startNum);
        adStatusParams.setGame_interval(interval);
        model.getAdStatus(service, adStatusParams, new AbsChannelContract.OnGetListener<AdStatusResponse>() {
            @Override
            public void onGetSuccess(AdStatusResponse data) {

                view.getAdStatusSuccess(data.isGame_ad(), listener);
            }

            @Override
            public void onGetFail(String result) {

                view.getAdStatusFailed(result, listener);
            }
        });
    }

    /**
     * Logs under the same naf_sdk tag as the rest of this class.
     */
    private void showLog(String log) {

        FLogger.d("naf_sdk", log);
    }

    /**
     * Guard used before view calls throughout the class.
     */
    private boolean isViewNull() {

        return view == null;
    }

    /**
     * Receives the channel SDK init result from view.initChannel. On success the map is only
     * logged and the view is asked to connect to the server. On failure the view gets initFailed
     * with a prefixed reason.
     */
    private IinitListener iinitListener = new IinitListener() {
        @Override
        public void initSuc(Map<String, String> map) {

            FLogger.d("naf_sdk", "渠道sdk初始化成功 :" + (map != null ? map.toString() : "null"));

            if (!isViewNull()) {

                view.connectServer();
            }
        }

        @Override
        public void initFailed(String msg) {

            FLogger.d("naf_sdk", "回调cp 渠道sdk初始化失败:" + msg);

            if (!isViewNull()) {

                view.initFailed("渠道初始化失败 ：" + msg);
            }
        }
    };

    /**
     * Receives the channel login result from view.onLoginChannel. Login success hands both the map
     * and the verify listener to the view. Failure and logout are forwarded as well, once the view
     * is checked.
     */
    private IloginStateListener iloginStateListener = new IloginStateListener() {

        @Override
        public void onLoginSuc(Map<String, String> map, IverifyListener iverifyListener) {

            FLogger.d("naf_sdk", "渠道登录成功,开始验证...");

            if (!isViewNull()) view.onChannelLoginSuccess(map, iverifyListener);
        }

        @Override
        public void onLoginFailed(String msg) {

            FLogger.d("naf_sdk", "渠道登录失败 ：" + msg);

            if (!isViewNull()) view.onChannelLoginFail(msg);
        }

        @Override
        public void onLogout(boolean isServer) {

            FLogger.d("naf_sdk", "渠道登出回调回CP :" + isServer);

            if (!isViewNull()) view.onChannelLogoutSuccess(isServer);
        }
    };

}
