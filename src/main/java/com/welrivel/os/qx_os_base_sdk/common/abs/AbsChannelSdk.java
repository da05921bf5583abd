/*
 * Base class that each distribution channel extends; it serves the game's calls for init, login,
 * role data submission, payment, logout, exit, questionnaires and ads. Public entry points first
 * check shared local state (initResponse, hasInit, hasLogin, visitorState, user_id) and then pass
 * the work to the presenter created in initModule, which is given this object as its view. The
 * view-side methods then update that state and relay results to the game's global listener, mostly
 * on the UI thread. Channel-specific steps go through abstract hooks such as loginChannel and
 * payChannel, reached via onLoginChannel, OnLogoutChannel, OnSubmitChannelData, payByChannel and
 * payByInquire. initModule must run before anything else, because persenter, activity and
 * globalListener are dereferenced without null checks.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;

import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IDialogListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IinitListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IloginStateListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IpayListener;
import com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks.IverifyListener;
import com.welrivel.os.qx_os_base_sdk.common.ad.AdConditionType;
import com.welrivel.os.qx_os_base_sdk.common.ad.QxAdConditionListener;
import com.welrivel.os.qx_os_base_sdk.common.api.Api;
import com.welrivel.os.qx_os_base_sdk.common.api.request.OrderParams;
import com.welrivel.os.qx_os_base_sdk.common.api.response.DowntimeResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.InitResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.SubmitDataResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.thread.ThreadUtils;
import com.welrivel.os.qx_os_base_sdk.common.bean.BaseOrderId;
import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;
import com.welrivel.os.qx_os_base_sdk.common.bean.InitNoticeInfo;
import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_base_sdk.common.bean.QuestionnaireBean;
import com.welrivel.os.qx_os_base_sdk.common.components.KsPollingService;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.IPiKaListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.ISystemSwitchListener;
import com.welrivel.os.qx_os_base_sdk.common.statistics.listener.PayPalOutListener;
import com.welrivel.os.qx_os_base_sdk.common.ui.LoginNoticeDialog;
import com.welrivel.os.qx_os_base_sdk.common.ui.NoticeDialog;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.GsonUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.LanguageUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.UIUtil;
import com.welrivel.os.qx_os_base_sdk.shell.callback.IActivityCallback;
import com.welrivel.os.qx_os_base_sdk.shell.callback.INafsdkListener;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 渠道基类
 */
public abstract class AbsChannelSdk implements ICommonInterface, IActivityCallback, AbsChannelContract.AbsChannelView {


    /**
     * Channel hook for the inquiry style of payment; payByInquire passes the presenter's
     * PayListener here unchanged, so results come back through that listener.
     */
    protected abstract void commodityPayInquire(Activity activity, NafPayParams nafPayParams, IpayListener listener);


    /**
     * 渠道初始化
     *
     * @param activity     activity
     * @param iinitListener initListener
     */
    @Override
    public abstract void initChannel(Activity activity, IinitListener iinitListener);


    /**
     * 登陆渠道
     *
     * @param activity     activity
     * @param iloginStateListener loginStateListener
     */
    protected abstract void loginChannel(Activity activity, IloginStateListener iloginStateListener);


    /**
     * 渠道登出(退出游戏界面操作)
     *
     * @param activity      activity
     * @param shouldRelogin shouldRelogin
     */
    protected abstract void logoutChannel(Activity activity, boolean shouldRelogin);

    /**
     * 提交角色信息给渠道
     *
     * @param activity       activity
     * @param nafUserExtraData nafUserExtraData
     */
    protected abstract void submitChannelData(Activity activity, NafUserExtraData nafUserExtraData);


    /**
     * 渠道支付
     *
     * @param activity       activity
     * @param nafPayParams     nafPayParams
     * @param mpayListener mpayListener
     */
    protected abstract void payChannel(Activity activity, NafPayParams nafPayParams, IpayListener mpayListener);


    /**
     * 退出游戏
     *
     * @param activity       activity
     * @param dialogListener dialogListener
     * @return true 目前表示成功拉起中状态
     * false 表示未拉起,走默认退出
     */
    protected abstract boolean exitChannel(Activity activity, IDialogListener dialogListener);


    /**
     * Online-time countdown built by startCountDownTime; when it runs out it asks the presenter
     * for the force-logout dialog; logout success and onDestroy cancel it.
     */
    private CountDownTimer timer;
    /**
     * Text form of the age from the last login verification, copied into every order built by pay;
     * null until the first verification, and refreshed even when the same user is verified again.
     */
    private String age;

    public static final String TAG = "naf_sdk";

    private static final int TYPE_CHA_PAY = 200;

