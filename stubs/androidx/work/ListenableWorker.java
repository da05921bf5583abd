// Stand-in for AndroidX WorkManager's ListenableWorker (served only as an AAR): a unit of background work and its result.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {
    /**
     * Ignores both arguments; ListenableWorker keeps them and throws if either is null.
     */
    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
    }

    public static final class Result {
        private Result() {
        }

        public static Result success() {
            return new Result();
        }
    }
}
