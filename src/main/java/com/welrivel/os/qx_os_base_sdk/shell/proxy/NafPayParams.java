package com.welrivel.os.qx_os_base_sdk.shell.proxy;

import com.welrivel.os.qx_os_base_sdk.common.bean.IOrder;

/**
 * What the game pays for: role, server, product and price. The SDK attaches the server's order to
 * it (nafOrder) once the order is made.
 */
public class NafPayParams {

    /**
     * serverId and roleLevel are numbers, while roleId and vip are text. Unset ints read 0 and
     * unset strings read null.
     */
    private int serverId;// 服务器id
    private String serverName;// 服务器名称
    private String roleId;// 角色id
    private String roleName;// 角色名
    private int roleLevel;// 角色等级
    private String vip;// vip等级
    private String partyName;// 帮派名
    private int remainCoinNum;// 余额
    /**
     * No relation between totalPrice, per_price, ratio and buyNum is enforced here; each value is
     * stored as given.
     */
    private int totalPrice;// 总价
    private int per_price;// 单价
    private int ratio;// 兑换比例
    private int buyNum;// 购买数量
    private String productId;// 商品id
    private String productName;// 商品名
    private String productDesc;// 商品描述
    /**
     * Either "inapp" or "subs"; StandAloneRepository derives it from its payWay.
     */
    private String purchaseType;// inapp 或 subs
    private String callBackUrl;// 支付回调地址
    private String extension;// 透传参数
    private long time;// 下单时间
    /**
     * Null until the server order has been created, so check it before use.
     */
    private IOrder nafOrder;// 服务器订单

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setRemainCoinNum(int remainCoinNum) {
        this.remainCoinNum = remainCoinNum;
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(int totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setPer_price(int per_price) {
        this.per_price = per_price;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public int getBuyNum() {
        return buyNum;
    }

    /**
     * Stored as given; zero or negative counts are not rejected here.
     */
    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPurchaseType() {
        return purchaseType;
    }

    public void setPurchaseType(String purchaseType) {
        this.purchaseType = purchaseType;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public void setCallBackUrl(String callBackUrl) {
        this.callBackUrl = callBackUrl;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public IOrder getNafOrder() {
        return nafOrder;
    }

    /**
     * Replaces any earlier order, since one params object carries only one order.
     */
    public void setNafOrder(IOrder nafOrder) {
        this.nafOrder = nafOrder;
    }

    @Override
    public String toString() {
        // Leaves out serverName, roleName, productName, productDesc, callBackUrl, extension and
        // nafOrder.
        return "NafPayParams [serverId=" + serverId + ", roleId=" + roleId + ", roleLevel=" + roleLevel + ", productId="
                + productId + ", purchaseType=" + purchaseType + ", totalPrice=" + totalPrice + ", buyNum=" + buyNum
                + ", vip=" + vip + ", partyName=" + partyName + ", remainCoinNum=" + remainCoinNum + ", per_price="
                + per_price + ", ratio=" + ratio + ", time=" + time + "]";
    }
}
