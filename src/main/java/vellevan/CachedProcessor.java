package vellevan;

import dispatch.ProgressiveQueue;
import dispatch.RequestQueue;

/** Asks the candidate URLs one after another, best weight first (dispatch's progressive queue). */
public class CachedProcessor extends RefreshProcessor {

    CachedProcessor(UrlSelector owner) {
        super(owner);
    }

    @Override
    RequestQueue newQueue() {
        // Only the queue differs; scoring, selection and saving stay as in RefreshProcessor.
        return new ProgressiveQueue(this);
    }
}
