package vellevan;

/** How a candidate URL ended, and the response of the one that answered. */
public class UrlResponse {
    public enum State {
        SUCCEEDED, FAILED, CANCELLED
    }

    private final State state;
    /**
     * Null for FAILED, as RefreshProcessor sets it; holds the answer for SUCCEEDED.
     */
    public final http.Response response;

    public UrlResponse(State state, http.Response response) {
        this.state = state;
        this.response = response;
    }

    public State getState() {
        return state;
    }
}
