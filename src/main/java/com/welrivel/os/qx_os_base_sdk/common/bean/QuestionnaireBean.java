package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 调查问卷参数: the user and role the questionnaire address is built for.
 */
public class QuestionnaireBean {

    private final String userId;
    private final String roleId;
    private final String roleName;
    private final String roleLevel;
    private final String serverId;
    private final String serverName;

    /**
     * All six values are fixed at construction, so build a new bean when the role or server
     * changes. Nothing is checked, so nulls pass through to the getters.
     */
    public QuestionnaireBean(String userId, String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        this.userId = userId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }
}
