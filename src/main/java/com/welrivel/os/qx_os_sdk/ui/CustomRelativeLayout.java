/*
 * RelativeLayout that shows an indicator image, centered vertically, while a direct EditText child
 * has focus. The two-argument constructor adds the hidden image, and onFinishInflate, which runs
 * after the XML children are added, gives each EditText child a focus listener that toggles it.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welrivel.os.qx_os_sdk.util.ResIdManger;

public class CustomRelativeLayout extends RelativeLayout {
	private ImageView imageView;
	public CustomRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setBackgroundResource(ResIdManger.getResId(context,"drawable","welrivel_login_register_org_line"));
		// INVISIBLE rather than GONE keeps the image's measured space while it is hidden.
		imageView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_VERTICAL is its only rule, so it is centered vertically with no horizontal
		// alignment rule.
		params.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		addView(imageView,params);
	}

	public CustomRelativeLayout(Context paramContext) {
		super(paramContext);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only direct children are checked; the indicator is skipped because it is not an
		// EditText, and each EditText's existing focus listener is replaced.
		for(int i=0;i<getChildCount();i++){
			View view = getChildAt(i);
			if (view instanceof EditText) {
				EditText edittext = (EditText) view;
				edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							imageView.setVisibility(View.VISIBLE);
						} else {
							imageView.setVisibility(View.INVISIBLE);
						}
					}
				});
			}
		}
	}
}
