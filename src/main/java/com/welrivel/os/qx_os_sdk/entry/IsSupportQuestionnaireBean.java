package com.welrivel.os.qx_os_sdk.entry;

/**
 * The questionnaire server's answer: code 10000 is a good answer, show 1 means supported.
 */
public class IsSupportQuestionnaireBean {
    private int code;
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
