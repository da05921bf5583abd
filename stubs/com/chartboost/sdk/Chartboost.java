// Stand-in for Chartboost's Chartboost: only its version call, which names the stand-in.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
