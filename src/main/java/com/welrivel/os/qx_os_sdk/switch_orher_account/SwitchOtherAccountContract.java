/*
 * Ties the switch-account screen together in a model-view-presenter split. The presenter asks the
 * model for the bound-account status, and the model answers through a listener taken from the
 * bind-account contract. The presenter then pushes results and loading or retry state to the view,
 * and the view routes row taps back through switchAccount.
 */
package com.welrivel.os.qx_os_sdk.switch_orher_account;

import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_sdk.base.IModel;
import com.welrivel.os.qx_os_sdk.base.IPresenter;
import com.welrivel.os.qx_os_sdk.base.IView;
import com.welrivel.os.qx_os_sdk.bind_other_account.BindOtherAccountContract;

public interface SwitchOtherAccountContract {

    interface SwitchOtherAccountPresenter extends IPresenter {

        void queryBindStatus();

        void switchAccount(int type);
    }

    interface SwitchOtherAccountView extends IView<SwitchOtherAccountPresenter> {

        void querySuccess(QueryOtherBindStatusListResponse.QueryOtherBindStatus status);

        void queryFailed(int code, String msg);

        void showRetryView();

        void hideRetryView();
    }

    interface SwitchOtherAccountModel extends IModel {

        void queryBindStatus(String userId, String channelName, int parentId, String channelVersion, BindOtherAccountContract.QueryOtherBindStatusListener queryOtherBindStatusListener);
    }
}
