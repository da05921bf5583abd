package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Description: 角色数据上报返回 (code and msg).
 */
public class SubmitDataResponse extends BasePostResponse {
}
