package com.welrivel.os.qx_os_base_sdk.common.api.request;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

/**
 * 角色数据上报参数: the user and the role's data, each public field sent under its own name.
 */
public class SubmitDataParams {

    public String user_id;
    public String server_id;
    public String server_name;
    public String role_id;
    public String role_name;
    public String role_level;
    public String vip_level;
    public String fighting;
    public String role_create_time;

    public SubmitDataParams(String userId, NafUserExtraData data) {
        user_id = userId;
        server_id = "" + data.getServerId();
        server_name = data.getServerName();
        role_id = data.getRoleId();
        role_name = data.getRoleName();
        role_level = "" + data.getRoleLevel();
        vip_level = "" + data.getVip();
        fighting = "" + data.getPower();
        role_create_time = "" + data.getRoleCreateTime();
    }
}
