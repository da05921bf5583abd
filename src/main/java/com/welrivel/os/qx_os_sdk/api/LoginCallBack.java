/*
 * Login callback: one method gives an error code with account and channel strings; another reports
 * an alternate login with a map.
 */
package com.welrivel.os.qx_os_sdk.api;

import java.util.Map;

/**
 * 登入
 */
public interface LoginCallBack {
    void callback(int error, String account, String accountChannel, String loginChannel,String way,String entryWay);
    void otherLoginCallback(int error,boolean isOtherLogin,Map<String,String> map);
}
