/*
 * Turns a login response or a purchase Bundle into key/value maps for the three event kinds that
 * EVENT_TYPE lists. Each build method makes a new HashMap on every call and shares no state. The
 * registration map is the login map plus one extra key, and the purchase map stores some values
 * under two keys each.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.misc;

import android.content.Context;
import android.os.Bundle;

import com.welrivel.os.qx_os_base_sdk.common.api.response.LoginResponse;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerUtil {

    private static final String AF_PARAMS_NAME = "ks_af_key";

    public static enum EVENT_TYPE {
        LOGIN,
        REGIST,
        PURCHASE
    }

    public static void init(Context context) {
    }

    public static void submitEvent(Context context, AppsFlyerUtil.EVENT_TYPE eventType, Map<String, Object> params) {
    }

    private static void submitLoginEvent(Context context, Map<String, Object> params) {
    }

    private static void submitRegistEvent(Context context, Map<String, Object> params) {
    }

    private static void submitPurchaseEvent(Context context, Map<String, Object> params) {
    }

    /**
     * 参数构建
     * @param response
     * @return
     */
    public static Map<String, Object> buildLoginParams(LoginResponse response) {
        Map<String, Object> param = new HashMap<String, Object>();
        // The response must be non-null, or the first getter call throws. Each getter's value is
        // stored as returned, null included, because HashMap accepts null values.
        param.put("user_id", response.getUser_id());
        param.put("user_name", response.getUser_name());
        param.put("kn_user_id", response.getKn_user_id());
        param.put("timestamp", response.getTimestamp());
        return param;
    }

    /**
     *
     * @param response
     * @param registrationMethod 注册方式
     * @return
     */
    public static Map<String, Object> buildRegistParams(LoginResponse response, String registrationMethod) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", response.getUser_id());
        param.put("user_name", response.getUser_name());
        param.put("kn_user_id", response.getKn_user_id());
        param.put("timestamp", response.getTimestamp());
        // A null method is stored as a null value under this key.
        param.put("af_registration_method", registrationMethod);
        return param;
    }

    /**
     * 支付事件 参数构建
     * @return
     */
    public static Map<String, Object> buildPurchaseParams(Bundle bundle) {
        // Bundle number getters return 0 when the key is missing or holds another type. So a
        // Bundle without price_amount_micros gives af_revenue 0.0, and one without buy_number
        // gives a quantity of 0. String reads fall back to an empty string.
        float price_amount = bundle.getFloat("price_amount_micros");
        String currency = bundle.getString("price_currency_code", "");
        String goodsId = bundle.getString("productId", "");
        int buy_number = bundle.getInt("buy_number");
        String order_id = bundle.getString("order_id", "");
        String productName = bundle.getString("title", "");
        String desc = bundle.getString("description", "");
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("af_revenue", price_amount);
        param.put("af_currency", currency);
        param.put("af_quantity", buy_number);
        param.put("af_content_id", goodsId);
        // order_id and productId are each written twice, once under their own name and once under
        // an af_ key, so the map always has nine entries.
        param.put("order_id", order_id);
        param.put("af_receipt_id", order_id);
        param.put("productId", goodsId);
        param.put("title", productName);
        param.put("description", desc);
        return param;
    }

}
