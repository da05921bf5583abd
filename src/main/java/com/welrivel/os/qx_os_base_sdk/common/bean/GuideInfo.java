/*
 * Parcelable holder for guide contact details, a VIP type number and a VIP extra string.
 * writeToParcel flattens the six fields in a fixed order, and CREATOR rebuilds an object through
 * the Parcel constructor, which reads them back in that same order. The public no-argument
 * constructor leaves the strings null and vip_type at 0, to be filled through setters.
 */
package com.welrivel.os.qx_os_base_sdk.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 引导信息实体类
 */
public class GuideInfo implements Parcelable {

    private String wechat_official_account;
    private String qq_group_account;
    private String qq_group_key;
    private String qq_customer_account;
    private int vip_type;
    private String vip_ext;

    public GuideInfo() {

    }

    /**
     * Reads must follow the exact order and types used in writeToParcel; swapping two lines would
     * put values into the wrong fields.
     */
    protected GuideInfo(Parcel in) {
        wechat_official_account = in.readString();
        qq_group_account = in.readString();
        qq_group_key = in.readString();
        qq_customer_account = in.readString();
        vip_type = in.readInt();
        vip_ext = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so unset strings survive
        // the round trip.
        dest.writeString(wechat_official_account);
        dest.writeString(qq_group_account);
        dest.writeString(qq_group_key);
        dest.writeString(qq_customer_account);
        dest.writeInt(vip_type);
        dest.writeString(vip_ext);
    }

    /**
     * Android looks up this static CREATOR field to unparcel GuideInfo objects and arrays;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<GuideInfo> CREATOR = new Creator<GuideInfo>() {
        @Override
        public GuideInfo createFromParcel(Parcel in) {
            return new GuideInfo(in);
        }

        @Override
        public GuideInfo[] newArray(int size) {
            return new GuideInfo[size];
        }
    };

    public String getWechat_official_account() {
        return wechat_official_account;
    }

    public void setWechat_official_account(String wechat_official_account) {
        this.wechat_official_account = wechat_official_account;
    }

    public String getQq_group_account() {
        return qq_group_account;
    }

    public void setQq_group_account(String qq_group_account) {
        this.qq_group_account = qq_group_account;
    }

    public String getQq_group_key() {
        return qq_group_key;
    }

    public void setQq_group_key(String qq_group_key) {
        this.qq_group_key = qq_group_key;
    }

    public String getQq_customer_account() {
        return qq_customer_account;
    }

    public void setQq_customer_account(String qq_customer_account) {
        this.qq_customer_account = qq_customer_account;
    }

    public int getVip_type() {
        return vip_type;
    }

    public void setVip_type(int vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_ext() {
        return vip_ext;
    }

    public void setVip_ext(String vip_ext) {
        this.vip_ext = vip_ext;
    }

    @Override
    public String toString() {
        return "GuideInfo{" +
                "wechat_official_account='" + wechat_official_account + '\'' +
                ", qq_group_account='" + qq_group_account + '\'' +
                ", qq_group_key='" + qq_group_key + '\'' +
                ", qq_customer_account='" + qq_customer_account + '\'' +
                ", vip_type=" + vip_type +
                ", vip_ext='" + vip_ext + '\'' +
                '}';
    }

}
