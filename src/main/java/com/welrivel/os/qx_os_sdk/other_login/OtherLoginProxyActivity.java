/*
 * Hosts one login module picked by class name. Callers start it with
 * lauchOtherLoginProxyActivityForResult. onCreate builds the module by reflection, casts it, and
 * calls initModule with this activity as the listener. initSuc then starts login, and every
 * activity result is passed on to the module. On success it returns RESULT_OK with the parameter
 * map; on failure it shows a toast and finishes without setting a result, so the caller gets
 * RESULT_CANCELED.
 */
package com.welrivel.os.qx_os_sdk.other_login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrivel.os.qx_os_base_sdk.common.utils.misc.FLogger;
import com.welrivel.os.qx_os_sdk.util.RefInvoke;
import com.welrivel.os.qx_os_sdk.util.ResIdManger;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.util.HashMap;

/**
 * 用于第三方登录的入口Activity（比如FaceBook）
 */

public class OtherLoginProxyActivity extends Activity implements IOthreLoginListener {

    /**
     * Set in onCreate; if creation or the cast fails, the activity finishes before it is used.
     */
    private IOtherLoginInterface otherLoginModule;

    /**
     * The caller's onActivityResult receives this request code along with the result.
     */
    public static final int REQUEST_OTHRE_lOGIN = 1;

    private String ClassName;

    public static final String KEY_CLASS_NAME = "className";
    public static final String KEY_OTHER_LOGIN_PARAMS = "otherLoginParams";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIdManger.getLayoutResByName(this,"qx_other_login_proxy"));

        // A missing class name is only logged; onCreate does not finish here and goes on to the
        // reflection step.
        if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra(KEY_CLASS_NAME))) {
            FLogger.e("未设置第三方登录类");
        }
        ClassName = getIntent().getStringExtra(KEY_CLASS_NAME);
        Object module = RefInvoke.createObject(ClassName);
        if (module == null) {
            FLogger.e("未找到第三方登录类：" + ClassName);
            finish();
            return;
        }
        try {
            // A wrong type throws ClassCastException, which is caught here and finishes the
            // activity.
            otherLoginModule = (IOtherLoginInterface) module;
        } catch (Exception ex) {
            ex.printStackTrace();
            FLogger.e(String.format("%s类不是IOtherLoginListener类型", ClassName));
            finish();
            return;
        }
        // Both Facebook and Google call initSuc synchronously, so login begins while onCreate is
        // still running.
        otherLoginModule.initModule(this, this);
    }

    public static void lauchOtherLoginProxyActivityForResult(Activity activity, String className) {
        Intent intent = new Intent(activity, OtherLoginProxyActivity.class);
        Bundle bundle = new Bundle();
        // The expected values are the class-name constants of OtherLoginManager.
        bundle.putString(KEY_CLASS_NAME, className);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, REQUEST_OTHRE_lOGIN);
    }

    @Override
    public void initSuc(String message) {
        FLogger.i(String.format("%s初始成功,执行登录", ClassName));
        // Login uses this activity, so the module's sign-in result comes back to onActivityResult
        // below.
        otherLoginModule.login(this, this);
    }

    @Override
    public void initFailed(String message) {
        FLogger.i(String.format("%s初始失败", ClassName));
        ToastUitl.ToastMessage(this,message);
        finish();
    }

    @Override
    public void onLoginSuc(HashMap<String, String> otherLoginParams) {
        FLogger.i(String.format("%s登录成功,关闭弹窗", ClassName));
        ToastUitl.ToastMessage(this, ResIdManger.getStringResByName(this,"ks_AccountLoginSuccess"));
        Intent intent = new Intent();
        // HashMap is Serializable, so the map is stored as a serializable extra.
        intent.putExtra(KEY_OTHER_LOGIN_PARAMS,otherLoginParams);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLoginFailed(String message) {
        FLogger.i(String.format("%s初始失败", ClassName));
        ToastUitl.ToastMessage(this,message);
        // Finishing without setResult leaves the caller with RESULT_CANCELED and no data.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on whatever their request code; Google reports codes other than its
        // own as a cancel.
        otherLoginModule.onActivityResult(requestCode, resultCode, data);
    }
}
