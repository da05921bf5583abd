package com.welrivel.os.qx_os_sdk.api;

import android.app.Activity;
import android.content.Context;

import com.welrivel.os.qx_os_base_sdk.common.bean.IsSupportQuestionnaireListener;
import com.welrivel.os.qx_os_sdk.entry.QianxiinitInfo;
import com.welrivel.os.qx_os_sdk.entry.RoleForCommunity;
import com.welrivel.os.qx_os_sdk.entry.RoleForCustomerService;
import com.welrivel.os.qx_os_sdk.entry.RoleForQuestion;

/**
 * What the SDK offers SdkCenterManger (implemented by SdkApiImpl).
 */
public interface SdkApi {

    void init(Activity context, QianxiinitInfo initInfo, InitCallBack initCallBack);

    void showloginView(Activity context, LoginCallBack loginCallBack);

    /**
     * Takes a plain Context, unlike most methods here, which need an Activity.
     */
    void DoRelease(Context context);

    void setDebuggable(boolean debuggable);

    void createFloatView(int[] position);

    void controlFlowView(Activity context, boolean isOpenFloat);

    /**
     * Uses the same callback type as showloginView, so one LoginCallBack can serve both.
     */
    void showReLoginView(Activity context, LoginCallBack loginCallBack);

    void saveCustomerServiceUserdata(Activity context, RoleForCustomerService roleForCustomerService);

    void saveQuestionUserdata(Activity context, RoleForQuestion roleForQuestion);

    void saveWsqUserdata(Activity context, RoleForCommunity roleForCommunity);

    void clearUserdata(Activity context);

    /**
     * The answer arrives through listener, not as a return value.
     */
    void isSupportQuestionnaire(Activity context, String roleId, String serverId, String gameSupplier, isSupportQuestionnaireListener listener);

    /** The base SDK's questionnaire answer under the name SdkApiImpl uses. */
    interface isSupportQuestionnaireListener extends IsSupportQuestionnaireListener {
    }
}
