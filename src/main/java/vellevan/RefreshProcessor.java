package vellevan;

import dispatch.ConcurrentQueue;
import dispatch.Loader;
import dispatch.RequestCall;
import dispatch.RequestQueue;
import http.Response;
import request_jaltatec.AttemptLine;

/**
 * Asks every candidate URL at once (dispatch's concurrent queue) and takes the first answer; the queue's
 * scores go to each candidate's weight line, which the selector then saves.
 */
public class RefreshProcessor extends UrlProcessor implements Loader {

    RefreshProcessor(UrlSelector owner) {
        super(owner);
    }

    @Override
    String getName() {
        return getClass().getSimpleName();
    }

    RequestQueue newQueue() {
        return new ConcurrentQueue(this);
    }

    @Override
    public void prepare() {
        super.prepare();
        RequestQueue queue = newQueue();
        for (Candidate candidate : candidates) {
            // Scores add to the weight already there rather than replacing it.
            queue.add(candidate.url, score -> candidate.history.weight += score);
        }
        queue.prepare();
    }

    @Override
    public void onQueueResponse(RequestQueue queue, RequestCall call, Response response) {
        // The first answer wins; a later answer or the queue's finish is ignored.
        if (done) {
            return;
        }
        done = true;
        for (Candidate candidate : candidates) {
            // No break: if two candidates share the URL, the last one is taken.
            if (candidate.url.equals(call.getUrl())) {
                selected = candidate;
            }
        }
        selected.response = new UrlResponse(UrlResponse.State.SUCCEEDED, response);
        // Weights are saved before the owner hears of the success.
        owner.saveWeights();
        owner.onSuccess(this, selected.response, new AttemptLine(selected.url, selected.history));
    }

    @Override
    public void onQueueFinished() {
        if (done) {
            return;
        }
        done = true;
        for (Candidate candidate : candidates) {
            // Every candidate is marked FAILED only when no answer came at all.
            candidate.response = new UrlResponse(UrlResponse.State.FAILED, null);
        }
        owner.saveWeights();
        checkAllDone();
    }
}
