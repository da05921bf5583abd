// Stand-in for Fyber Marketplace's InneractiveAdManager: only its version call, which names the stand-in.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    public static String getVersion() {
        return "stand-in";
    }
}