    /**
     * Static, so it is shared by every instance; 1 makes pay show the bind-account prompt instead
     * of ordering, and any other value lets payment proceed. Set from the login response and by
     * setVisitorState, and reset to 0 on logout success.
     */
    private static int visitorState = 0;//0 正常，1 游客

    private Activity activity;
    private FragmentManager fragmentManager;
    private INafsdkListener globalListener;
    private AbsChannelContract.AbsChannelPersenter persenter;
    /**
     * Null until the first verified login and set to "" on channel login failure or logout;
     * onLoginVerifySuccess compares against it to drop a repeat verification of the same user.
     */
    private String user_id;
    private String moduleName;//渠道模块名
    /**
     * Notice data taken from the login response; showLoginDialog does nothing while it is null.
     */
    private InitNoticeInfo initNoticeInfo;
    /**
     * Set by initSuccess; login treats null as "still initialising", and the questionnaire methods
     * need its app id.
     */
    private InitResponse initResponse;

    /**
     * Set true only in initNafSuccess; gates login, submitData, pay, and whether exit asks the
     * channel for its own exit UI.
     */
    private boolean hasInit = false;
    /**
     * Set by a verified login; cleared by channel login failure, logout success and exit
     * confirmation; blocks a second login and gates pay and logout.
     */
    private boolean hasLogin = false;
    private boolean isBindDialogServer = false;

    /**
     * Retry counter shared by connectServer failures and initNaf failures; only
     * connectServerSuccess resets it to 0, just before initNaf starts, so each phase gets its own
     * three retries.
     */
    private int count = 0;
    /**
     * Kept as a field so the confirm listener can dismiss the same dialog it belongs to; each call
     * of showRealNameDialog replaces it.
     */
    private TipsDialog tipsDialog;
    /**
     * Created once and reused, and given fresh arguments each time showLoginDialog runs.
     */
    private LoginNoticeDialog loginNoticeDialog;


    /**
     * Required first call: it creates the presenter with this object as its view and stores the
     * activity and game listener that later methods use without checking for null.
     */
    @Override
    public void initModule(Activity activity, INafsdkListener listener) {
        persenter = new AbsChannelPersenterImpl(this);
        this.activity = activity;
        this.globalListener = listener;
        // 做初始化
        persenter.initModule(activity, listener);
    }


