/*
 * Holds a user id and a platform type for an unbind request.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.request;

public class UnBindOtherParams {
    public String kn_user_id; // 用户唯一标识
    public int type; // 第三方平台类型

    /**
     * The only constructor takes both values, so every instance starts with them; the setters can
     * change them afterwards.
     */
    public UnBindOtherParams(String kn_user_id, int type) {
        this.kn_user_id = kn_user_id;
        this.type = type;
    }

    public String getKn_user_id() {
        return kn_user_id;
    }

    public void setKn_user_id(String kn_user_id) {
        this.kn_user_id = kn_user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
