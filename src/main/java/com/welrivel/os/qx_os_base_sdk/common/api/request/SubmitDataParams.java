package com.welrivel.os.qx_os_base_sdk.common.api.request;

/**
 * 角色数据上报参数 (the role report's request; its fields are not settled yet).
 */
public class SubmitDataParams {
}
