/*
 * Adds no members to BasePostResponse; it serves only as a distinct response type.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.response;

import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;

public class ReportADTotalResponse extends BasePostResponse {
}
