package com.welrivel.os.qx_os_base_sdk.common.api.request;

/**
 * 登录验证参数: the channel's login fields (a map, as for init), added to the common ones.
 */
public class LoginParams extends InitParams {
}
