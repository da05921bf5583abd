package com.welrivel.os.qx_os_base_sdk.common.api.response;

import com.welrivel.os.qx_os_base_sdk.common.bean.BaseResultInfo;

/**
 * @Description: POST请求返回 {code, msg, data{d, ts}}: d is the encrypted answer, ts the value its
 * key is derived from. code is -1 until an answer sets it, so an empty instance never reads as
 * success.
 */
public class BasePostResponse extends BaseResultInfo {

    private Data data;

    public BasePostResponse() {
        code = -1;
    }

    public static class Data {
        private String d;
        private String ts;

        public String getD() {
            return d;
        }

        public void setD(String d) {
            this.d = d;
        }

        public String getTs() {
            return ts;
        }
    }

    public Data getData() {
        return data;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " [code=" + code + ", msg=" + msg
                + (data == null ? "" : ", d=" + data.d + ", ts=" + data.ts) + "]";
    }
}
