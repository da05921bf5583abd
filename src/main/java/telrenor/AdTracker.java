/*
 * Maps mediation network names to tracking names and reports ad revenue for a MaxAd.
 * reportAdRevenue normalizes the ad's network name through normalizeNetworkName, logs the revenue
 * details with Analytics.log, then hands the caller's unit id, format and normalized name to
 * sendEvent. sendEvent joins the unit id and format into one event name and passes it to two sinks
 * in turn: AdjustBridge.trackEvent and a static method found by reflection that also takes a
 * Context from ContextHolder and the network name. Each sink sits in its own try block, so a
 * failure in one is printed and never stops the other or reaches the caller.
 */
package telrenor;

import calsalin.Analytics;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;

import java.lang.reflect.InvocationTargetException;

public class AdTracker {
    /**
     * Tag for the error logged when normalizeNetworkName meets an unknown name; it is static but
     * not final, so any code in this class could reassign it.
     */
    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    // Maps a mediation network name to its tracking name; unknown names are logged and returned unchanged.
    public static String normalizeNetworkName(String networkName) {
        char index;
        String result;
        // Calling hashCode on a null name throws NullPointerException, so callers must pass a
        // non-null name. The hash only narrows the search; each case then confirms with equals,
        // because distinct strings can share a hash code.
        switch (networkName.hashCode()) {
            case -2118473762:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 7;
                    break;
                }
                // The hash matched a known name but the text differs, which is a hash collision,
                // so the name is treated as unknown.
                index = '\uffff';
                break;
            case -2101398755:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 1;
                    break;
                }
                index = '\uffff';
                break;
            case -2101048242:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    // '\b' is simply char 8. A name with hash -2101048242 that passes equals gets
                    // index 8 and is resolved by the case '\b' branch of the second switch.
                    index = '\b';
                    break;
                }
                index = '\uffff';
                break;
            case -1911674237:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 16;
                    break;
                }
                index = '\uffff';
                break;
            case -1815097323:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 17;
                    break;
                }
                index = '\uffff';
                break;
            case -1797095055:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 19;
                    break;
                }
                index = '\uffff';
                break;
            case -1721428911:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 22;
                    break;
                }
                index = '\uffff';
                break;
            case -1654014959:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 23;
                    break;
                }
                index = '\uffff';
                break;
            case -1164953351:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = '\f';
                    break;
                }
                index = '\uffff';
                break;
            case -885611305:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 5;
                    break;
                }
                index = '\uffff';
                break;
            case -795510179:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = '\r';
                    break;
                }
                index = '\uffff';
                break;
            case -792031545:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 4;
                    break;
                }
                index = '\uffff';
                break;
            case -513187163:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 2;
                    break;
                }
                index = '\uffff';
                break;
            case 2336756:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = '\n';
                    break;
                }
                index = '\uffff';
                break;
            case 2390490:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 11;
                    break;
                }
                index = '\uffff';
                break;
            case 2424269:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 14;
                    break;
                }
                index = '\uffff';
                break;
            case 2581482:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 18;
                    break;
                }
                index = '\uffff';
                break;
            case 149942051:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = '\t';
                    break;
                }
                index = '\uffff';
                break;
            case 561774310:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 3;
                    break;
                }
                index = '\uffff';
                break;
            case 822154038:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 6;
                    break;
                }
                index = '\uffff';
                break;
            case 1214795319:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 0;
                    break;
                }
                index = '\uffff';
                break;
            case 1536087374:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 15;
                    break;
                }
                index = '\uffff';
                break;
            case 1553154373:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 20;
                    break;
                }
                index = '\uffff';
                break;
            case 2015979731:
                if (networkName.equals(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""))) {
                    index = 21;
                    break;
                }
                index = '\uffff';
                break;
            // No known name has this hash, so the second switch falls to its default branch.
            default:
                index = '\uffff';
                break;
        }
        // Each index from 0 to 23 is set by exactly one hash case above, so every confirmed match
        // reaches exactly one branch below. The char escapes '\t', '\n', '\f' and '\r' stand for
        // 9, 10, 12 and 13.
        switch (index) {
            case 0:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 1:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 2:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 3:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 4:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 5:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 6:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 7:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case '\b':
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case '\t':
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case '\n':
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 11:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case '\f':
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case '\r':
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 14:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 15:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 16:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 17:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 18:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 19:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 20:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 21:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 22:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            case 23:
                result = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
                break;
            default:
                Log.e(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + networkName);
                return networkName;
        }
        return result;
    }

    /**
     * ad must be non-null, and its getNetworkName must be non-null, or normalizeNetworkName throws
     * before anything is logged or sent.
     */
    public static void reportAdRevenue(String adUnitId, String adFormat, MaxAd ad) {
        // The name is normalized once and reused, so the analytics log and both event sinks
        // receive the same value.
        String normalizedNetworkName = normalizeNetworkName(ad.getNetworkName());
        // The argument order is fixed by Analytics.log. It passes ad.getAdUnitId() in two
        // positions and the caller's adUnitId separately, so the two ids can differ if the caller
        // passes something other than the ad's own unit id.
        Analytics.log(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), adFormat, ad.getAdUnitId(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), adUnitId, ad.getRevenue(), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), ad.getAdUnitId(), normalizedNetworkName, ad.getCreativeId());
        // Runs after logging. sendEvent catches its own exceptions, so this method returns
        // normally even if both sinks fail.
        sendEvent(adUnitId, adFormat, normalizedNetworkName);
    }

    private static void sendEvent(String adUnitId, String adFormat, String adNetworkName) {
        // Arguments are passed as (adFormat, adUnitId), matching prepareEvent's parameter order.
        // Since its body is empty, the call has no effect on what follows.
        prepareEvent(adFormat, adUnitId);
        // The adFormat parameter is reused to hold the combined event name, made of the unit id,
        // then decoded separator text, then the original format. For example, id "main" and format
        // "BANNER" give "main" + separator + "BANNER". From here on, both sinks see only this
        // combined value.
        adFormat = adUnitId + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + adFormat;
        // This call has its own try block, so an exception here is printed and the reflective call
        // below still runs.
        try {
            com.appsflyer.AdjustBridge.trackEvent(adFormat);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The class is looked up by name at run time, and getMethod finds only a public method
            // taking (Context, String, String). invoke with a null receiver works only if that
            // method is static; otherwise it throws NullPointerException, which the final catch
            // handles.
            Class cls = Class.forName(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            // The Context comes from ContextHolder at the moment of the call. The two strings are
            // the combined event name and the normalized network name, not the original format.
            cls.getMethod(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), new Class[]{Context.class, String.class, String.class}).invoke(null, new Object[]{pridezo.ContextHolder.getContext(), adFormat, adNetworkName});
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Intentionally does nothing.
    private static void prepareEvent(String adFormat, String adUnitId) {
    }
}
