package telrenor;

import com.applovin.mediation.MaxAd;

/** The name the MAX wrappers call {@link AdTracker} by. */
public class NS45aMT_jaltatec_2 extends AdTracker {
    public static void OEs0BKp_jaltatec(String adUnitId, String adFormat, MaxAd ad) {
        reportAdRevenue(adUnitId, adFormat, ad);
    }
}
