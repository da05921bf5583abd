/*
 * Lets the user bind a user name and password to the current session. Input is checked by
 * BaseStackView's validator, then ApiClient sends the bind request with the device IMEI and the
 * session's userId. When the reply's code is 0, the code sets the shared WelrivelService session's
 * visitor state to 0 and stores the credentials there. It also cancels and clears the visitor
 * limit timer, updates AbsChannelSdk and refreshes FlyingBall. Last, it opens a tips dialog whose
 * confirm button starts AccountActivity. A static flag keeps a second instance from showing while
 * one is open.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.welrivel.os.qx_os_base_sdk.common.abs.AbsChannelSdk;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.ui.floatview.FlyingBall;
import com.welrivel.os.qx_os_sdk.ui.stackview.BaseStackView;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.GetResouesId;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

import org.json.JSONObject;

public class BindAccountDialog extends Dialog implements View.OnClickListener {
    /**
     * This is cast to Activity for validation, the tips dialog and logout, so the dialog must be
     * built with an Activity.
     */
    private Context mContext;
    private EditText et_userName;
    private EditText et_password;
    private ImageView iv_cleanUserName;
    private Button btn_bindAccount,btn_cancel;
    private View mView;
    /**
     * The flag is static, so it is shared by every instance. show checks it, and the dismiss
     * listener clears it.
     */
    private static boolean isShowing = false;  //是否显示当前页面

    public BindAccountDialog(@NonNull Context context) {
        super(context);
        mContext     = context;
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));  //使背景透明
        // This must run before setContentView, because Android throws if a window feature is
        // requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is inflated with no parent, so layout_ attributes on its root view are not
        // applied.
        mView = getFatherView(context,"welrivel_bind_account","layout");
        setContentView(mView);
        et_userName = (EditText) GetResouesId.getView(mView, mContext, "welrivel_bind_account_username", "id");
        et_password = (EditText) GetResouesId.getView(mView, mContext, "welrivel_bind_account_password", "id");
        iv_cleanUserName = (ImageView) GetResouesId.getView(mView, mContext, "welrivel_bind_account_clear", "id");
        btn_bindAccount = (Button) GetResouesId.getView(mView, mContext, "btn_bind_account", "id");
        btn_cancel  = (Button) GetResouesId.getView(mView, mContext, "btn_bind_account_cancel", "id");
        iv_cleanUserName.setOnClickListener(this);
        btn_bindAccount.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // The listener clears the flag on every close path, including any close that skips the
        // explicit resets in onClick.
        setOnDismissListener(d -> isShowing = false);
    }

    @Override
    public void onClick(View v) {
        // One listener serves three views, and each click is routed by comparing view ids.
        if (v.getId() == iv_cleanUserName.getId())
        {
            et_userName.getText().clear();
        }
        else if (v.getId() == btn_bindAccount.getId())
        {
            final String userName = et_userName.getText().toString();
            final String password = et_password.getText().toString();
            // The request goes out only when validation returns true. The progress dialog opened
            // next stays up until the callback finishes.
            if (BaseStackView.userNameAndPasswordValidation(0, (Activity) mContext, userName, password)) {
                //判断输入用户名密码是否合法
                final Dialog dialog = DialogHelper.showProgress(mContext, mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Logining")), false);  //弹出登录等待框
                // The request needs WelrivelService.mSession to be set already; the userId read here
                // throws if the session is null.
                ApiClient.getInstance(mContext).bindVisitorAccount(PhoneInfo.getInstance(mContext).IMEI, userName, WelrivelService.mSession.userId, password, new ApiCallBack() {
                    @Override
                    public void onFinish(final String encryptData) {
                        // Unparsable JSON or a missing "code" or "msg" key ends up in the catch,
                        // which only logs. Both dialogs are still dismissed below.
                        try {
                            FLogger.e("welrivel_sdk",encryptData);
                            final JSONObject object = new JSONObject(encryptData);
                            // 0 is the success code. Any other code shows the server's "msg" text
                            // as a toast.
                            if (object.getInt("code") == 0) {
                                //绑定账号成功，更新账号信息、试玩状态，刷新悬浮窗
                                WelrivelService.mSession.visitorState = 0;
                                // The session now holds the entered user name and password in
                                // place of the earlier values.
                                WelrivelService.mSession.userName = userName;
                                WelrivelService.mSession.password = password;
                                // Nulling the timer also matters later, because the cancel button
                                // logs out only when this field is null.
                                if (WelrivelService.visitorLimitTimer != null) {
                                    WelrivelService.visitorLimitTimer.cancel();
                                    WelrivelService.visitorLimitTimer = null;
                                }
                                AbsChannelSdk.setVisitorState(0);
                                FlyingBall.getInstance().refresh();
                                isShowing = false;

                                //弹出完善资料tips
                                String passwordWrong = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillUserProfilePlease"));
                                // passwordWrong and rechargeFailed become the tips dialog's first
                                // two texts, and subject and subject_Content fill its two content
                                // lines.
                                String rechargeFailed = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Need"));
                                String subject = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ValidID"));
                                String subject_Content = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillOutUserProfile"));

                                if (WelrivelService.mSession != null) {
                                    String update = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_FillUserProfile"));
                                    String cancel = mContext.getResources().getString(ResUtils.getInstance().getStringResByName("ks_RemindMeNextTime"));
                                    // Confirm starts AccountActivity with the arguments 3, 1 and
                                    // "2".
                                    final TipsDialog tipsDialog = DialogHelper.showTipsOnlyNoClose((Activity) mContext, passwordWrong, rechargeFailed, update, cancel);
                                    tipsDialog.setContent1Text(subject);
                                    tipsDialog.setContent2Text(subject_Content);
                                    tipsDialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
                                        @Override
                                        public void onConfirm() {
                                            AccountActivity.startAccountActivity((Activity) mContext, 3, 1, "2");
                                        }
                                    });
                                    tipsDialog.setOnCancelListener(new TipsDialog.TipsCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                            else
                            {
                                Toast.makeText(mContext,object.getString("msg"),Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            FLogger.e("welrivel_sdk",e.toString());
                        }
                        // This runs for success, server error and parse failure alike, closing the
                        // progress dialog first and then this dialog.
                        dialog.dismiss();
                        dismiss();
                    }
                });
            }
        }
        else if (v.getId() == btn_cancel.getId())
        {
            // With no visitor timer present, cancelling logs out through nafLogout. When a timer
            // still exists, cancelling only closes the dialog.
            if (WelrivelService.visitorLimitTimer == null) {
                NafCommonSdk.getInstance().nafLogout((Activity) mContext,true);
            }
            isShowing = false;
            dismiss();
        }
    }

    /**
     * Ignores repeat calls while the static flag is set; the dialog clears it whenever it closes.
     */
    public void show()
    {
        if (isShowing)
        {
            return;
        }
        isShowing = true;
        super.show();
    }

    /**
     * getId returns 0 for an unknown name, and inflating resource 0 throws
     * Resources.NotFoundException.
     */
    public static View getFatherView(Context mContext,String name,String mode)
    {
        return LayoutInflater.from(mContext).inflate(getId(mContext,name,mode),null);
    }

    public static int getId(Context mContext,String name,String mode)
    {
        return mContext.getResources().getIdentifier(name,mode, mContext.getPackageName());
    }
}
