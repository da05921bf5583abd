package com.welrivel.os.qx_os_sdk.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.Players;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import backend.StandInServer;

/** The game's BI reports and Adjust statistics. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    private AppActivity game;

    @After
    public void end() throws Exception {
        Players.end(game);
    }

    @Test
    public void thePlayersBiEventsReachTheServer() throws Exception {
        StandInServer server = Game.server();
        game = Players.started();
        String userId = JsonParser.parseString(Players.loggedIn(game)).getAsJsonObject().get("userId").getAsString();
        List<String> answers = new CopyOnWriteArrayList<>();
        BIDataReporting bi = BIDataReporting.Ins();
        bi.initBIDataReporting(game, 12, new BIfDataReportingListener() {
            public void success(String str) { answers.add(str); }
            public void fail(String str) { answers.add(str); }
        });

        bi.bi_CreateRole(1, "cp-1", "role-1", "1.0", "100", 0);
        bi.bi_PlayBegin(7, 2);
        bi.bi_PlayEnd(7, 2, 1, "boss beaten");
        for (int i = 0; i < 100 && answers.size() < 3; i++) {
            Game.idle();
        }

        assertEquals(List.of("bi 上报成功", "bi 上报成功", "bi 上报成功"), answers);
        JsonObject role = server.received("oss/createRole").get(0);
        assertEquals(userId, role.get("uid").getAsString());
        assertEquals("role-1 12", role.get("role_id").getAsString() + " " + role.get("game_server").getAsString());
        assertTrue(role.get("time").getAsString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("boss beaten", server.received("oss/playEnd").get(0).get("reason").getAsString());
    }

    @Test
    public void theAppsPausesAndResumesReachAdjust() throws Exception {
        Game.server();
        game = Players.started();
        ShadowLog.clear();

        new Instrumentation().callActivityOnPause(game);
        Robolectric.buildActivity(Activity.class).setup();  // a screen that forwards nothing, as the SDK's own

        List<String> adjust = ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).collect(Collectors.toList());
        assertTrue(adjust.contains("sandbox adjust-token: pause"));
        assertEquals("sandbox adjust-token: resume", adjust.get(adjust.size() - 1));
    }
}
