// Stand-in for AdColony's AdColony: only its version call, which names the stand-in.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        // Fixed text, unlike AdColony, which returns its version.
        return "stand-in";
    }
}
