/*
 * Models a response whose payload holds only an int time value.
 */
package calbelia;

import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class TimeResponse extends ApiResponse<TimeResponse.Payload> {

    public static class Payload {

        @JsonKey("8bb62fec5a4ea0bd-334550664")
        public int time;

    }
}
