/*
 * Holds one request: an id from CommonUtils.nextId, a URL, a callback and mutable timestamp and
 * retry counters that callers update.
 */
package caldevio;

import network_jaltatec.RequestCallback;

class RequestTask {

    private int id;
    private String url;
    private RequestCallback callback;

    /**
     * Starts at 0 until a caller sets it.
     */
    private long timestamp = 0;

    /**
     * Starts at 0; callers set it as retries happen.
     */
    private int retryCount = 0;

    RequestTask(String url, RequestCallback callback) {
        // The id is assigned once at construction and has no setter.
        this.id = CommonUtils.nextId();
        this.url = url;
        this.callback = callback;
    }

    long getTimestamp() {
        return timestamp;
    }

    void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    int getId() {
        return id;
    }

    String getUrl() {
        return url;
    }

    public int getRetryCount() {
        return retryCount;
    }

    RequestCallback getCallback() {
        return callback;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
