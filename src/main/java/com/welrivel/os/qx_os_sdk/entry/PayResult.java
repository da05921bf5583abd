/*
 * Holds six public fields with no logic or validation.
 */
package com.welrivel.os.qx_os_sdk.entry;

/**
 * 支付结果
 * 
 */
public class PayResult {
	public String resultCode;
	public String statusCode;
	public String desc;
	public String orderId;
	public String attach;
	public int paymentId;
}
