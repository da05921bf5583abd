/*
 * Maps a login channel name to the fully qualified class name of its login module; the proxy
 * activity creates that class by reflection.
 */
package com.welrivel.os.qx_os_sdk.other_login;

import android.text.TextUtils;

public class OtherLoginManager {
    public final static String FACEBOOK = "com.welrivel.os.qx_os_sdk.other_login.FaceBook";
    public final static String GOOGLE = "com.welrivel.os.qx_os_sdk.other_login.Google";

    public final static int TYPE_FACEBOOK = 1;
    public final static int TYPE_GOOGLE = 2;

    /**
     * 根据登录类型转换对应渠道类类
     * @param thirdChannel
     * @return
     */
    public static String parseThirdChannel(String thirdChannel) {
        String _str = "";
        // Null and empty input both return the empty string.
        if (TextUtils.isEmpty(thirdChannel)) {
            return _str;
        }

        // Matching is exact and case-sensitive, so "Google" falls through and returns the empty
        // string.
        if (thirdChannel.equals("facebook")) {
            return FACEBOOK;
        }else if(thirdChannel.equals("google")){
            return GOOGLE;
        }

        return _str;
    }
}
