/*
 * Builds the account login screen on BaseStackView. The constructor finds the views, wires them to
 * one shared click listener by integer tag, prefills the last session's credentials and builds the
 * saved-account dropdown, in that order because each step uses fields the previous one set. Public
 * methods do the actual work: toggling the dropdown, account login, visitor login and third-party
 * login. Each login shows a progress dialog, calls ApiClient and passes the server's raw string to
 * dealLoginOrRegisterResult with a type code: 0 for account, 7 for a new visitor and 8 for a
 * returning visitor.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.adapter.SelectItemAdapter;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_sdk.util.AllCapTransformationMethod;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.UserFileUtil;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类功能描述:账号登录界面 and 游客登录界面
 */
public class AccountLoginView extends BaseStackView {

	private Button loginBtn;
	private EditText userName;
	private EditText password;
	/**
	 * 密码显示切换按钮的状态
	 */
	private boolean isOpen = false;
	private ImageView passEye;
	private RelativeLayout userNameLayout;
	/**
	 * Built once in initPopuWindow from the saved-user list; selectAccount checks for null in case
	 * it is called before that.
	 */
	private PopupWindow selectPopupWindow;

	private Button fastRegister;
	private TextView phoneLogin;
	private TextView forgetPassword;
	private TextView help;
	private ImageView pullImage;
	private Button fbLoginBtn;
	private Button googleLoginBtn;
	private Button visitorLoginBtn;
	/**
	 * Shared handler for every tagged view on this screen, and also the listener handed to the
	 * result handlers after each login.
	 */
	private View.OnClickListener listener;
	
	public AccountLoginView(Activity activity, View.OnClickListener listener) {
		super(activity, "welrivel_login_account");
		Log.i("qxsdk", "AccountLoginView");
		this.listener = listener;
		// initView must come first because initListeners, setData and initPopuWindow all
		// dereference the view fields it fills in.
		initView(activity);
		initListeners(activity);
		setData(activity);

		initPopuWindow(activity);

	}

	private void initView(final Activity activity) {
		userName = (EditText) findViewById(activity, "welrivel_login_account_username");
		// A TransformationMethod only changes how the text is displayed, so getText still returns
		// the characters exactly as typed.
		userName.setTransformationMethod(new AllCapTransformationMethod());
		password = (EditText) findViewById(activity, "welrivel_login_account_password");
		userNameLayout = (RelativeLayout) findViewById(activity, "welrivel_login_account_username_layout");
		phoneLogin = (TextView) findViewById(activity, "welrivel_login_account_phone_login");
		forgetPassword = (TextView) findViewById(activity, "welrivel_login_account_forget_password");
		loginBtn = (Button) findViewById(activity, "welrivel_login_account_login");
		fastRegister = (Button) findViewById(activity, "welrivel_login_account_fast_register");
		passEye = (ImageView) findViewById(activity, "welrivel_pass_eye");
		help = (TextView) findViewById(activity, "welrivel_login_account_help");

		pullImage = (ImageView) findViewById(activity, "welrivel_login_account_select");

		// Found here but given a tag and a listener only in setData, and only when visitor mode is
		// on.
		visitorLoginBtn = (Button) findViewById(activity,"welrivel_login_account_tourist");//游客按钮

		fbLoginBtn = (Button) findViewById(activity,"welrivel_facebook_login");//Facebook按钮
		googleLoginBtn = (Button) findViewById(activity,"welrivel_google_login");//google按钮

		
	}

