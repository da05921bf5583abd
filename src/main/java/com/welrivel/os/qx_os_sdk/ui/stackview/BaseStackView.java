/*
 * Base helper for SDK login screens: it inflates a layout by resource name into contentView,
 * checks user input with toast feedback, and turns encrypted server responses into login outcomes.
 * A response is decrypted by decryptResponseResult, saved through ApiClient, and then routed by an
 * int flag to real-name prompts, a visitor time-limit timer, or success and failure toasts.
 * Follow-up screens are reached indirectly: helpers build a throwaway View tagged with an int and
 * click it, so the caller's OnClickListener must branch on that tag. State is shared through
 * WelrivelService static fields and the static countdown counter waitTime.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.draritro.sdk.util.EncoderUtil;
import cn.draritro.sdk.util.Encryption;
import cn.draritro.sdk.util.StrUtil;

import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.UIUtil;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.SdkCenterManger;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.entry.LoginNotice;
import com.welrivel.os.qx_os_sdk.ui.dialog.BindAccountDialog;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.SpUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;
import com.welrivel.os.qx_os_sdk.util.Utils;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 可以作为辅助基类
 */
public class BaseStackView {
    /**
     * Only the layout-name constructor sets this field; with the Context constructor it stays
     * null.
     */
    private FragmentManager fragmentManager;
    /**
     * Root of the inflated layout; findViewById searches under it. With the Context constructor it
     * is a bare View with no children.
     */
    public View contentView;

    /**
     * The layout is looked up by its resource name in the activity's own package, not by a
     * compiled R id.
     */
    public BaseStackView(Activity activity, String layoutName) {
        initView(activity, layoutName);
    }

    /**
     * Gives only an empty placeholder View, so lookups by name can match nothing but that view
     * itself.
     */
    public BaseStackView(Context context) {
        contentView = new View(context);
    }

    private void initView(Activity activity, String layoutName) {
        // getIdentifier returns 0 for an unknown name, and inflating id 0 throws
        // Resources.NotFoundException. Passing a null root means the layout's root layout_*
        // attributes are not applied.
        contentView = LayoutInflater.from(activity).inflate(activity.getResources().getIdentifier(layoutName, "layout", activity.getPackageName()), null);
        fragmentManager = activity.getFragmentManager();
    }

