package com.welrivel.os.qx_os_sdk.ui;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A web view with a thin bar along its top showing how far the page has loaded; the bar goes when
 * the page is complete or when setProgressBarVisible(false) hides it. A web chrome client set
 * later replaces the one that moves the bar.
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    private boolean progressBarVisible = true;

    public ProgressWebView(Context context) {
        super(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // The bar is 8 pixels high and sits at x 0, y 0 of the web view, so it lies over the
        // page's top edge.
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, 8, 0, 0));
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides even when it is wanted. It stays hidden on every change
                // while setProgressBarVisible(false) holds.
                progressBar.setVisibility(progressBarVisible && newProgress < 100 ? VISIBLE : GONE);
            }
        });
    }

    public void setProgressBarVisible(boolean visible) {
        progressBarVisible = visible;
        // True shows the bar at once at its last progress. The next progress change decides again.
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
