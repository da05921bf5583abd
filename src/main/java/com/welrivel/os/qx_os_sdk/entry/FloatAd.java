package com.welrivel.os.qx_os_sdk.entry;

/**
 * The ad image of the float ball's menu and the page it opens.
 */
public class FloatAd {
    /**
     * There are no setters, so both fields stay null unless something writes them directly.
     */
    private String menuAdImageUrl;
    private String menuAdUrl;

    public String getMenuAdImageUrl() {
        return menuAdImageUrl;
    }

    public String getMenuAdUrl() {
        return menuAdUrl;
    }
}
