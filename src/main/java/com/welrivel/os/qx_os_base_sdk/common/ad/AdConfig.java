/*
 * Holds ad settings: only a banner placement enum, top or bottom.
 */
package com.welrivel.os.qx_os_base_sdk.common.ad;

public class AdConfig {

    public enum BannerConfig{
        TOP, BOTTOM;
    }
}
