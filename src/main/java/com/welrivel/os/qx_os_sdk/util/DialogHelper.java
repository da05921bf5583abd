package com.welrivel.os.qx_os_sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.WebviewPageActivity;
import com.welrivel.os.qx_os_sdk.api.ApiClient;

/**
 * Builds and shows the SDK's dialogs: the progress dialog, the TipsDialog variants named by the
 * buttons they leave out, and the image notice.
 */
public class DialogHelper {

    public static Dialog showProgress(Context context, String message, boolean cancelable) {
        // The dialog is indeterminate. Cancelable decides whether back dismisses it.
        return ProgressDialog.show(context, null, message, true, cancelable);
    }

    /**
     * Shows the cancel button but no close button. The cancel text is set after show, on the
     * dialog already showing.
     */
    public static TipsDialog showTipsOnlyNoClose(Activity activity, String title, String content, String action, String cancel) {
        TipsDialog dialog = showTips(activity, false, true, title, content, action);
        dialog.setCancelText(cancel);
        return dialog;
    }

    /**
     * Shows the close button but no cancel button.
     */
    public static TipsDialog showTipsOnlyNoCancel(Activity activity, String title, String content, String action) {
        return showTips(activity, true, false, title, content, action);
    }

    /**
     * Only the action button remains.
     */
    public static TipsDialog showTipsNoCloseAndNoCancel(Activity activity, String title, String content, String action) {
        return showTips(activity, false, false, title, content, action);
    }

    private static TipsDialog showTips(Activity activity, boolean showClose, boolean showCancel, String title, String content, String action) {
        // All texts are set before show, so the dialog appears complete.
        TipsDialog dialog = new TipsDialog(activity, showClose, showCancel);
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setActionText(action);
        dialog.show();
        return dialog;
    }

    /**
     * The init notice as an image; a tap closes it and opens url in the SDK's web page.
     */
    public static void showNoticeAdDialog(final Context context, String imageUrl, final String url, String title) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle(title);
        ImageView image = new ImageView(context);
        // Keeps the image's aspect ratio when the view is sized to it.
        image.setAdjustViewBounds(true);
        dialog.setContentView(image);
        ApiClient.getInstance(context).getNetBitmap(imageUrl, image);
        image.setOnClickListener(v -> {
            // The dialog closes first. An empty url only closes it.
            dialog.dismiss();
            if (!TextUtils.isEmpty(url)) {
                // The url goes to WebviewPageActivity as the webview_url extra.
                context.startActivity(new Intent(context, WebviewPageActivity.class).putExtra("webview_url", url));
            }
        });
        dialog.show();
    }
}
