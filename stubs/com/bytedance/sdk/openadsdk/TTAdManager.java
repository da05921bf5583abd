// Stand-in for Pangle's TTAdManager: only its version call, which names the stand-in.
package com.bytedance.sdk.openadsdk;

public class TTAdManager {
    public String getSDKVersion() {
        return "stand-in";
    }
}
