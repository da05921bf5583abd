package com.welrivel.os.qx_os_base_sdk.common.bean;

import java.io.Serializable;

/**
 * 登录公告: the notice shown after login, as text or as an image (portrait and landscape), with an
 * optional link that opens in the app when url_type is 0.
 */
public class InitNoticeInfo implements Serializable {

    /**
     * There are no setters, so these values only change when the whole notice is read again.
     */
    private String title;
    private String content;
    private String image;
    private String image_land;
    private String url;
    /**
     * An int, so a notice without url_type reads as 0, the in-app case.
     */
    private int url_type;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getImage_land() {
        return image_land;
    }

    public String getUrl() {
        return url;
    }

    public int getUrl_type() {
        return url_type;
    }
}
