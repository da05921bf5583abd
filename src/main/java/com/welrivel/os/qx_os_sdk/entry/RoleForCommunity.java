package com.welrivel.os.qx_os_sdk.entry;

/**
 * What the community is given for a user.
 */
public class RoleForCommunity {
    /**
     * All five are set once by the constructor and never change.
     */
    private final String userId;
    private final String nickname;
    private final String token;
    private final String loginSign;
    private final String platform;

    public RoleForCommunity(String userId, String nickname, String token, String loginSign, String platform) {
        this.userId = userId;
        this.nickname = nickname;
        this.token = token;
        this.loginSign = loginSign;
        this.platform = platform;
    }
}