    /**
     * Handles a login or register response for the given flag. It returns true once success
     * handling or a real-name redirect has started. It returns false on empty or unparsable data
     * (after a failure toast), or when no session exists after saving (with no toast).
     */
    protected boolean dealLoginOrRegisterResult(int flag, Activity activity, String data, View.OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(data)) {
            try {
                // Throws JSONException if data, its "data" object or its "d"/"ts" fields are
                // missing, which skips to the failure toast below.
                String decryptResult = decryptResponseResult(data);
                FloggerPlus.json(decryptResult);
                // The decrypted result is saved before the session check, so
                // WelrivelService.mSession is read after ApiClient has processed this response.
                ApiClient.getInstance(activity).saveData(flag, decryptResult);
                // Without a session there is nothing to report, so this returns false and shows no
                // toast at all.
                if (WelrivelService.mSession == null) {
                    return false;
                }
                switch (flag) {
                    case 0:// 账号登录
                    case 2:// 手机号登录
                    case 6:// 自动登录
                        // Any non-zero loginRealNameCfg sends these logins to the real-name prompt
                        // (tag 23) instead of the success toast and callbacks.
                        if (WelrivelService.mSession.loginRealNameCfg != 0) {
                            dealLoginRealName(activity, onClickListener);
                            return true;
                        }
                        break;

                    case 1:// 账号注册
                    case 3:// 手机号注册
                        // When the register UI config is 2, registration goes straight to
                        // register-time real-name entry (tag 19). This check comes before the
                        // login real-name setting, so that setting is ignored here.
                        if (WelrivelService.initResult != null && WelrivelService.initResult.getRegUiCfg() == 2) {
                            // Reads the stored int under this key, adds one, and writes it back
                            // before redirecting.
                            SpUtils.setIntValue(activity, "log2_8", (SpUtils.getIntValue(activity, "log2_8") + 1));
                            dealRealName(1, activity, onClickListener);
                            return true;
                        }
                        if (WelrivelService.mSession.loginRealNameCfg != 0) {
                            dealLoginRealName(activity, onClickListener);
                            return true;
                        }
                        break;
                    case 7: // 游客登录
                    case 8:

                        // Visitor flags parse the decrypted result again to read the allowed play
                        // time in seconds.
                        JSONObject jd = new JSONObject(decryptResult);
                        int time = 0;
                        // getInt throws if the field is missing or not numeric, and this leads to
                        // the failure toast even though the data was already saved. A negative
                        // value leaves time at 0.
                        if (jd.getInt("utma_stay_time") >= 0) {
                            time = jd.getInt("utma_stay_time");
                        }
                        FLogger.e("welrivel_sdk",time+"");
                        // The timer is stored in a static field so the callback below, and other
                        // code, can cancel it.
                        WelrivelService.visitorLimitTimer = new Timer();
                        WelrivelService.visitorLimitTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // TimerTask.run executes on the Timer's own thread, not the main
                                // thread, so the dialog work is handed to UIUtil.runUI with the
                                // activity.
                                UIUtil.runUI(activity, new Runnable() {
                                    @Override
                                    public void run() {
                                        // The Timer is cancelled and the shared field cleared
                                        // before the dialog opens, so the limit dialog is shown
                                        // once per scheduled timer.
                                        if (WelrivelService.visitorLimitTimer != null){
                                            WelrivelService.visitorLimitTimer.cancel();
                                            WelrivelService.visitorLimitTimer = null;
                                        }
                                        // The dialog uses the SDK center context rather than the
                                        // captured activity, which the success path may already
                                        // have finished.
                                        TipsDialog visitorTipsDialog = new TipsDialog(SdkCenterManger.getInstance().getContext(), false, true);
                                        visitorTipsDialog.setTitleText(SdkCenterManger.getInstance().getContext().getResources().getString(com.welrivel.os.qx_os_base_sdk.common.utils.misc.ResUtils.getInstance().getStringResByName("ks_GameNotice")));
                                        visitorTipsDialog.setContentText(SdkCenterManger.getInstance().getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_game_limit_content")));
                                        visitorTipsDialog.setActionText(SdkCenterManger.getInstance().getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_bind_account")));
                                        visitorTipsDialog.setCancelText(SdkCenterManger.getInstance().getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_exit_game")));
                                        visitorTipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Confirming opens the account-binding dialog so the
                                                // visitor can keep playing under a bound account.
                                                new BindAccountDialog(SdkCenterManger.getInstance().getContext()).show();
                                            }
                                        });
                                        visitorTipsDialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
                                            @Override
                                            public void onCancel() {
                                                // Cancelling logs out through the common SDK with
                                                // the second argument set to true.
                                                NafCommonSdk.getInstance().nafLogout(SdkCenterManger.getInstance().getContext(), true);
                                            }
                                        });
                                        visitorTipsDialog.show();
                                    }
                                });
                            }
                        }, time * 1000);
                        break;
                }
                // Flags 4 and 5 have no case above and reach this point directly, as do visitor
                // logins after the timer is scheduled.
                toastSuccessResult(flag, activity, onClickListener);
                return true;
            } catch (JSONException e) {
                FloggerPlus.e(e);
            }
        }
        // Reached when data is empty or a JSONException was caught.
        toastFailedResult(flag, activity, data);
        return false;
    }

    /**
     * Forwards another login channel's result map to the login callback with code 0 and false,
     * then closes the login activity.
     */
    public void dealOtherLoginResult(Activity activity, Map<String, String> flag) {
        FLogger.e("回调给融合 >>> " + "已经回调给融合");
        WelrivelService.loginCallBack.otherLoginCallback(0, false, flag);
        activity.finish();
    }

    /**
     * Builds one failure toast: an optional network-error prefix, the flag's failure text, then ",
     * " plus the server "msg" when data parses as JSON.
     */
    private void toastFailedResult(int flag, Activity activity, String data) {
        StringBuilder toastMsgB = new StringBuilder();
        // An empty response gets the network-error text first; the flag's own failure text is
        // still appended after it.
        if (TextUtils.isEmpty(data)) {
            toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_NetworkAbnormal")));
        }
        String errorMsg = "";
        try {
            // Empty or non-JSON data throws here, leaving errorMsg empty. For example,
            // {"msg":"busy"} with flag 0 shows the account-login failure text followed by ",
            // busy".
            errorMsg = (", " + new JSONObject(data).getString("msg"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A flag outside 0..8 adds no text, so the toast may show only the prefix, the server
        // message, or nothing.
        switch (flag) {
            case 0:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountLoginFail")));
                break;
            case 1:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegisterFail")));
                break;
            case 2:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberLoginFail")));
                break;
            case 3:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberRegisterFail")));
                break;
            case 4:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountAuthenticationRegisterFail")));
                break;
            case 5:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberAuthenticationRegisterFail")));
                break;
            case 6:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AutoLoginFail")));
                break;
            case 7:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_VisitorRegisterFail")));
                break;
            case 8:
                toastMsgB.append(activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_VisitorLoginFail")));
                break;
        }
        ToastUitl.ToastMessage(activity, toastMsgB.append(errorMsg).toString());
    }

    /**
     * Shows the flag's success text and then runs the shared success flow, which reports the
     * session and closes or moves on from the screen.
     */
    private void toastSuccessResult(int flag, Activity activity, View.OnClickListener onClickListener) {
        String toastMsg = "";
        switch (flag) {
            case 0:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountLoginSuccess"));
                break;
            case 1:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegisterSuccess"));
                break;
            case 2:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberLoginSuccess"));
                break;
            case 3:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberRegisterSuccess"));
                break;
            case 4:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountAuthenticationRegisterSuccess"));
                break;
            case 5:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberAuthenticationRegisterSuccess"));
                break;
            case 6:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AutoLoginSuccess"));
                break;
            case 7:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_VisitorLoginSuccess"));
                break;
            // Flags 7 and 8 share the same visitor-login success text.
            case 8:
                toastMsg = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_VisitorLoginSuccess"));
                break;
        }
        // An unknown flag leaves toastMsg empty, and that empty string is still passed to the
        // toast.
        ToastUitl.ToastMessage(activity, toastMsg);
        notifyLoginSuccess(activity, onClickListener);
    }

    /**
     * Reports a successful login and then either shows the login notice or finishes the activity.
     * It is also reached when the user chooses "remind me next time" in the optional real-name
     * dialog.
     */
    public void notifyLoginSuccess(Activity activity, View.OnClickListener onClickListener) {
        if (WelrivelService.mSession != null) {
            // Passes code 0 with the session's user name, oldId turned into a string, timestamp,
            // sign and a localized success message.
            WelrivelService.loginCallBack.callback(0, WelrivelService.mSession.userName, WelrivelService.mSession.oldId + "", WelrivelService.mSession.timestamp, WelrivelService.mSession.sign,
                    activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_LoginSuccess")));
            // isLogin is set only when a session exists; without one, the notice or finish step
            // still runs.
            WelrivelService.isLogin = true;
        }
        /** 已实名时，回调实名结果 */
        if (WelrivelService.mSession != null && WelrivelService.mSession.realNameStatus == 1) {
            // The age is reported only when the real-name status is 1 and a common callback is
            // registered.
            if (WelrivelService.commonCallBack != null) {
                WelrivelService.commonCallBack.realNameOnFinish(WelrivelService.mSession.age);
            }
        }
        // When the init result carries a login notice, the activity stays open because the tag-22
        // listener must show it and finish it.
        if (WelrivelService.initResult != null && WelrivelService.initResult.getLoginNotice() != null) {
            dealLoginNotice(activity, onClickListener);
        } else {
            activity.finish();
        }
    }

    /**
     * Asks the caller's listener to show the login notice by clicking a detached View tagged 22.
     */
    private void dealLoginNotice(Activity activity, View.OnClickListener onClickListener) {
        View tempView = new View(activity);
        // 22：显示登录公告
        tempView.setTag(22);
        tempView.setOnClickListener(onClickListener);
        // performClick calls the listener synchronously, passing the temporary view so the
        // listener can read the tag.
        tempView.performClick();
    }

    /**
     * Shows the login notice from the init result in a dialog with only an accept button.
     * Confirming or closing it finishes the activity.
     */
    public void showLoginNotice(final Activity activity) {
        if (WelrivelService.initResult != null && WelrivelService.initResult.getLoginNotice() != null) {
            // Logs that the notice was shown, with the notice id and the session id, or 0 when
            // there is no session.
            ApiClient.getInstance(activity).sendNoticeLog(0, WelrivelService.initResult.getLoginNotice().getId(), WelrivelService.mSession != null ? WelrivelService.mSession.sessionId : 0);
            String acceptBtnText = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Accept"));
            LoginNotice loginNotice = WelrivelService.initResult.getLoginNotice();
            TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoCancel(activity, loginNotice.getTitle(), loginNotice.getContent(), acceptBtnText);
            tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                @Override
                public void onConfirm() {
                    activity.finish();
                }
            });
            tipsDialog.setOnCloseListener(new TipsDialog.TipsCloseListener() {
                @Override
                public void onClose() {
                    activity.finish();
                }
            });
        }
    }

    /**
     * Parses the envelope {"data":{"d":...,"ts":...}} and decrypts "d" with a key built from "ts".
     * Any missing field throws JSONException to the caller.
     */
    public static String decryptResponseResult(String data) throws JSONException {
        JSONObject allDataJo = new JSONObject(data);
        JSONObject dataJo = allDataJo.getJSONObject("data");
        String d = dataJo.getString("d");
        String md5Ts = dataJo.getString("ts");
        String encoderByMd5 = EncoderUtil.encodeByMD5(md5Ts);
        // The MD5 text of ts is doubled and then reduced by StrUtil.getEvenStr to give the key
        // passed to Encryption.decrypt.
        String keyStr = encoderByMd5 + encoderByMd5;
        String evenStr = StrUtil.getEvenStr(keyStr);
        return Encryption.decrypt(d, evenStr);
    }

    /**
     * Checks a user name and password pair and shows one toast for the first rule that fails. Flag
     * 0 uses the login user-name rule; any other flag uses the register rule.
     */
    public static boolean userNameAndPasswordValidation(int flag, Activity context, String containEtId, String relationEtId) {
        // An empty user name also gets the password-empty message, since both empties share this
        // single check.
        if ((TextUtils.isEmpty(containEtId)) || (TextUtils.isEmpty(relationEtId))) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordCannotBeEmpty")));
            return false;
        }
        // Only the first character is tested, so "_abc" is rejected while "a_bc" goes on to the
        // user-name rule.
        if ("_".equals(String.valueOf(containEtId.charAt(0)))) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_UserNameCannotStartWith_")));
            return false;
        }
        if (flag == 0) {
            if (!Utils.usernameValidationForLogin(containEtId)) {
                // The login and register rules show the same 5 to 20 character message when they
                // fail.
                ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_TheUserNameNeedsToBe5_20LettersOrNumbers")));
                return false;
            }
        } else {
            if (!Utils.usernameValidationForRegister(containEtId)) {
                ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_TheUserNameNeedsToBe5_20LettersOrNumbers")));
                return false;
            }
        }
        // The password rule runs only after the user name passes.
        if (!Utils.passwordValidation(relationEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PassWordNeedsToBe6_20LettersOrNumbers")));
            return false;
        }
        return true;
    }

    /**
     * Checks a phone number for presence and then for format, toasting the first failure.
     */
    protected boolean phoneValidation(Activity context, String containEtId) {
        if (TextUtils.isEmpty(containEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberCannotBeEmpty")));
            return false;
        }
        if (!Utils.phoneValidation(containEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberFormatWrong")));
            return false;
        }
        return true;
    }

    /**
     * Checks phone and verification code. An empty code is reported before a badly formatted phone
     * number, and the code's own format is not checked here.
     */
    protected boolean phoneAndCodeValidation(Activity context, String containEtId, String relationEtId) {
        if (TextUtils.isEmpty(containEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberCannotBeEmpty")));
            return false;
        }
        if (TextUtils.isEmpty(relationEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_VerificationCodeCannotBeEmpty")));
            return false;
        }
        if (!Utils.phoneValidation(containEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_PhoneNumberFormatWrong")));
            return false;
        }
        return true;
    }

    /**
     * Checks real name and ID number. Only the ID number's format is checked; the name only has to
     * be non-empty.
     */
    protected boolean realNameAndIdNumberValidation(Activity context, String containEtId, String relationEtId) {
        if (TextUtils.isEmpty(containEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_NameCannotBeEmpty")));
            return false;
        }
        if (TextUtils.isEmpty(relationEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_IDNumberCannotBeEmpty")));
            return false;
        }
        if (!Utils.idNumberValidation(relationEtId)) {
            ToastUitl.ToastMessage(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_IDNumberFormatWrong")));
            return false;
        }
        return true;
    }

    /**
     * Static, so every instance shares one countdown; it restarts at 60 only when a countdown
     * reaches zero.
     */
    private static int waitTime = 60;
    /**
     * Verification-code signature and timeout from the last successful send, stored by
     * dealSendCode for subclasses to use.
     */
    protected String sign;
    protected String timeout;

    /**
     * Disables the get-code button, shows "wait Ns", and ticks every second until the shared
     * counter reaches zero.
     */
    protected void setWaitTime(final TextView getCode) {
        getCode.setTextColor(Color.parseColor("#a9aba9"));
        getCode.setBackgroundResource(ResIdManger.getResId(getCode.getContext(), "drawable", "welrivel_gray_shape"));
        getCode.setClickable(false);
        // The first label uses the current counter, normally 60, so it reads like "wait 60s".
        getCode.setText(getCode.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_Wait")) + waitTime + "s");
        getCode.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each tick lowers the shared counter by one; from 60 the button comes back after
                // 60 ticks, about a minute.
                waitTime--;
                if (waitTime <= 0) {
                    // The counter is reset before the button is re-enabled, so the next send
                    // starts again at 60.
                    waitTime = 60;
                    getCode.setText(getCode.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_GetVerificationCode")));
                    getCode.setClickable(true);
                    getCode.setTextColor(getCode.getResources().getColorStateList(ResIdManger.getResId(getCode.getContext(), "drawable", "welrivel_text_color_5_selector")));
                    getCode.setBackgroundResource(ResIdManger.getResId(getCode.getContext(), "drawable", "welrivel_org_gray_shape"));
                    return;
                }
                getCode.setText(getCode.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_Wait")) + waitTime + "s");
                // Reposting this Runnable schedules the next tick; returning above stops the loop.
                getCode.postDelayed(this, 1000);
            }
        }, 1000);
        // The sent-success toast is shown right away, before the first tick.
        ToastUitl.ToastMessage(getCode.getContext(), getCode.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SendVerificationCodeSuccess")));
    }

    /**
     * Shows the real-name prompt that matches loginRealNameCfg. With value 1 the user must go to
     * real-name entry. With value 2 the user may also skip, which completes the login. Other
     * values show nothing.
     */
    public void showLoginRealName(Activity activity, View.OnClickListener onClickListener) {
        final String dialogTitle = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillUserProfilePlease"));
        final String dialogContentText1 = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Need"));
        final String dialogContentText2 = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ValidID"));
        final String dialogContentText3 = activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillOutUserProfile"));
        // The dialog strings are resolved before this check, so they are read even when there is
        // no session.
        if (WelrivelService.mSession == null) {
            return;
        }
        switch (WelrivelService.mSession.loginRealNameCfg) {
            case 1:
                // This dialog has no close or cancel, so confirming, which fires tag 20, is the
                // only way on.
                TipsDialog tipsDialog = DialogHelper.showTipsNoCloseAndNoCancel(activity, dialogTitle, dialogContentText1, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillRealNameInformation")));
                tipsDialog.setContent1Text(dialogContentText2);
                tipsDialog.setContent2Text(dialogContentText3);
                tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                    @Override
                    public void onConfirm() {
                        dealRealName(2, activity, onClickListener);
                    }
                });
                break;
            case 2:
                // This variant has a cancel button labelled "remind me next time" in addition to
                // confirm.
                TipsDialog tipsDialog1 = DialogHelper.showTipsOnlyNoClose(activity, dialogTitle, dialogContentText1, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillUserProfile")), activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_RemindMeNextTime")));
                tipsDialog1.setContent1Text(dialogContentText2);
                tipsDialog1.setContent2Text(dialogContentText3);
                tipsDialog1.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                    @Override
                    public void onConfirm() {
                        dealRealName(2, activity, onClickListener);
                    }
                });
                tipsDialog1.setOnCancelListener(new TipsDialog.TipsCancelListener() {
                    @Override
                    public void onCancel() {
                        // Skipping real-name entry runs the normal success flow, with its
                        // callbacks and the login notice.
                        notifyLoginSuccess(activity, onClickListener);
                    }
                });
        }
    }

    /**
     * Asks the caller's listener to open real-name entry by clicking a temporary View. Flag 1
     * gives tag 19 and any other value gives tag 20.
     */
    public static void dealRealName(int flag, Activity activity, View.OnClickListener onClickListener) {
        View tempView = new View(activity);
        // 19：注册后实名，20：登录后实名
        if (flag == 1) {
            tempView.setTag(19);
        } else {
            tempView.setTag(20);
        }
        tempView.setOnClickListener(onClickListener);
        tempView.performClick();
    }

    /**
     * Asks the caller's listener to show the login real-name prompt through a temporary View
     * tagged 23; the listener is expected to call showLoginRealName.
     */
    protected void dealLoginRealName(Activity activity, View.OnClickListener onClickListener) {
        View tempView = new View(activity);
        // 23：显示登录实名提示
        tempView.setTag(23);
        tempView.setOnClickListener(onClickListener);
        tempView.performClick();
    }

    /**
     * Handles a send-code response. On success it stores code_sign and timeout and starts the
     * countdown; on failure it toasts a network or send failure with any server message.
     */
    protected void dealSendCode(Activity activity, String data, TextView getCode) {
        try {
            // data is replaced by the decrypted text, so if decryption succeeds but code_sign or
            // timeout is missing, the error handling below reads the decrypted text.
            data = decryptResponseResult(data);
            JSONObject allDataJo = new JSONObject(data);
            sign = allDataJo.getString("code_sign");
            timeout = allDataJo.getString("timeout");
            setWaitTime(getCode);
        } catch (JSONException e) {
            e.printStackTrace();
            // The server message is appended as ", msg" only when data parses as JSON with a "msg"
            // field.
            String errorMsg = "";
            try {
                errorMsg = (", " + new JSONObject(data).getString("msg"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Empty data is reported as a network problem; any other failure is reported as a send
            // failure.
            if (TextUtils.isEmpty(data)) {
                ToastUitl.ToastMessage(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_NetworkAbnormalSendMsgFail")));
            } else {
                ToastUitl.ToastMessage(activity, activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_SendVerificationCodeFail")) + errorMsg);
            }
        }
    }

    /**
     * Resolves the view id by resource name and searches contentView. The result is cast to the
     * caller's type without a check, and it is null when no match is found.
     */
    public <T extends View> T findViewById(Context context, String id) {
        return contentView.findViewById(ResIdManger.getResId(context, "id", id));
    }

    /**
     * Sets the image from a drawable looked up by name, so the caller passes a name rather than an
     * R.drawable id.
     */
    public void setImageResource(Context context, ImageView imageView, String resourceId) {
        imageView.setImageResource(ResIdManger.getResId(context, "drawable", resourceId));
    }

}
