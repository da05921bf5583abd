// Stand-in for AppLovin MAX's MaxAd: one ad the stand-in served, for an ad unit and a placement.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final String placement;

    public MaxAd(String adUnitId, String placement) {
        this.adUnitId = adUnitId;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getPlacement() {
        return placement;
    }

    /** The stand-in serves its ads itself, as the AppLovin network. */
    public String getNetworkName() {
        return "AppLovin";
    }

    /** A stand-in ad earns nothing. */
    public double getRevenue() {
        return 0;
    }

    /** No creative stands behind a stand-in ad. */
    public String getCreativeId() {
        return null;
    }
}
