/*
 * Receives success or failure messages from report requests, on background threads.
 */
package com.welrivel.os.qx_os_sdk.statistics;

public interface BIfDataReportingListener {

    void success(String str);

    void fail(String str);
}
