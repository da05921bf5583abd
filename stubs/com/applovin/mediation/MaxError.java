// Stand-in for AppLovin MAX's MaxError: why a load or a show failed.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getAdLoadFailureInfo() {
        return code + ": " + message;
    }
}
