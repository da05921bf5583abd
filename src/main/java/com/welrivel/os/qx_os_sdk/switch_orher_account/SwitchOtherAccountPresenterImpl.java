/*
 * Drives the switch-account dialog. It queries bind status through its model, caches the returned
 * status, and on a tap launches the third-party login proxy activity only when the cached flag for
 * that account is 1. The loading and retry overlays are toggled around each query. The view calls
 * made for a query check first that setView has supplied a view.
 */
package com.welrivel.os.qx_os_sdk.switch_orher_account;

import android.app.Activity;

import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.base.BasePresenter;
import com.welrivel.os.qx_os_sdk.base.IView;
import com.welrivel.os.qx_os_sdk.bind_other_account.BindOtherAccountContract;
import com.welrivel.os.qx_os_sdk.other_login.OtherLoginProxyActivity;
import com.welrivel.os.qx_os_sdk.other_login.OtherLoginManager;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;

public class SwitchOtherAccountPresenterImpl extends BasePresenter implements SwitchOtherAccountContract.SwitchOtherAccountPresenter {

    private SwitchOtherAccountContract.SwitchOtherAccountView view;
    private SwitchOtherAccountContract.SwitchOtherAccountModel model;

    /**
     * Holds the last status from a successful query. It stays null until one arrives and is not
     * cleared when a later query fails, so switching keeps using the earlier result.
     */
    private QueryOtherBindStatusListResponse.QueryOtherBindStatus mStatuses;

    public SwitchOtherAccountPresenterImpl() {
        model = new SwitchOtherAccountModelImpl();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setView(IView i) {
        // A view that is not a SwitchOtherAccountView fails here with a ClassCastException.
        this.view = (SwitchOtherAccountContract.SwitchOtherAccountView) i;
    }

    @Override
    public void queryBindStatus() {
        FloggerPlus.i("SwitchOtherAccountPresenterImpl 查询绑定状态");
        if (checkView()) {
            view.hideRetryView();
            view.showLoadingBar("");
        }

        // The user id and channel details come from the BasePresenter helpers.
        model.queryBindStatus(getUserId(), getChannelName(), getChannelId(), getChannelVersion(),
                new BindOtherAccountContract.QueryOtherBindStatusListener() {
                    @Override
                    public void querySuccess(QueryOtherBindStatusListResponse.QueryOtherBindStatus statuses) {
                        FloggerPlus.i("SwitchOtherAccountPresenterImpl  状态查询结果：");
                        FloggerPlus.i(statuses);
                        // The status is cached before the view check, so a later tap can be served
                        // even if no view was attached when the answer came.
                        mStatuses = statuses;
                        if (checkView()) {
                            view.dismissLoadingBar();
                            view.querySuccess(statuses);
                        }
                    }

                    @Override
                    public void queryFailed(int code, String msg) {
                        if (checkView()) {
                            // The spinner goes first, then the failure is shown, then the retry
                            // overlay lets the user query again.
                            view.dismissLoadingBar();
                            view.queryFailed(code, msg);
                            view.showRetryView();
                        }
                        FloggerPlus.e(" SwitchOtherAccountPresenterImpl：  状态查询失败：[%d][%s]", code, msg);
                    }
                });
    }

    @Override
    public void switchAccount(int type) {
        // Passes when the cached status has the flag of the chosen type (1 Facebook, 2 Google) equal to 1.
        if (!checkStatus(type)) {
            // Shown both when no status has been fetched yet and when the chosen account's flag is
            // not 1.
            view.showMsg(view.getCurrentContext().getString(ResIdManger.getStringResByName(view.getCurrentContext(),
                    "ks_switch_no_data_tip")));
            return;
        }
        switch (type) {
            case 1:
                OtherLoginProxyActivity.lauchOtherLoginProxyActivityForResult(
                        (Activity) view.getCurrentContext(),
                        "com.welrivel.os.qx_os_sdk.other_login.FaceBook"
                );
                break;
            case 2:
                OtherLoginProxyActivity.lauchOtherLoginProxyActivityForResult(
                        (Activity) view.getCurrentContext(),
                        "com.welrivel.os.qx_os_sdk.other_login.Google"
                );
                break;
            default:
                break;
        }
    }

    private boolean checkView() {
        return view != null;
    }


    /**
     * Returns false when nothing is cached, true if the flag of the type equals 1.
     */
    private boolean checkStatus(int status) {
        // Example: with Facebook flag 1 and Google flag 0, only a type equal to TYPE_FACEBOOK
        // returns true; any other type number returns false.
        if (mStatuses == null) {
            return false;
        }
        if (status == OtherLoginManager.TYPE_FACEBOOK && mStatuses.getFacebook() == 1) {
            return true;
        }
        if (status == OtherLoginManager.TYPE_GOOGLE && mStatuses.getGoogle() == 1) {
            return true;
        }
        return false;
    }
}
