package http;

/** How an HTTP request ends: a 2xx response, an error status, or a failure to get one. */
public interface Callback {
    void onResponse(Call call, Response response);

    void onError(Call call, int code, String msg);

    void onFailure(Call call, Throwable t, Response response);
}
