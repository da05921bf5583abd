/*
 * Builds the phone login screen: a phone number field, a code field and a get-code control, all
 * tagged for the shared listener. waitCode validates the number, asks the server to send a code
 * and passes the result and the getCode view to dealSendCode. phoneLogin validates the number and
 * code, logs in with them plus the base class's sign and timeout, and hands the result on as type
 * 2.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

/**
 * 类功能描述:手机登录界面
 */
public class PhoneLoginView extends BaseStackView {

	private EditText phoneNumber;
	private EditText code;
	private TextView getCode;
	private View.OnClickListener listener;
	public PhoneLoginView(Activity activity, View.OnClickListener listener) {
		super(activity, "welrivel_login_phone");
		this.listener = listener;
		initView(activity, listener);
	}

	private void initView(Context context, View.OnClickListener listener) {

		phoneNumber = (EditText) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_number"));
		code = (EditText) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_code"));

		TextView phoneLogin = (TextView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_phone_register"));
		// Shown only with phoneLoginCfg 1; otherwise the entry keeps its layout visibility.
		if (WelrivelService.initResult != null && WelrivelService.initResult.getPhoneLoginCfg() == 1) {
			phoneLogin.setVisibility(View.VISIBLE);
		}
		//帮助
		TextView help = (TextView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_help"));
		getCode = (TextView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_get_code"));
		Button registerBtn = (Button) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_game_login"));
		Button loginBtn = (Button) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_phone_account_login"));
		
		// As on the account login screen, regUiCfg 1 sends this control to tag 16 and everything
		// else, including a null initResult, to tag 8.
		if (WelrivelService.initResult != null && WelrivelService.initResult.getRegUiCfg() == 1) {
			phoneLogin.setTag(16);
		} else {
			phoneLogin.setTag(8);
		}

		phoneLogin.setOnClickListener(listener);
		help.setTag(7);
		help.setOnClickListener(listener);
		// Tag 12 requests a code and tag 13 submits the phone login, so waitCode and phoneLogin
		// are the two actions this screen serves.
		getCode.setTag(12);
		getCode.setOnClickListener(listener);
		registerBtn.setTag(13);
		registerBtn.setOnClickListener(listener);
		loginBtn.setTag(11);
		loginBtn.setOnClickListener(listener);
	}


	/**
	 * 等待获取验证码
	 */
	public void waitCode(final Activity context) {
		// 验证手机号合法性
		if (phoneValidation(context, phoneNumber.getText().toString())) {
			// The progress dialog has an empty message, unlike the login dialog below.
			final Dialog dialog = DialogHelper.showProgress(context, "", false);
			ApiClient.getInstance(context).sendCode(1, phoneNumber.getText().toString(), new ApiCallBack() {

				@Override
				public void onFinish(String result) {
					dialog.dismiss();
					// The getCode view is passed along with the raw result so the base handler can
					// act on that control.
					dealSendCode(context, result,getCode);
				}
			});
		}
	}

	/**
	 * 手机验证码号登陆
	 */
	public void phoneLogin(final Activity context) {
		// 验证手机号验证码合法性
		if (phoneAndCodeValidation(context, phoneNumber.getText().toString(), code.getText().toString())) {
			final Dialog dialog = DialogHelper.showProgress(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Logining")), false);
			// sign and timeout are BaseStackView fields that this class never sets, so the login
			// uses whatever values the base class holds when this runs.
			ApiClient.getInstance(context).login(phoneNumber.getText().toString(), code.getText().toString(), sign, timeout,new ApiCallBack() {
						@Override
						public void onFinish(String result) {
							dialog.dismiss();
							dealLoginOrRegisterResult(2, context, result,listener);
						}
					});
		}
	}

}
