package com.welrivel.os.qx_os_sdk.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.LoginActivity;
import com.welrivel.os.qx_os_sdk.Screens;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.entry.InitResult;
import com.welrivel.os.qx_os_sdk.entry.LoginNotice;
import com.welrivel.os.qx_os_sdk.entry.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {

    private final List<String> callbacks = new ArrayList<>();

    private Application app;

    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        app = Screens.start(callbacks);
        WelrivelService.initResult = new InitResult();
        WelrivelService.mSession = new Session();
        WelrivelService.mSession.userName = "player01";
        WelrivelService.mSession.password = "secret1";
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    private View latestDialogView(String name) {
        return Screens.view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    private void operate(int tag) {
        View view = new View(activity);
        view.setTag(tag);
        activity.onClick(view);
    }

    @Test
    public void theOptionalRealNamePromptAndTheLoginNoticeEndTheLogin() {
        LoginNotice notice = new LoginNotice();
        notice.setTitle("Maintenance");
        notice.setContent("Back at noon");
        WelrivelService.initResult.setLoginNotice(notice);
        WelrivelService.mSession.loginRealNameCfg = 2;

        operate(LoginActivity.OPERATE_SHOW_LOGIN_REAL_NAME);
        latestDialogView("welrivel_dialog_cancel").performClick();
        assertEquals(List.of("0 player01"), callbacks);
        assertTrue(WelrivelService.isLogin);

        assertEquals("Maintenance", ((TextView) latestDialogView("welrivel_dialog_title")).getText().toString());
        latestDialogView("welrivel_dialog_action").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOffersTheCustomerServiceQqToCopy() {
        WelrivelService.initResult.setHelpUrl("800123_Write to us");
        operate(LoginActivity.OPERATE_HELP);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Write to us", shadowOf(help).getMessage().toString());
        help.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
