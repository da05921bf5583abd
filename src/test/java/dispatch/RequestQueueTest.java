package dispatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import http.Response;

/** The queues race URLs: the first answer is taken, and the loader hears it before the queue is done. */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    private final List<String> heard = new ArrayList<>();
    private final Loader loader = new Loader() {
        @Override
        public void onQueueResponse(RequestQueue queue, RequestCall call, Response response) {
            // Only the last path segment is kept, so the expected text does not depend on the
            // server's port.
            heard.add("response " + call.getUrl().substring(call.getUrl().lastIndexOf('/')) + " " + response.code);
        }

        @Override
        public void onQueueFinished() {
            heard.add("finished");
        }
    };
    /**
     * scores[0] collects the first URL's score and scores[1] the second's.
     */
    private final int[] scores = new int[2];

    private String url(String path) throws Exception {
        return StandInServer.shared().url() + path;
    }

    private void run(RequestQueue queue, int answers) throws InterruptedException {
        queue.prepare();
        // The calls run on other threads against a real socket. The loop waits up to 10 s of wall
        // time, moving the main looper on as it goes.
        long end = System.currentTimeMillis() + 10000;
        while (heard.size() < answers && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // A last pause and idle let any late callback land, so an extra answer or a second finish
        // would show in heard.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void concurrentTakesTheAnswerAndScoresIt() throws Exception {
        run(new ConcurrentQueue(loader).add(url("/missing"), s -> scores[0] += s).add(url("/echo?a=1"), s -> scores[1] += s), 2);
        assertEquals(List.of("response /echo?a=1 200", "finished"), heard);
        // The failed URL is never scored. The taken answer scores 1 in the concurrent queue.
        assertEquals(0, scores[0]);
        assertEquals(1, scores[1]);
    }

    @Test
    public void concurrentFinishesOnceWithoutAnswerOnlyWhenEveryCallFailed() throws Exception {
        // Only "finished" is expected, so the loop waits for one entry.
        run(new ConcurrentQueue(loader).add(url("/missing"), s -> { }).add(url("/gone"), s -> { }), 1);
        assertEquals(List.of("finished"), heard);
    }

    @Test
    public void progressiveTriesTheNextAfterItsDelayAndTellsTheAnswerBeforeItIsDone() throws Exception {
        run(new ProgressiveQueue(loader).add(url("/missing"), s -> scores[0] += s).add(url("/echo?b=2"), s -> scores[1] += s), 2);
        assertEquals(List.of("response /echo?b=2 200", "finished"), heard);
        // The progressive queue scores its taken answer 2.
        assertEquals(2, scores[1]);
    }
}
