package com.welrivel.os.qx_os_sdk.entry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One saved account of the user file (UserFileUtil), with how often it logged in.
 */
public class UserInfo {
    private final String userName;
    private final String userPassword;
    private String phone;
    /**
     * The login count, written as "times" by toJson.
     */
    private long loginTimes;

    public UserInfo(String userName, String userPassword) {
        this.userName = userName;
        this.userPassword = userPassword;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getLoginTimes() {
        return loginTimes;
    }

    public void setLoginTimes(long loginTimes) {
        this.loginTimes = loginTimes;
    }

    public String toJson() {
        try {
            // phone is not written. A null name or password leaves that key out.
            return new JSONObject().put("userName", userName).put("userPassword", userPassword).put("times", loginTimes).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
