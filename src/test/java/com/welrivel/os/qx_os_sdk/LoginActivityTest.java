package com.welrivel.os.qx_os_sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.entry.InitResult;
import com.welrivel.os.qx_os_sdk.entry.Session;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Holds the "error account" lines that Screens' login callback writes.
     */
    private final List<String> callbacks = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Screens.start(callbacks);
    }

    @After
    public void tearDown() {
        Screens.end();
    }

    private View view(Activity activity, String name) {
        return Screens.view(activity.getWindow().getDecorView(), name);
    }

    /** Opens the login activity on a saved session and switches to the account login screen. */
    private LoginActivity openAccountLogin(InitResult init) {
        // A null init keeps the default screens. An InitResult with phone login and registration
        // UI set to 1 brings up the real-name screens.
        WelrivelService.initResult = init;
        WelrivelService.mSession = new Session();
        WelrivelService.mSession.userName = "player01";
        WelrivelService.mSession.password = "secret1";
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("player01", ((TextView) view(activity, "welrivel_login_auto_username")).getText().toString());
        // Changing account from the auto-login screen drops the saved session, so the next login
        // cannot reuse it.
        view(activity, "welrivel_login_auto_change_account").performClick();
        assertEquals(null, WelrivelService.mSession);
        return activity;
    }

    /**
     * Fields are given as id and text pairs. An odd count throws ArrayIndexOutOfBoundsException
     * before any click.
     */
    private void click(Activity activity, String button, String... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) view(activity, fields[i])).setText(fields[i + 1]);
        }
        view(activity, button).performClick();
    }

    @Test
    public void everyLoginScreenOpensFromItsLayout() {
        LoginActivity activity = openAccountLogin(null);
        view(activity, "welrivel_login_account_phone_login").performClick();
        view(activity, "welrivel_login_phone_phone_register").performClick();
        view(activity, "welrivel_register_phone_login").performClick();
        view(activity, "welrivel_login_phone_account_login").performClick();
        view(activity, "welrivel_login_account_fast_register").performClick();
        view(activity, "welrivel_register_account_login").performClick();

        InitResult realNameInit = new InitResult();
        realNameInit.setPhoneLoginCfg(1);
        realNameInit.setRegUiCfg(1);
        activity = openAccountLogin(realNameInit);
        view(activity, "welrivel_login_account_fast_register").performClick();
        view(activity, "welrivel_register_real_name_account_phone_register").performClick();
        view(activity, "welrivel_register_real_name_phone_login").performClick();
        view(activity, "welrivel_login_phone_phone_register").performClick();
        // Only looked up: view() fails the test if this screen's layout lacks the button.
        view(activity, "welrivel_register_real_name_phone_register");
        // Opens the real-name form on this activity; its commit button must then exist.
        BaseStackView.dealRealName(1, activity, activity);
        view(activity, "welrivel_real_name_add_commit");
    }

    @Test
    public void theLoginFormsCheckTheirInputBeforeAnyRequest() {
        LoginActivity activity = openAccountLogin(null);
        EditText userName = (EditText) view(activity, "welrivel_login_account_username");
        // A leading underscore is reported even though the length, 6, is within 5 to 20.
        click(activity, "welrivel_login_account_login", "welrivel_login_account_username", "_abcde", "welrivel_login_account_password", "secret1");
        assertEquals(Screens.string("ks_UserNameCannotStartWith_"), ShadowToast.getTextOfLatestToast());
        // Only the username changes here, so the password still holds "secret1". "abc" is 3
        // characters, under the 5-character minimum.
        click(activity, "welrivel_login_account_login", "welrivel_login_account_username", "abc");
        assertEquals(Screens.string("ks_TheUserNameNeedsToBe5_20LettersOrNumbers"), ShadowToast.getTextOfLatestToast());
        // The field shows the text in uppercase through its transformation method, while the typed
        // text stays "abc".
        assertEquals("ABC", userName.getTransformationMethod().getTransformation(userName.getText(), userName).toString());
        // The space makes the password fail the letters-or-digits rule, although its length, 7, is
        // within 6 to 20.
        click(activity, "welrivel_login_account_login", "welrivel_login_account_username", "player01", "welrivel_login_account_password", "se cret");
        assertEquals(Screens.string("ks_PassWordNeedsToBe6_20LettersOrNumbers"), ShadowToast.getTextOfLatestToast());

        view(activity, "welrivel_login_account_phone_login").performClick();
        // A number starting with 2 is rejected before any code is sent. "13800138000" passes and
        // then stops at the empty code.
        click(activity, "welrivel_login_phone_get_code", "welrivel_login_phone_number", "2345678901");
        assertEquals(Screens.string("ks_PhoneNumberFormatWrong"), ShadowToast.getTextOfLatestToast());
        click(activity, "welrivel_login_phone_game_login", "welrivel_login_phone_number", "13800138000");
        assertEquals(Screens.string("ks_VerificationCodeCannotBeEmpty"), ShadowToast.getTextOfLatestToast());

        InitResult realNameInit = new InitResult();
        realNameInit.setRegUiCfg(1);
        activity = openAccountLogin(realNameInit);
        view(activity, "welrivel_login_account_fast_register").performClick();
        // Password and name pass. The 5-digit ID number is rejected, and that is the only toast
        // expected.
        click(activity, "welrivel_register_real_name_account_register", "welrivel_register_real_name_account_password", "secret1",
                "welrivel_register_real_name", "Li Lei", "welrivel_register_real_name_id_number", "12345");
        assertEquals(Screens.string("ks_IDNumberFormatWrong"), ShadowToast.getTextOfLatestToast());
    }
}
