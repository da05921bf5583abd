// Stand-in for ironSource's IronSourceUtils: the SDK version call.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
