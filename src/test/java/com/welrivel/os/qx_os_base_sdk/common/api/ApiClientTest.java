package com.welrivel.os.qx_os_base_sdk.common.api;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrivel.os.qx_os_base_sdk.common.api.response.InitResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.IsSupportQuestionnaireResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.http.HttpAccessStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static void waitFor(AtomicBoolean done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    @Test
    public void anUnansweredPostReachesTheCallerAsAFailure() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<InitResponse> answer = new AtomicReference<>();
        ApiClient.postNafCommonApi("http://127.0.0.1:1/?ct=init", Collections.singletonMap("game_id", "1001"),
                InitResponse.class, (ApiCallBack<InitResponse>) response -> {
                    answer.set(response);
                    done.set(true);
                });
        waitFor(done);
        assertNotEquals(Api.SUCESS_CODE, answer.get().getCode());
    }

    @Test
    public void anUnansweredQuestionnaireQueryReachesTheCallerAsNoAnswer() throws Exception {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<IsSupportQuestionnaireResponse> answer = new AtomicReference<>(new IsSupportQuestionnaireResponse());
        ApiClient.postKaiserCommonApi("http://127.0.0.1:1/api/get-status", new ArrayList<>(),
                IsSupportQuestionnaireResponse.class, (ApiCallBack<IsSupportQuestionnaireResponse>) response -> {
                    answer.set(response);
                    done.set(true);
                });
        waitFor(done);
        assertNull(answer.get());
    }

    @Test
    public void theTimeoutCodeMapsBackToTimeout() {
        assertSame(HttpAccessStatus.Timeout, HttpAccessStatus.valueOf(HttpAccessStatus.Timeout.getCode()));
    }
}
