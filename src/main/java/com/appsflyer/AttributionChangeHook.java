package com.appsflyer;

/**
 * The hook the bootstrap (com.appsflyer.ZalbeNix_2) runs when Adjust's attribution changes. AdjustBridge has
 * already kept and reported the attribution; the tree holds nothing more that this hook refreshes.
 */
public class AttributionChangeHook {
    private static final AttributionChangeHook INSTANCE = new AttributionChangeHook();

    public static AttributionChangeHook getInstance() {
        return INSTANCE;
    }

    public void onAttributionChanged() {
    }
}
