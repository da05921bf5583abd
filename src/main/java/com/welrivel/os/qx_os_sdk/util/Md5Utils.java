package com.welrivel.os.qx_os_sdk.util;

import cn.draritro.sdk.util.EncoderUtil;

/**
 * The community token: the MD5 of the user id, nickname and login sign in that order.
 */
public class Md5Utils {

    public static String getMd5Token(String userId, String nickname, String loginSign) {
        // The parts are joined with no separator. A null part joins as the text "null".
        return EncoderUtil.encodeByMD5(userId + nickname + loginSign);
    }
}
