/*
 * Holds a user id and a raw data string from a third-party platform for a bind request; both
 * fields start null until set.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.request;

public class BindOtherLoingParams {
    public String kn_user_id; // 用户唯一标识
    public String data;  // 第三方平台传回来的数据

    public String getKn_user_id() {
        return kn_user_id;
    }

    public void setKn_user_id(String kn_user_id) {
        this.kn_user_id = kn_user_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
