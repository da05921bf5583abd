package com.welrivel.os.qx_os_base_sdk.common.api.response;

/**
 * @Package: com.welrivel.os.qx_os_base_sdk.common.api.response
 * @ClassName: IBaseGetResponse
 * @Description: GET请求
 */
public interface IBaseGetResponse {
}
