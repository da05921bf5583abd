package com.welrivel.os.qx_os_base_sdk.common.api.request;

/**
 * 问卷支持查询参数: the public fields go out as the form of the questionnaire status request.
 */
public class SupportQuestionPararms {

    public String appId;
    public String roleLevel;
    public String roleId;

    public SupportQuestionPararms(String appId, String roleLevel, String roleId) {
        this.appId = appId;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
    }
}
