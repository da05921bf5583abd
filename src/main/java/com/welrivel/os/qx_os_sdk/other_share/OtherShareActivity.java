package com.welrivel.os.qx_os_sdk.other_share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;

/**
 * Shares one piece of content on Facebook through its share dialog, then closes. The content is
 * handed over by the lauchWith* call that starts it.
 */
public class OtherShareActivity extends Activity implements FacebookCallback<Sharer.Result> {

    /**
     * Content is handed over in this static field, not the intent. It is taken once and cleared in
     * onCreate.
     */
    private static ShareContent pending;

    private CallbackManager callbackManager;

    public static void lauchWithUrlcontent(Activity activity, ShareLinkContent content) {
        lauch(activity, content);
    }

    public static void lauchWithPhotocontent(Activity activity, SharePhotoContent content) {
        lauch(activity, content);
    }

    public static void lauchWithVideocontent(Activity activity, ShareVideoContent content) {
        lauch(activity, content);
    }

    private static void lauch(Activity activity, ShareContent content) {
        // A second launch before the activity is created replaces the content, so only the latest
        // is shared.
        pending = content;
        activity.startActivity(new Intent(activity, OtherShareActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareContent content = pending;
        // Cleared at once, so a recreated activity finds null and closes instead of showing the
        // dialog again.
        pending = null;
        if (content == null) {
            finish();
            return;
        }
        callbackManager = CallbackManager.Factory.create();
        ShareDialog dialog = new ShareDialog(this);
        dialog.registerCallback(callbackManager, this);
        dialog.show(content);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The share dialog's result comes back here. callbackManager is null when onCreate closed
        // early, and routes the result to this activity's callbacks otherwise.
        super.onActivityResult(requestCode, resultCode, data);
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // Every outcome, success, cancel or error, closes the activity.
        FLogger.i("facebook share done");
        finish();
    }

    @Override
    public void onCancel() {
        FLogger.i("facebook share cancelled");
        finish();
    }

    @Override
    public void onError(FacebookException error) {
        FLogger.e("facebook share failed: " + error);
        finish();
    }
}
