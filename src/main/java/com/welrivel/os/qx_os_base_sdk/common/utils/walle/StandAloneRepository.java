package com.welrivel.os.qx_os_base_sdk.common.utils.walle;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafPayParams;

/**
 * Pay params for a stand-alone game, which has no server or role of its own.
 */
public class StandAloneRepository {

    public static final int PAY_WAY_SUBS = 2;

    /**
     * One unit of the product; payWay PAY_WAY_SUBS buys a subscription, any other value an in-app
     * product. productInfo names and describes the product.
     */
    public static NafPayParams buildDefaultPayParams(int payWay, String productID, String productInfo) {
        NafPayParams params = new NafPayParams();
        // Any payWay other than 2, including 0, becomes an in-app purchase.
        params.setPurchaseType(payWay == PAY_WAY_SUBS ? "subs" : "inapp");
        params.setProductId(productID);
        params.setProductName(productInfo);
        params.setProductDesc(productInfo);
        params.setBuyNum(1);
        // Role and server fields are empty strings rather than null; serverId and the prices stay
        // 0.
        params.setServerName("");
        params.setRoleId("");
        params.setRoleName("");
        params.setCallBackUrl("");
        params.setExtension("");
        // Order time in milliseconds since the epoch.
        params.setTime(System.currentTimeMillis());
        return params;
    }
}
