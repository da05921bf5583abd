package com.welrivel.os.qx_os_sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.entry.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserDataBaseTest {

    private static Session session(int id, String name, String password) {
        Session session = new Session();
        session.sessionId = id;
        session.userName = name;
        session.password = password;
        return session;
    }

    @Test
    public void oneRowPerUserNameAndTheLastLoginLoadsFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserDataBase db = UserDataBase.getInstance(context);
        db.update(session(1, "player1", "pw1"));
        Thread.sleep(5);
        db.update(session(2, "player2", "pw2"));
        Thread.sleep(5);
        db.update(session(1, "player1", "pw1new"));

        Session[] sessions = db.getAllSessions();
        assertEquals(2, sessions.length);
        assertEquals("player1", sessions[0].userName);
        assertEquals("pw1new", sessions[0].password);
        assertTrue(db.isHasAccount("player2"));
        assertEquals(2, db.getSessionByUserName("player2").sessionId);

        WelrivelService.mSession = null;
        WelrivelService.autoLoadUser(context);
        assertEquals("player1", WelrivelService.mSession.userName);
    }
}
