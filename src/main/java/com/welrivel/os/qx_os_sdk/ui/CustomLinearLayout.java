/*
 * LinearLayout that shows an indicator image while a direct EditText child has focus. The
 * two-argument constructor adds the hidden image, and onFinishInflate, which runs after the XML
 * children are added, gives each EditText child a focus listener that toggles it.
 */
package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrivel.os.qx_os_sdk.util.ResIdManger;

public class CustomLinearLayout extends LinearLayout {
	private ImageView imageView;

	public CustomLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setBackgroundResource(ResIdManger.getResId(context, "drawable", "welrivel_login_register_org_line"));
		// INVISIBLE rather than GONE keeps the image's space, so gaining focus does not shift its
		// siblings.
		imageView.setVisibility(View.INVISIBLE);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		addView(imageView, params);
	}

	public CustomLinearLayout(Context paramContext) {
		super(paramContext);
	}
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The indicator, added before inflation, is child 0 and is skipped because it is not an
		// EditText. Only direct children are checked, and any focus listener an EditText already
		// had is replaced.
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
