/*
 * Order contract on top of IResponse: order id and signature, parameters p1 to p3, and two boolean
 * flags, each with a getter and setter.
 */
package com.welrivel.os.qx_os_base_sdk.common.bean;

public interface IOrder extends IResponse {

    void setOrder_id(String order_id);

    String getOrder_id();

    String getP1();

    String getP2();

    String getP3();

    void setP1(String p1);

    void setP2(String p2);

    void setP3(String p3);

    void setChapy(boolean chapy);

    boolean isChapy();

    void setOrder_sign(String order_sign);

    String getOrder_sign();

    void setCut_pay(boolean cutPay);

    boolean isCut_pay();
}
