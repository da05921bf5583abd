package vellevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StandInServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import request_jaltatec.AttemptLine;

/** The selector races every URL first, weighs the one that answered, and then asks it first. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "vellevan") // a sandbox of its own: the selector is a singleton
public class UrlSelectorTest {

    @Test
    public void theAnsweringUrlGainsWeightAndIsAskedFirstNextTime() throws Exception {
        pridezo.ContextHolder.init(RuntimeEnvironment.getApplication());
        String bad = StandInServer.shared().url() + "/missing";
        String good = StandInServer.shared().url() + "/echo?c=3";
        UrlSelector selector = UrlSelector.getInstance();
        List<String> got = new ArrayList<>();
        UrlSelector.Listener listener = new UrlSelector.Listener() {
            @Override
            public void onSuccess(UrlResponse response, AttemptLine line) {
                got.add(line.url + " " + response.getState());
            }

            @Override
            public void onFailure() {
                got.add("failure");
            }
        };

        selector.request(new String[]{bad, good}, listener);
        await(got, 1);
        assertEquals(List.of(good + " SUCCEEDED"), got);
        assertTrue(selector.getWeight(good) > selector.getWeight(bad));

        long start = System.currentTimeMillis();
        selector.request(new String[]{bad, good}, listener);
        await(got, 2);
        assertEquals(good + " SUCCEEDED", got.get(1));
        assertEquals(2, StandInServer.shared().layer.received("echo").stream()
                .filter(q -> q.toString().contains("c=3")).count());
        assertTrue(System.currentTimeMillis() - start < 2000);
    }

    private static void await(List<String> got, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.size() < size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
