package com.welrivel.os.qx_os_sdk.base;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.WelrivelService;

/**
 * What a presenter sends the base SDK's back-end: the logged-in user and the channel.
 */
public abstract class BasePresenter {

    /** The logged-in user's id ("" without a session). */
    public String getUserId() {
        // Reads the static session on each call, so a logout or a new login shows up at once.
        return WelrivelService.mSession == null ? "" : WelrivelService.mSession.userId;
    }

    public String getChannelName() {
        // The channel values come from the NafCommonSdk singleton on every call and are not cached
        // here.
        return NafCommonSdk.getInstance().getChannelName();
    }

    public int getChannelId() {
        return NafCommonSdk.getInstance().getChannelId();
    }

    public String getChannelVersion() {
        return NafCommonSdk.getInstance().getChannelVersion();
    }
}
