/*
 * Reports the initialization outcome: a string map on success, an error message on failure.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs.innercallbacks;

import java.util.Map;

public interface IinitListener {

    /**
     *
     * @param info 要返回的参数
     */
    void initSuc(Map<String, String> info);


    void initFailed(String errorMsg);
}
