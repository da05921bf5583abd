/*
 * Holds static boolean flags, one for each SDK entry point or lifecycle callback, all false by
 * default as Java fields. check() passes this class's fully qualified name to
 * ReflectUtils.testReflect. It prints the stack trace when that reflection throws
 * ClassNotFoundException or IllegalAccessException, and does not rethrow.
 */
package com.welrivel.os.qx_os_base_sdk.common.abs;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ReflectUtils;

public class NafCheck {
    public static boolean NAF_INIT_CHECK ;
    public static boolean NAF_LOGIN_CHECK;
    public static boolean NAF_PAY_CHECK;
    public static boolean NAF_EXIT_CHECK;
    public static boolean NAF_SUBMIT_DATA_CHECK;
    public static boolean NAF_LOGOUT_CHECK;
    public static boolean NAF_ON_REQUEST_PERMISSIONS_RESULT_CHECK;
    public static boolean NAF_APPLICATION_ATTACH_CHECK;
    public static boolean NAF_APPLICATION_CONFIGURATION_CHANGED_CHECK;
    public static boolean NAF_APPLICATION_TERMINATE_CHECK;
    public static boolean NAF_APPLICATION_CREATE_CHECK;
    public static boolean NAF_ON_WINDOW_FOCUS_CHANGED_CHECK;
    public static boolean NAF_ON_BACK_PRESSED_CHECK;
    public static boolean NAF_ON_START_CHECK;
    public static boolean NAF_ON_CONFIGURATION_CHANGED_CHECK;
    public static boolean NAF_ON_ACTIVITY_RESULT_CHECK;
    public static boolean NAF_ON_DESTROY_CHECK;
    public static boolean NAF_ON_NEWINTENT_CHECK;
    public static boolean NAF_ON_STOP_CHECK;
    public static boolean NAF_ON_RESTART_CHECK;
    public static boolean NAF_ON_RESUME_CHECK;
    public static boolean NAF_ON_PAUSE_CHECK;

    /**
     * Catches both checked exceptions, so callers never see a failure from this call.
     */
    public static void check(){
        try {
            // The class name is a string literal, so moving or renaming the class means updating
            // it here.
            ReflectUtils.testReflect("com.welrivel.os.qx_os_base_sdk.common.abs.NafCheck");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
