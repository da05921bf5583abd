/*
 * Base layout for account screens. It builds modal hint dialogs from string resources looked up by
 * name, hosts a web page view, and relays refresh requests. Each show* helper gets its title, body
 * and button text through ResUtils and passes them to one of two showDialog overloads, and each
 * overload builds a new BaseHintDialog. Refresh listeners live in the static
 * AccountActivity.onRefreshViews list, so every view instance shares the same registrations and
 * refreshView notifies all of them. The web page reference is also static, and each initWebView
 * call replaces it.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.AccountActivity;
import com.welrivel.os.qx_os_sdk.ui.dialog.BaseHintDialog;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;

import java.util.ArrayList;

public abstract class BaseAccountView extends RelativeLayout {

	/**
	 * Progress dialog slot for subclasses; BindEmailView keeps its loading spinner here and
	 * dismisses it when its request finishes.
	 */
	Dialog loadDialog;
	
	/**
	 * Static, so it holds only the most recently created page across all instances; each
	 * initWebView call overwrites it.
	 */
	public static WebViewPage webViewPage;

	/**
	 * Holds the dialog most recently built by either showDialog overload; each call replaces it.
	 */
	BaseHintDialog baseHintDialog;

	/**
	 * Set only by the one-argument constructor (through init) or by setActivity; views built with
	 * the attribute constructors keep it null until setActivity is called.
	 */
	AccountActivity accountActivity;

	/**
	 * Only this constructor runs init, so only this form fetches the AccountActivity instance up
	 * front.
	 */
	public BaseAccountView(Context context) {
		super(context);
		init();

	}

	/**
	 * Used when inflating from XML; unlike the one-argument form it leaves accountActivity unset.
	 */
	public BaseAccountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseAccountView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


	/**
	 * 获取当前的 AccountActivity
	 */
	private void init() {
		accountActivity = AccountActivity.getInstance();
	}

	/**
	 * Same as the three-argument form with no title TextView.
	 */
	public View initWebView(String url, Activity activity) {
		return initWebView(url, activity, null);
	}

	/**
	 * Builds a new WebViewPage, stores it in the static field, attaches the optional title
	 * TextView, starts loading url, and returns the page for the caller to place in a layout.
	 */
	public View initWebView(String url, Activity activity, TextView textView) {
		webViewPage = new WebViewPage(activity);
		webViewPage.setActivity(activity);
		// A null textView skips the setter entirely instead of passing null through.
		if (textView != null) {
			webViewPage.setTitleTextView(textView);
		}
		webViewPage.loadUrl(url);
		return webViewPage;
	}

	public void setActivity(AccountActivity activity) {
		this.accountActivity = activity;
	}

	/**
	 * 通知所有已注册的 OnRefreshView 刷新
	 */
	public void refreshView() {
		// A null list and an empty list both mean nothing is registered, so no one is notified.
		// Listeners run in insertion order on the calling thread. Subclasses that override this
		// method, such as BindEmailView, replace the broadcast.
		if (AccountActivity.onRefreshViews != null
				&& AccountActivity.onRefreshViews.size() > 0) {

			for (OnRefreshView onRefreshView : AccountActivity.onRefreshViews) {
				onRefreshView.onRefreshView();
			}
		}
	}

	public interface OnRefreshView {
		void onRefreshView();
	}

	/**
	 * Appends to the shared static list and creates the list on first use. A listener added twice
	 * is called twice per refresh, and nothing in this class removes entries.
	 */
	protected void setOnRefreshView(OnRefreshView onRefreshView) {
		if (AccountActivity.onRefreshViews == null) {
			AccountActivity.onRefreshViews = new ArrayList<OnRefreshView>();
		}
		AccountActivity.onRefreshViews.add(onRefreshView);
		Logger.d("onRefreshView.tostring  " + onRefreshView.toString());

	}

	/**
	 * ---------------------各个view里的dialog展示---------------------
	 */

	/**
	 * 解绑手机dialog提示
	 * 
	 */
	public BaseHintDialog showUnBindPhoneHint(String phoneNum, View.OnClickListener leftClick, View.OnClickListener rightClick) {
		// The body is the ks_PleaseRememberAccount text, then phoneNum, then the
		// ks_MissAccountInfo text, so a phoneNum of "12345" sits between the two resource strings.
		// The left button is continue-bind and the right is reset-password. The dialog is returned
		// so callers can close it from their listeners.
		String alertMsg = this.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PleaseRememberAccount")) + phoneNum + getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_MissAccountInfo"));
		return showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_AccountSecurity")), alertMsg,
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ContinueBind")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_RestPassword")), leftClick, rightClick);
	}

	/**
	 * unbind success view
	 */
	public void showUnBindPhoneOk(final HintDialogCallback callback) {
		// The single-button helpers share one pattern: success variants pass the caller's
		// callback, which runs after the dialog closes, and every failure variant passes null, so
		// its button only closes the dialog.
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_UnbindSuccess")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_UnbindPhoneNumberSuccess")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), callback);
	}

	/**
	 * bind success view
	 */
	public void showBindPhoneOk(final HintDialogCallback callback) {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindSuccess")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindPhoneNumberSuccess")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BackToPersonalCenter")), callback);
	}

	/**
	 * unbind failed view
	 */
	public void showUnBindPhoneErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_UnbindFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_UnbindPhoneNumberFail")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * bind failed view
	 */
	public void showBindPhoneErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BindPhoneNumberFail")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * reset password Success view
	 */
	public void showUpdatePwdOk(HintDialogCallback callback) {
		// Title and body both resolve the same ks_ResetPasswordSuccess string.
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ResetPasswordSuccess")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ResetPasswordSuccess")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BackToPersonalCenter")), callback);
	}

	/**
	 * reset password failed view
	 */
	public void showUpdatePwdErr(String msg) {
		// The body is the caller's msg as given, for example a server error text, instead of a
		// resource string.
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ResetPasswordFail")), msg,
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * reset password failed view
	 */
	public void showUpdatePwdErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ResetPasswordFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_ResetPasswordFailTryAgain")), this.getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * setRechargeLimit success view
	 */
	public void showRechargeLimitOk(final HintDialogCallback callback) {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SetSuccess")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SetRechargeLimitedSuccess")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BackToPersonalCenter")), callback);
	}

	/**
	 * setRechargeLimit failed view
	 */
	public void showRechargeLimitErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SetFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SetRechargeLimitedFail")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * real Name failed view
	 */
	public void showRealNameErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_AuthenticationFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_AuthenticationFailTryAgain")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * Save userinfo success view
	 */
	public void showSaveUserinfoOk(final HintDialogCallback callback) {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SaveSuccess")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SaveInfoSuccess")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_BackToPersonalCenter")), callback);
	}

	/**
	 * Save userinfo failed view
	 */
	public void showSaveUserinfoErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SaveFail")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_SaveInfoFail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * send email Ok view
	 */
	public void showEmailDialogOk() {
		// The three email helpers show the same title, body and button; they differ only in the
		// callback, and this one never passes one.
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_HaveSendE_Mail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_Validity")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_OK")), null);
	}

	/**
	 * bind email Ok view
	 */
	public void showBindEmailDialogOk(HintDialogCallback callback) {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_HaveSendE_Mail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_Validity")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_OK")), callback);
	}

	/**
	 * unbind email Ok view
	 */
	public void showUnbindEmailDialogOk(HintDialogCallback callback) {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_HaveSendE_Mail")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_Validity")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_OK")), callback);
	}

	/**
	 * modify password illegal view
	 */
	public void showPasswordLengthShort() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordLengthWrong")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordLengthWrongPleaseReset")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * wrong password view
	 */
	public void showPasswordErr() {
		showDialog(getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordWrong")),
				getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_PasswordWrongReset")), getContext().getResources().getString(ResUtils.getInstance().getStringResByName("ks_TryAgain")), null);
	}

	/**
	 * Single-button form: the action click dismisses the dialog first, then calls dismissCallback
	 * when it is non-null, so callback code always runs with the dialog already closed.
	 */
	public void showDialog(String title, String content, String actionTitle, final HintDialogCallback dismissCallback) {
		baseHintDialog = new BaseHintDialog(getContext());
		baseHintDialog.setTitle(title);
		baseHintDialog.setContent(content);
		baseHintDialog.setAction(actionTitle);
		baseHintDialog.setActionClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				baseHintDialog.dismiss();
				if (dismissCallback != null) {
					dismissCallback.dismiss();
				}
			}
		});
		baseHintDialog.show();
	}

	/**
	 * Two-button form: both listeners go straight to setBottomActionClick with no dismiss wrapper,
	 * unlike the single-button form. The bottom action is shown and wired before show(), and the
	 * dialog is returned so callers can close it.
	 */
	public BaseHintDialog showDialog(String title, String content, String leftTitle, String rightTitle, final View.OnClickListener leftClick, final View.OnClickListener rightCallback) {
		baseHintDialog = new BaseHintDialog(getContext());
		baseHintDialog.setTitle(title);
		baseHintDialog.setContent(content);
		baseHintDialog.setAction(leftTitle, rightTitle);
		baseHintDialog.showBottomAction();
		baseHintDialog.setBottomActionClick(leftClick, rightCallback);
		baseHintDialog.show();
		return baseHintDialog;
	}

	/**
	 * In this class only the single-button action click calls it, after the dialog has been
	 * dismissed.
	 */
	public interface HintDialogCallback {
		void dismiss();
	}

}
