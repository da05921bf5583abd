/*
 * Models a response whose payload holds a single message string.
 */
package calbelia;

import json_jaltatec.JsonKey;
import net_jaltatec.ApiResponse;

public class ResultWrapper extends ApiResponse<ResultWrapper.Error> {

    public static class Error {

        @JsonKey("9395fc4a89327507-334550664")
        public String message;
    }
}
