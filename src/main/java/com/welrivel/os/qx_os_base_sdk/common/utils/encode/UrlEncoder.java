/*
 * Wraps java.net URL form encoding and decoding in UTF-8 behind a lazily created singleton.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.encode;

import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class UrlEncoder {
    private String DEFAULT_ENC = "UTF-8"; //默认编码

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UrlEncoder instance;

    private UrlEncoder() {
    }

    public static UrlEncoder getInstance() {
        if (instance == null) {
            synchronized (UrlEncoder.class) {
                if (instance == null) {
                    instance = new UrlEncoder();
                }
            }
        }
        return instance;
    }

    /**
     * URL编码
     *
     * @param str 编码原始data
     * @return 编码后的string
     */
    public String encode(String str) {
        // Null or empty input returns "" without calling URLEncoder. If the charset is rejected,
        // the exception is logged and null is returned. Spaces become '+', so "a b&c" encodes to
        // "a+b%26c".
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = null;
        try {
            result = URLEncoder.encode(str, DEFAULT_ENC);
        } catch (UnsupportedEncodingException e) {
            FLogger.Ex("naf_utils", e);
        }
        return result;
    }

    /**
     * URL解码
     *
     * @param str 解码原始string
     * @return 解码后的string
     */
    public String decode(String str) {
        // URLDecoder turns '+' back into a space, so "a+b%26c" decodes to "a b&c". An
        // IllegalArgumentException from a malformed escape is not caught and reaches the caller.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String result = null;
        try {
            result = URLDecoder.decode(str, DEFAULT_ENC);
        } catch (UnsupportedEncodingException e) {
            FLogger.Ex("naf_utils", e);
        }
        return result;
    }
}
