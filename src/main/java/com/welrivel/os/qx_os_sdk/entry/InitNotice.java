package com.welrivel.os.qx_os_sdk.entry;

/**
 * The notice init may carry: a notice as at login (id, title, text), or an image (portrait and
 * landscape), with an optional link (url_type "1" opens outside the app).
 */
public class InitNotice extends LoginNotice {
    /**
     * Used by an image notice. A text notice uses the inherited id, title and content.
     */
    private String image;
    private String landImage;
    private String url;
    /**
     * "1" opens the link outside the app.
     */
    private String urlType;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLandImage() {
        return landImage;
    }

    public void setLandImage(String landImage) {
        this.landImage = landImage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }
}
