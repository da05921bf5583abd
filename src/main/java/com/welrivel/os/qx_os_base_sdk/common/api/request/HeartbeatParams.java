package com.welrivel.os.qx_os_base_sdk.common.api.request;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafUserExtraData;

/**
 * What one heartbeat carries: the channel, the user and the role data.
 */
public class HeartbeatParams {

    private final String channelName;
    private final int channelId;
    private final String channelVersion;
    private final NafUserExtraData params;
    private final String userId;

    public HeartbeatParams(String channelName, int channelId, String channelVersion, NafUserExtraData params, String userId) {
        this.channelName = channelName;
        this.channelId = channelId;
        this.channelVersion = channelVersion;
        this.params = params;
        this.userId = userId;
    }

    public String getChannelName() {
        return channelName;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public NafUserExtraData getParams() {
        return params;
    }

    public String getUserId() {
        return userId;
    }
}
