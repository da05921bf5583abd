/*
 * A request queue that starts a call for every entry at once and accepts whichever responds first.
 * prepare creates one RequestCall per entry, and all of them share one callback. Each response is
 * matched back to its entry by call identity and given an arrival order. After each callback,
 * tryFinish waits until a response has been accepted or every call reports FAILED. It then scores
 * entries by arrival order, cancels all but the accepted one and tells the loader the queue is
 * finished, at most once.
 */
package dispatch;

import http.Call;
import http.Callback;
import http.Response;

import androidx.annotation.Nullable;

/**
 * 并发请求队列
 */
public class ConcurrentQueue extends RequestQueue {

    private boolean finished;

    private int orderCounter = 0;

    private int doneCount;

    Callback callback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            for (int i = 0; i < entries.length; i++) {
                Entry item = entries[i];
                if (item == null) {
                    continue;
                }
                if (item.call == null) {
                    continue;
                }
                if (item.call != call) {
                    continue;
                }
                doneCount++;
                // order stays 0 for an entry with no response; arrivals are numbered 1, 2, 3 in
                // the order they come.
                item.order = ++orderCounter;

                // Only the first response goes to the loader; later ones are counted and ordered
                // but not forwarded.
                if (!responded) {
                    responded = true;
                    acceptedEntry = item;
                    // 同意请求第一个有响应的请求
                    loader.onQueueResponse(ConcurrentQueue.this, (RequestCall) call, response);
                }
            }
            tryFinish();
        }

        @Override
        public void onError(Call call, int code, String msg) {
            tryFinish();
            onCallFailed();
        }

        @Override
        public void onFailure(Call call, Throwable t, @Nullable Response response) {
            tryFinish();
            onCallFailed();
        }
    };

    @Override
    String getName() {
        return strings.StringDecoder.decode(new byte[]{}, "");
    }

    public ConcurrentQueue(Loader loader) {
        super(loader);
    }

    private void tryFinish() {
        if (finished) {
            return;
        }
        int errorNum = 0;
        for (Entry item : entries) {
            if (item.call.getStatus() == RequestCall.Status.FAILED) {
                errorNum++;
            }
        }
        if (!responded && errorNum < entries.length) {
            return;
        }

        finished = true;
        for (Entry item : entries) {
            // tryFinish usually runs right after the first response. With 3 entries, doneCount 1
            // and order 1, the winner adds 6-1-1-1=3. Entries with order 0 get nothing, and an
            // entry whose order equals the entry count is never scored.
            if (item.order != 0 && item.order != entries.length) {
                item.stats.addScore(entries.length * 2 - item.order - doneCount - 1);
            }
            // Cancelling the other calls follows the accepted result, and finished makes any later
            // tryFinish call return at once.
            if (item != acceptedEntry) {
                item.call.cancel();
            }
        }
        loader.onQueueFinished();
    }


    @Override
    public void prepare() {
        super.prepare();
        for (Entry item : entries) {
            item.call = new RequestCall(item.url, this.callback);
        }

    }
}
