/*
 * Names the two request methods, Get and Post, each carrying an integer code.
 */
package com.welrivel.os.qx_os_base_sdk.common.utils.http;

public enum HttpMode {
    Get(1), Post(2);
    private int Code;

    HttpMode(int c) {
        Code = c;
    }

    public int getCode() {
        return Code;
    }

    @Override
    public String toString() {
        // Compares codes, so only Get maps to "GET"; every other constant, here only Post, yields
        // "POST".
        if (this.getCode() == Get.getCode())
            return "GET";
        return "POST";
    }

}
