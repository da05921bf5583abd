package com.welrivel.os.qx_os_sdk.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.util.Logger;

/**
 * A web page shown inside the user centre's pane (WebviewPageActivity shows one full screen). Web
 * links load in place; other schemes (tel:, mailto:) go to the activity's apps. The title view, if
 * one is set, takes the page's title.
 */
public class WebViewPage extends FrameLayout {

    public WebView webView;

    private Activity activity;

    private TextView titleTextView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewPage(Activity activity) {
        super(activity);
        this.activity = activity;
        webView = new ProgressWebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // False lets the web view load http and https itself. The check is case-sensitive,
                // so "HTTPS:" goes out as an intent.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    // This is the activity last given through setActivity, so a page moved to
                    // another activity starts apps from that one.
                    WebViewPage.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Logger.d("no app for " + url);
                }
                // True means the web view never tries to load a non-web scheme, whether or not an
                // app took it.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // An empty or null title leaves the title view's text as it was.
                if (titleTextView != null && !TextUtils.isEmpty(view.getTitle())) {
                    titleTextView.setText(view.getTitle());
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTitleTextView(TextView titleTextView) {
        this.titleTextView = titleTextView;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }
}
