/*
 * Builds the SDK's server endpoint URLs once, when the class is initialized, as static strings.
 * Most endpoints append query parameters to BASIC_URL_TITLE; the heartbeat, H5 order and
 * questionnaire addresses are built separately. Each base address passes through AssetUtil.server,
 * and where two hosts are given, KSMode.ON_LINE being true selects the first.
 */
package com.welrivel.os.qx_os_base_sdk.common.api;

import com.welrivel.os.qx_os_base_sdk.common.components.KSMode;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;

public class Api {

    public static final int SUCESS_CODE = 0;
    /**
     * Declared before the fields that concatenate it, because static initializers run in textual
     * order; if moved below them, those fields would read null. The fields are not final, so
     * reassigning this later leaves URLs that are already built unchanged.
     */
    private static String BASIC_URL_TITLE = KSMode.ON_LINE ? AssetUtil.server("https://hw-sdk-api.gamesdk.example/") :
            AssetUtil.server("https://hw-sdk-api-test.gamesdk.example/");
    static String BASIC_URL_USER_LOGIN = BASIC_URL_TITLE
            + "?ct=user" + "&ac=login";
    static String BASIC_URL_DOWNTIME = BASIC_URL_TITLE + "yisdk/notice.json";
    static String BASIC_URL_INIT_SDK = BASIC_URL_TITLE+ "?ct=init";
    static String BASIC_URL_ORDER = BASIC_URL_TITLE + "?ct=pay&ac=make_order";
    public static String BASIC_URL_ORDER_QUERY = BASIC_URL_TITLE + "?ct=order&ac=check_h5";
    static String BASIC_URL_ROLD_ADD = BASIC_URL_TITLE  + "?ct=role&ac=add";
    static String BASIC_URL_ROLD_LOGIN = BASIC_URL_TITLE  + "?ct=role&ac=login";
    static String BASIC_URL_ROLD_LEVEL = BASIC_URL_TITLE  + "?ct=role&ac=level";
    public static String BASIC_URL_QUESTIONNAIRE = AssetUtil.server("http://new-question.survey.example/");
    /**
     * Relies on BASIC_URL_QUESTIONNAIRE having been initialized on an earlier line.
     */
    static String BASIC_URL_SUPPORT_QUESTIONNAIRE = BASIC_URL_QUESTIONNAIRE + "api/get-status";
    static String BASIC_URL_HEART_BEAT = KSMode.ON_LINE?AssetUtil.server("https://hw-msg.gamesdk.example/?ct=log&ac=heartbeat"):
            AssetUtil.server("https://hw-msg-test.gamesdk.example/?ct=log&ac=heartbeat");

    static String BASIC_URL_BIND_OTHER_LOGIN = BASIC_URL_TITLE + "?ct=user&ac=bind_user_id";

    static String BASIC_URL_QUERY_OTHER_LOGIN_STATUS = BASIC_URL_TITLE + "?ct=user&ac=select_bind_user_id";

    static String BASIC_URL_UNBIND_OTHER = BASIC_URL_TITLE + "?ct=user&ac=unbind_user_id";

    static String BASIC_URL_AD_STATUS = BASIC_URL_TITLE +"?ct=sdk_api&ac=game_ad";


    public static String BASIC_URL_H5ORDER = KSMode.ON_LINE?AssetUtil.server("https://hw-pay.gamesdk.example/?ct=wap"):
            AssetUtil.server("https://hw-pay-test.gamesdk.example/?ct=wap");

    public static String BASIC_URL_DAQIAN_H5 = BASIC_URL_TITLE+"?ct=notify&channel=daqian";
}
