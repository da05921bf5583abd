// Stand-in for AppLovin MAX's MaxAdFormat: the ad view formats the callers pick.
package com.applovin.mediation;

public enum MaxAdFormat {
    BANNER, LEADER, MREC
}
