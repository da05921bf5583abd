/*
 * Fetches which third-party accounts are bound to a user through ApiManager. It turns the response
 * into a success or failure call on the listener that the presenter supplies.
 */
package com.welrivel.os.qx_os_sdk.switch_orher_account;

import com.welrivel.os.qx_os_base_sdk.common.api.ApiCallBack;
import com.welrivel.os.qx_os_base_sdk.common.api.ApiManager;
import com.welrivel.os.qx_os_base_sdk.common.api.request.QueryOtherBindStatusParams;
import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.bind_other_account.BindOtherAccountContract;

public class SwitchOtherAccountModelImpl implements SwitchOtherAccountContract.SwitchOtherAccountModel {
    @Override
    public void onDestory() {

    }

    @Override
    public void queryBindStatus(String userId, String channelName, int parentId, String channelVersion, BindOtherAccountContract.QueryOtherBindStatusListener queryOtherBindStatusListener) {
        QueryOtherBindStatusParams params = new QueryOtherBindStatusParams();
        // Only the user id goes into the request parameters; the channel name, parent id and
        // channel version are passed to ApiManager separately.
        params.setKn_user_id(userId);

        ApiManager.queryBindStatus(params, channelName, parentId, channelVersion, new ApiCallBack<QueryOtherBindStatusListResponse>() {
            @Override
            public void onFinish(QueryOtherBindStatusListResponse data) {
                FloggerPlus.i("data1:" + data);
                // A response code of 0 means success and hands the status object on; any other
                // code forwards the code and message as received.
                if (data.getCode() == 0) {
                    queryOtherBindStatusListener.querySuccess(data.getStatuses());
                } else {
                    queryOtherBindStatusListener.queryFailed(data.getCode(), data.getMsg());
                }
            }
        });
    }
}
