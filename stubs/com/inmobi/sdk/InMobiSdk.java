// Stand-in for InMobi's InMobiSdk: only its version call, which names the stand-in.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "stand-in";
    }
}
