package com.welrivel.os.qx_os_base_sdk.common.api.request;

import java.util.Map;

/**
 * 初始化参数: the channel's own fields, added to the common ones of the request.
 */
public class InitParams {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
