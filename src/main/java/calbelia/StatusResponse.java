/*
 * Models a response payload of an int status and a detail record of SharedModels type.
 */
package calbelia;

import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class StatusResponse extends ApiResponse<StatusResponse.Payload> {

    public static class Payload {

        @JsonKey("928607442d346c090bc29b8bb0940637-334550664")
        public SharedModels.Record detail;

        @JsonKey("47f02cdac77bad8b-334550664")
        public int status;

    }
}
