/*
 * Models a response whose body is a list of items, each an int id and an int rank.
 */
package calbelia;

import java.util.List;
import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class ListResponse extends ApiResponse<ListResponse.Body> {

    public static class Body {

        @JsonKey("e5b5010bfb92c52e-334550664")
        public List<Item> items;
    }

    public static class Item {

        /**
         * The id key is shared with BaseResponse.Group.id.
         */
        @JsonKey("dc329d73a96aa3e5-334550664")
        public int id;

        @JsonKey("c05f88713c571d10-334550664")
        public int rank;

    }
}
