package com.welrivel.os.qx_os_sdk.bind_other_account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrivel.os.qx_os_base_sdk.common.api.ApiManager;
import com.welrivel.os.qx_os_base_sdk.common.api.request.BindOtherLoingParams;
import com.welrivel.os.qx_os_base_sdk.common.api.request.UnBindOtherParams;
import com.welrivel.os.qx_os_base_sdk.common.api.response.BasePostResponse;
import com.welrivel.os.qx_os_base_sdk.common.api.response.QueryOtherBindStatusListResponse;
import com.welrivel.os.qx_os_sdk.base.BasePresenter;
import com.welrivel.os.qx_os_sdk.other_login.OtherLoginProxyActivity;
import com.welrivel.os.qx_os_sdk.switch_orher_account.SwitchOtherAccountModelImpl;
import com.welrivel.os.qx_os_sdk.ui.OtherBindItemView;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.util.Map;

import org.json.JSONObject;

/**
 * The account manager of the user centre: one row each for Facebook and Google showing whether
 * the account is bound to them. Tapping an unbound row signs in there (OtherLoginProxyActivity)
 * and binds what that sign-in gives; tapping a bound row unbinds it. Layout
 * welrivel_bind_other_account holds the rows welrivel_bind_facebook and welrivel_bind_google.
 */
public class BindOtherAccountActivity extends Activity implements BindOtherAccountContract.QueryOtherBindStatusListener {

    /** The third-party types of the back-end, as the switch-account dialog numbers them. */
    private static final int FACEBOOK = 1;
    private static final int GOOGLE = 2;

    /**
     * Read only for the user id and the channel name, id and version that every request below
     * sends.
     */
    private final BasePresenter account = new BasePresenter() {
    };

    private OtherBindItemView facebook;
    private OtherBindItemView google;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, BindOtherAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdManger.getLayoutResByName(this, "welrivel_bind_other_account"));
        facebook = findViewById(ResIdManger.getResId(this, "id", "welrivel_bind_facebook"));
        google = findViewById(ResIdManger.getResId(this, "id", "welrivel_bind_google"));
        facebook.setBindListener(bindListener(FACEBOOK, "com.welrivel.os.qx_os_sdk.other_login.FaceBook"));
        google.setBindListener(bindListener(GOOGLE, "com.welrivel.os.qx_os_sdk.other_login.Google"));
        // Queried at once so the rows show the back-end's state before any tap.
        queryBindStatus();
    }

    /**
     * One listener per row: type goes with an unbind, and loginClass names the sign-in that
     * OtherLoginProxyActivity runs for a bind.
     */
    private OtherBindItemView.BindEventListener bindListener(final int type, final String loginClass) {
        return new OtherBindItemView.BindEventListener() {
            @Override
            public void unBind() {
                // Bind and unbind answers both go to answered. On success the rows are queried
                // again instead of being flipped here, so they always follow the back-end.
                ApiManager.unBindOther(new UnBindOtherParams(account.getUserId(), type), account.getChannelName(),
                        account.getChannelId(), account.getChannelVersion(), BindOtherAccountActivity.this::answered);
            }

            @Override
            public void bind() {
                OtherLoginProxyActivity.lauchOtherLoginProxyActivityForResult(BindOtherAccountActivity.this, loginClass);
            }
        };
    }

    private void queryBindStatus() {
        new SwitchOtherAccountModelImpl().queryBindStatus(account.getUserId(), account.getChannelName(),
                account.getChannelId(), account.getChannelVersion(), this);
    }

    /**
     * The third-party sign-in to bind: {input_token, third_channel, userid} goes to the back-end as
     * JSON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the proxy's own request with RESULT_OK and data binds. A cancelled sign-in binds
        // nothing.
        if (requestCode == OtherLoginProxyActivity.REQUEST_OTHRE_lOGIN && resultCode == RESULT_OK && data != null) {
            Map<?, ?> login = (Map<?, ?>) data.getSerializableExtra(OtherLoginProxyActivity.KEY_OTHER_LOGIN_PARAMS);
            BindOtherLoingParams params = new BindOtherLoingParams();
            params.setKn_user_id(account.getUserId());
            // The whole sign-in map goes to the back-end as one JSON string.
            params.setData(new JSONObject(login).toString());
            ApiManager.bindOtherLoginAccout(params, account.getChannelName(), account.getChannelId(),
                    account.getChannelVersion(), this::answered);
        }
    }

    /** A bind or unbind answer: on success the rows are read again, else its message shows. */
    private void answered(BasePostResponse response) {
        // Code 0 is success. A null answer counts as a failure and shows an empty message.
        if (response != null && response.getCode() == 0) {
            queryBindStatus();
        } else {
            ToastUitl.ToastMessage(this, response == null ? "" : response.getMsg());
        }
    }

    @Override
    public void querySuccess(QueryOtherBindStatusListResponse.QueryOtherBindStatus status) {
        // A null status, or any value but 1, shows the row as unbound.
        facebook.setStatus(status != null && status.getFacebook() == 1);
        google.setStatus(status != null && status.getGoogle() == 1);
    }

    @Override
    public void queryFailed(int code, String msg) {
        ToastUitl.ToastMessage(this, msg);
    }
}
