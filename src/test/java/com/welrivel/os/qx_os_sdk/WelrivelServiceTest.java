package com.welrivel.os.qx_os_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.LogUtil;
import com.welrivel.os.qx_os_sdk.util.SpUtils;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.cocos2dx.javascript.Players;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import backend.StandInServer;

/** The periodic usage logs: the service the SDK's init starts sends the player's counters, and the server's answer clears them. */
@RunWith(RobolectricTestRunner.class)
public class WelrivelServiceTest {

    private AppActivity game;
    private ServiceController<WelrivelService> service;

    @After
    public void end() throws Exception {
        if (service != null) {
            service.destroy();
        }
        Players.end(game);
    }

    @Test
    public void theCountersReachTheServerAndStartAgain() throws Exception {
        StandInServer server = Game.server();
        // The client is made once a process, with the context of the SDK's init: this test's, not an earlier one's.
        ReflectionHelpers.setStaticField(ApiClient.class, "appClient", null);
        game = Players.started();
        String userId = JsonParser.parseString(Players.loggedIn(game)).getAsJsonObject().get("userId").getAsString();
        LogUtil.setMenulog(game, 2);
        SpUtils.setIntValue(game, "log_1_0", 4);
        String steps = LogUtil.generateLoginRegisterLog(game);

        service = Robolectric.buildService(WelrivelService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        for (int i = 0; i < 100 && !(LogUtil.getMenuLog(game) + LogUtil.generateLoginRegisterLog(game)).isEmpty(); i++) {
            Game.idle();
        }

        JsonObject menu = server.received("qx/log/menu_log").get(0);
        assertEquals(userId, menu.get("user_id").getAsString());
        assertEquals("{\"log3_2\":1}", menu.get("statistics").getAsString());
        assertNotEquals("", steps);
        assertEquals(steps, statistics(server, "reg_step_log"));
        assertEquals(4, JsonParser.parseString(statistics(server, "buoy_log")).getAsJsonObject().get("log_1_0").getAsInt());
        assertEquals("", LogUtil.getMenuLog(game) + LogUtil.generateLoginRegisterLog(game));
        assertEquals(0, SpUtils.getIntValue(game, "log_1_0"));
    }

    private static String statistics(StandInServer server, String log) {
        return server.received("qx/log/" + log).get(0).get("statistics").getAsString();
    }
}
