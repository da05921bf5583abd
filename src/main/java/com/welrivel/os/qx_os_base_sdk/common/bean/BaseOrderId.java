/*
 * Order data carried with a response: id, signature, three free-form parameters p1 to p3, an ext
 * string and two boolean flags. The code and message methods that IOrder inherits from IResponse
 * are not defined here, so they come from BaseResultInfo. Each accessor reads or writes its field
 * directly, with no checks.
 */
package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 带有 订单号 的基类
 * 包括 订单号 订单签名 自定义参数[1-3]
 */

public class BaseOrderId extends BaseResultInfo implements IOrder {

    /**
     * Both boolean flags default to false until their setters run.
     */
    protected boolean chapy;
    protected String order_id;
    protected String order_sign;
    /**
     * Has no accessor here, so only subclasses or same-package code can set it; toString reads it.
     */
    protected String ext;
    protected String p1;
    protected String p2;
    protected String p3;
    protected boolean cut_pay;

    @Override
    public String getOrder_id() {
        return order_id;
    }

    @Override
    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public String getOrder_sign() {
        return order_sign;
    }

    @Override
    public void setOrder_sign(String order_sign) {
        this.order_sign = order_sign;
    }

    @Override
    public String getP1() {
        return p1;
    }

    @Override
    public void setP1(String p1) {
        this.p1 = p1;
    }

    @Override
    public String getP2() {
        return p2;
    }

    @Override
    public void setP2(String p2) {
        this.p2 = p2;
    }

    @Override
    public String getP3() {
        return p3;
    }

    @Override
    public void setP3(String p3) {
        this.p3 = p3;
    }

    @Override
    public void setChapy(boolean chapy) {
        this.chapy = chapy;

    }

    @Override
    public boolean isChapy() {
        return chapy;
    }

    @Override
    public void setCut_pay(boolean cut_pay) {
        this.cut_pay = cut_pay;
    }

    @Override
    public boolean isCut_pay() {
        return cut_pay;
    }

    @Override
    public String toString() {
        // Unset string fields print as the word null.
        return "BaseOrderId{" +
                "chapy=" + chapy +
                ", order_id='" + order_id + '\'' +
                ", order_sign='" + order_sign + '\'' +
                ", ext='" + ext + '\'' +
                ", p1='" + p1 + '\'' +
                ", p2='" + p2 + '\'' +
                ", p3='" + p3 + '\'' +
                ", cut_pay=" + cut_pay +
                '}';
    }
}
