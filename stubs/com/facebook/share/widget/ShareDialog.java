// Stand-in for the Facebook SDK's ShareDialog: each content shown is posted at once and reported with a new post id.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.concurrent.atomic.AtomicInteger;

public class ShareDialog {
    private static final AtomicInteger posts = new AtomicInteger();

    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
        // The CallbackManager goes unused; show calls this callback directly.
        this.callback = callback;
    }

    public void show(ShareContent content) {
        String postId = String.valueOf(posts.incrementAndGet());
        if (callback != null) {
            callback.onSuccess(new Sharer.Result(postId));
        }
    }
}
