/*
 * Hosts the SDK's login and registration screens inside one activity, swapping one BaseStackView's
 * contentView at a time into a FrameLayout. onCreate picks the first screen from the shared
 * WelrivelService session and a launch extra. After that, every button routes through onClick,
 * which reads an operation code from the view's tag and either acts on a screen already created or
 * builds and shows another. Screens are cached in fields and reused, so their state survives
 * switching back and forth. Results from launched activities come back through onActivityResult,
 * and pause and resume switch the container between a background image and transparency.
 */
package com.welrivel.os.qx_os_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.ManifestUtil;
import com.welrivel.os.qx_os_sdk.other_login.OtherLoginProxyActivity;
import com.welrivel.os.qx_os_sdk.ui.dialog.HelpDialog;
import com.welrivel.os.qx_os_sdk.ui.stackview.AccountLoginView;
import com.welrivel.os.qx_os_sdk.ui.stackview.AccountRealNameRegisterView;
import com.welrivel.os.qx_os_sdk.ui.stackview.AccountRegisterView;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;
import com.welrivel.os.qx_os_sdk.ui.stackview.PhoneLoginView;
import com.welrivel.os.qx_os_sdk.ui.stackview.PhoneRealNameRegisterView;
import com.welrivel.os.qx_os_sdk.ui.stackview.PhoneRegisterView;
import com.welrivel.os.qx_os_sdk.ui.stackview.RealNameView;
import com.welrivel.os.qx_os_sdk.ui.stackview.RetryLoginView;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.view.AutoLoginView;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.view.AutoRegistLoginView;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.SpUtils;

import java.util.Map;

public class LoginActivity extends Activity implements View.OnClickListener {

    /**
     * Screens are built on first use and kept for reuse; a null field means that screen has not
     * been created yet, which is why the act-in-place operations in onClick check for null and
     * then do nothing.
     */
    private AutoLoginView autoLoginView;
    private PhoneLoginView phoneLoginView;
    private AccountLoginView accountLoginView;
    private AccountRegisterView accountRegisteView;
    private PhoneRegisterView phoneRegisteView;
    private RetryLoginView retryLoginView;
    private BaseStackView emptyView;
    private RealNameView realNameView;
    private AccountRealNameRegisterView accountRealNameRegisteView;
    private PhoneRealNameRegisterView phoneRealNameRegisterView;
    private AutoRegistLoginView autoRegistLoginView;

    /**
     * Operation codes read from each clicked view's tag in onClick, so every value must stay
     * unique and match the tags the screens set on their views.
     */
    public static final int OPERATE_SWITCH_ACCOUNT = 1;//切换账号或点击试玩
    public static final int OPERATE_JUMP_PHONE_LOGIN = 2;//跳转手机登录页
    public static final int OPERATE_SELECT_ACCOUNT = 3;//选择账号列表
    public static final int OPERATE_JUMP_FORGET_PASSWORD = 4;//跳转找回密码
    public static final int OPERATE_ACCOUNT_LOGIN = 5;//账号登陆
    public static final int OPERATE_JUMP_ACCOUNT_REGISTER = 6;//跳转账号注册
    public static final int OPERATE_HELP = 7;//跳转帮助中心
    public static final int OPERATE_JUMP_PHONE_REGISTER = 8;//跳转手机注册
    public static final int OPERATE_DECLARE_REGISTER_AGREEMENT = 9;//跳转服务协议
    public static final int OPERATE_ACCOUNT_REGISTER = 10;//账号注册
    public static final int OPERATE_JUMP_ACCOUNT_LOGIN = 11;//跳转账号登录
    public static final int OPERATE_GET_CODE = 12;//获取手机验证码
    public static final int OPERATE_PHONE_LOGIN = 13;//手机登录
    public static final int OPERATE_PHONE_REGISTER = 14;//手机注册
    public static final int OPERATE_JUMP_ACCOUNT_REAL_NAME_REGISTER = 15;//跳转账号实名制注册页面
    public static final int OPERATE_JUMP_PHONE_REAL_NAME_REGISTER = 16;//跳转手机实名制注册页面
    public static final int OPERATE_ACCOUNT_REAL_NAME_REGISTER = 17;//提交账号实名制注册信息
    public static final int OPERATE_PHONE_REAL_NAME_REGISTER = 18;//提交手机实名制注册信息
    public static final int OPERATE_JUMP_REAL_NAME_ADD_REGISTER = 19;// 跳转实名登录认证页面(注册)
    public static final int OPERATE_JUMP_REAL_NAME_ADD_LOGIN = 20;// 跳转实名登录认证页面(登录)
    public static final int OPERATE_REAL_NAME_ADD = 21;//提交实名认证
    public static final int OPERATE_SHOW_LOGIN_NOTICE = 22;//展示登陆公告
    public static final int OPERATE_SHOW_LOGIN_REAL_NAME = 23;//展示登陆实名认证
    public static final int OPERATE_VISITOR_LOGIN = 24;//游客登陆
    public static final int OPERATE_OTHER_LOGIN = 25; //第三方登陆 (统一处理)
    public static final int OPERATE_RETRY_LOGIN = 26;//重试登陆
    public static final int OPERATE_GOOGLE_LOGIN = 27;//谷歌登陆

