/*
 * Response whose output_list is exposed through getStatuses. Each entry exposes only its level and
 * feature name.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.response;

import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;

import java.util.List;

public class SystemSwitchResponse extends BasePostResponse {


    private List<Outputlist> output_list;

    public List<Outputlist> getStatuses() {
        return output_list;
    }

    public static  class Outputlist{

        private int id;

        private int app_id;

        private int game_id;


        public int getLevel() {
            return level;
        }

        private int level;
        private String feature_name;

        /**
         * Named like the field rather than as a getter, so callers use feature_name().
         */
        public String feature_name() {
            return feature_name;
        }

    }
}
