/*
 * Holds integer login status codes, including the anti-addiction allow and deny results.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils;

public class Constants {
    public static final int LOGIN_LAVE_FOREVER = -1;
    public static final int LOGIN_NONAGE_ALLOW = 0; //防沉迷允许登陆
    public static final int LOGIN_NONAGE_NOT_ALLOW = 1; //防沉迷不允许登陆
}
