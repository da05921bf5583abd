// Stand-in for Pangle's TTAdSdk: only the ad manager whose version call names the stand-in.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager adManager = new TTAdManager();

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
