/*
 * Builds the real-name registration screen with user name, password, real name and ID number
 * fields. The user name is prefilled with a generated value, and the password is too when init
 * config asks for it. The visible controls are tagged and wired to the shared listener.
 * realNameRegister checks the account fields and the identity fields, then registers through
 * ApiClient and hands the result on as type 4.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
 * 类功能描述:账号实名注册界面
 *            
 */
public class AccountRealNameRegisterView extends BaseStackView {

	private EditText userName;
	private EditText realName;
	private EditText idNumber;
	private EditText password;
	private View.OnClickListener listener;
	
	public AccountRealNameRegisterView(Activity activity, View.OnClickListener listener) {
		super(activity, "welrivel_register_real_name_account");
		// Kept as a field because the asynchronous callback in realNameRegister needs it after
		// initView has returned.
		this.listener = listener;
		initView(activity, listener);
	}

	private void initView(final Activity activity, View.OnClickListener listener) {

		userName = (EditText) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_account_name_username"));
		userName.setTransformationMethod(new AllCapTransformationMethod());
		password = (EditText) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_account_password"));
		realName = (EditText) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name"));
		idNumber = (EditText) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_id_number"));

		// The user name is always generated; the password is generated only with regAutoPwdCfg 1,
		// otherwise the field is left as laid out.
		String user = Utils.getRandomUserNameOrPassword();
		userName.setText(user);
		if (WelrivelService.initResult != null && WelrivelService.initResult.getRegAutoPwdCfg() == 1) {// 自动生成密码
			String pass = Utils.getRandomUserNameOrPassword();
			password.setText(pass);
		}

		// The phone-register entry appears only with phoneLoginCfg 1. Portrait casts the view to
		// TextView and landscape to Button, so the landscape layout must declare a Button under
		// that id or the cast throws. Both orientations get tag 16.
		if (WelrivelService.initResult != null && WelrivelService.initResult.getPhoneLoginCfg() == 1) {
			if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				TextView phoneLogin = (TextView) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_account_phone_register"));
				phoneLogin.setVisibility(View.VISIBLE);
				phoneLogin.setTag(16);
				phoneLogin.setOnClickListener(listener);
			} else {
				Button phoneLogin = (Button) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_account_phone_register"));
				phoneLogin.setVisibility(View.VISIBLE);
				phoneLogin.setTag(16);
				phoneLogin.setOnClickListener(listener);
			}

		}

		TextView help = (TextView) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_help"));
		Button registerBtn = (Button) contentView.findViewById(ResIdManger.getResId(activity, "id",
				"welrivel_register_real_name_account_register"));
		Button loginBtn = (Button) contentView.findViewById(ResIdManger.getResId(activity, "id", "welrivel_register_real_name_account_login"));

		// The help tag 7 and login tag 11 match the other screens; the register tag 17 is specific
		// to real-name registration.
		help.setTag(7);
		help.setOnClickListener(listener);
		registerBtn.setTag(17);
		registerBtn.setOnClickListener(listener);
		loginBtn.setTag(11);
		loginBtn.setOnClickListener(listener);
	}

	/**
	 * 账号实名注册
	 */
	public void realNameRegister(final Activity context) {
		// 验证账号密码合法性
		if (userNameAndPasswordValidation(4, context, userName.getText().toString(),
				password.getText().toString()) && realNameAndIdNumberValidation(context, realName.getText().toString(), idNumber.getText().toString())) {
			final Dialog dialog = DialogHelper.showProgress(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountRegistering")), false);
			ApiClient.getInstance(context).registerRealName(userName.getText().toString(),
					password.getText().toString(), realName.getText().toString(), idNumber.getText().toString(), new ApiCallBack() {
						@Override
						public void onFinish(String result) {
							dialog.dismiss();
							// Type 4 is the same code passed to the account validator above.
							dealLoginOrRegisterResult(4, context, result, listener);
						}
					});
		}
	}

}
