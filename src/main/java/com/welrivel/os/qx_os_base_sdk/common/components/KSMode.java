package com.welrivel.os.qx_os_base_sdk.common.components;

/**
 * SDK-wide switches: ON_LINE picks the live servers over the test ones (set from the manifest's
 * ks_online in onApplicationCreate), SHOW_LOG turns the SDK's logging on.
 */
public class KSMode {

    public static boolean ON_LINE = true;

    /**
     * FLogger keeps its own flag, and only FLogger.init sets it.
     */
    public static boolean SHOW_LOG = true;
}
