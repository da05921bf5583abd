package com.welrivel.os.qx_os_sdk.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    static JSONObject loginAnswer() throws Exception {
        return new JSONObject().put("user_id", "1001").put("old_id", "77").put("timestamp", "1700000000")
                .put("sign", "s1").put("name", "player1").put("password", "pw").put("phone", "")
                .put("email", "").put("real_name_status", 1).put("charge_limit", 0)
                .put("login_real_name_cfg", 1).put("charge_limit_view_cfg", 0).put("gm_url", "http://gm")
                .put("age", 20).put("visitor", 1);
    }

    @Test
    public void loginAnswerFillsTheUser() throws Exception {
        User user = User.parseJson(loginAnswer().toString());
        assertEquals(1001, user.getUid());
        assertEquals("player1", user.getName());
        assertEquals("s1", user.getSign());
        assertEquals(1, user.getRealNameStatus());
        assertEquals(1, user.getVisitor());
        assertEquals(20, user.getAge());
    }

    @Test
    public void answerWithoutARequiredKeyGivesNoUser() throws Exception {
        JSONObject answer = loginAnswer();
        answer.remove("sign");
        assertNull(User.parseJson(answer.toString()));
    }
}
