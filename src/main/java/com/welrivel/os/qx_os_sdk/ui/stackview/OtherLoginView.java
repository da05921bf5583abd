/*
 * Third-party login screen that adds nothing of its own; both constructors only forward to a
 * BaseStackView constructor.
 */
package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 类功能描述:三方登陆界面
 */
public class OtherLoginView extends BaseStackView  {
	

	public OtherLoginView(Context context, View.OnClickListener listener) {
		super(context);
	}

	public OtherLoginView(Activity activity, String jsonName) {
		super(activity, jsonName);
	}

}
