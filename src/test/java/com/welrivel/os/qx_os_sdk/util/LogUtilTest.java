package com.welrivel.os.qx_os_sdk.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void aLogCarriesTheCountsUntilTheServerTakesIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With nothing counted yet, the log is an empty string, not "{}".
        assertEquals("", LogUtil.getMenuLog(context));

        LogUtil.setMenulog(context, 3);
        LogUtil.setMenulog(context, 3);
        SpUtils.setIntValue(context, "log2_5", 1);
        SpUtils.setIntValue(context, "log_0_1", 4);

        // Two calls with 3 give one key counted to 2. The values set directly through SpUtils do
        // not show up in the menu log.
        assertEquals("{\"log3_3\":2}", LogUtil.getMenuLog(context));
        assertEquals("{\"log2_5\":1}", LogUtil.generateLoginRegisterLog(context));
        assertEquals(4, new JSONObject(LogUtil.generateFloatViewLog(false, context)).getInt("log_0_1"));
        // With true, the float-view log always holds 20 keys. With false, it carries the one that
        // was counted.
        assertEquals(20, new JSONObject(LogUtil.generateFloatViewLog(true, context)).length());

        // After the reset, both logs read "" again, as at the start.
        LogUtil.resetMenulog(context);
        LogUtil.resetLoginRegisterLog(context);
        assertEquals("", LogUtil.getMenuLog(context));
        assertEquals("", LogUtil.generateLoginRegisterLog(context));
    }
}
