package com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks;

/**
 * Payment callbacks; onPlayInquire reports an inquiry status with the retries still remaining.
 */
public interface IpayListener {


    void onPaySuc(String s );

    void onPayFail(String s);

    /**
     *
     * @param remainingRetryNums 剩余重试次数
     * @param status 状态码
     * @param msg 附加信息
     */
    void onPlayInquire(int remainingRetryNums, String status, String msg);

}
