package com.welrivel.os.qx_os_sdk.bind_other_account;

import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;

/**
 * The answers of the third-party binding screens.
 */
public interface BindOtherAccountContract {

    /**
     * Receives the outcome of a bind-status query: the status on success, or the code and message
     * on failure.
     */
    interface QueryOtherBindStatusListener {

        void querySuccess(QueryOtherBindStatusListResponse.QueryOtherBindStatus status);

        void queryFailed(int code, String msg);
    }
}
