/*
 * Shows a dialog that offers a switch to a Facebook or Google account, and acts as the view for
 * the switch-account presenter. The constructor inflates the layout, looks up each child by
 * resource name and wires the clicks. It then creates the presenter, attaches itself and starts
 * the status query at once. Presenter callbacks toggle a progress overlay and a retry overlay and
 * toast failures. The two rows pass a type number to the presenter, which decides whether to start
 * a login.
 */
package com.welrivel.os.qx_os_sdk.switch_orher_account;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_base_sdk.common.utils.log.FloggerPlus;
import com.welrivel.os.qx_os_sdk.ui.AccountPageItemView;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

/**
 * @Description 切换账号弹窗
 */
public class SwitchOtherAccountDialog extends Dialog implements SwitchOtherAccountContract.SwitchOtherAccountView {

    private static final String CUSTOM_DIALOG_STYLE = "welrivelDialog";

    private Context mContext;
    private TextView title;
    private TextView content;
    private FrameLayout retryView;
    private AccountPageItemView facebook, google;
    private FrameLayout progressView;

    private SwitchOtherAccountContract.SwitchOtherAccountPresenter presenter;

    public SwitchOtherAccountDialog(@NonNull Context context, Boolean overwriteAnonAccount, Boolean canceledOnTouchOutside) {
        // The dialog theme is looked up by name at run time through ResIdManger rather than
        // through a compiled R field.
        super(context, ResIdManger.getResId(context, "style", CUSTOM_DIALOG_STYLE));
        mContext = context;
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // The no-title feature has to be requested before setContentView, because Android refuses
        // feature requests once content has been set.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View getBindDialog =
                inflater.inflate(ResIdManger.getResId(context, "layout", "welrivel_dialog_switch_other_account"),
                        null);
        setContentView(getBindDialog);
        title = (TextView) findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_title"));
        content = (TextView) findViewById(ResIdManger.getResId(context, "id", "welrivel_dialog_content"));
        facebook = (AccountPageItemView) findViewById(ResIdManger.getResId(context, "id", "welrivel_switch_facebook"));
        google = (AccountPageItemView) findViewById(ResIdManger.getResId(context, "id", "welrivel_switch_google"));
        progressView = (FrameLayout) findViewById(ResIdManger.getResId(context, "id", "welrivel_switch_account_progress"));
        retryView = (FrameLayout) findViewById(ResIdManger.getResId(context, "id",
                "welrivel_switch_account_retry"));
        // The listeners read the presenter field only when clicked, so wiring them before the
        // presenter exists works. The canceled-on-touch flag passed in is applied after this and
        // is the value that stays in effect.
        setOnclickEvent();
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        setPresenter(new SwitchOtherAccountPresenterImpl());
        // The view must be attached before the first query. Otherwise the presenter's view check
        // fails, and it neither hides the retry overlay nor shows the progress overlay.
        presenter.setView(this);
        //初始化请求数据
        presenter.queryBindStatus();
    }

    private void setOnclickEvent() {
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 takes the Facebook branch of switchAccount.
                presenter.switchAccount(1);
            }
        });

        google.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 takes the Google branch of switchAccount.
                presenter.switchAccount(2);
            }
        });

        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reruns the whole query, which hides this retry overlay again and shows the
                // progress overlay.
                presenter.queryBindStatus();
            }
        });
    }

    public void setTitleText(String title) {
        // Null or empty text keeps whatever the layout already shows.
        if (!TextUtils.isEmpty(title)) {
            this.title.setText(title);
        }
    }

    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }

    public void setContentText(Spanned content) {
        // Same rule as the String overload: a null or empty Spanned leaves the current text in
        // place.
        if (!TextUtils.isEmpty(content)) {
            this.content.setText(content);
        }
    }

    @Override
    public void showLoadingBar(String msg) {
        // The message argument is ignored; only the progress overlay is made visible.
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissLoadingBar() {
        progressView.setVisibility(View.GONE);
    }

    @Override
    public void showMsg(String msg) {
        ToastUitl.ToastMessage(getCurrentContext(), msg);
    }

    @Override
    public void setPresenter(SwitchOtherAccountContract.SwitchOtherAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getCurrentContext() {
        return mContext;
    }

    @Override
    public void querySuccess(QueryOtherBindStatusListResponse.QueryOtherBindStatus status) {
        // Only logs. Nothing on screen changes here, because the presenter keeps its own copy of
        // the status and consults it when a row is tapped.
        FloggerPlus.i(" 切换账号 ：状态查询成功" + status);
    }

    @Override
    public void queryFailed(int code, String msg) {
        FloggerPlus.i("切换账号 ：状态查询失败 [%d][%s]", code, msg);
        // The server message is toasted unchanged, and the presenter shows the retry overlay right
        // after this call.
        showMsg(msg);
    }

    @Override
    public void showRetryView() {
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetryView() {
        retryView.setVisibility(View.GONE);
    }
}
