package dispatch;

import http.Response;

/** Who a request queue reports to: the response it accepted, and that it is done. */
public interface Loader {
    void onQueueResponse(RequestQueue queue, RequestCall call, Response response);

    void onQueueFinished();
}
