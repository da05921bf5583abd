package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.StandInServer;

/** The login jobs from the game's start: nafLogin, the screens LoginActivity shows, the stand-in server, onLoginSuc. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private StandInServer server;
    private AppActivity game;

    @Before
    public void start() throws Exception {
        server = Game.server();
        game = Players.started();
    }

    @After
    public void end() throws Exception {
        Players.end(game);
    }

    private static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }

    @Test
    public void aNewPlayerIsRegisteredThenLoggedInWithTheSavedSession() throws Exception {
        JsonObject first = json(Players.loggedIn(game));
        JsonObject registered = server.received("qx/user/register").get(0);
        assertEquals(first.get("userId"), json(server.received("user/login").get(0).get("data").getAsString()).get("uid"));

        NafCommonSdk.getInstance().nafLogout(game, false);
        JsonObject second = json(Players.loggedIn(game));
        assertEquals(first.get("userId"), second.get("userId"));
        assertEquals(registered.get("account"), server.received("qx/user/login").get(0).get("account"));
        assertEquals(1, server.received("qx/user/register").size());
    }
}
