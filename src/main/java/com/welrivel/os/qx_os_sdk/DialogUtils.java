package com.welrivel.os.qx_os_sdk;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A process-wide holder for a single loading dialog, reused for later calls from the same context.
 */
public class DialogUtils {
    private static DialogUtils instance;
    private Dialog dialog;
    private TextView tipTextView;
    private Context dialogContext;

    public static DialogUtils Ins() {
        // Lazy creation with no locking, so it should be called from the UI thread only.
        if (instance == null) {
            instance = new DialogUtils();
        }
        return instance;
    }

    /**
     * 得到自定义的progressDialog
     *
     * @param context
     * @param msg
     * @return
     */

    private Dialog createLoadingDialog(Context context, String msg) {

        // The layout and IDs are looked up by name at runtime; a missing resource gives id 0 and
        // the inflate fails.
        View v = LayoutInflater.from(context).inflate(context.getResources().getIdentifier("welrivel_adload_viwe", "layout", context.getPackageName()), null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(context.getResources().getIdentifier("dialog_loading_view", "id", context.getPackageName()));// 加载布局

        tipTextView = (TextView) v.findViewById(context.getResources().getIdentifier("tipTextView", "id", context.getPackageName()));// 提示文字

        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, context.getResources().getIdentifier("MyDialogStyle", "style", context.getPackageName()));// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消

        loadingDialog.setCanceledOnTouchOutside(false);

        // Only the inner loading layout is installed as content, not the inflated root v.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(wl);
        window.setWindowAnimations(context.getResources().getIdentifier("PopWindowAnimStyle", "style", context.getPackageName())); /* 设置弹出动画 */
        // The dialog is already showing when it returns, so show() does not call show() again the
        // first time.
        loadingDialog.show();
        return loadingDialog;
    }

    public void show(Context mContext, String msg) {
        // The dialog is tied to the context passed in; a call with another context builds a new
        // dialog, while calls with the same context reuse it and only change the text.
        if (dialog == null || dialogContext != mContext) {
            try {
                closeDialog();
            } catch (IllegalArgumentException ignored) {
                // The old window is already gone with its activity.
            }
            dialog = createLoadingDialog(mContext, msg);
            dialogContext = mContext;
        } else {
            if (tipTextView != null) {
                tipTextView.setText(msg);
            }
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null && dialog.isShowing() == true) {
            dialog.dismiss();
        }
    }
}
