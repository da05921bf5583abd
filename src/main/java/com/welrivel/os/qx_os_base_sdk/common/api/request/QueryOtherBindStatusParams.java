/*
 * Holds only the user id for a third-party bind-status query; it stays null until set.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.request;

public class QueryOtherBindStatusParams {
    public String kn_user_id; // 用户唯一标识

    public String getKn_user_id() {
        return kn_user_id;
    }

    public void setKn_user_id(String kn_user_id) {
        this.kn_user_id = kn_user_id;
    }
}
