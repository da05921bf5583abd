package com.welrivel.os.qx_os_sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The role the game reports when entering a server; toString gives its JSON.
 */
public class RoleData {
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vipLevel;

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        try {
            // org.json drops a key whose value is null, so unset fields are left out instead of
            // written as null.
            return new JSONObject().put("roleId", roleId).put("roleLevel", roleLevel).put("roleName", roleName)
                    .put("serverId", serverId).put("serverName", serverName).put("vipLevel", vipLevel).toString();
        } catch (JSONException e) {
            // An empty object stands in, so toString never throws.
            return "{}";
        }
    }
}
