/*
 * Keeps one shared dispatcher that passes every SdkListener call on to a replaceable delegate and
 * holds on to data the delegate turned down, so it can be sent again later. Consent and user id
 * are saved on every call, while the seven data setters save their argument only when the delegate
 * returns false. flushPending only acts once SdkManager has been started: it calls onReady, sends
 * consent and the user id from UserSettings again, then replays each non-null saved value through
 * the same setters. Saved values are kept after a successful replay, so a later flush sends them
 * again.
 */
package torrelix;

import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.PurchaseRecord;
import com.appsflyer.TokenRecord;
import com.appsflyer.selnoNor_2;

import java.util.List;

public class ListenerDispatcher implements SdkListener {

    /**
     * Created when the class loads; the private constructor makes this the only instance, so
     * getInstance() and this are the same object.
     */
    private static ListenerDispatcher INSTANCE = new ListenerDispatcher();

    /**
     * Holds at most one value per data kind, so a second refusal replaces the first saved value.
     */
    private final PendingState pending = new PendingState();
    /**
     * Calls made before setDelegate go to a DefaultListener instance rather than to null.
     */
    private SdkListener delegate = new DefaultListener();

    private final String TAG = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");

    /**
     * The fields are package-private. consent and userId are written here, but flushPending sends
     * the values read from UserSettings, not these fields.
     */
    static public class PendingState {

        // pending data sends
        boolean consent;
        String userId;
        List<selnoNor_2> conversionData = null;
        List<PurchaseRecord> deviceData = null;
        List<selnoNor_2> organicData = null;
        List<TokenRecord> retargetingData = null;
        String campaign = null;
        String appInviteUrl = null;
        String deepLink=null;

    }



    private ListenerDispatcher() {
    }
    public static ListenerDispatcher getInstance(){
        return INSTANCE;
    }

    /**
     * Swapping the delegate does not replay anything by itself; saved data only reaches the new
     * delegate once flushPending runs.
     */
    public void setDelegate(SdkListener delegate) {
        this.delegate = delegate;
    }

    // Implement the interface methods
    @Override
    public void onReady() {
        delegate.onReady();
    }

    @Override
    public void logMessage(String message) {
        delegate.logMessage(message);
    }

    @Override
    public boolean setConsent(boolean consent) {
        // Saved before forwarding and whatever the delegate returns.
        pending.consent = consent;
        return delegate.setConsent(consent);
    }

    @Override
    public boolean setUserId(String userId) {
        pending.userId = userId;
       return delegate.setUserId(userId);
    }

    @Override
    public void onInitFailed(String error) {
        delegate.onInitFailed(error);
    }

    // Ad callbacks
    @Override
    public void onAdLoaded(String adUnitId) {
        delegate.onAdLoaded(adUnitId);
    }

    @Override
    public void onAdOpened(String s) {
        delegate.onAdOpened(s);
    }

    @Override
    public void onAdClick(String adUnitId) {
        delegate.onAdClick(adUnitId);
    }

    @Override
    public void onAdDismissed(String s) {
        delegate.onAdDismissed(s);
    }

    @Override
    public void onAdDisplayFailed(String adUnitId) {
        delegate.onAdDisplayFailed(adUnitId);
    }

    @Override
    public void onAdError(String adUnitId) {
        delegate.onAdError(adUnitId);
    }

    @Override
    public void onAdReward(String s) {
        delegate.onAdReward(s);
    }

    @Override
    public void onInterstitialAdClicked(String adUnitId) {
        delegate.onInterstitialAdClicked(adUnitId);
    }

    @Override
    public void onRewardedVideoAdClosed(String adUnitId) {
        delegate.onRewardedVideoAdClosed(adUnitId);
    }

    // Data setters
    @Override
    public boolean setConversionData(List<selnoNor_2> data) {
        // The data setters below all follow one rule. If the delegate returns true, the result is
        // true and nothing is saved. If it returns false, the argument is saved for flushPending;
        // for example, a refused list L becomes pending.conversionData and is offered again on the
        // next flush.
        if (!delegate.setConversionData(data)) {
            pending.conversionData = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean setDeviceData(List<PurchaseRecord> data) {
        if (!delegate.setDeviceData(data)) {
            pending.deviceData = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean setOrganicData(List<selnoNor_2> data) {
        if (!delegate.setOrganicData(data)) {
            pending.organicData = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean setRetargetingData(List<TokenRecord> data) {
        if (!delegate.setRetargetingData(data)) {
            pending.retargetingData = data;
            return false;
        }
        return true;
    }

    @Override
    public boolean setCampaign(String campaign) {
        if (!delegate.setCampaign(campaign)) {
            pending.campaign = campaign;
            return false;
        }
        return true;
    }

    /**
     * Unlike the data setters, the url is not saved when it is refused; only the delegate's answer
     * is returned.
     */
    @Override
    public boolean isTracked(String url) {
        if (!delegate.isTracked(url)) {
            return false;
        }
        return true;
    }

    @Override
    public boolean setAppInviteUrl(String url) {

        if (!delegate.setAppInviteUrl(url)) {
            pending.appInviteUrl = url;
            return false;
        }
        return true;
    }

    @Override
    public boolean setDeepLink(String deepLink) {

        if (!delegate.setDeepLink(deepLink)) {
            pending.deepLink = deepLink;
            return false;
        }
        return true;
    }

    /**
     * Does nothing but log when SdkManager.start has not yet set started, and leaves the saved
     * data untouched. Because replays go through the public setters, a value refused again is
     * simply saved again.
     */
    public void flushPending() {
        if(SdkManager.getInstance().started) {
            Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            getInstance().onReady();

            setConsent(settings_jaltatec.UserSettings.getInstance().hasConsent());

            // A null or empty user id is not forwarded at all.
            if (!TextUtils.isEmpty(settings_jaltatec.UserSettings.getInstance().userId)) {
                setUserId(settings_jaltatec.UserSettings.getInstance().userId);
            }

            // Replay order: conversion, device, organic, retargeting, campaign, invite URL, deep
            // link.
            if (pending.conversionData != null) {
                setConversionData(pending.conversionData);
            }
            if (pending.deviceData != null) {
                Log.v(TAG, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
                setDeviceData(pending.deviceData);
            }
            if (pending.organicData != null) {
                setOrganicData(pending.organicData);
            }
            if (pending.retargetingData != null) {
                setRetargetingData(pending.retargetingData);
            }
            if (pending.campaign != null) {
                setCampaign(pending.campaign);
            }
            if(pending.appInviteUrl!=null){
                setAppInviteUrl(pending.appInviteUrl);
            }
            if(pending.deepLink!=null){
                setDeepLink(pending.deepLink);
            }
        }else {
            getInstance().logMessage(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
        }
    }


}
