/*
 * Holds a list of per-platform bind entries, each a type with its bind_state; unlike the
 * single-object variant it does not extend BasePostResponse.
 */
package com.welrivel.os.qx_os_base_sdk.common.api.response;

import java.util.List;

public class QueryOtherBindStatusListResponse1 {
    private List<QueryOtherBindStatus> bind_state;

    /**
     * Returns the stored List itself, not a copy; it is null until setStatuses is called.
     */
    public List<QueryOtherBindStatus> getStatuses() {
        return bind_state;
    }

    public void setStatuses(List<QueryOtherBindStatus> bind_state) {
        this.bind_state = bind_state;
    }

    @Override
    public String toString() {
        // Uses List's toString, which calls each entry's own: one entry with type 1 and bind_state
        // 1 prints QueryOtherBindStatusListResponse1{bind_state=[QueryOtherBindStatus{type=1,
        // bind_state=1}]}.
        return "QueryOtherBindStatusListResponse1{" +
                "bind_state=" + bind_state +
                '}';
    }

    /**
     * Non-static inner class, so an entry can only be built through an enclosing instance.
     */
    public class QueryOtherBindStatus {

        private int type;
        private int bind_state;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getBind_state() {
            return bind_state;
        }

        public void setBind_state(int bind_state) {
            this.bind_state = bind_state;
        }

        @Override
        public String toString() {
            return "QueryOtherBindStatus{" +
                    "type=" + type +
                    ", bind_state=" + bind_state +
                    '}';
        }
    }
}
