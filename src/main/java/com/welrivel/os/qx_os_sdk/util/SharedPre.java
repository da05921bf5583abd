package com.welrivel.os.qx_os_sdk.util;

import android.content.Context;

import com.welrivel.os.qx_os_sdk.entry.User;

/**
 * Keeps the last saved account in the SDK prefs, its password encrypted.
 */
public class SharedPre {

    public static void setUser(Context context, User user) {
        // Each call overwrites the last user. The name is stored plain, the password through the
        // secure setter.
        SpUtils.setStringValue(context, "last_user_name", user.getName());
        SpUtils.setSecureStringValue(context, "last_user_password", user.getPassword());
    }
}
