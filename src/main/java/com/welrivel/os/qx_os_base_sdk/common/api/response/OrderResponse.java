/*
 * Extends IOrder with paired setters and getters for chapy, p1 to p3, order_id and order_sign;
 * implementing classes supply the storage.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;

public interface OrderResponse extends IOrder {
    void setChapy(boolean chapy);
    void setP1(String p1);
    void setP2(String p2);
    void setP3(String p3);
    void setOrder_id(String order_id);
    void setOrder_sign(String order_sign);
    boolean isChapy();
    String getP1();
    String getP2();
    String getP3();
    String getOrder_id();
    String getOrder_sign();
}
