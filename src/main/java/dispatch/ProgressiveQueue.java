/*
 * A request queue that starts entries one at a time on the main thread, waiting longer before each
 * further start, and keeps the first response. prepare runs the runnable at once to start entry 0,
 * and each run schedules the next. The first response stops further scheduling and cancels and
 * clears every other entry. It scores the winner by how late it was started, then tells the loader
 * about the response and that the queue is finished.
 */
package dispatch;

import http.Call;
import http.Callback;
import http.Response;

import android.os.Handler;
import android.os.Looper;

/**
 * 递进请求队列
 */
public class ProgressiveQueue extends RequestQueue {

    private Handler mHandler = new Handler(Looper.getMainLooper());

    private int nextIndex = 0;

    Callback callback = new Callback() {
        @Override
        public void onResponse(Call call, Response response) {
            if (responded) {
                return;
            } else {
                responded = true;
                // Removing the pending runnable keeps any entries not yet started from being
                // started.
                mHandler.removeCallbacks(mRunnable);
            }

            for (int i = 0; i < entries.length; i++) {
                Entry item = entries[i];
                if (item == null) {
                    continue;
                }
                if (item.call == null) {
                    continue;
                }

                if (item.call == call) {
                    acceptedEntry = item;
                    if (item.index != 0) {
                        // Winners started later score more: index 2 adds 2*3-1=5, while index 0
                        // adds nothing.
                        item.stats.addScore(item.index * 3 - 1);
                    }

                    continue;
                }
                item.call.cancel();
                // Nulling the slot makes the null checks in this loop skip the cancelled entry.
                entries[i] = null;

            }
            loader.onQueueResponse(ProgressiveQueue.this, (RequestCall) call, response);
            loader.onQueueFinished();
        }

        @Override
        public void onError(Call call, int code, String msg) {
            onCallFailed();
        }

        @Override
        public void onFailure(Call call, Throwable t, Response response) {
            onCallFailed();
        }
    };

    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (nextIndex > entries.length - 1) {
                return;
            }
            Entry item = entries[nextIndex];
            item.index = nextIndex;
            item.call = new RequestCall(item.url, callback);

            // The last entry is started without scheduling another run.
            if (nextIndex >= entries.length - 1) {
                return;
            }
            nextIndex++;
            // The delay grows with the index. After entry 0 starts, the next run waits (1+1)*1000
            // = 2000 ms, and after entry 1 it waits 3000 ms.
            mHandler.postDelayed(mRunnable, (nextIndex + 1) * 1000);
        }
    };

    public ProgressiveQueue(Loader loader) {
        super(loader);
    }

    @Override
    String getName() {
        return strings.StringDecoder.decode(new byte[]{}, "");
    }

    @Override
    public void prepare() {
        super.prepare();
        mRunnable.run();

    }
}
