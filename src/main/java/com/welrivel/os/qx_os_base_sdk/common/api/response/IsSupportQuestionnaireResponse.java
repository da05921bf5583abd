package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Description: 问卷支持查询返回: code 10000 is an answer, show 1 means the questionnaire is on.
 */
public class IsSupportQuestionnaireResponse {

    private int code;
    /**
     * Stays 0 when never set, which reads as the questionnaire being off.
     */
    private int show;
    private String msg;

    public int getCode() {
        return code;
    }

    public int getShow() {
        return show;
    }

    public String getMsg() {
        return msg;
    }
}
