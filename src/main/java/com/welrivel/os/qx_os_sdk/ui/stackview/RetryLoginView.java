package com.welrivel.os.qx_os_sdk.ui.stackview;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

/**
 * Screen with a single retry button, which passes tag 5 to the shared listener.
 */
public class RetryLoginView extends BaseStackView {

    private View.OnClickListener listener = null;

    private Button retryBtn;

    public RetryLoginView(Activity context, View.OnClickListener listener) {
        super(context, "welrivel_retry_login");

        this.listener = listener;
        initView(context);
        initListeners(context);
    }

    /**
     * Both the layout and the button use the name "welrivel_retry_login". initView must run before
     * initListeners, or retryBtn is still null.
     */
    private void initView(Activity context) {
        retryBtn = (Button) findViewById(context, "welrivel_retry_login");
    }

    private void initListeners(Activity context) {
        retryBtn.setTag(5);
        retryBtn.setOnClickListener(listener);
    }
}
