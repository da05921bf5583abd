package com.welrivel.os.qx_os_base_sdk.common.ad;

/**
 * Banner sizes callers can request; dimensions are noted beside each constant.
 */
public enum QxAdSize {
    // 横幅广告 320 * 50
    BANNER,
    // 大横幅广告 320 * 100
    LARGE_BANNER,
    // 横幅广告 屏幕宽 * 高度自动
    BANNER_AUTO
}
