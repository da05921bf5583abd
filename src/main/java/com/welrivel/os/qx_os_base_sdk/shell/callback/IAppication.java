/*
 * Contract for a listener of Application creation, base-context attachment, configuration change
 * and termination, each passed the Application concerned.
 */
package com.welrivel.os.qx_os_base_sdk.shell.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface IAppication {

    void onCreate(Application application);

    void onAttachBaseContext(Application application, Context base);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onTerminate(Application application);
}
