package com.welrivel.os.qx_os_sdk.customer_service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.SpUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

/**
 * The customer feedback page: the user's GM page (Session.gmUrl, from the login answer) in a web
 * view, given the role data the game saved for it (prefs userdata_params_for_customer_service,
 * see SdkCenterManger.saveUserdata) as the query parameter "data".
 */
public class CustomerServiceActivity extends Activity {

    private WebView webView;

    public static void lauch(Activity activity) {
        activity.startActivity(new Intent(activity, CustomerServiceActivity.class));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no session or no GM url there is nothing to load, so the page shows a toast and
        // closes.
        String url = WelrivelService.mSession == null ? null : WelrivelService.mSession.gmUrl;
        if (TextUtils.isEmpty(url)) {
            ToastUitl.ToastMessage(this, ResUtils.getInstance().getStringResByName("ks_UrlEmpty"));
            finish();
            return;
        }
        String data = SpUtils.getStringValue(this, "userdata_params_for_customer_service");
        if (!TextUtils.isEmpty(data)) {
            // appendQueryParameter encodes the JSON, so it arrives as one parameter. Any query the
            // url already has is kept.
            url = Uri.parse(url).buildUpon().appendQueryParameter("data", data).build().toString();
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of opening a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and closes the page only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
