package com.welrivel.os.qx_os_sdk.entry;

/**
 * The role data kept for the questionnaire (SdkApiImpl.saveQuestionUserdata); nothing fills it yet.
 */
public class RoleForQuestion {
}
