/*
 * Gives the game's script layer static entry points, each logging a trace under TAG and then
 * handing off to an ad, analytics, billing, locale, server-time, vibration or data helper
 * singleton. Ad display, Umeng events and vibration are posted to the handler from ContextHolder,
 * so they run on that handler's thread rather than the caller's. Availability checks, billing
 * state, locale and time lookups run at once and return their value. Some checks have a second
 * form that sends the same boolean back through ExportJavaFunction.CallBackToJS with a callback
 * context. The class keeps no state of its own beyond the log tag.
 */
package zalveMex;

import calsalin.Analytics;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.UmengBridge;
import com.appsflyer.ZalbeNix_2;
import com.appsflyer.AppLovinManager;
import pridezo.ContextHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONObject;

public class fenroVex_2 {

    /**
     * Log tag used by the methods that log; it is decoded once, when the class loads.
     */
    private static String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    /**
     * Sets SdkManager's jsReady flag at once, before anything is queued, so code run during the
     * later flush already sees it set. After a 10 ms delay on the handler it hides the launcher
     * mask and then flushes the dispatcher's pending events, in that order. The data argument is
     * never read.
     */
    public static void init(String data) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        torrelix.SdkManager.getInstance().jsReady = true;
        ContextHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {

                melviza.LauncherMask.getInstance().hide();

                torrelix.ListenerDispatcher.getInstance().flushPending();
            }
        }, 10);
    }

    /**
     * Passes the login type and id straight to Analytics with no checks.
     */
    public static void onLoginSuccess(String loginType, String loginId) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        Analytics.onLoginSuccess(loginType, loginId);
    }

    /**
     * Returns AdManager's rewarded-video readiness for the given placement mapping directly to the
     * caller.
     */
    public static boolean hasRewardedVideoAd(String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return ads.AdManager.getInstance().hasRewardedVideo(mapping);
    }

    /**
     * Same check as hasRewardedVideoAd, but the boolean goes back through CallBackToJS under a
     * decoded method name with the caller's callback context, instead of as a return value.
     */
    public static void OEs0BKp_jaltatec(Object callbackContext, String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        boolean hasVideo = ads.AdManager.getInstance().hasRewardedVideo(mapping);
        ExportJavaFunction.CallBackToJS(callbackContext, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), hasVideo);
    }

    /**
     * Only queues the show request on the handler and returns at once. Whether an ad is actually
     * ready is left to AdManager.
     */
    public static void showRewardedVideoAd(final String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ads.AdManager.getInstance().showRewardedVideo(mapping);
            }
        });
    }

    public static boolean hasInterstitialAd(String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return ads.AdManager.getInstance().hasInterstitialAd(mapping);
    }

    /**
     * Callback form of hasInterstitialAd. The local named hasVideo holds the interstitial result.
     */
    public static void telrenor(Object callbackContext, String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        boolean hasVideo = ads.AdManager.getInstance().hasInterstitialAd(mapping);
        ExportJavaFunction.CallBackToJS(callbackContext, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), hasVideo);
    }

    /**
     * Queued on the handler like the rewarded variant. The mapping is captured as given.
     */
    public static void showInterstitialAd(final String mapping) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ads.AdManager.getInstance().showInterstitialAd(mapping);
            }
        });
    }

    /**
     * The direction value is passed through to AdManager unchanged, without range checks.
     */
    public static void showBannerAd(final int direction) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ads.AdManager.getInstance().showBannerAd(direction);
            }
        });
    }

    /**
     * Carries out the dismissal through AdManager.reloadBannerAd, run on the handler thread.
     */
    public static void dismissBannerAd() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ads.AdManager.getInstance().reloadBannerAd();
            }
        });
    }

    /**
     * Shortcut for logEvent with immediate set to false.
     */
    public static void logEvent(String eventId) {
        logEvent(eventId, false);
    }

    /**
     * Events whose id equals a decoded sentinel string are dropped before reaching Analytics.
     * Every other id is logged with a count of 1, and immediate is passed on as given.
     */
    public static void logEvent(String eventId, boolean immediate) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + eventId + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + immediate);
        if (strings_jaltatec.StringDecoder.decode(new byte[]{}, "").equals(eventId))
            return;
        Analytics.log(eventId, 1, immediate);
    }

    /**
     * Shortcut for the three-argument form with immediate set to false.
     */
    public static void logEventStatus(String eventId, String eventStatus) {
        logEventStatus(eventId, eventStatus, false);
    }

    /**
     * Uses the same sentinel check as logEvent, then records the id and status as a pair.
     */
    public static void logEventStatus(String eventId, String eventStatus, boolean immediate) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + eventId + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + eventStatus + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + immediate);
        if (strings_jaltatec.StringDecoder.decode(new byte[]{}, "").equals(eventId))
            return;
        Analytics.logPair(eventId, eventStatus, immediate);
    }

    /**
     * Shortcut with immediate set to false.
     */
    public static void logEventNormal(String eventId, String data) {
        logEventNormal(eventId, data, false);
    }

    /**
     * Null or empty data logs an error and sends nothing. Otherwise the text is parsed into a
     * HashMap through ZalbeNix_2's JSON mapper and passed to Analytics.logMap. A parse failure is
     * printed and swallowed, so a malformed payload sends no event at all.
     */
    public static void logEventNormal(String eventId, String data, boolean immediate) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + eventId + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + immediate);
        if (TextUtils.isEmpty(data)) {
            Log.e(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        try {
            HashMap<String, Object> dat = (HashMap) ZalbeNix_2.getJsonMapper().fromJson(data, new json.GenericType<HashMap<String, Object>>() {
            }.getType());
            Analytics.logMap(eventId, dat, immediate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shortcut with immediate set to false.
     */
    public static void logEventNormal(String eventId, Map<String, Object> data) {
        logEventNormal(eventId, data, false);
    }

    /**
     * Unlike the string overload, this form has no empty or null check, so the map reaches
     * Analytics.logMap exactly as given.
     */
    public static void logEventNormal(String eventId, Map<String, Object> data, boolean immediate) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + eventId + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + immediate);
        Analytics.logMap(eventId, data, immediate);
    }

    /**
     * Only writes the flag to the log; no debug setting is changed here.
     */
    public static void setLogDebug(boolean debug) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + debug);
    }

    /**
     * Forwards the error text to UmengBridge.
     */
    public static void reportError(String error) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        UmengBridge.reportError(error);
    }

    /**
     * The Umeng context is fetched inside the runnable, when the handler runs it, not when the
     * call is made.
     */
    public static void onEvent(final String eventId) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ContextHolder.getContext(), eventId);
            }
        });
    }

    /**
     * Same as the single-argument form, with a label added.
     */
    public static void onEvent(final String eventId, final String label) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                MobclickAgent.onEvent(ContextHolder.getContext(), eventId, label);
            }
        });
    }

    /**
     * The JSON text is parsed before posting. If parseJsonToMap yields null, nothing is posted and
     * the event is silently dropped. By contrast, onEventValue replaces a null map with an empty
     * one and still sends.
     */
    public static void onEventMap(final String eventId, String paramStr) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        final Map<String, String> data = util.AppUtils.parseJsonToMap(paramStr);
        if (data != null) {
            ContextHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(ContextHolder.getContext(), eventId, data);
                }
            });
        }
    }

    /**
     * A null map is dropped without logging an error.
     */
    public static void onEventMap(final String eventId, final Map<String, String> data) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if (data != null) {
            ContextHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEvent(ContextHolder.getContext(), eventId, data);
                }
            });
        }
    }

    /**
     * A null parse result becomes an empty HashMap, so the event and its value are still sent.
     * Because of this, the null check in the map overload always passes on this path.
     */
    public static void onEventValue(final String eventId, String paramStr, int value) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        Map<String, String> data = util.AppUtils.parseJsonToMap(paramStr);
        if (data == null) {
            data = new HashMap<>();
        }

        onEventValue(eventId, data, value);
    }

    /**
     * The map and the value are captured for the posted runnable. A null map sends nothing.
     */
    public static void onEventValue(final String eventId, final Map<String, String> data, final int value) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        if (data != null) {
            ContextHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    MobclickAgent.onEventValue(ContextHolder.getContext(), eventId, data, value);
                }
            });
        }
    }


    /**
     * Writes the game's own message under TAG with no prefix.
     */
    public static void gameLog(String msg) {
        Log.v(TAG, msg);
    }

    /**
     * Returns BillingManager's initialisation state directly to the caller.
     */
    public static boolean isBillingInitSuccess() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return payment.BillingManager.getInstance().isBillingInitSuccess();
    }

    /**
     * Callback form of isBillingInitSuccess, using the same CallBackToJS pattern as the ad checks.
     */
    public static void c3bqYGd_jaltatec(Object callbackContext) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        boolean isBillingInitSuccess = payment.BillingManager.getInstance().isBillingInitSuccess();
        ExportJavaFunction.CallBackToJS(callbackContext, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), isBillingInitSuccess);
    }

    /**
     * Purchases start through selnoNor.BillingFacade, while the billing state check and
     * consumption go through payment.BillingManager.
     */
    public static void launchBillingFlow(String productId) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + productId);
        selnoNor.BillingFacade.launchBillingFlow(productId);
    }

    /**
     * The purchase token is written to the verbose log before it is consumed.
     */
    public static void consumeBillingIapPurchase(String token) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + token);
        payment.BillingManager.getInstance().consumeBillingIapPurchase(token);
    }

    /**
     * Connectivity is reported by DeviceInfoUtils using the context held by ContextHolder.
     */
    public static boolean isNetworkAvailable() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return melviza.DeviceInfoUtils.isNetworkConnected(ContextHolder.getContext());
    }

    /**
     * Starts from the configuration locale's toString, which joins language, country and variant
     * with underscores. It replaces one decoded substring with another, then splits the result on
     * a decoded delimiter. When there are more than two parts, only the first two are kept, joined
     * again. An empty locale string is returned unchanged.
     */
    public static String countryLanguageCode() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        String defaultLocal = ContextHolder.getContext().getResources().getConfiguration().locale.toString();
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + defaultLocal);
        if (!TextUtils.isEmpty(defaultLocal)) {
            defaultLocal = defaultLocal.replace(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            String[] locations = defaultLocal.split(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            if (locations.length > 2)
                defaultLocal = locations[0] + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + locations[1];
        }
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + defaultLocal);
        return defaultLocal;
    }

    /**
     * Reads the country from the JVM default locale, not the resource configuration used above.
     * The result is empty when that locale has no country.
     */
    public static String countryCode() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        String ctryCode = Locale.getDefault().getCountry();
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + ctryCode);
        return ctryCode;
    }

    /**
     * Returns whatever country code the IpCountry singleton currently holds. No lookup is started
     * here.
     */
    public static String ipCountryCode() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        String ipCountryCode = IpCountry.getInstance().getCountryCode();
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + ipCountryCode);
        return ipCountryCode;
    }

    /**
     * Returns the same TimeSync reading as serverTimeMillisLong, widened to a double.
     */
    public static double serverTimeMillis() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return manager.TimeSync.getInstance().getServerTime();
    }

    /**
     * Returns the TimeSync reading as a long.
     */
    public static long serverTimeMillisLong() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        return manager.TimeSync.getInstance().getServerTime();
    }

    /**
     * Uses the activity stored on SdkManager. Any exception while opening the debugger is printed
     * and swallowed.
     */
    public static void showMediationDebugger() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        try {
            AppLovinManager.showMediationDebugger(torrelix.SdkManager.getInstance().activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Vibration calls skip the trace log and are queued on the handler. Duration and amplitude are
     * passed through unchecked.
     */
    public static void vibrateOneShot(final int milliseconds,final int amplitude) {
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrateOneShot(ContextHolder.getContext(),milliseconds,amplitude);
            }
        });
    }

    /**
     * The timings text and the single amplitude go to VibrationHelper as given; parsing, if any,
     * happens there.
     */
    public static void vibrateWaveform(final String timings, final int amplitudes) {
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.vibrateWaveform(ContextHolder.getContext(),timings,amplitudes);
            }
        });
    }

    /**
     * Cancels through VibrationHelper on the handler thread.
     */
    public static void vibrateCancel() {
        ContextHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                VibrationHelper.cancel(ContextHolder.getContext());
            }
        });
    }

    /**
     * Collects the integers in the array stored under a decoded key. For example, [1, 3, 7] leads
     * to sendIds([1, 3, 7]). A missing key or invalid JSON is caught, leaves the list empty and
     * sends nothing. An element that is not an Integer ends the loop through the catch, and the
     * entries read before it are still sent.
     */
    public static void pMaxGetConfig(String json) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        List<Integer> days = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray daysArray = jsonObject.getJSONArray(strings_jaltatec.StringDecoder.decode(new byte[]{7, 86, 86, 94, 110, 11, 0, 74}, ""));
            for (int i = 0; i < daysArray.length(); i++) {
                int day = (int) daysArray.get(i);
                days.add(day);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // An empty list is never forwarded to DataHandler.
        if (days.size() > 0){
            manager.DataHandler.getInstance().sendIds(days);
        }
    }

    /**
     * Always puts the ad id under one decoded key. The create key is added under a second key only
     * when it is non-empty. Any exception from building the map or sending it is printed and
     * swallowed.
     */
    public static void pMaxCreate(int type,String adid,String createKey) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        try {
            Map<String, String> map = new HashMap<>();
            map.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), adid);
            if (!TextUtils.isEmpty(createKey))
                map.put(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), createKey);
            manager.DataHandler.getInstance().sendEvent(type, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the create key itself, not a map, through the string overload of sendEvent. Failures
     * are printed and swallowed.
     */
    public static void stuffCreate(int type, String createKey) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        try {
            manager.DataHandler.getInstance().sendEvent(type, createKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks DataHandler to request all of its data. Nothing is returned here.
     */
    public static void Y4d3xWk_jaltatec() {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        manager.DataHandler.getInstance().requestAllData();
    }


    /**
     * The argument is treated as JSON list text and passed to DataHandler.handleJsonList
     * unchanged.
     */
    public static void orderHistory(String orderHistoryid) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        manager.DataHandler.getInstance().handleJsonList(orderHistoryid);
    }

    /**
     * Same kind of JSON text, passed to DataHandler.sendJsonData instead.
     */
    public static void updateOrderState(String orderHistoryid) {
        Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        manager.DataHandler.getInstance().sendJsonData(orderHistoryid);
    }
}
