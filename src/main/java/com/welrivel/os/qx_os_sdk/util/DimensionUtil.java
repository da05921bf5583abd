package com.welrivel.os.qx_os_sdk.util;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.UIUtil;

/**
 * The float ball's name for the base SDK's UIUtil, whose dip2px converts dp to pixels.
 */
public class DimensionUtil extends UIUtil {
}
