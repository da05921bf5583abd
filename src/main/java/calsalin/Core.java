package calsalin;

import java.util.ArrayList;
import java.util.List;

import ZalbeNix.JsonConvertible;

/**
 * The analytics queue behind {@link Analytics}: events wait here until they are flushed, then go to the
 * batch event reporter, which gives them message ids and posts them to the URL the login sync stored.
 */
public class Core extends pridezo.EventReporter {
    private final List<String> sources = new ArrayList<>();
    private final List<JsonConvertible> messages = new ArrayList<>();
    private boolean enabled = true;

    public Core() {
        init();
    }

    /** A session started: what waits is sent. */
    public void start() {
        flush();
    }

    public synchronized void enqueue(String source, JsonConvertible message, boolean flush) {
        if (!enabled) {
            return;
        }
        sources.add(source);
        messages.add(message);
        if (flush) {
            flush();
        }
    }

    public synchronized void flush() {
        for (int i = 0; i < messages.size(); i++) {
            enqueue(sources.get(i), messages.get(i));
        }
        sources.clear();
        messages.clear();
    }

    /** The login stored the report URL: what waits is sent there. */
    public void syncLogin() {
        flush();
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            sources.clear();
            messages.clear();
        }
    }

    public void onResume() {
        flush();
    }

    public void onPause() {
        flush();
    }
}
