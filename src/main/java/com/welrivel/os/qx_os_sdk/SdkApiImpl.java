/*
 * Implements the SDK calls a game makes: setup, login, quick account switch, floating ball, saved
 * role data, questionnaire check and exit prompt. init stores the launch identifiers, then starts
 * WelrivelService and sends the init request on a background HandlerThread. Login hands its
 * LoginCallBack to LoginActivity through static fields on WelrivelService (loginCallBack, isLogin,
 * mSession, isInit). showloginView depends on init having run first, because its retry path reuses
 * mContext, fromId and gameId. Role data for customer service, questionnaire and community is
 * stored as JSON strings under fixed SpUtils keys and blanked together by clearUserdata.
 */
package com.welrivel.os.qx_os_sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.text.TextUtils;

import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.api.Common3KCallBack;
import com.welrivel.os.qx_os_sdk.api.ExitCallBack;
import com.welrivel.os.qx_os_sdk.api.InitCallBack;
import com.welrivel.os.qx_os_sdk.api.LoginCallBack;
import com.welrivel.os.qx_os_sdk.api.SdkApi;
import com.welrivel.os.qx_os_sdk.entry.IsSupportQuestionnaireBean;
import com.welrivel.os.qx_os_sdk.entry.QianxiinitInfo;
import com.welrivel.os.qx_os_sdk.entry.RoleForCommunity;
import com.welrivel.os.qx_os_sdk.entry.RoleForCustomerService;
import com.welrivel.os.qx_os_sdk.entry.RoleForQuestion;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBall;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.GsonUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.SpUtils;

public class SdkApiImpl implements SdkApi {

    /**
     * Activity captured in init; the retry init inside showloginView uses this one rather than the
     * activity passed to that method.
     */
    private Activity mContext;
    private String fromId;
    private String gameId;
    /**
     * Only ever switched to true here; a later init whose info is not landscape leaves it as it
     * was.
     */
    private boolean isLands = false;

