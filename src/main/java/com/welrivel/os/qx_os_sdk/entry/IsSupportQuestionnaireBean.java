package com.welrivel.os.qx_os_sdk.entry;

import com.welrivel.os.qx_os_base_sdk.common.api.response.IsSupportQuestionnaireResponse;

/**
 * The questionnaire server's answer (code 10000 is a good answer, show 1 means supported), read
 * as the base SDK reads it.
 */
public class IsSupportQuestionnaireBean extends IsSupportQuestionnaireResponse {
}
