package com.welrivel.os.qx_os_base_sdk.common.abs;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsChannelModelImplTest {

    /**
     * Turns the callback into a value. A failure callback and a wait longer than 5 s both end the
     * test with an exception rather than a false.
     */
    private static Boolean isDown(String start, String end) throws Exception {
        CompletableFuture<Boolean> down = new CompletableFuture<>();
        new AbsChannelModelImpl().checkDownTime(start, end, new AbsChannelContract.OnGetListener<Boolean>() {
            @Override
            public void onGetSuccess(Boolean data) {
                down.complete(data);
            }

            @Override
            public void onGetFail(String msg) {
                down.completeExceptionally(new AssertionError(msg));
            }
        });
        return down.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void theServerIsDownOnlyWithinTheNoticeWindow() throws Exception {
        // Window bounds are whole seconds in the default time zone, one hour either side of now.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        String hourAgo = format.format(new Date(now - 3600_000));
        String inAnHour = format.format(new Date(now + 3600_000));
        assertEquals(true, isDown(hourAgo, inAnHour));
        assertEquals(false, isDown(inAnHour, format.format(new Date(now + 7200_000))));
        // Empty bounds mean no notice window. The answer is "not down", not a failure.
        assertEquals(false, isDown("", ""));
    }
}
