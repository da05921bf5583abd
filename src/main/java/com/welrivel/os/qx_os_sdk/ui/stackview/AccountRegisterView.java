/*
 * Builds the plain account registration screen. The user name is always prefilled with a generated
 * value, and the password is too when init config asks for it. The controls are tagged and wired
 * to the shared listener, and a clear icon empties the user name. accountRegister validates both
 * fields, registers through ApiClient with type 0 and hands the result on as type 1.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.util.AllCapTransformationMethod;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.Utils;

/**
 * 类功能描述:账号注册界面
 */
public class AccountRegisterView extends BaseStackView {

	private EditText userName;
	private EditText password;
	private View.OnClickListener listener;

	public AccountRegisterView(Activity activity, View.OnClickListener listener) {
		super(activity, "welrivel_register_account");
		this.listener = listener;
		initView(activity);
	}

	private void initView(Context context) {

		userName = (EditText) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_username"));
		userName.setTransformationMethod(new AllCapTransformationMethod());
		password = (EditText) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_password"));
		// The generated user name is set on every construction, so reopening the screen replaces
		// anything typed before.
		String user = Utils.getRandomUserNameOrPassword();
		userName.setText(user);
		if (WelrivelService.initResult != null && WelrivelService.initResult.getRegAutoPwdCfg() == 1) {// 自动生成密码
			String pass = Utils.getRandomUserNameOrPassword();
			password.setText(pass);
		}

		TextView phoneLogin = (TextView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_phone_register"));
		//从init中获取手机注册是否存在
		if (WelrivelService.initResult != null) {
			phoneLogin.setVisibility(WelrivelService.initResult.getPhoneLoginCfg() == 1 ? View.VISIBLE : View.GONE);
		}

		TextView help = (TextView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_help"));
		Button registerBtn = (Button) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_register"));
		Button loginBtn = (Button) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_login"));
		ImageView btnCanleImageView = (ImageView) contentView.findViewById(ResIdManger.getResId(context, "id", "welrivel_register_account_clear"));

		btnCanleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the user name; the password field is left untouched.
				userName.setText("");
			}
		});

		// Phone register uses tag 8 here, while the real-name screen uses 16 for the same kind of
		// control.
		phoneLogin.setTag(8);
		phoneLogin.setOnClickListener(listener);
		help.setTag(7);
		help.setOnClickListener(listener);
		registerBtn.setTag(10);
		registerBtn.setOnClickListener(listener);
		loginBtn.setTag(11);
		loginBtn.setOnClickListener(listener);
	}

	/**
	 * 账号注册
	 */
	public void accountRegister(final Activity context) {
		// 验证账号密码合法性
		if (userNameAndPasswordValidation(1, context, userName.getText().toString(), password.getText().toString())) {
			final Dialog dialog = DialogHelper.showProgress(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegistering")), false);
			ApiClient.getInstance(context).register(userName.getText().toString(), password.getText().toString(), 0, new ApiCallBack() {

				@Override
				public void onFinish(String result) {
					dialog.dismiss();
					dealLoginOrRegisterResult(1, context, result,listener);
				}
			});
		}
	}
}