    /**
     * Single host for whichever screen is showing; replaceView clears it before adding the next
     * screen, so only one screen is attached at a time.
     */
    private FrameLayout containerView;

    /**
     * Last screen passed to replaceView, compared there to decide whether to force a transparent
     * background.
     */
    private BaseStackView currentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before any branch so replaceView and the lifecycle callbacks have a container to
        // work with.
        containerView=new FrameLayout(this);
        // A startNewGameType of 1 is a one-shot request for the auto-register screen; it is reset
        // to 0 first so a later creation does not repeat it.
        if(WelrivelService.mSession!=null&&WelrivelService.mSession.startNewGameType==1){
            WelrivelService.mSession.startNewGameType=0;
            autoRegistLoginView = new AutoRegistLoginView(this);
            replaceView(autoRegistLoginView);
        }
        else if (WelrivelService.mSession != null && getIntent().getIntExtra("type", 0) != 1 && WelrivelService.mSession.visitorState != 1) {
            autoLoginView = new AutoLoginView(this, this);
            if (!TextUtils.isEmpty(String.valueOf(ManifestUtil.getMetaInt(SdkCenterManger.getInstance().getApplication(), "ks_game_type")))) {
            // ks_game_type from the manifest meta-data chooses the start: 0 shows the auto login
            // screen, 1 calls switchAccount on it without passing it to replaceView, and any other
            // value shows no screen.
            if (String.valueOf(ManifestUtil.getMetaInt(SdkCenterManger.getInstance().getApplication(), "ks_game_type")).equals("0")) {
                replaceView(autoLoginView);
            } else if (String.valueOf(ManifestUtil.getMetaInt(SdkCenterManger.getInstance().getApplication(), "ks_game_type")).equals("1")) {
                if (autoLoginView != null) {
                    autoLoginView.switchAccount();
                }
            }
            }
        } else {
            // Counts this as an account-login visit, under the same counter key that
            // OPERATE_JUMP_ACCOUNT_LOGIN uses.
            recordLog(this, 1);
            autoRegistLoginView = new AutoRegistLoginView(this);
            replaceView(autoRegistLoginView);
        }
    }

    /**
     * Clears the container, attaches the view's contentView, resets the content view, requests
     * focus and records the view as currentView. Only the auto login, real-name, empty and account
     * login screens force a fully transparent background here; other screens keep whatever
     * background the container already has, such as the one set in onPause. On KitKat and later
     * the status bar is made translucent on every call.
     */
    private void replaceView(final BaseStackView view){
        containerView.removeAllViews();
        containerView.addView(view.contentView);
        setContentView(containerView);
        containerView.requestFocus();
        this.currentView=view;
        if(currentView==autoLoginView||currentView==realNameView||currentView==emptyView||currentView==accountLoginView) {
            containerView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Removes the shown screen but leaves currentView and the cached screens untouched, so a later
     * replaceView can show any of them again.
     */
    public void replaceEmptyView(){
        if(containerView!=null){
            containerView.removeAllViews();
        }
    }

    /**
     * Undoes the background image set in onPause, so the container is transparent again once the
     * activity is back in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(containerView!=null){
            containerView.setBackgroundColor(Color.parseColor("#00000000"));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Left empty so the back key neither closes the activity nor changes the shown screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // The tag is unboxed to int, so every view using this listener must carry an Integer tag;
        // a null or non-Integer tag throws before any case runs. Codes with no matching case are
        // ignored.
        switch ((int) v.getTag()) {
            case OPERATE_SWITCH_ACCOUNT:
                if (autoLoginView != null) {
                    autoLoginView.switchAccount();
                }
                break;
            // Unlike the other submit operations, account login builds its screen if needed, so it
            // runs even when that screen was never shown.
            case OPERATE_ACCOUNT_LOGIN:
                if (accountLoginView == null) {
                    accountLoginView = new AccountLoginView(this, this);
                }
                accountLoginView.accountLogin(this);
                break;
            case OPERATE_ACCOUNT_REGISTER:
                if (accountRegisteView != null) {
                    accountRegisteView.accountRegister(this);
                }
                break;
            case OPERATE_ACCOUNT_REAL_NAME_REGISTER:
                if (accountRealNameRegisteView != null) {
                    accountRealNameRegisteView.realNameRegister(this);
                }
                break;
            case OPERATE_PHONE_LOGIN:
                if (phoneLoginView != null) {
                    phoneLoginView.phoneLogin(this);
                }
                break;
            case OPERATE_PHONE_REGISTER:
                if (phoneRegisteView != null) {
                    phoneRegisteView.phoneRegister(this);
                }
                break;
            case OPERATE_PHONE_REAL_NAME_REGISTER:
                if (phoneRealNameRegisterView != null) {
                    phoneRealNameRegisterView.realNameRegister(this);
                }
                break;
            case OPERATE_REAL_NAME_ADD:
                if (realNameView != null) {
                    realNameView.addRealName(this);
                }
                break;
            // Each jump operation bumps its counter with recordLog, builds the target screen once
            // and shows it; the counter type numbers are noted beside each call.
            case OPERATE_JUMP_PHONE_LOGIN:
                recordLog(this, 3);//记录手机号码登录(3)
                if (phoneLoginView == null) {
                    phoneLoginView = new PhoneLoginView(this, this);
                }
                replaceView(phoneLoginView);
                break;
            case OPERATE_JUMP_PHONE_REGISTER:
                recordLog(this, 4);//记录手机号码注册(4)
                if (phoneRegisteView == null) {
                    phoneRegisteView = new PhoneRegisterView(this, this);
                }
                replaceView(phoneRegisteView);
                break;
            case OPERATE_JUMP_ACCOUNT_REGISTER:
                recordLog(this, 2);//记录账号注册(2)
                if (accountRegisteView == null) {
                    accountRegisteView = new AccountRegisterView(this, this);
                }
                replaceView(accountRegisteView);
                // accountRegister is called right after the screen is shown, which is the same
                // call OPERATE_ACCOUNT_REGISTER makes.
                accountRegisteView.accountRegister(this);
                break;
            case OPERATE_JUMP_ACCOUNT_LOGIN:
                recordLog(this, 1);//记录账号登录(1)
                if (accountLoginView == null) {
                    accountLoginView = new AccountLoginView(this, this);
                }
                replaceView(accountLoginView);
                break;
            // Forgot password and help open the same help dialog and differ only in the counter
            // they bump.
            case OPERATE_JUMP_FORGET_PASSWORD:
                recordLog(this, 5);//记录忘记密码(5)
                help();
                break;
            case OPERATE_HELP:
                recordLog(this, 6);//记录帮助(6)
                help();
                break;
            case OPERATE_JUMP_REAL_NAME_ADD_REGISTER:
                if (realNameView == null) {
                    realNameView = new RealNameView(this, this);
                }
                // Marks the real-name screen as opened from registration before it is shown.
                realNameView.realNameType = 1;
                replaceView(realNameView);
                break;
            case OPERATE_JUMP_REAL_NAME_ADD_LOGIN:
                AccountActivity.startAccountActivity(this, 3, 1, "2");
                break;
            case OPERATE_JUMP_PHONE_REAL_NAME_REGISTER:
                recordLog(this, 4);//记录手机号码注册(4)
                if (phoneRealNameRegisterView == null) {
                    phoneRealNameRegisterView = new PhoneRealNameRegisterView(this, this);
                }
                replaceView(phoneRealNameRegisterView);
                break;
            case OPERATE_JUMP_ACCOUNT_REAL_NAME_REGISTER:
                recordLog(this, 2);//记录账号注册(2)
                if (accountRealNameRegisteView == null) {
                    accountRealNameRegisteView = new AccountRealNameRegisterView(this, this);
                }
                replaceView(accountRealNameRegisteView);
                break;
            case OPERATE_GET_CODE:
                // Several screens share this code, so the clicked view's resource id, resolved by
                // name at runtime, picks which screen starts waiting for its code; an unmatched id
                // does nothing.
                int id = v.getId();
                if (id == ResIdManger.getResId(this, "id", "welrivel_login_phone_get_code")) {
                    phoneLoginView.waitCode(this);
                } else if (id == ResIdManger.getResId(this, "id", "welrivel_register_phone_get_code")) {
                    phoneRegisteView.waitCode(this);
                } else if (id == ResIdManger.getResId(this, "id", "welrivel_register_real_name_phone_get_code")) {
                    phoneRealNameRegisterView.waitCode(this);
                }
                break;
            case OPERATE_DECLARE_REGISTER_AGREEMENT:
                recordLog(this, 7);//记录服务协议(7)
                // Opens the service agreement page in WebviewPageActivity, passing flag 1
                // alongside the URL.
                Intent intent = new Intent(this, WebviewPageActivity.class);
                // Assumes WelrivelService.initResult is already set. A null value would throw here
                // and in help().
                intent.putExtra("webview_url", WelrivelService.initResult.getAgreementUrl());
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case OPERATE_SELECT_ACCOUNT:
                if (accountLoginView != null) {
                    accountLoginView.selectAccount(this);
                }
                break;
            case OPERATE_SHOW_LOGIN_NOTICE:
                // The notice and real-name prompts share one bare BaseStackView, which replaceView
                // shows with a transparent background before the prompt is raised on it.
                if (emptyView == null) {
                    emptyView = new BaseStackView(this);
                }
                replaceView(emptyView);
                emptyView.showLoginNotice(this);
                break;
            case OPERATE_SHOW_LOGIN_REAL_NAME:
                if (emptyView == null) {
                    emptyView = new BaseStackView(this);
                }
                replaceView(emptyView);
                emptyView.showLoginRealName(this, this);
                break;
            case OPERATE_VISITOR_LOGIN://游客登录
                if (accountLoginView != null) {
                    accountLoginView.visitorLogin(this);
                }
                break;
            // Third-party logins hand a class path to OtherLoginProxyActivity; onActivityResult
            // treats request code 1 with RESULT_OK as a finished third-party login.
            case OPERATE_OTHER_LOGIN: // 联合登录状态
                Logger.d("facebook登录");
                startOtherLoginProxyActivity("com.welrivel.os.qx_os_sdk.other_login.FaceBook");
                break;

            case OPERATE_RETRY_LOGIN: // 重试登陆
                if(retryLoginView==null){
                    retryLoginView = new RetryLoginView(this,this);
                }
                replaceView(retryLoginView);
                break;
            case OPERATE_GOOGLE_LOGIN:
                Logger.d("谷歌登录");
                startOtherLoginProxyActivity("com.welrivel.os.qx_os_sdk.other_login.Google");
                break;
        }
    }

    private void startOtherLoginProxyActivity(String loginClassPath) {
        OtherLoginProxyActivity.lauchOtherLoginProxyActivityForResult(this, loginClassPath);
    }

    /**
     * The help URL is split on underscores. With two or more parts, the first two go to
     * HelpDialog, so a_b_c gives a and b; with one part, that part is passed twice. An exception
     * while building or showing the dialog is printed and reported with the ks_CopyFail toast.
     */
    private void help() {
        String[] str = WelrivelService.initResult.getHelpUrl().split("_");
        try {
            if (str.length > 1)
                new HelpDialog(this, str[0], str[1]).show();
            else new HelpDialog(this, str[0], str[0]).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, getResources().getString(ResUtils.getInstance().
                    getStringResByName("ks_CopyFail")), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 covers the real-name step. Returned data shows the empty screen and
        // reports the login through it; no data sends the user to the account login screen.
        if (requestCode == 0 && data != null) {
            Logger.d("实名验证成功");
            if (emptyView == null) {
                emptyView = new BaseStackView(this);
            }
            replaceView(emptyView);
            emptyView.notifyLoginSuccess(this, this);
        } else if (requestCode == 0) {
            Logger.d("实名验证失败");
            if (emptyView == null) {
                emptyView = new BaseStackView(this);
            }
            if (accountLoginView == null) {
                accountLoginView = new AccountLoginView(this, this);
            }
            // Both screens go through replaceView in turn, so the account login screen ends up
            // shown and stored as currentView.
            replaceView(emptyView);
            replaceView(accountLoginView);
        }
        // 联合登陆
        else if (requestCode == 1 && resultCode == RESULT_OK) {
            if (accountLoginView == null) {
                accountLoginView = new AccountLoginView(this, this);
            }
            FLogger.i("登录成功了 >>> 回调给融合");
            Map<String, String> loginParams = (Map<String, String>) data.getSerializableExtra("otherLoginParams");
            accountLoginView.otherLogin(this, loginParams);
        }
    }

    /**
     * Usage counter kept in shared preferences under log2_ plus the type; each call reads the
     * stored count and writes it back plus one, so a count of 4 for type 3 becomes 5.
     */
    private void recordLog(Context context, int type) {
        int i = SpUtils.getIntValue(context, "log2_" + type);
        SpUtils.setIntValue(context, "log2_" + type, (i + 1));
    }
    @Override
    protected void onPause() {
        // Called before the superclass so leaving or covering the activity plays no transition
        // animation.
        overridePendingTransition(0, 0);
        super.onPause();
        if(containerView!=null){
            // While paused, the container shows a background image chosen by orientation, portrait
            // or landscape, and resolved by drawable name; onResume clears it back to transparent.
            String name = "welrivel_login_register_bg";
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 为竖屏
                name = "welrivel_login_register_bg";
            } else {// 为横屏
                name = "welrivel_login_register_bg_land";
            }
            containerView.setBackgroundResource(ResIdManger.getResId(this, "drawable", name));
        }
    }
}
