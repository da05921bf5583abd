/*
 * Models a response payload of a status code plus groups, each with an int id, a CommonModels
 * header and categories of code, name and unicode strings.
 */
package calbelia;

import java.util.List;
import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class BaseResponse extends ApiResponse<BaseResponse.ListPayload> {

    public static class Category {
        @JsonKey("0e9c49202180c718-334550664")
        public String code;

        @JsonKey("39bb37ba00310b87-334550664")
        public String name;

        @JsonKey("c529781e81e97694-334550664")
        public String unicode;

    }

    public static class Group {

        @JsonKey("caf28e92257f98f7-334550664")
        public List<Category> categories;

        @JsonKey("a46b02516757a8e5966178161d95e65c-334550664")
        public CommonModels.Header header;

        @JsonKey("dc329d73a96aa3e5-334550664")
        public int id;

    }

    public static class ListPayload {

        @JsonKey("ca8ec1c670affebb8b8657c7db7e175f-334550664")
        public List<Group> groups;

        /**
         * The key on status is the same one used by status in DetailResponse and StatusResponse.
         */
        @JsonKey("47f02cdac77bad8b-334550664")
        public int status;

    }
}
