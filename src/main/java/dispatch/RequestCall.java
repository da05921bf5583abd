package dispatch;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import http.Call;
import http.Callback;
import http.Response;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A GET of one URL, started at once on OkHttp; its callback runs on the main thread, unless it was cancelled. */
public class RequestCall implements Call {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public enum Status {
        RUNNING, SUCCEEDED, FAILED, CANCELLED
    }

    private final String url;
    private final okhttp3.Call call;
    private volatile Status status = Status.RUNNING;

    public RequestCall(String url, Callback callback) {
        this.url = url;
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                Response response;
                try (raw) {
                    response = new Response(raw.code(), raw.body().string());
                } catch (IOException e) {
                    onFailure(c, e);
                    return;
                }
                deliver(() -> {
                    if (raw.isSuccessful()) {
                        status = Status.SUCCEEDED;
                        callback.onResponse(RequestCall.this, response);
                    } else {
                        status = Status.FAILED;
                        callback.onError(RequestCall.this, response.code, response.body);
                    }
                });
            }

            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                deliver(() -> {
                    status = Status.FAILED;
                    callback.onFailure(RequestCall.this, e, null);
                });
            }
        });
    }

    private void deliver(Runnable result) {
        MAIN.post(() -> {
            if (status != Status.CANCELLED) {
                result.run();
            }
        });
    }

    public String getUrl() {
        return url;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public void cancel() {
        status = Status.CANCELLED;
        call.cancel();
    }
}
