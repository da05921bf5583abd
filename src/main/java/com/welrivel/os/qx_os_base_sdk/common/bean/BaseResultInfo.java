package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 结果基类: the code and message every answer carries.
 */
public class BaseResultInfo implements IResponse {

    /**
     * Protected so subclasses such as OrderStatus carry the same pair; code stays 0 until set.
     */
    protected int code;
    protected String msg;

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String getMsg() {
        return msg;
    }
}
