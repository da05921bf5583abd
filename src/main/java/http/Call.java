package http;

/** A running HTTP request (as OkHttp's Call): it can be cancelled. */
public interface Call {
    void cancel();
}
