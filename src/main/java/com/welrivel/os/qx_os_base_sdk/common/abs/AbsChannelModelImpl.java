/*
 * Implements the model by forwarding each call to ApiManager, to KSStatistics.Ins() or to
 * ThreadManager, and turning each callback into a single listener outcome. Init, login, order,
 * submit and ad-status calls test the response code and treat 0 as success. Pika, system-switch,
 * ad-report and PayPal-out calls hand every response straight to onGetSuccess. The class holds no
 * state and does no thread switching of its own, so listeners run on the thread where the lower
 * layer calls back.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.api.ApiCallBack;
import com.welrivel.os.qx_os_base_sdk.common.api.ApiManager;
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
import com.welrivel.os.qx_os_base_sdk.common.api.thread.ThreadManager;
import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;
import com.welrivel.os.qx_os_base_sdk.common.statistics.KSStatistics;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PiKaResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.ReportADTotalResponse;
import com.welrivel.os.qx_os_base_sdk.common.statistics.response.SystemSwitchResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.TimeUtils;
import com.welrivel.os.qx_os_base_sdk.shell.module.ICommonInterface;

/**
 * Description: model层具体实现
 */
public class AbsChannelModelImpl implements AbsChannelContract.AbsChannelModel {
    /**
     * A null DowntimeResponse becomes onGetFail(""). Any non-null response is success, whatever it
     * contains. The raw listener type means onGetSuccess accepts it as Object.
     */
    @Override
    public void connectServer(final AbsChannelContract.OnGetListener listener) {
        ApiManager.getDowntime(new ApiCallBack<DowntimeResponse>() {
            @Override
            public void onFinish(DowntimeResponse downtimeResponse) {
                if (downtimeResponse==null){
                    listener.onGetFail("");
                }else {
                    listener.onGetSuccess(downtimeResponse);
                }
            }
        });
    }

    /**
     * Success needs both a non-null response and code 0. For example, code 5 gives onGetFail("5"),
     * and a null response gives onGetFail("").
     */
    @Override
    public void initNaf(ICommonInterface commonInterface, InitParams initParams, final AbsChannelContract.OnGetListener<InitResponse> listener) {
        ApiManager.initNaf(commonInterface, initParams, new ApiCallBack<InitResponse>() {
            @Override
            public void onFinish(InitResponse response) {
                // The && short-circuits, so getCode() is never called on a null response.
                if(response != null&&response.getCode()==0) {
                    listener.onGetSuccess(response);
                }else {
                    // The failure message is the numeric code as text, not a server message.
                    listener.onGetFail(response == null ? "" : String.valueOf(response.getCode()));
                }
            }
        });
    }

    /**
     * Two gates. A non-zero code fails with the server's msg. Code 0 with an empty user id fails
     * with a fixed text. Only code 0 with a user id reaches onGetSuccess.
     */
    @Override
    public void loginVerify(ICommonInterface commonInterface, LoginParams initParams, final AbsChannelContract.OnGetListener<LoginResponse> listener) {
        ApiManager.login(commonInterface,initParams, new ApiCallBack<LoginResponse>() {
            @Override
            public void onFinish(LoginResponse response) {

                if (response.getCode() != 0) {
                    listener.onGetFail(response.getMsg());
                } else {
                    // TextUtils.isEmpty is true for both null and "", so either one counts as a
                    // missing user id.
                    if (TextUtils.isEmpty(response.getUser_id())) {
                        listener.onGetFail("回调 cp 验证失败 " + "uid is null");
                    } else {
                        listener.onGetSuccess(response);
                    }
                }
            }
        });
    }
    /**
     * Passes the callback value straight through. This listener's onGetFail is never called.
     */
    @Override
    public void queryPika(ICommonInterface commonInterface, final AbsChannelContract.OnGetListener<PiKaResponse> listener) {
        KSStatistics.Ins().queryPika(commonInterface,new ApiCallBack<PiKaResponse>() {
            @Override
            public void onFinish(PiKaResponse piKaResponse) {
                listener.onGetSuccess(piKaResponse);
            }
        });
    }

    /**
     * Same pass-through pattern as queryPika, with no code check.
     */
    @Override
    public void systemSwitch(ICommonInterface commonInterface,final AbsChannelContract.OnGetListener<SystemSwitchResponse> listener) {
        KSStatistics.Ins().systemSwitch(commonInterface,new ApiCallBack<SystemSwitchResponse>() {
            @Override
            public void onFinish(SystemSwitchResponse systemSwitchResponse) {
                listener.onGetSuccess(systemSwitchResponse);
            }
        });
    }

    /**
     * Pass-through: the ReportADTotalResponse goes to onGetSuccess as it is.
     */
    @Override
    public void reportADTotal(ICommonInterface commonInterface, final AbsChannelContract.OnGetListener<ReportADTotalResponse> listener) {
        KSStatistics.Ins().reportADTotal(commonInterface,new ApiCallBack<ReportADTotalResponse>() {
            @Override
            public void onFinish(ReportADTotalResponse reportADTotalResponse) {
                listener.onGetSuccess(reportADTotalResponse);
            }
        });
    }

    /**
     * Cumulative report, wired the same way as reportADTotal.
     */
    @Override
    public void reportADSumTotal(ICommonInterface commonInterface,final AbsChannelContract.OnGetListener<ReportADTotalResponse> listener) {
        KSStatistics.Ins().reportADSumTotal(commonInterface,new ApiCallBack<ReportADTotalResponse>() {
            @Override
            public void onFinish(ReportADTotalResponse reportADSumTotalResponse) {
                listener.onGetSuccess(reportADSumTotalResponse);
            }
        });
    }

