/*
 * Response whose output_list is exposed through getStatuses; each entry exposes only its output
 * value.
 */
package com.welrivel.os.qx_os_base_sdk.common.statistics.response;

import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;

import java.util.List;

public class PiKaResponse extends BasePostResponse {


    private List<Outputlist> output_list;

    public List<Outputlist> getStatuses() {
        return output_list;
    }

    public static  class Outputlist{

        /**
         * Of the five fields, only output has an accessor.
         */
        private int output;

        private int id;

        private int app_id;

        private int game_id;

        private int trigger;

        public int getOutput() {
            return output;
        }

    }
}
