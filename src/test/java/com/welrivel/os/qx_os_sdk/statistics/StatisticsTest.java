package com.welrivel.os.qx_os_sdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Adjust statistics from the game's start. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    @Test
    public void theAppsPausesAndResumesReachAdjust() throws Exception {
        Game.server();
        AppActivity game = Game.started();
        ShadowLog.clear();

        new Instrumentation().callActivityOnPause(game);
        Robolectric.buildActivity(Activity.class).setup();  // a screen that forwards nothing, as the SDK's own

        List<String> adjust = ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(adjust.contains("sandbox adjust-token: pause"));
        assertEquals("sandbox adjust-token: resume", adjust.get(adjust.size() - 1));
    }
}
