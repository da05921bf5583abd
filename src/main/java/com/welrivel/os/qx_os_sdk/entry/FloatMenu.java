package com.welrivel.os.qx_os_sdk.entry;

/**
 * One item of the float ball's menu: id ("1".."4" open a user-centre tab, others the url), name,
 * and its icons (normal, pressed).
 */
public class FloatMenu {
    private String id;
    private String name;
    private String icon;
    /**
     * icon is the normal image and icon2 the pressed one.
     */
    private String icon2;
    /**
     * Used only for ids other than "1" to "4".
     */
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon2() {
        return icon2;
    }

    public String getUrl() {
        return url;
    }
}
