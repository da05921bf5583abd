package com.welrivel.os.qx_os_base_sdk.common.api;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrivel.os.qx_os_base_sdk.common.api.response.InitResponse;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    @Test
    public void anUnansweredPostReachesTheCallerAsAFailure() throws Exception {
        AtomicReference<InitResponse> answer = new AtomicReference<>();
        ApiClient.postNafCommonApi("http://127.0.0.1:1/?ct=init", Collections.singletonMap("game_id", "1001"),
                InitResponse.class, (ApiCallBack<InitResponse>) answer::set);
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(answer.get());
        assertNotEquals(Api.SUCESS_CODE, answer.get().getCode());
    }
}