	private void initListeners(final Activity activity) {
		// Every clickable view gets a distinct integer tag before sharing the same listener, so
		// clicks can be told apart by tag.
		phoneLogin.setTag(2);
		phoneLogin.setOnClickListener(listener);
		forgetPassword.setTag(4);
		forgetPassword.setOnClickListener(listener);
		loginBtn.setTag(5);
		loginBtn.setOnClickListener(listener);
		help.setTag(7);
		help.setOnClickListener(listener);

		pullImage.setTag(3);
		pullImage.setOnClickListener(listener);
		fbLoginBtn.setTag(25);
		fbLoginBtn.setOnClickListener(listener);
		googleLoginBtn.setTag(27); //google注册
		googleLoginBtn.setOnClickListener(listener);
		// The register button's tag depends on init config: regUiCfg 1 gives 15; any other value,
		// or a null initResult, gives 6.
		if (WelrivelService.initResult != null && WelrivelService.initResult.getRegUiCfg() == 1) {
			fastRegister.setTag(15);
		} else {
			fastRegister.setTag(6);
		}
		fastRegister.setOnClickListener(listener);
		
		passEye.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passes the negation of the current state, so each click flips it; operatePassEye
				// stores the new value back into isOpen.
				operatePassEye(activity, !isOpen);
			}
		});
	}

	private void setData(final Activity activity) {

		if (WelrivelService.mSession != null) {
			// Prefills from the current session unless its visitorState is 1; a null session
			// leaves both fields as laid out.
			if (WelrivelService.mSession.visitorState != 1) {
				userName.setText(WelrivelService.mSession.userName);
				password.setText(WelrivelService.mSession.password);
			}
		}

		//游客登陆
		if (WelrivelService.openVisitorMode){
			visitorLoginBtn.setTag(24);
			visitorLoginBtn.setVisibility(View.VISIBLE);
			visitorLoginBtn.setOnClickListener(listener);
		}
		// With isOpen still false, this applies HideReturnsTransformationMethod, which leaves the
		// password readable, and the open-eye icon.
		operatePassEye(activity,isOpen);
		
	}

	/**
	 * 显示存储的账号信息
	 */
	private void initPopuWindow(final Activity context) {
		// Reads saved accounts from a properties file in a folder named after the package under
		// external storage. The same users list feeds the adapter and is indexed on click.
		final UserFileUtil userFileUtil = UserFileUtil.getInstance(Environment.getExternalStorageDirectory() + File.separator
				+ context.getPackageName() + File.separator + "welrivel_user_info.properties");
		final ArrayList<UserInfo> users = userFileUtil.getUsers();

		View popView = LayoutInflater.from(context).inflate(
				ResIdManger.getResId(context, "layout", "welrivel_login_select"), null);
		ListView listView = (ListView) popView.findViewById(ResIdManger.getResId(context, "id", "welrivel_login_select_list_view"));
		SelectItemAdapter adapter = new SelectItemAdapter(context, users);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position indexes the same list the adapter displays, so the row and the
				// credentials always match.
				UserInfo userInfo = users.get(position);
				String user = userInfo.getUserName();
				String passwordStr = userInfo.getUserPassword();
				userName.setText(user);
				password.setText(passwordStr);
				// Dismissing also runs the dismiss listener below, which turns the arrow back
				// down.
				selectPopupWindow.dismiss();
			}
		});
		// The final true makes the window focusable. Together with the background drawable set
		// next, this lets a touch outside the window close it.
		selectPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setBackgroundDrawable(context.getResources().getDrawable(
				ResIdManger.getResId(context, "drawable", "welrivel_login_select_bg")));
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resets the arrow on every close, including outside touches that never go through
				// selectAccount.
				pullImage.setImageResource(ResIdManger.getResId(context, "drawable", "welrivel_login_register_arrow_down"));
			}
		});
		
	}

	/**
	 * 选择账号点击效果
	 */
	public void selectAccount(Context context) {

		// Toggles the dropdown: if it is showing, set the arrow down and dismiss it; otherwise set
		// the arrow up and drop the window below the user name row.
		if (selectPopupWindow != null) {
			if (selectPopupWindow.isShowing()) {
				
				setImageResource(context, pullImage, "welrivel_login_register_arrow_down");
				selectPopupWindow.dismiss();
			} else {
				
				setImageResource(context, pullImage, "welrivel_login_register_arrow_up");
				selectPopupWindow.showAsDropDown(userNameLayout);
			}
		}
	}

	/**
	 * 账号登陆
	 */
	public void accountLogin(final Activity context) {
		// 验证账号密码合法性
		if (userNameAndPasswordValidation(0, context, userName.getText().toString(),
				password.getText().toString())) {
			final Dialog dialog = DialogHelper.showProgress(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Logining")), false);
			// The third argument is 0 for an account login, whereas visitorLogin passes 1. The
			// callback closes the dialog before handing the result on as type 0.
			ApiClient.getInstance(context).login(userName.getText().toString(),
					password.getText().toString(), 0, new ApiCallBack() {

						@Override
						public void onFinish(String result) {
							dialog.dismiss();
							dealLoginOrRegisterResult(0, context, result, listener);
						}
					});
		}
	}

	/**
	 * 游客登陆
	 */
	public void visitorLogin(final Activity context) {
		final Dialog dialog = DialogHelper.showProgress(context, context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Logining")), false);
		// Visitor login takes two round trips. First it asks for this device's visitor state,
		// keyed by IMEI; then it either registers a new visitor or logs into the account the
		// server returned.
		final String imei = PhoneInfo.getInstance(context).IMEI;
		ApiClient.getInstance(context).checkVisitorState(imei, new ApiCallBack() {

					@Override
					public void onFinish(String result) {
						dialog.dismiss();
						try {
							// The response is decrypted by the base class before it is parsed as
							// JSON.
							String resultStr = decryptResponseResult(result);

							JSONObject data = new JSONObject(resultStr);
							FLogger.e("welrivel_sdk", data.toString());
							int visitorStaus = data.getInt("visitor");
							// visitor 0 registers a new account with type 1. The user name is "vt"
							// plus a zero-padded number from 0 to 9999999 (for example, 42 becomes
							// vt0000042), and the password is a zero-padded six-digit number. Any
							// visitor value other than 0 or 1 does nothing more.
							if (visitorStaus == 0) {
								// 未注册游客账号
								ApiClient.getInstance(context)
										.register("vt"+ String.format(Locale.getDefault(), "%07d",(int) (Math.random() * 10000000)),
												String.format(Locale.getDefault(), "%06d",new SecureRandom().nextInt(1000000)),
												1,new ApiCallBack() {

													@Override
													public void onFinish(String result) {
																dialog.dismiss();
																	// Type 7 marks the result as coming from a new
																	// visitor registration.
																	dealLoginOrRegisterResult(7, context, result, listener);
																}
												});
							} else if (visitorStaus == 1) {
								// 已注册为游客账号, 直接登陆
								ApiClient.getInstance(context).login(data.getString("user_name"),
												data.getString("passwd"),1,
												new ApiCallBack() {
													@Override
													public void onFinish(String result) {
														dialog.dismiss();
														// Type 8 marks the result as coming from a returning
														// visitor's login.
														dealLoginOrRegisterResult(8, context, result,listener);
													}
												});
							}

						} catch (Exception e) {
							// A decryption or JSON failure, such as a missing visitor key, is only
							// logged; the dialog is already closed and no result handler runs.
							FLogger.e("welrivel_sdk", e.toString());
						}
					}
				});

	}
	
	/**
	 * 第三方登陆
	 */
	public void otherLogin(final Activity context, Map<String, String> data) {
		// The third-party result map goes straight to the base handler; no field on this screen is
		// read.
		dealOtherLoginResult(context, data);
	}

	/**
	 * The parameter shadows the isOpen field, which is written explicitly in each branch. true
	 * masks the password and shows the closed-eye icon; false shows the password and the open-eye
	 * icon.
	 */
	private void operatePassEye(Context context,boolean isOpen)
	{
		if(isOpen)
		{
			setImageResource(context, passEye, "welrivel_eye_close");
			this.isOpen = true;
			password.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}
		else
		{
			password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			setImageResource(context, passEye, "welrivel_eye_open");
			this.isOpen = false;
		}
	}
	

}
