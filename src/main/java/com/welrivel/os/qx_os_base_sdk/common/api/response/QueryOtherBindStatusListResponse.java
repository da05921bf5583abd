/*
 * Wraps one QueryOtherBindStatus in the field bind_state, which is read and written through
 * getStatuses and setStatuses.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

public class QueryOtherBindStatusListResponse extends BasePostResponse {
    private QueryOtherBindStatus bind_state;
    /**
     * Public and starting at 0; toString leaves it out.
     */
    public int status = 0;

    public QueryOtherBindStatus getStatuses() {
        return bind_state;
    }

    public void setStatuses(QueryOtherBindStatus bind_state) {
        this.bind_state = bind_state;
    }

    @Override
    public String toString() {
        return "QueryOtherBindStatusListResponse{" +
                "bind_state=" + bind_state +
                '}';
    }

    /**
     * Static nested class with public int fields starting at 0 and getters only, so values are
     * written straight to the fields; it has no toString, so the outer toString prints Object's
     * default class-and-hash text.
     */
    public static class QueryOtherBindStatus {
        public int facebook = 0;
        public int google = 0;
        public int apple = 0;

        public int getFacebook() {
            return facebook;
        }

        public int getGoogle() {
            return google;
        }

        public int getApple() {
            return apple;
        }
    }
}
