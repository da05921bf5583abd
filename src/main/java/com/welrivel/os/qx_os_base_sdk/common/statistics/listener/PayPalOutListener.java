/*
 * Callback whose success also delivers a parsed PayPalOutResponse, while failure carries only a
 * message.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.listener;

import com.welrivel.os.qx_os_base_sdk.common.statistics.response.PayPalOutResponse;

public interface PayPalOutListener {

    void success(String msg, PayPalOutResponse data);
    void fail(String msg);
}
