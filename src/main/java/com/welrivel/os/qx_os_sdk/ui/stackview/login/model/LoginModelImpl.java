package com.welrivel.os.qx_os_sdk.ui.stackview.login.model;

import android.content.Context;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.ui.stackview.login.LoginContract;

public class LoginModelImpl implements LoginContract.LoginModel {
    private Context mContext;

    public LoginModelImpl(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public String login(String userName, String password) {
        // The parameters are ignored; the request always uses the user name and password held in
        // WelrivelService.mSession, so that session must be set before this runs.
        return ApiClient.getInstance(mContext).login(WelrivelService.mSession.userName, WelrivelService.mSession.password);
    }

    @Override
    public void register(String userName, String password, final LoginContract.RegisterResultListener listener) {
        // Registration runs asynchronously; the listener receives the raw response text unparsed,
        // and the third argument is passed as 0.
        ApiClient.getInstance(mContext).register(userName, password, 0, new ApiCallBack() {
            @Override
            public void onFinish(String responseInfo) {
                listener.success(responseInfo);
            }
        });
    }
}
