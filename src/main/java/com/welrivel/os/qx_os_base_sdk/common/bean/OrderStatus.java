package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 订单状态: the answer to an order query, its code and message.
 */
public class OrderStatus extends BaseResultInfo {
}