    /**
     * payPalOut is forwarded unchanged, and the response goes straight to onGetSuccess.
     */
    @Override
    public void getPayPalOut(ICommonInterface commonInterface, String payPalOut, final AbsChannelContract.OnGetListener<PayPalOutResponse> listener) {
        KSStatistics.Ins().getPayPalOut(commonInterface,payPalOut,new ApiCallBack<PayPalOutResponse>() {
            @Override
            public void onFinish(PayPalOutResponse payPalOutResponse) {
                listener.onGetSuccess(payPalOutResponse);
            }
        });
    }

    /**
     * The three strings are forwarded in order to KSStatistics, and the result is not checked.
     */
    @Override
    public void reportAdWatchUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status, final AbsChannelContract.OnGetListener<ReportADTotalResponse> listener) {
        KSStatistics.Ins().reportAdWatchUpload(commonInterface,session_id,ext,ads_read_status, new ApiCallBack<ReportADTotalResponse>() {
            @Override
            public void onFinish(ReportADTotalResponse response) {
                listener.onGetSuccess(response);
            }
        });
    }

    /**
     * Same as reportAdWatchUpload, with isClickAdsRead inserted after ads_read_status.
     */
    @Override
    public void reportAdRewardUpload(ICommonInterface commonInterface, String session_id, String ext, String ads_read_status, String isClickAdsRead, final AbsChannelContract.OnGetListener<ReportADTotalResponse> listener) {
        KSStatistics.Ins().reportAdRewardUpload(commonInterface,session_id,ext,ads_read_status,isClickAdsRead, new ApiCallBack<ReportADTotalResponse>() {
            @Override
            public void onFinish(ReportADTotalResponse response) {
                listener.onGetSuccess(response);
            }
        });
    }

    /**
     * Splits the IOrder result three ways. Codes 1179 and 1180 are tested first, so they go to
     * onSpecial even though they are non-zero. Any other non-zero code goes to onGetFail with the
     * order's msg, and only 0 goes to onGetSuccess. For example, code 1180 goes to onSpecial and
     * code 7 to onGetFail.
     */
    @Override
    public void order(final ICommonInterface commonInterface, final OrderParams orderParams,final Class<? extends IOrder> mOrderClass, final AbsChannelContract.OnGetListenerWithSpecial<IOrder> listener) {
        FLogger.i("naf_sdk", "order.......");
        ApiManager.order(commonInterface,orderParams, mOrderClass, new ApiCallBack<IOrder>() {
            @Override
            public void onFinish(IOrder order) {
                //code 1179、1180 交给 onSpecial 处理
                if(order.getCode()==1179||order.getCode()==1180){
                    listener.onSpecial(order);
                }else if(order.getCode()!= 0){
                    // The failure message is the server's msg, not the code.
                    listener.onGetFail(order.getMsg());
                }else{
                    listener.onGetSuccess(order);
                }
            }
        });
    }

    /**
     * The int dataType is forwarded unchanged to ApiManager.submitData. Code 0 is success;
     * anything else fails with the response msg.
     */
    @Override
    public void submitData(ICommonInterface commonInterface, SubmitDataParams submitDataParams, int dataType, final AbsChannelContract.OnGetListener<SubmitDataResponse> listener) {
        // ApiCallBack is written as a lambda here, which Java allows only because it has a single
        // abstract method.
        ApiManager.submitData(commonInterface, submitDataParams, dataType, (SubmitDataResponse response) -> {
            if (response.getCode() == 0) {
                listener.onGetSuccess(response);
            } else {
                listener.onGetFail(response.getMsg());
            }
        });
    }

    /**
     * Only a null response fails, with a fixed message. A non-null response goes to success
     * whatever its code, so the receiver must read its fields.
     */
    @Override
    public void isSupportQuestionnaire(SupportQuestionPararms pararms, final AbsChannelContract.OnGetListener<IsSupportQuestionnaireResponse> listener) {
        ApiManager.isSupportQuestionnaire(pararms, new ApiCallBack<IsSupportQuestionnaireResponse>() {



            @Override
            public void onFinish(IsSupportQuestionnaireResponse isSupportQuestionnaireResponse) {
                 if (isSupportQuestionnaireResponse==null){
                    listener.onGetFail("服务器数据为空，当前等级不支持问卷调查系统");
                }else {
                    listener.onGetSuccess(isSupportQuestionnaireResponse);
                }

            }
        });
    }

    /**
     * The check runs inside a Runnable given to ThreadManager.runInWorkThread. The listener is
     * called from that Runnable, not on the caller's thread, so UI work in the listener needs its
     * own hop to the main thread.
     */
    @Override
    public void checkDownTime(String start_time, String end_time, final AbsChannelContract.OnGetListener<Boolean> listener) {
        ThreadManager.runInWorkThread(new Runnable() {
            @Override
            public void run() {//耗时操作同步开启子线程
                // start_time and end_time are captured by the anonymous Runnable, which Java
                // requires to be effectively final.
                final boolean flag = TimeUtils.checkDownTime(start_time, end_time);
                // Always reports through onGetSuccess: false is a normal result, not a failure.
                listener.onGetSuccess(flag);
            }
        });
    }

    /**
     * Code 0 is success. Any other code fails with the response msg.
     */
    @Override
    public void getAdStatus(ICommonInterface commonInterface, AdStatusParams adStatusParams, final AbsChannelContract.OnGetListener<AdStatusResponse> listener) {
        ApiManager.getAdStatus(commonInterface, adStatusParams, (AdStatusResponse adStatusResponse) -> {
            if (adStatusResponse.getCode() == 0) {
                listener.onGetSuccess(adStatusResponse);
            } else {
                listener.onGetFail(adStatusResponse.getMsg());
            }
        });
    }
}
