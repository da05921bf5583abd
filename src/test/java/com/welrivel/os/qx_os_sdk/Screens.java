package com.welrivel.os.qx_os_sdk;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_sdk.api.LoginCallBack;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.Game;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: the SDK set up as its start leaves it, its login answers noted, views and strings by name. */
public class Screens {

    /**
     * ResUtils must be set up before string() or any screen looks up resources by name. The login
     * callback is set last, after the SDK has its application.
     */
    public static Application start(final List<String> logins) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResUtils.init(app);
        AssetUtil.init(app);
        // the SDK's back-end URLs are read once: point them at the stand-in server before any screen asks it
        Game.server();
        SdkCenterManger.getInstance().initApplication(app);
        // Each answer is written as "error account", or "error other" followed by the third
        // channel, into the list the caller passed.
        WelrivelService.loginCallBack = new LoginCallBack() {
            @Override
            public void callback(int error, String account, String accountChannel, String loginChannel, String way, String entryWay) {
                logins.add(error + " " + account);
            }

            @Override
            public void otherLoginCallback(int error, boolean isOtherLogin, Map<String, String> map) {
                logins.add(error + " other " + map.get("third_channel"));
            }
        };
        return app;
    }

    /** The login state every test leaves behind it cleared. */
    public static void end() {
        WelrivelService.mSession = null;
        WelrivelService.initResult = null;
        WelrivelService.isLogin = false;
    }

    /**
     * Looks up the id by resource name in the root's own package. An unknown name or an absent
     * view fails the test, with the name as the message.
     */
    public static View view(View root, String name) {
        View view = root.findViewById(root.getResources().getIdentifier(name, "id", root.getContext().getPackageName()));
        assertNotNull(name, view);
        return view;
    }

    public static String string(String name) {
        return RuntimeEnvironment.getApplication().getString(ResUtils.getInstance().getStringResByName(name));
    }
}
