/*
 * An Android Service whose own lifecycle only runs a timer that uploads usage logs every three
 * minutes. Most of its work is static state and helpers shared with SdkApiImpl and the login
 * screens: the init result, init and login flags, the session, callbacks and the visitor timer.
 * The network getInitData parses the init reply; on code 0 it sets isInit and visitor mode,
 * downloads missing float-menu icons, shows the init notice, restores the last account and caches
 * the JSON to a file. The synchronized cached getInitData rebuilds the same state from that file
 * when no result is held.
 */
package com.welrivel.os.qx_os_sdk;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import com.welrivel.os.qx_os_sdk.api.ApiCallBack;
import com.welrivel.os.qx_os_sdk.api.ApiClient;
import com.welrivel.os.qx_os_sdk.api.Common3KCallBack;
import com.welrivel.os.qx_os_sdk.api.InitCallBack;
import com.welrivel.os.qx_os_sdk.api.LoginCallBack;
import com.welrivel.os.qx_os_sdk.db.UserDataBase;
import com.welrivel.os.qx_os_sdk.download.DownloadJob;
import com.welrivel.os.qx_os_sdk.entry.InitNotice;
import com.welrivel.os.qx_os_sdk.entry.InitResult;
import com.welrivel.os.qx_os_sdk.entry.RoleData;
import com.welrivel.os.qx_os_sdk.entry.Session;
import com.welrivel.os.qx_os_sdk.entry.UserInfo;
import com.welrivel.os.qx_os_base_sdk.common.ui.TipsDialog;
import com.welrivel.os.qx_os_sdk.util.DialogHelper;
import com.welrivel.os.qx_os_sdk.util.FileUtil;
import com.welrivel.os.qx_os_sdk.util.Logger;
import com.welrivel.os.qx_os_sdk.util.ResUtils;
import com.welrivel.os.qx_os_sdk.util.ToastUitl;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class WelrivelService extends Service {

    public static RoleData roleData;
    public static boolean isInit;
    public static InitResult initResult;
    public static Session mSession;

    public static boolean isLogin;

    /**
     * Set to true only when the init reply's login_real_name_cfg is "1"; nothing here sets it
     * back.
     */
    public static boolean openVisitorMode = false;

    public static LoginCallBack loginCallBack;
    public static Common3KCallBack commonCallBack;

    public static Timer visitorLimitTimer;

    /**
     * Does nothing when a session is already held. Otherwise it prefers the first session stored
     * in UserDataBase, and falls back to the user saved by FileUtil, wrapping it in a new Session
     * and writing it to the database.
     */
    public static void autoLoadUser(Context context) {
        UserDataBase db = UserDataBase.getInstance(context);
        if (WelrivelService.mSession == null) {
            Session[] sessions = db.getAllSessions();
            if(sessions != null && sessions.length > 0) {
                mSession = sessions[0];
            }else {
                UserInfo user = FileUtil.getUserInfo(context);
                if(user != null) {
                    mSession = new Session();
                    mSession.userName = user.getUserName();
                    mSession.password = user.getUserPassword();
                    // When the new session's visitorState is 1, the database write is skipped but
                    // mSession stays set.
                    if(mSession.visitorState==1){
                        return;
                    }
                    db.update(mSession);
                }
            }
        } else {
            Logger.d("init no user");
        }
    }

    /**
     * 获取本地缓存的init数据
     */
    public static synchronized InitResult getInitData(final Activity activity) {

        // Once initResult is held it is returned without reading the file again.
        if (WelrivelService.initResult == null) {
            WelrivelService.initResult = InitResult.parseJson(FileUtil.getInitData(activity));
            // Code 0 means success; only then does the cached path repeat the side effects of the
            // network path: icons, notice and account reload.
            if (WelrivelService.initResult != null && WelrivelService.initResult.getCode() == 0) {

                WelrivelService.isInit = true;
                //下载icon 浮标icon
                downloadFloatImages(activity);
                //show公告显示
                showInitNotice(activity, WelrivelService.initResult.getInitNotice());
                //读取上次登录账号
                autoLoadUser(activity);
                return WelrivelService.initResult;
            }
        }else{
            return WelrivelService.initResult;
        }
        return null;
    }

    /**
     * 获取init数据
     */
    protected static void getInitData(final boolean internal, final Activity activity,final String fromId ,final String gameId, final InitCallBack initCallBack) {
        // 进行init请求
        ApiClient.getInstance(activity).init(fromId,gameId, new ApiCallBack() {

            @Override
            public void onFinish(String json) {
                // Overwritten on every reply, failed or not, so the cached getInitData later sees
                // whatever the last reply parsed to.
                WelrivelService.initResult = InitResult.parseJson(json);
                if (WelrivelService.initResult != null && WelrivelService.initResult.getCode() == 0) {
                    Logger.d("getInitData initResult:" + WelrivelService.initResult);

                    WelrivelService.isInit = true;

                    // Only internal callers, such as the login retry in SdkApiImpl, are told the
                    // server's real outcome.
                    if(internal) {
                        initCallBack.callback(0,"初始化成功");
                    }

                    if (!TextUtils.isEmpty(initResult.getLogin_real_name_cfg()) && initResult.getLogin_real_name_cfg().equals("1")) {
                        openVisitorMode = true;
                    }
                    //下载icon 浮标icon
                    downloadFloatImages(activity);
                    //show公告显示
                    showInitNotice(activity, WelrivelService.initResult.getInitNotice());
                    //读取上次登录账号
                    autoLoadUser(activity);

                    // Saved only after a successful reply, so the cached path always parses the
                    // last good response.
                    FileUtil.saveInitData(activity, json);

                } else {
                    if(internal) {
                        // A null parse shows the network-failure text; a parsed failure shows the
                        // init-failure text followed by the server message.
                        ToastUitl.ToastMessage(activity, WelrivelService.initResult == null ? activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_NetworkAbnormal_InitFail")) : activity.getResources().getString(ResUtils.getInstance().getStringResByName("ks_InitFail")) + WelrivelService.initResult.getMessage());
                        initCallBack.callback(1,"初始化失败");
                    }
                }
            }
        });
        // External callers get success here, outside onFinish, whatever the server later answers.
        if (!internal) {
            initCallBack.callback(0,"初始化成功,外部");
        }
    }

    /**
     * 后台下载浮标icon资源
     */
    protected static void downloadFloatImages(Context context) {
        if (WelrivelService.initResult != null && WelrivelService.initResult.getFloatMenus() != null) {
            File file;
            // Positions are numbered from 1 for the file slot, and the list is read at index-1;
            // with 3 menus the icons use slots 1, 2 and 3, while slot 0 is kept for the ad icon
            // below. Each menu has a normal and a pressed icon, and each is downloaded only when
            // its file is missing.
            for (int index = 1; index <= initResult.getFloatMenus().size(); index++) {
                //normal icon
                String normalIconUrl = initResult.getFloatMenus().get(index - 1).getIcon();
                String pressIconUrl = initResult.getFloatMenus().get(index - 1).getIcon2();
                file = FileUtil.getIconSavedFile(index, normalIconUrl);
                Logger.d("file: " + file);
                if (file != null && !file.exists()) {//不存在此文件
                    new DownloadJob(context, normalIconUrl, file, 0).start();
                }
                //press icon
                file = FileUtil.getIconSavedFile(index, pressIconUrl);
                if (file != null && !file.exists()) {//不存在此文件
                    new DownloadJob(context, pressIconUrl, file, 0).start();
                }
            }
        }

        if (initResult.getFloatAd() != null) {
            String adIconUrl = initResult.getFloatAd().getMenuAdImageUrl();
            File file = FileUtil.getIconSavedFile(0, adIconUrl);
            if (file != null && !file.exists()) {//不存在此文件
                new DownloadJob(context, adIconUrl, file, 0).start();
            }
        }
    }

    /**
     * 初始化公告显示
     */
    private static void showInitNotice(final Activity context, InitNotice notice) {

        if (notice == null) {
            return;
        }
        // The notice is logged with first argument 0 when it is shown; the confirm path below logs
        // it with first argument 1.
        ApiClient.getInstance(context).sendNoticeLog(0,notice.getId(),0);

        String adUrl = "";
        // Portrait uses the portrait image and any other orientation the landscape image; when
        // that image exists, the image dialog is shown and the text dialog is skipped.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            adUrl = notice.getImage();
        } else {
            adUrl = notice.getLandImage();
        }
        if (!TextUtils.isEmpty(adUrl)) {
            DialogHelper.showNoticeAdDialog(context, adUrl, notice.getUrl(),notice.getTitle());
            return;
        }
        boolean hasUrl = !TextUtils.isEmpty(notice.getUrl());
        String btnText;
        // The button label depends on the link: "view details" when one exists, "accept"
        // otherwise; without a link, confirm does nothing further.
        if (hasUrl) {
            btnText = context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_ViewDetails"));//查看详情
        } else {
            btnText = context.getResources().getString(ResUtils.getInstance().getStringResByName("ks_Accept"));//接受
        }

        final TipsDialog dialog = DialogHelper.showTipsOnlyNoCancel(context, notice.getTitle(), notice.getContent(),
                btnText);
        dialog.setOnConfirmListener(new TipsDialog.TipsActionListener() {
            @Override
            public void onConfirm() {
                if (hasUrl) {
                    ApiClient.getInstance(context).sendNoticeLog(1, notice.getId(), 0);
                    // urlType "1" opens the link in an outside viewer via ACTION_VIEW; any other
                    // value opens it in WebviewPageActivity with flag 1.
                    if ("1".equals(notice.getUrlType())) {
                        Uri uri = Uri.parse(notice.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, WebviewPageActivity.class);
                        intent.putExtra("webview_url", notice.getUrl());
                        intent.putExtra("flag", 1);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it runs only through startService.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        startLoggerTask(this);
    }


    @Override
    public void onDestroy() {
        // The false argument leaves any notification in place while dropping foreground state.
        stopForeground(false);
        Logger.d("WelrivelService onDestroy");
        stopLoggerTask();
        super.onDestroy();
    }

    private static Timer loggerTimer;

    /**
     * Only one timer ever runs: a second call returns while one exists. The daemon timer runs the
     * first upload at once and then every 3*60*1000 = 180000 ms.
     */
    public static void startLoggerTask(final Context mContext) {
        if (loggerTimer == null) {
            LoggerTimerTask timerTask = new LoggerTimerTask(mContext);
            loggerTimer = new Timer(true);
            loggerTimer.schedule(timerTask, 0, 3 * 60 * 1000);
        } else {
            return;
        }
    }

    public void stopLoggerTask() {
        if (loggerTimer != null) {
            // Nulling the field lets the next onCreate start a new timer, since the guard in
            // startLoggerTask checks for null.
            loggerTimer.cancel();
            loggerTimer = null;
        }
    }

    private static class LoggerTimerTask extends TimerTask {
        private Context mContext;

        public LoggerTimerTask(Context context) {
            mContext = context;
        }

        @Override
        public void run() {
            // Each tick sends three uploads: the float-view, login/register and menu logs.
            ApiClient.getInstance(mContext).sendFloatViewLog();
            ApiClient.getInstance(mContext).sendLoginRegisterLog();
            ApiClient.getInstance(mContext).sendMenuLog();
        }
    }
}
