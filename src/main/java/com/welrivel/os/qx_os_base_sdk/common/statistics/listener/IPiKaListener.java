/*
 * Callback with success and failure methods, each receiving a message string.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.listener;

public interface IPiKaListener {

     void  success(String msg);

     void  fail(String msg);

}