    @Override
    public void initFailed(String msg) {
        // The game listener is called on the UI thread, whatever thread reported the failure.
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.initFailed(msg);
            }
        });
    }

    @Override
    public void initSuccess(final InitResponse initResponse) {
        this.initResponse = initResponse;
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Null or empty H5 addresses become "", so the game always receives a non-null
                // string.
                String h5Url = TextUtils.isEmpty(initResponse.getH5_url()) ? "" : initResponse.getH5_url();
                globalListener.initSuc(h5Url);
            }
        });
    }

    @Override
    public void connectServer() {
        persenter.connectServer(activity);
    }

    @Override
    public void connectServerSuccess(DowntimeResponse downtimeResponse) {
        // Resets the shared retry counter so initNaf gets a full three retries after a downtime
        // check that may itself have needed retries; the downtime response is not used here.
        count = 0;
        persenter.initNaf(activity, this, getChannelInitSpecialParam());
    }

    /**
     * 查询宕机情况失败时重试, 超过次数后回调初始化失败
     * @param msg
     */
    @Override
    public void connectServerFail(String msg) {
        // With count starting at 0, the first failure logs attempt 1, asks again and sets count to
        // 1. The fourth failure finds count at 3, shows the server-fail toast and reports init
        // failure, so there are at most four downtime queries in a row.
        if (count < 3) {
            FLogger.i(TAG, "第:" + (count + 1) + " 次查询宕机情况失败");
            persenter.connectServer(activity);
            count += 1;
        } else {
            UIUtil.toastOnMain(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_ServerFail")));
            initFailed("发行渠道宕机中...");
        }
    }


    /**
     * 调用宕机弹窗
     * @param msg
     */
    @Override
    public void showDowntimeDialog(String msg) {
        // Announcement dialog with an empty button label and no listener, so nothing happens when
        // it closes.
        NoticeDialog noticeDialog = new NoticeDialog(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_Announcements")), msg, "", null);
        noticeDialog.show(1);
    }

    /**
     * @param initResponse response
     */
    @Override
    public void initNafSuccess(InitResponse initResponse) {
        FloggerPlus.i("Naf初始化成功: %s", initResponse.toString());
        // The only place hasInit becomes true; until then login, submitData and pay refuse to run.
        hasInit = true;
    }

    @Override
    public void changeLanguage(String language) {
        LanguageUtils.applyLanguage(activity, language);
    }

    @Override
    public void checkAssetLanguage() {
        LanguageUtils.applyLanguage(activity);
    }

    @Override
    public void getAdStatusSuccess(boolean canWatchAd, QxAdConditionListener listener) {
        // Called with the listener that getAdStatus passed through the presenter, so each ad query
        // is answered on its own listener.
        listener.onFinish(canWatchAd);
    }

    @Override
    public void getAdStatusFailed(String errMessage, QxAdConditionListener listener) {
        listener.onFailed(errMessage);
    }

    @Override
    public void setCustomerServiceChannelId(String customerServiceChannelId) {
        // Forwards to the getCustomerServiceChannelId hook, which does nothing in this base class,
        // so only channels that override it use the id.
        getCustomerServiceChannelId(customerServiceChannelId);
    }


    @Override
    public void initNafFail(String msg) {
        // Same counter and limit as connectServerFail. When the retries run out, the failure is
        // only logged, hasInit stays false and the game listener is not told.
        if (count < 3) {
            FLogger.i(TAG, "第:" + (count + 1) + " 次初始化失败");
            persenter.initNaf(activity, this, getChannelInitSpecialParam());
            count += 1;
        } else {
            FLogger.i(TAG, "Naf初始化失败 ：" + msg);
        }
    }

    /**
     * 销毁时结束服务
     */
    @Override
    public void onDestroy(Activity activity) {
        // Stops the polling service and drops the timer so its onFinish cannot fire after the
        // activity is gone.
        stopAllService(activity);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // 201 is the request code showRealNameDialog uses to open the account page. A result with
        // data counts as verified; a result with no data shows the failure toast and reopens the
        // real-name prompt. Other request codes are ignored.
        if (requestCode == 201 && data != null) {
            FLogger.e("实名验证成功");
            showToast(activity, "实名认证成功");
        } else if (requestCode == 201) {
            FLogger.e("实名验证失败");
            showToast(activity, "实名认证失败");
            showRealNameDialog(activity);
        }
    }

    /**
     * 登陆
     *
     * @param activity activity
     */
    @Override
    public void login(Activity activity) {
        // A null initResponse means initSuccess has not arrived yet, so the user is asked to wait.
        if (initResponse == null) {
            showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_Initing_Wait")));
            return;
        }

        // A banned init result does not log in; it asks for the downtime check again, and a
        // successful check reruns initNaf.
        if (initResponse.isBan()) {
            FLogger.i(TAG, "拦截登录请求,重新请求服务器查看是否拦截");
            persenter.connectServer(activity);
            return;
        }

        if (!hasInit) {
            FLogger.e(TAG, "未初始化成功");
            showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_InitFail_Check_NetWork")));
            return;
        }

        // Blocks a second login while one is active; the channel login only starts after all four
        // checks pass.
        if (hasLogin) {
            showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_HaveLogin")));
            return;
        }
        // 调用渠道登陆
        persenter.loginChannel(activity);

    }

    @Override
    public void queryPika(IPiKaListener listener) {
        persenter.queryPikaChannel(this, listener);
    }

    @Override
    public void systemSwitch(ISystemSwitchListener listener) {
        persenter.systemSwitchChannel(this, listener);
    }

    @Override
    public void reportADTotal() {
        persenter.reportADTotal(this);
    }

    @Override
    public void reportADSumTotal() {
        persenter.reportADSumTotal(this);
    }

    @Override
    public void getPayPalOut(PayPalOutListener listener) {
        // user_id is passed as it stands, so before login it is null, and after logout it is "".
        persenter.getPayPalOut(this,user_id, listener);
    }

    @Override
    public void adWatchUpload(final String ad_position_name, final String ad_id) {
        persenter.reportAdWatchUpload(this, user_id, ad_position_name, ad_id);
    }

    @Override
    public void adRewardUpload(final String ad_position_name, final String ad_id, final String ad_rank) {
        persenter.reportAdRewardUpload(this, user_id, ad_position_name, ad_id, ad_rank);
    }


    @Override
    public void onLoginChannel(Activity activity, IloginStateListener iloginStateListener) {
        // Bridges from the presenter to the channel's abstract login hook.
        loginChannel(activity, iloginStateListener);
    }


    /**
     * 渠道登录成功 ,开始到服务端验证
     *
     * @param nafExtra nafExtra 透传内容
     * @param listener listener
     */
    @Override
    public void onChannelLoginSuccess(Map<String, String> nafExtra, IverifyListener listener) {
        // Sends the channel's pass-through extras for server verification, along with the
        // channel's verify listener, which onLoginVerifySuccess later uses to add fields.
        persenter.loginVerify(activity, this, nafExtra, listener);
    }

    @Override
    public void onChannelLoginFail(final String msg) {
        // A failed channel login clears login state so a later login call is not blocked by
        // hasLogin.
        hasLogin = false;
        user_id = "";
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onLoginFailed("渠道登录失败： " + msg);
            }
        });
    }


    @Override
    public void onLoginVerifyFail(final String msg) {
        // Verification failure leaves hasLogin and user_id as they were and only informs the game.
        FLogger.e(TAG, "登录验证失败 ："+msg);
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onLoginFailed(msg);
            }
        });
    }

    @Override
    public void onLoginVerifySuccess(LoginResponse loginResponse, IverifyListener listener) {
        // age is recorded before the duplicate check, so a repeat verification still refreshes it.
        String cur_userId = loginResponse.getUser_id();
        age = String.valueOf(loginResponse.getAge());
        // A repeat verification of the current user returns here: the game gets no second
        // onLoginSuc, and visitor state, notice info and the channel check are not updated.
        if (cur_userId.equals(user_id)) {
            FLogger.i(TAG, "cur_userid is equals userid");
            return;
        }

        user_id = cur_userId;
        visitorState = loginResponse.getVisitor();
        hasLogin = true;

        // Base login result for the game; numeric channel ids are turned into strings by
        // concatenating them with "".
        Map<String, String> mapInfo = new HashMap<>();
        mapInfo.put("userId", user_id);
        mapInfo.put("new_sign", loginResponse.getNew_sign());
        mapInfo.put("channelId", "" + getChannelId());
        mapInfo.put("channelName", getChannelName());
        mapInfo.put("channelVersion", getChannelVersion());
        mapInfo.put("packageId", CommonParams.getInstance().getNafPackageId());
        mapInfo.put("timestamp", loginResponse.getTimestamp());
        mapInfo.put("guid", loginResponse.getGuid());
        mapInfo.put("cp_ext", loginResponse.getCp_ext());
        mapInfo.put("age", String.valueOf(loginResponse.getAge()));


        Map<String, String> resMap = null;
        // The channel's verify listener may supply extra fields; they are added after the base
        // ones, so a returned key such as "age" replaces the base value.
        if (listener != null) {
            resMap = listener.onVerifySuccess(loginResponse);
        }

        if (listener != null && resMap != null) {
            mapInfo.putAll(resMap);
        }

        // The game receives the merged map as one JSON string.
        final String retJson = GsonUtil.GsonToString(mapInfo);

        FloggerPlus.d("登录验证成功 <<< ");
        FloggerPlus.json(retJson);

        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onLoginSuc(retJson);
            }
        });
        // Notice info is stored before the channel check, so showLoginDialog can show it.
        initNoticeInfo = loginResponse.getInit_notice();
        persenter.checkChannel(activity);

    }

    /**
     * @param activity activity
     * @param isLogout isLogout
     */
    @Override
    public void logout(Activity activity, boolean isLogout) {
        // Logging out without a login only logs; the game listener gets no onLogout.
        if (!hasLogin) {
            FLogger.e(TAG, "还未登录!");
            return;
        }
        // The presenter drives the logout; the channel's own logout is reached through
        // OnLogoutChannel.
        persenter.logoutChannel(activity, isLogout);
    }


    @Override
    public void OnLogoutChannel(Activity activity, boolean isLogout) {
        logoutChannel(activity, isLogout);
    }

    @Override
    public void onChannelLogoutSuccess(final boolean shouldRelogin) {
        // Clears login state, including the static visitor flag, before telling the game, so a
        // relogin starts fresh.
        hasLogin = false;
        user_id = "";
        visitorState = 0;
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onLogout(shouldRelogin);
            }
        });

        // 结束所有服务和在线时长计时
        stopAllService(activity);
        // The timer is cancelled but the reference is kept; startCountDownTime cancels any
        // existing timer before it makes a new one.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void submitData(Activity activity, NafUserExtraData nafUserExtraData) {
        // Role data needs only a finished init, not a login, so user_id may still be null here.
        if (!hasInit) {
            FLogger.e(TAG, "未初始化!");
            return;
        }
        FLogger.e(TAG, "submitData ===> " + nafUserExtraData.getDataType());
        persenter.submitChannelData(activity, nafUserExtraData, user_id, this);
    }


    @Override
    public void onSubmitDataSuccess(Activity activity, SubmitDataResponse response, NafUserExtraData nafUserExtraData) {
        // The polling service is started from here, and only for data type 3; see startLoopServer.
        startLoopServer(activity, nafUserExtraData);
    }

    /**
     * 提交渠道信息上报
     */
    @Override
    public void OnSubmitChannelData(Activity activity, NafUserExtraData nafUserExtraData) {
        // Bridges from the presenter to the channel's abstract submit hook.
        submitChannelData(activity, nafUserExtraData);
    }

    @Override
    public void onSubmitDataFail(String error) {

    }

    /**
     * 支付
     *
     * @param activity   activity
     * @param nafPayParams nafPayParams
     */
    @Override
    public void pay(Activity activity, NafPayParams nafPayParams) {
        // Checks run in order: init, then login, then visitor state; each failure ends the call
        // without creating an order.
        FLogger.i(TAG, "提交支付111");
        if (!hasInit) {
            FLogger.e(TAG, "未初始化成功,停止支付!");
            showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_PayFail_InitFail")));
            return;
        }
        if (!hasLogin) {
            FLogger.e(TAG, "未登录成功,停止支付!");
            showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_PayFail_LoginFail")));
            return;
        }

        // Visitor accounts cannot pay; they get a prompt whose action opens the bind-account
        // dialog.
        if (visitorState == 1) {
            FLogger.e(TAG, "游客账号支付限制!");

            TipsDialog boxDialog = new TipsDialog(activity, false, true);
            boxDialog.setTitleText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GameNotice")));
            boxDialog.setContentText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_visitor_tips")));
            boxDialog.setActionText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_bind_account")));
            boxDialog.setCancelText(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Return")));
            boxDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    try {
                        // The dialog class is loaded by name; if it is absent from the app, or the
                        // constructor or show() cannot be found, the exception is only logged and
                        // nothing opens.
                        Class<?> pluginClass = Class.forName("com.welrivel.os.qx_os_sdk.ui.dialog.BindAccountDialog");
                        Constructor<?> constructor = pluginClass.getConstructor(Context.class);
                        Method show = pluginClass.getMethod("show");
                        show.invoke(constructor.newInstance(activity));
                    } catch (Exception e) {
                        FLogger.e(TAG, e.toString());
                    }
                }
            });
            boxDialog.show();
            return;
        }

        // Order request for the server: the channel's extra order parameters go in as one JSON
        // string in ext.
        OrderParams orderParams = new OrderParams();
        //渠道扩展参数
        Map<String, String> map = getChannelOrderSpecialParam(nafPayParams);
        orderParams.setExt(GsonUtil.GsonToString(map));
        orderParams.setUser_id(user_id);
        // Numeric fields are sent as strings by concatenating with "", e.g. server id 12 becomes
        // "12".
        orderParams.setServer_id("" + nafPayParams.getServerId());
        orderParams.setServer_name(nafPayParams.getServerName());
        orderParams.setRole_id(nafPayParams.getRoleId());
        orderParams.setRole_name(nafPayParams.getRoleName());
        orderParams.setRole_level("" + nafPayParams.getRoleLevel());
        orderParams.setAmount("" + nafPayParams.getTotalPrice());
        orderParams.setNotify_url(nafPayParams.getCallBackUrl());
        orderParams.setCallback_info(nafPayParams.getExtension());
        orderParams.setProductId(nafPayParams.getProductId());
        orderParams.setProductName(nafPayParams.getProductName());
        orderParams.setProductDesc(nafPayParams.getProductDesc());
        // The game's product id is sent both as productId and as cp_product_id.
        orderParams.setCp_product_id("" + nafPayParams.getProductId());
        orderParams.setAge(age);

        FLogger.i(TAG, "提交支付222");
        // getOrderClass tells the presenter which IOrder type to build, so channels with their own
        // order format override it.
        persenter.order(activity, nafPayParams, orderParams, this, getOrderClass());
    }


    @Override
    public void commodityInquire(Activity activity, NafPayParams nafPayParams) {
        // Only passes the call to the presenter; unlike pay, it checks neither init nor login.
        persenter.selectPayInquire(activity, nafPayParams);
    }


    /**
     * 兼容支付通道选择
     *
     * @param activity   activity
     * @param nafOrder   nafOrder
     * @param nafPayParams nafPayParams
     */
    @Override
    public void orderSuccess(Activity activity, IOrder nafOrder, NafPayParams nafPayParams) {
        // The created order is attached to the pay params so the chosen channel can read it; the
        // presenter then selects the pay route, which ends in payByChannel or payByInquire.
        nafPayParams.setNafOrder(nafOrder);
        persenter.selectPayChannel(activity, this, nafPayParams, user_id);
    }

    @Override
    public void orderFail(Activity activity, String msg) {
        // The server message is appended straight after the localised "get order failed" text.
        showToast(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GetOrderFail")) + msg);
    }


    @Override
    public void payByChannel(Activity activity, NafPayParams nafPayParams, final AbsChannelPersenterImpl.PayListener listener) {
        // The presenter's PayListener is handed to the channel as an IpayListener, so the channel
        // reports back through it.
        payChannel(activity, nafPayParams, listener);
    }


    @Override
    public void payByInquire(Activity activity, NafPayParams nafPayParams, final AbsChannelPersenterImpl.PayListener listener) {
        commodityPayInquire(activity, nafPayParams, listener);
    }

    @Override
    public void onPaySuccess(final String msg) {
        // Pay outcomes reach the game on the UI thread.
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onPaySuc(msg);
            }
        });
    }

    @Override
    public void onPayFail(final String msg) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                globalListener.onPayFail(msg);
            }
        });
    }

    @Override
    public void onPlayInquire(final int payState, final String productId, final String orderId) {
        ThreadUtils.runInUiThread(new Runnable() {
            @Override
            public void run() {
                // Forwards the inquiry result to the game unchanged, on the UI thread.
                globalListener.onPlayInquire(payState, productId, orderId);
            }
        });
    }

    @Override
    public void exit(final Activity activity) {
        // One listener serves both the channel's own exit UI and the default dialog. Confirming
        // clears hasLogin, stops the polling service and calls onExit on the UI thread; user_id is
        // not cleared.
        IDialogListener exitListener = new IDialogListener() {
            @Override
            public void clickConfirm() {
                FLogger.i(TAG, "回调cp 点击了确认退出");
                hasLogin = false;
                AbsChannelSdk.this.stopAllService(activity);
                UIUtil.runUI(activity, new Runnable() {
                    @Override
                    public void run() {
                        globalListener.onExit();
                    }
                });
            }

            @Override
            public void clickCancel() {
                FLogger.i(TAG, "点击了取消退出");
            }

            @Override
            public void onDismiss() {
                FLogger.i(TAG, "退出对话框消失");
            }
        };

        // 如果渠道SDK没处理，走默认退出游戏
        if (!hasInit || !exitChannel(activity, exitListener)) {
            FLogger.i(TAG, "正常退出");
            NoticeDialog nd = new NoticeDialog(activity,
                    activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_ExitGame_Confirm")),
                    activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_ContinueGaming")),
                    activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_ExitGame")), exitListener);
            nd.show(3);
        }
    }

    @Override
    public void isSupportQuestionnaire(Context context, String userId, String roleId, IsSupportQuestionnaireListener listener) {
        // A missing init result or a null listener returns silently, and the caller gets no
        // callback at all.
        if (initResponse == null) {
            FLogger.e(TAG, "initResponse == null");
            return;
        }

        if (listener == null) {
            FLogger.e(TAG, "isSupportQuestionnaireListener == null");
            return;
        }

        // Without an app id the listener is told noSupport, because the query needs that id.
        if (TextUtils.isEmpty(initResponse.getKs_app_id())) {
            FLogger.e(TAG, "isSupportQuestionnaire customerServiceChannelId == null");
            listener.noSupport("ChannelId 获取失败");
            return;
        }

        // The presenter answers through supportQuestionnaire or notSupportQuestionnaire with the
        // same listener.
        persenter.isSupportQuestionnaire(initResponse.getKs_app_id(), userId, roleId, listener);
    }

    @Override
    public void notSupportQuestionnaire(String reason, IsSupportQuestionnaireListener listener) {
        FLogger.e(TAG, "不支持调查问卷 ：" + reason);
        listener.noSupport(reason);
    }

    @Override
    public void supportQuestionnaire(IsSupportQuestionnaireListener listener) {
        FLogger.e(TAG, "支持调查问卷");
        listener.support();
    }

    @Override
    public String getQuestionnaireUrl(QuestionnaireBean questionnaireBean) {
        // Returns "" until an init result with an app id exists, so callers must handle an empty
        // URL.
        if (initResponse == null) {
            FLogger.e(TAG, "initResponse is null");
            return "";
        }
        if (TextUtils.isEmpty(initResponse.getKs_app_id())) {
            FLogger.e(TAG, "getQuestionnaireUrl customerServiceChannelId == null");
            return "";
        }
        return constructQuestionnaireUrl(questionnaireBean);
    }

    @Override
    public void showLoginDialog() {
        // Nothing to show until a login response has supplied notice info.
        if (initNoticeInfo == null) {
            return;
        }
        if (fragmentManager == null) {
            // Uses the activity stored by initModule, not the current one, and caches its fragment
            // manager.
            fragmentManager = this.activity.getFragmentManager();
        }
        if (loginNoticeDialog == null) {
            loginNoticeDialog = new LoginNoticeDialog();
        }
        // The same dialog instance gets a new Bundle each time, so it always shows the latest
        // notice info.
        Bundle bundle = new Bundle();
        bundle.putSerializable("LoginNoticeInfo", initNoticeInfo);
        loginNoticeDialog.setArguments(bundle);
        loginNoticeDialog.showAllowingStateLoss(fragmentManager, "loginDialog");
    }

    @Override
    public void showRealNameDialog(final Activity activity) {
        if (activity == null) {
            FLogger.e("提示实名认证异常：" + "activity is null");
            return;
        }
        // Resource lookups and dialog creation are wrapped so a failure, such as a missing string,
        // is logged instead of thrown.
        try {
            String title = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillUserProfilePlease"));
            String content = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Need"));
            String content1 = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ValidID"));
            String content2 = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillOutUserProfile"));
            String action = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillRealNameInformation"));

            tipsDialog = new TipsDialog(activity, false, false);
            tipsDialog.setTitleText(title);
            tipsDialog.setContentText(content);
            tipsDialog.setContent1Text(content1);
            tipsDialog.setContent2Text(content2);
            tipsDialog.setActionText(action);
            tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    tipsDialog.dismiss();
                    ComponentName comp = new ComponentName(activity, "com.welrivel.os.qx_os_sdk.AccountActivity");
                    Intent intent = new Intent();
                    intent.putExtra("page_index", 3);
                    intent.putExtra("open_view", 1);
                    intent.putExtra("extend", "2");// 2.实名认证
                    intent.setComponent(comp);
                    // Request code 201 links this launch to the result handling in
                    // onActivityResult.
                    activity.startActivityForResult(intent, 201);
                }
            });
            tipsDialog.show();
        } catch (Exception e) {
            FLogger.e("提示实名认证异常：" + Log.getStackTraceString(e));
        }
    }

    @Override
    public void showLimitDialog(Activity activity, String errMsg) {
        // No activity means no dialog; the call only logs.
        if (activity == null) {
            FLogger.e("充值限制弹窗异常：" + "activity is null");
            return;
        }
        NoticeDialog noticeDialog = new NoticeDialog(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GameNotice")), errMsg, "", null);
        noticeDialog.show(1);
    }

    /**
     * Builds the query string in a fixed order and appends "#/" at the end. For example, app id A,
     * user 1, role 2, name R, level 3, server 4 named S gives
     * BASE?appid=A&user_id=1&role_id=2&role_name=R&role_level=3&server_id=4&server_name=S#/.
     * Callers check initResponse first.
     */
    private String constructQuestionnaireUrl(QuestionnaireBean bean) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(Api.BASIC_URL_QUESTIONNAIRE);
        stringBuilder.append("?appid=");
        stringBuilder.append(initResponse.getKs_app_id());
        stringBuilder.append("&user_id=");
        stringBuilder.append(bean.getUserId());
        stringBuilder.append("&role_id=");
        stringBuilder.append(bean.getRoleId());
        stringBuilder.append("&role_name=");
        stringBuilder.append(bean.getRoleName());
        stringBuilder.append("&role_level=");
        stringBuilder.append(bean.getRoleLevel());
        stringBuilder.append("&server_id=");
        stringBuilder.append(bean.getServerId());
        stringBuilder.append("&server_name=");
        stringBuilder.append(bean.getServerName());
        stringBuilder.append("#/");
        FLogger.i(TAG, "调查问卷地址："+stringBuilder.toString());
        return stringBuilder.toString();
    }

    @Override
    public void showToast(Activity activity, String msg) {
        UIUtil.toastShortOnMain(activity, msg);
    }


    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getGamePackageId() {
        // Read from the shared CommonParams instance, the same value placed in the login result as
        // packageId.
        return CommonParams.getInstance().getNafPackageId();
    }

    @Override
    public List<String> setNeedRequestPermission() {
        // Returns extNeedRequestPermissions, which is null in this base class, so callers must
        // allow null.
        return extNeedRequestPermissions();
    }


    /**
     * 外部设置模块名
     *
     * @param moduleName moduleName
     */
    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


    /**
     * 获取需要申请的权限
     *
     * @return list
     */
    public List<String> extNeedRequestPermissions() {
        // 基类 这里 返回null  .需要申请权限的渠道重写此方法
        return null;
    }


    /**
     * 管理服务
     *
     * @param activity activity
     * @param nafUserExtraData nafUserExtraData
     */
    private void startLoopServer(Activity activity, NafUserExtraData nafUserExtraData) {


        // dataType 为 3 时开启轮询服务
        if (nafUserExtraData.getDataType() == 3) {
            // Passes the role data as JSON, plus channel identity and the current user id, to the
            // polling service; starting it again sends a new intent to the running service.
            Intent serviceIntent = new Intent(activity, KsPollingService.class);
            serviceIntent.putExtra("NafUserExtraData", GsonUtil.GsonToString(nafUserExtraData));
            serviceIntent.putExtra("channelName", getChannelName());
            serviceIntent.putExtra("channelId", getChannelId());
            serviceIntent.putExtra("channelVersion", getChannelVersion());
            serviceIntent.putExtra("userId", user_id);
            activity.startService(serviceIntent);
        }
    }


    private void stopLoopServer(Activity activity) {
        // Stops the polling service started by startLoopServer.
        activity.stopService(new Intent(activity, KsPollingService.class));
    }

    private void stopAllService(Activity activity) {
        // Called from logout success, exit confirmation and onDestroy; it only stops the polling
        // service.
        stopLoopServer(activity);
    }


    /**
     * 默认订单结构, 需要发行渠道扩展订单结构,可以重写该方法
     * @return
     */
    protected Class<? extends IOrder> getOrderClass() {
        // Default order type for the presenter's order call; channels with their own format
        // override this.
        return BaseOrderId.class;
    }


    /**
     * 获取用户id
     *
     * @return id
     */
    public String getUser_id() {
        // Null before the first login and "" after logout or a failed channel login.
        return user_id;
    }


    /**
     * 获取渠道初始化特殊参数, 具体由各渠道自行重写 决定
     */
    @Deprecated
    protected Map<String, String> getChannelInitSpecialParam() { return null;}

    /**
     * 获取渠道下单特殊参数, 具体由各渠道自行重写 决定
     */
    protected Map<String, String> getChannelOrderSpecialParam(NafPayParams nafPayParams) { return null;}

    /**
     * 启动自定义(客服)页面
     */
    @Override
    public void launchCustomerCenter(Activity activity) {}


    /**
     * 获取渠道客服号
     */
    public void getCustomerServiceChannelId(String customerServiceChannelId) {}

    /**
     * 渠道请求在线时间处理
     *
     * @param onlineTime 在线时间
     * @param nextAllowTime 下次可登录时间
     */
    @Override
    public void startCountDownTime(long onlineTime, final String nextAllowTime) {

        // Only one countdown runs at a time; any earlier one is cancelled first.
        if (timer != null) {
            timer.cancel();
        }

        // onlineTime is in seconds and ticks are every second, e.g. 5400 gives 5,400,000 ms, which
        // is 90 minutes; the ticks do nothing and only onFinish acts.
        this.timer = new CountDownTimer(onlineTime * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                //每隔1秒一个回调这个方法，单位毫秒
            }

            @Override
            public void onFinish() {
                //定时结束后的回调，在这里写事件

                persenter.showForceLogoutDialog(activity, nextAllowTime);

            }
        };
        // The countdown starts at once; the force-logout request happens only if nothing cancels
        // it first.
        timer.start();
    }

    @Override
    public void showForceLogoutDialog(Activity activity, String nextTime) {
        // No activity means no dialog; the call only logs.
        if (activity == null) {
            FLogger.e("充值限制弹窗异常：" + "activity is null");
            return;
        }
        showChannelForceLogoutDialog(activity, nextTime);
    }

    public void showChannelForceLogoutDialog(final Activity activity, final String nextAllowTime) {
        // Puts nextAllowTime into the anti-addiction notice through the single %s placeholder.
        String content = String.format("【防沉迷系统】尊敬的用户，您的身份认证信息显示您为未成年人，根据国家新闻出版署实行的《关于防止未成年人沉迷网络游戏的通知》的相关规定，未成年用户每日22时至次日8时无法进入游戏，每日累计在线不超过1.5小时，现将对您进行登陆限制。您下次可登陆的时间为%s，请合理安排时间。", nextAllowTime);
        // Both confirm and dismiss log out with the relogin flag set; logout itself does nothing
        // unless a login is active.
        NoticeDialog noticeDialog = new NoticeDialog(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_base_GameNotice")), content, "", new IDialogListener() {
            @Override
            public void clickConfirm() {
                logout(activity, true);
            }

            @Override
            public void clickCancel() {

            }

            @Override
            public void onDismiss() {
                logout(activity, true);
            }
        });
        noticeDialog.show(1);
    }


    /**
     * Static setter, so it changes the visitor flag that pay checks for every instance.
     */
    public static void setVisitorState(int visitorState) {
        AbsChannelSdk.visitorState = visitorState;
    }

    @Override
    public void getAdStatus(int adId, AdConditionType type, int conditionValue, int flag, int ModuleId, QxAdConditionListener listener) {
        // Passes everything to the presenter with this as the view; the answer arrives through
        // getAdStatusSuccess or getAdStatusFailed with the same listener.
        persenter.getAdStatus(adId, type, conditionValue, flag, ModuleId, this, listener);
    }

}
