/*
 * Builds a modal tips dialog with a title, up to three text blocks, a confirm button and optional
 * cancel and close controls. Each of the three controls cancels the dialog if it is showing and
 * then calls its own listener, if one is set. Listeners are read at click time, so they can be set
 * before or after show(). The text setters ignore null or empty input, which keeps whatever text
 * the layout already holds.
 */
package com.welrivel.os.qx_os_sdk.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.util.ResIdManger;

public class TipsDialog extends Dialog {
	
	private ImageView close;
	private TextView title;
	private TextView content;
	private TextView content1;
	private TextView content2;
	private TextView action;
	private TextView cancel;
	
	private TipsActionListener actionListener;
	private TipsCloseListener closeListener;
	private TipsCancelListener cancelListener;
	
	private static final String CUSTOM_DIALOG_STYLE = "welrivelDialog";
	
	/**
	 * showClose and showCancel are boxed Booleans that are unboxed in the if tests, so passing
	 * null throws a NullPointerException.
	 */
	public TipsDialog(Context context, Boolean showClose,Boolean showCancel) {
		super(context, ResIdManger.getResId(context, "style", CUSTOM_DIALOG_STYLE));
		
		// Outside touches are ignored and onKeyDown swallows Back, so the close, confirm and
		// cancel controls are the only ways this class closes the dialog.
		setCanceledOnTouchOutside(false);
		requestWindowFeature(1);
		setContentView(LayoutInflater.from(context).inflate(ResIdManger.getResId(context, "layout", "welrivel_dialog_tips"), null));
		
		close = (ImageView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_close"));
		title = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_title"));
		content = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_content"));
		content1 = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_content1"));
		content2 = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_content2"));
		action = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_action"));
		ImageView ivLine = (ImageView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_action_line"));
		cancel = (TextView) this.findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_cancel"));
		
		// The divider ivLine is hidden together with the cancel button, leaving the action button
		// alone in the row.
		if(!showCancel){
			cancel.setVisibility(View.GONE);
			ivLine.setVisibility(View.GONE);
		}
		if (!showClose) {
			close.setVisibility(View.GONE);
		}
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the listener runs, so listener code sees a dialog
				// that is already closing. The isShowing check avoids a second cancel when the
				// dialog is already gone.
				if (isShowing()) {
					cancel();
				}
				if (null != closeListener) {
					closeListener.onClose();
				}
			}
		});
		
		action.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowing()){
					cancel();
				}
				if(null != actionListener){
					actionListener.onConfirm();
				}
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isShowing()){
					cancel();
				}
				if(null != cancelListener){
					cancelListener.onCancel();
				}
			}
		});
	}
	
	public void setCancelText(String cancelText){
		if(!TextUtils.isEmpty(cancelText)){
			cancel.setText(cancelText);
		}
	}
	
	public void setActionText(String actionText){
		if(!TextUtils.isEmpty(actionText)){
			action.setText(actionText);
		}
	}
	
	public void setTitleText(String titleText){
		if(!TextUtils.isEmpty(titleText)){
			title.setText(titleText);
		}
	}
	
	/**
	 * Html.fromHtml(...).toString() keeps only the plain text, and trim() removes the spacing
	 * around it. For example, "<b>Hi</b> " becomes "Hi". Unlike content1 and content2, this view's
	 * visibility is never changed here.
	 */
	public void setContentText(String contentText){
		if(!TextUtils.isEmpty(contentText)){
			content.setText(Html.fromHtml(contentText).toString().trim());
		}
	}
	
	/**
	 * The view is set VISIBLE only when non-empty text arrives. Otherwise it keeps the visibility
	 * its layout gives it.
	 */
	public void setContent1Text(String content1Text){
		if(!TextUtils.isEmpty(content1Text)){
			content1.setVisibility(View.VISIBLE);
			content1.setText(Html.fromHtml(content1Text).toString().trim());
		}
	}
	
	public void setContent2Text(String content2Text){
		if(!TextUtils.isEmpty(content2Text)){
			content2.setVisibility(View.VISIBLE);
			content2.setText(Html.fromHtml(content2Text).toString().trim());
		}
	}
	
	public void setOnConfirmListener(TipsActionListener listener){
		this.actionListener = listener;
	}
	
	/**
	 * This overloads Dialog.setOnCancelListener because the parameter type differs. The listener
	 * set here fires only from the cancel button, not from every call to cancel().
	 */
	public void setOnCancelListener(TipsCancelListener listener){
		this.cancelListener = listener;
	}

	public void setOnCloseListener(TipsCloseListener listener){
		this.closeListener = listener;
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        switch (keyCode) {
	        case KeyEvent.KEYCODE_BACK:   
	            return true;
	        default:
	            return super.onKeyDown(keyCode, event);
	        }
	 }
	
	
	public interface TipsCloseListener{
		public void onClose();
	}
	
	public interface TipsCancelListener{
		public void onCancel();
	}
	
	public interface TipsActionListener{
		public void onConfirm();
	}
}
