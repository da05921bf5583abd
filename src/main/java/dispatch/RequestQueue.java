package dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Races requests to several URLs for the same thing and tells its loader which answered. The entries are
 * added best first; prepare() starts the queue.
 */
public abstract class RequestQueue {
    private final List<Entry> added = new ArrayList<>();
    protected final Loader loader;
    protected Entry[] entries;
    protected boolean responded;
    protected Entry acceptedEntry;

    RequestQueue(Loader loader) {
        this.loader = loader;
    }

    abstract String getName();

    public RequestQueue add(String url, Entry.Stats stats) {
        added.add(new Entry(url, stats));
        return this;
    }

    public void prepare() {
        entries = added.toArray(new Entry[0]);
    }

    /** A call failed: once every entry's call has failed and none answered, the queue is done. */
    protected void onCallFailed() {
        if (responded) {
            return;
        }
        for (Entry item : entries) {
            if (item == null || item.call == null || item.call.getStatus() != RequestCall.Status.FAILED) {
                return;
            }
        }
        loader.onQueueFinished();
    }
}
