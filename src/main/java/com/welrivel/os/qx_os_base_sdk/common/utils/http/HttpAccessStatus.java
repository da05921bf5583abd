package com.welrivel.os.qx_os_base_sdk.common.utils.http;

public enum HttpAccessStatus {
    Timeout(-2), Error(-1), NotDone(0), Done(1);
    private int Code;

    HttpAccessStatus(int c) {
        this.Code = c;
    }

    public int getCode() {
        return Code;
    }

    /**
     * Maps a code back to its constant; unknown codes return null, so callers must null-check.
     */
    public static HttpAccessStatus valueOf(int value) {
        switch (value) {
            case -2:
                return Timeout;
            case 1:
                return Done;
            case 0:
                return NotDone;
            case -1:
                return Error;
            default:
        }
        return null;
    }
}
