/*
 * Defines the string keys under which question details, customer-service data and community data
 * are held temporarily.
 */
package com.welrivel.os.qx_os_sdk.util;

public class UserDataConstants {

    /**
     * 暂存问题详情
     */
    public static final String USER_DATA_PARAMS_QUESTION="userdata_params_for_question";

    /**
     * 暂存客服
     */
    public static final String USER_DATA_PARAMS_CUSTOMER_SERVICE="userdata_params_for_customer_service";

    /**
     * 暂存社区
     */
    public static final String USER_DATA_PARAMS_COMMUNITY="userdata_params_for_community";

}
