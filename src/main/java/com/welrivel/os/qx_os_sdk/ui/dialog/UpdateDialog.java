/*
 * Shows a titled notice with a text body, an image button and a progress bar, all inflated from
 * resources looked up by name in the app package. Button clicks are passed on to the listener
 * given to setBtOnclickListener. The dialog never dismisses itself, so that listener must close it
 * if needed. The button and progressBar fields are public for direct updates by callers.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.util.GetResouesId;

public class UpdateDialog extends Dialog implements View.OnClickListener{

	private View mView;
	private TextView tittle;
	private TextView content;
	public ImageView button;
	public ProgressBar progressBar;
	private View.OnClickListener listener;
	
	public UpdateDialog(Context context ,String title,String contents) {
		super(context);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //去掉Windows框
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// getFatherView finds the layout id through getId and inflates it with no parent.
		mView = getFatherView(context, "welrivel_notice_action", "layout");	
		
		setContentView(mView);
		
		tittle = (TextView) GetResouesId.getView(mView, context , "welrivel_notice_action_title" , "id");
		content = (TextView) GetResouesId.getView(mView, context , "welrivel_notice_action_content" , "id");
		button  = (ImageView) GetResouesId.getView(mView, context , "welrivel_notice_action_ok" , "id");
		progressBar  = (ProgressBar) GetResouesId.getView(mView, context , "welrivel_notice_action_progress" , "id");
		// The dialog acts as its own click listener, and onClick passes the event on only when a
		// listener has been set.
		button.setOnClickListener(this);
		tittle.setText(title);
		content.setText(contents);
	}
	
	/**
	 * The value is passed through unchanged, so its meaning depends on the progress bar's maximum
	 * from the layout.
	 */
	public void setProgress(int progress)
	{
		progressBar.setProgress(progress);
	}
	
	public void setBtOnclickListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if(listener != null)
		{
			listener.onClick(v);
		}
	}
	
	public static View getFatherView(Context activity, String idName, String type) {
		return LayoutInflater.from(activity).inflate(getId(activity, idName, type), null);
	}
	
	/**
	 * Resources.getIdentifier returns 0 when no resource of that name and type exists in the
	 * context's package.
	 */
	public static int getId(Context activity, String idName, String type) {
		return activity.getResources().getIdentifier(idName, type, activity.getPackageName());
	}
}
