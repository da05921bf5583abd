/*
 * Hosts an in-SDK web page in a WebView, opened with the "webview_url" intent extra, under a title
 * bar with back and close buttons. onCreate builds the window and hands off to
 * initProgressWebView, which configures the WebView, loads the page and installs the clients that
 * route links, titles and file picks. Page scripts reach the JavaScriptImp bridge, which answers
 * with the current role and session data only while pageUrl stays on the starting url's host. File
 * choosers run through startActivityForResult, and onActivityResult answers whichever pending
 * callback matches the request code.
 */
package com.welrivel.os.qx_os_sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.ui.ProgressWebView;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
@TargetApi(11)
public class WebviewPageActivity extends Activity {
    private ProgressWebView progressWebView;
    private TextView titleView;
    private String url;
    // The page now shown: the script bridge answers only pages on the host of the url the SDK opened.
    private volatile String pageUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        url = getIntent().getStringExtra("webview_url");
        // Seeded with the starting url so the bridge's host check already passes before the first
        // onPageStarted updates it.
        pageUrl = url;
        // An empty or missing url shows a toast and finishes; returning here skips all view setup,
        // so progressWebView stays null for later callbacks.
        if (TextUtils.isEmpty(url)) {
            ToastUitl.ToastMessage(this, getResources().getString(ResUtils.getInstance().getStringResByName("ks_UrlEmpty")));
            finish();
            return;
        }
        Logger.d(url);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Android requires window features to be requested before setContentView, so this must
        // stay ahead of the layout call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResIdManger.getResId(this, "layout", "welrivel_webview_page"));
        Button backBtn = (Button) findViewById(ResIdManger.getResId(this, "id", "welrivel_webview_back"));
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back steps through the page history first, while the close icon below finishes
                // immediately.
                doFinish();
            }
        });


        titleView = (TextView) findViewById(ResIdManger.getResId(this, "id", "welrivel_webview_title"));

        ((ImageView) findViewById(ResIdManger.getResId(this, "id", "welrivel_close"))).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initProgressWebView(this);


    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initProgressWebView(Context context) {
        progressWebView = new ProgressWebView(this);
        progressWebView.setProgressBarVisible(false);
        progressWebView.setVerticalScrollBarEnabled(true);
        progressWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // Page scripts call this object as KKKSDK; on API 17 and later only its
        // @JavascriptInterface methods are reachable from script.
        progressWebView.addJavascriptInterface(new JavaScriptImp(), "KKKSDK");
        FrameLayout webviewContainer = (FrameLayout) findViewById(ResIdManger.getResId(this, "id", "welrivel_webview_container"));
        webviewContainer.addView(progressWebView);

        WebSettings settings = progressWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);// 支持缩放
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setAppCachePath(this.getDir("appcache", 0).getPath());
        settings.setDatabasePath(this.getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(this.getDir("geolocation", 0)
                .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();


        // When offline, a static network-error message is rendered as inline HTML instead of the
        // requested url.
        if (ApiClient.isNetworkConnected(this)) {
            progressWebView.loadUrl(url);
        } else {
            progressWebView.loadData(
                    "网络异常,请检查重试",
                    "text/html; charset=UTF-8", null);
        }

        progressWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation refreshes pageUrl, so a later page on another host makes
                // getUserInfo return an empty string.
                pageUrl = url;
                Logger.d("onPageStarted");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Logger.d("onPageFinished");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hitTestResult = view.getHitTestResult();
                Logger.d("hitTestResult = " + hitTestResult);
                Logger.d("url = " + url);
                // tel: links go to the system dialer via ACTION_VIEW and return true, so the
                // WebView does not try to load them.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    // With no back history or no hit test, returning false lets the WebView load
                    // the link itself, which covers the first page and its redirects.
                    if (!view.canGoBack() || hitTestResult == null) {
                        Logger.d("!view.canGoBack()");
                        return false;
                    }
                    if (hitTestResult != null) {
                        // UNKNOWN_TYPE, typically a script or redirect navigation rather than a
                        // tapped link, and hit targets containing the fixed marker string are also
                        // left to the WebView.
                        if (hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
                            return false;
                        } else if (hitTestResult.getExtra() != null && hitTestResult.getExtra().contains("gm.sdkvendor.example")) {
                            return false;
                        }
                    }
                    view.loadUrl(url);
                }
                // Links that reach here after the explicit loadUrl are reported as handled; links
                // with any other scheme are also consumed this way without loading anything.
                return true;
            }
        });

        progressWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                WebviewPageActivity.this.openFileChooserImplForAndroid5(filePathCallback);
                // Returning true commits the activity to calling filePathCallback once, which
                // onActivityResult does for request code 2.
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.d("webview title:" + view.getTitle());
                if (!ApiClient.isNetworkConnected(view.getContext())) {
                    titleView.setText(titleView.getResources().getString(ResUtils.getInstance().getStringResByName("ks_NetworkAbnormal")));
                } else if (titleView != null && !TextUtils.isEmpty(view.getTitle())) {
                    String sSubTitle = view.getTitle();
                    // Long titles are cut to ten characters plus an ellipsis, e.g. "Account Center
                    // Help" (19 chars) becomes "Account Ce...".
                    if (sSubTitle.length() > 10) {
                        sSubTitle = sSubTitle.substring(0, 10) + "...";
                    }
                    titleView.setText(sSubTitle);
                }
            }
        });
    }


    /**
     * Stores the single-Uri callback that onActivityResult answers under FILECHOOSER_RESULTCODE,
     * opening a chooser over any openable file type.
     */
    private void openFileChooserImpl(ValueCallback<Uri> uploadMsg) {
        Logger.d("open FileChooser");
        mUploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
    }

    /**
     * Same picker flow for the Uri[] callback from onShowFileChooser, wrapping GET_CONTENT in an
     * explicit ACTION_CHOOSER and answered under code 2.
     */
    private void openFileChooserImplForAndroid5(ValueCallback<Uri[]> uploadMsg) {
        Logger.d("open FileChooser For Android5");
        mUploadMessageForAndroid5 = uploadMsg;
        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
    }

    /**
     * The two request codes tell onActivityResult which of the two pending callbacks to answer.
     */
    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.d("webview onActivityResult");
        // Covers results arriving after the early finish in onCreate, when no WebView was built.
        if (progressWebView == null) {
            return;
        }
        if (requestCode == FILECHOOSER_RESULTCODE) {
            Logger.d("onActivityResult FILECHOOSER_RESULTCODE");
            if (null == mUploadMessage)
                return;
            // A cancelled pick or missing intent hands null to the single-Uri callback.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            // Cleared after answering so a repeated result for the same code returns at the null
            // check above.
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            Logger.d("onActivityResult FILECHOOSER_RESULTCODE_FOR_ANDROID_5");
            if (null == mUploadMessageForAndroid5)
                return;
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();
            if (result != null) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{result});
            } else {
                // The Uri[] path reports cancellation as an empty array rather than null.
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
            }
            mUploadMessageForAndroid5 = null;
        }

    }

    @Override
    public void onBackPressed() {
        doFinish();
    }

    /**
     * Shared by the back button and onBackPressed: it walks the WebView history and leaves the
     * activity only when there is nothing left to go back to.
     */
    private void doFinish() {
        if (progressWebView != null && progressWebView.canGoBack()) {
            progressWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressWebView != null) {
            // Releases the WebView's resources; guarded because the empty-url path finishes before
            // it is created.
            progressWebView.destroy();
        }
    }

    protected ValueCallback<Uri> uploadFile;

    /**
     * Inner class so its methods can read url and pageUrl from the activity; script calls to it
     * arrive off the UI thread, which is why pageUrl is volatile.
     */
    public class JavaScriptImp {


        @JavascriptInterface
        public String getUserInfo() {
            String result = "";
            // Data is returned only when role data exists and the current page's host equals the
            // starting url's host; otherwise the result stays the empty string.
            if (WelrivelService.roleData != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(pageUrl).getHost())) {
                JSONObject jsonObject = null;
                try {
                    // Rebuilds a JSONObject from the role data's string form and adds userId (from
                    // sessionId) and userName when a session exists; a parse failure is logged and
                    // leaves the result empty.
                    jsonObject = new JSONObject((WelrivelService.roleData.toString()));
                    if (WelrivelService.mSession != null) {
                        jsonObject.put("userId", WelrivelService.mSession.sessionId);
                        jsonObject.put("userName", WelrivelService.mSession.userName);
                    }
                    result = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Logger.d("android to js value :" + result);
            return result;
        }

        public void copy() {
        }

    }

}
