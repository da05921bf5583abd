// Stand-in for Tapjoy's Tapjoy: only its version call, which names the stand-in.
package com.tapjoy;

public class Tapjoy {
    public static String getVersion() {
        return "stand-in";
    }
}
