/*
 * Models a response whose payload type adds nothing to ResultModels.Result.
 */
package calbelia;

import net_jaltatec.ApiResponse;

public class WrappedResponse extends ApiResponse<WrappedResponse.Wrapped> {

    public static class Wrapped extends ResultModels.Result {
    }
}