    @Override
    public void init(Activity context, QianxiinitInfo initInfo, final InitCallBack initCallBack) {

        mContext = context;

        fromId = initInfo.getFromId();
        gameId = initInfo.getGameId();
        if (initInfo.isLandS()) {
            isLands = true;
        }
        Logger.d("fromid: " + fromId+"gameID: "+gameId);
        ApiClient.getInstance(mContext);

        // Background thread, so starting the service and queuing the init request stay off the
        // caller's thread.
        HandlerThread handlerThread = new HandlerThread("qianxisdk", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        Handler handler = new Handler(handlerThread.getLooper());

        // 在后台线程启动service并发起init请求
       handler.post(new Runnable() {
            @Override
            public void run() {
                Intent service = new Intent(mContext, WelrivelService.class);
                mContext.startService(service);

                // internal is false, so per getInitData the callback gets code 0 as soon as the
                // request is sent, and a failed server answer never reaches initCallBack.
                WelrivelService.getInitData(false, mContext,fromId,gameId, initCallBack);
            }
        });

    }

    @Override
    /**
     * 调用登录 */
    public void showloginView(final Activity context,final LoginCallBack loginCallBack) {
        // Three paths: already initialised, so login opens at once; not initialised but the cached
        // init file yields a code-0 result, so the cached getInitData marks init done and login
        // opens; otherwise a fresh init with internal=true runs behind a progress dialog.
        if (!WelrivelService.isInit) {//没有初始化成功, 需要初始化

            if (WelrivelService.getInitData(context) == null) {
                final Dialog progressDialog = DialogHelper.showProgress(context,context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Initing")),false);
                HandlerThread handlerThread = new HandlerThread("qianxisdk", Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();
                Handler handler = new Handler(handlerThread.getLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        WelrivelService.getInitData(true, mContext, fromId, gameId, new InitCallBack() {
                            @Override
                            public void callback(int resultCode, String message) {
                                // Dismissed before either outcome, so the progress dialog never
                                // outlives the init attempt.
                                progressDialog.dismiss();
                                if (resultCode == 0) {
                                    loginRequest(context, loginCallBack);
                                } else {
                                    // Failure is reported with code 1 and null user fields;
                                    // LoginActivity is not opened.
                                    loginCallBack.callback(1, null, null, null, null, "初始化异常, 无法登陆");
                                }
                            }
                        });
                    }
                });
            } else {
                loginRequest(context, loginCallBack);
            }
        } else {
            loginRequest(context, loginCallBack);
        }
    }

    /**
     * LoginActivity reads the callback from the static WelrivelService.loginCallBack, because a
     * callback object cannot travel in the Intent; isLogin is cleared first so the state reads as
     * logged out until that activity completes.
     */
    private void loginRequest(Activity context, LoginCallBack loginCallBack) {
        WelrivelService.isLogin = false;
        WelrivelService.loginCallBack = loginCallBack;//为LoginActivity回调登录保存的变量
        Intent intent = new Intent(context, LoginActivity.class);//弹出登录框
        context.startActivity(intent);
        // Zero resources turn off the activity transition animation, so the login screen appears
        // without a slide.
        context.overridePendingTransition(0, 0);
    }

    /**
     * Login state and session are cleared before the service stops; stopping it runs onDestroy,
     * which cancels the periodic log timer.
     */
    @Override
    public void DoRelease(Context context) {
        // 停止service
        WelrivelService.isLogin = false;
        WelrivelService.mSession = null;
        Intent service = new Intent(context, WelrivelService.class);
        context.stopService(service);
    }

    @Override
    public void setDebuggable(boolean debugger) {
        if (debugger)
            Logger.DEBUG = true;
        else
            Logger.DEBUG = false;
    }

    @Override
    public void createFloatView(int[] position) {

    }

    @Override
    public void controlFlowView(Activity context, boolean isOpenfloat){
        // Opening goes through showFloatWindow, which may still show nothing; closing always hides
        // the ball.
        if(isOpenfloat){
            showFloatWindow(context, null);
        }else{
            cancelFloatWindow(context);
        }
    }
    public void showFloatWindow(Activity context, int[] position) {

        // The ball is shown only when both the login flag and a session are set; in any other case
        // the call does nothing.
        if (WelrivelService.isLogin && WelrivelService.mSession != null) {
            FlyingBall.getInstance().displayFull(context);
        } else {
            return;//无浮标显示
        }
    }

    public void cancelFloatWindow(Activity context) {
        FlyingBall.getInstance().disappear();
    }

    @Override
    public void showReLoginView(final Activity context, LoginCallBack loginCallBack) {//快速切换登录
        controlFlowView(context, false);//隐藏浮标
        WelrivelService.isLogin = false;
        WelrivelService.mSession = null;
        // mSession is null just above, so autoLoadUser always attempts the reload here: the first
        // stored session, or else the user saved in a file.
        WelrivelService.autoLoadUser(context);

        WelrivelService.loginCallBack = loginCallBack;//为LoginActivity回调登录保存的变量

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("type", 1);//快速切换的标记
        context.startActivity(intent);
    }

    @Override
    public void saveCustomerServiceUserdata(Activity context, RoleForCustomerService roleForCustomerService) {
        // Each save replaces the earlier JSON for its key; the three save methods use three
        // separate keys.
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_customer_service", GsonUtil.GsonString(roleForCustomerService));
    }

    @Override
    public void saveQuestionUserdata(Activity context, RoleForQuestion roleForQuestion) {
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_question", GsonUtil.GsonString(roleForQuestion));
    }

    @Override
    public void saveWsqUserdata(Activity context, RoleForCommunity roleForCommunity) {
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_community", GsonUtil.GsonString(roleForCommunity));
    }

    @Override
    public void clearUserdata(Activity context) {
        // Blanks all three role-data keys, marks the user logged out and stops the visitor timer,
        // so no role data or limit carries over to the next account.
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_customer_service", "");
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_question", "");
        SpUtils.setStringValue(context.getApplicationContext(), "userdata_params_for_community", "");
        WelrivelService.isLogin = false;

        // Cancelled and then nulled, so a later check sees no timer; when no timer exists, nothing
        // is done.
        if(WelrivelService.visitorLimitTimer!= null){//子线程结束
            WelrivelService.visitorLimitTimer.cancel();
            WelrivelService.visitorLimitTimer = null;
        }
    }

    @Override
    public void isSupportQuestionnaire(Activity context, String roleId, String serverId, String gameSupplier, final isSupportQuestionnaireListener listener) {

        // Any empty input ends with noSupport and no network request.
        if (TextUtils.isEmpty(roleId) || TextUtils.isEmpty(serverId) || TextUtils.isEmpty(gameSupplier)){
            listener.noSupport("传入角色存在信息为空，当前等级不支持问卷调查系统");
            return;
        }
        ApiClient.getInstance(context).isSupportQuestionnaire(roleId, gameSupplier, serverId, new ApiCallBack() {
            @Override
            public void onFinish(String jsonStr) {
                handler(jsonStr,listener);
            }
        });
    }

    /**
     * Turns the server reply into exactly one listener call: an empty reply gives noSupport; code
     * 10000 with show 1 gives support; code 10000 with any other show gives noSupport; any other
     * code gives noSupport with the server message, or an empty string when that message is empty.
     */
    private void handler(String jsonStr,isSupportQuestionnaireListener listener){
        if (TextUtils.isEmpty(jsonStr)){
            listener.noSupport("服务器数据为空，当前等级不支持问卷调查系统");
            return;
        }
        // A parse failure lands in the catch; so does a null bean, since calling getCode on it
        // throws inside the try.
        try {
            IsSupportQuestionnaireBean bean = GsonUtil.GsonToBean(jsonStr, IsSupportQuestionnaireBean.class);
            if (bean.getCode() == 10000) {
                if (bean.getShow() == 1){
                    listener.support();
                } else {
                    listener.noSupport("后台控制当前等级不支持问卷调查系统");
                }
            } else {
                listener.noSupport(TextUtils.isEmpty(bean.getMsg()) ? "" : bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.noSupport("服务器数据Json解析异常，当前等级不支持问卷调查系统");
        }
    }

    /**
     * Confirm reports code 0 ("退出游戏"); cancel reports code 2 ("继续游戏").
     */
    public void showExitView(Activity activity, final ExitCallBack exitCallBack) {
        final TipsDialog dialog = DialogHelper.showTipsOnlyNoClose(activity,activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ExitNotice")),activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_EnsureExit")),activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ExitNow")),activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_CancelExit")));
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                exitCallBack.onFinish("退出游戏",0);
            }
        });
        dialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
            @Override
            public void onCancel() {
                exitCallBack.onFinish("继续游戏",2);
            }
        });
    }

    public void setCommon3KSdkCallBack(Common3KCallBack callback) {
        // A null argument is ignored, so the previously set callback stays in place.
        if(callback != null){
            WelrivelService.commonCallBack = callback;
        }
    }
}
