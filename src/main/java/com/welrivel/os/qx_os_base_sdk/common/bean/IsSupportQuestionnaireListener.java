package com.welrivel.os.qx_os_base_sdk.common.bean;

/**
 * 是否支持答题接口
 */
public interface IsSupportQuestionnaireListener {
    /**
     * 支持答题
     */
    void support();

    /**
     * 不支持答题
     *
     * @param reason 不支持的原因
     */
    void noSupport(String reason);
}
