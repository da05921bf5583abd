// Stand-in for Unity Ads's UnityAds: only its version call, which names the stand-in.
package com.unity3d.ads;

public class UnityAds {
    public static String getVersion() {
        return "stand-in";
    }
}
