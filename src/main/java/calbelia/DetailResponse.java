/*
 * Models a response payload of one record: string label and type, int status and version.
 */
package calbelia;

import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class DetailResponse extends ApiResponse<DetailResponse.Detail> {

    public static class Detail {

        /**
         * The same key maps to an int rank in ListResponse.Item.
         */
        @JsonKey("c05f88713c571d10-334550664")
        public String label;

        @JsonKey("47f02cdac77bad8b-334550664")
        public int status;

        @JsonKey("207ea3b3a4be2583-334550664")
        public String type;

        @JsonKey("bced296da7c1cb5f-334550664")
        public int version;

    }
}
