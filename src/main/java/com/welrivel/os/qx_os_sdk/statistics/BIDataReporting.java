/*
 * Builds analytics reports about the player and sends each one as an HTTP GET to a fixed server
 * base. The singleton from Ins() needs initBIDataReporting first, which stores the activity and
 * listener, sets the server, channel, app and session identifiers, records the login time and
 * starts an IP lookup. Role methods update shared player fields. Each bi_ method joins an endpoint
 * name with params(), which turns those fields and device data into a query, and hands the URL to
 * get(). Begin and end pairs keep start times in maps keyed by id to work out durations in
 * seconds.
 */
package com.welrivel.os.qx_os_sdk.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import cn.draritro.sdk.util.PhoneInfoUtil;

import com.google.android.datatransport.runtime.logging.Logging;
import com.welrivel.os.qx_os_base_sdk.common.abs.CommonParams;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.AssetUtil;
import com.welrivel.os.qx_os_base_sdk.common.utils.misc.PhoneInfo;
import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;
import com.welrivel.os.qx_os_sdk.WelrivelService;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BIDataReporting {

    private static BIDataReporting ins;

    /**
     * Set by init; params() reads device details through it, so reports sent before init have no
     * context to use.
     */
    private Activity mContext;

    /**
     * Base for every report; each bi_ method appends an endpoint name, "?" and params().
     */
    private String url = AssetUtil.server("http://203.0.113.10:8443/oss/");

    /**
     * Player state sent with every report. Values persist until overwritten, so each report
     * carries the most recent role data.
     */
    private String uid = "";
    private String cp_uid = "";
    private String role_id = "";
    private String game_server = "";
    private String channel = "";
    private String level = "";
    private String ad_channel = "";
    private String game_version = "";
    private String app_id = "";
    /**
     * Sent as "0" until a role call sets real values.
     */
    private String vip_level = "0";
    private String power = "0";
    private String sdk_version = "1.0.1";
    private String pack_type = "";
    /**
     * Stays empty until the background lookup in getIp finishes, so early reports send an empty
     * ip.
     */
    private String ip = "";

    /**
     * The no-argument Handler binds to the Looper of the thread that first calls Ins(); that
     * thread must have one, and the repeating online task runs on it.
     */
    private Handler mHandler = new Handler();
    private Runnable rRealOnline = null;

    private HttpURLConnection _connection = null;

    private BIfDataReportingListener bIfDataReportingListener = null;

    /**
     * Set by the first bi_RealOnline call and never cleared in this class, so only one repeating
     * online task is ever scheduled.
     */
    private Boolean isRealOnline = false;

    /**
     * Set by init; bi_Online measures from here and needs it non-null to format it.
     */
    private Date login_time = null;

    /**
     * Each map holds a start time under the id written as a decimal string, for example 42 becomes
     * "42".
     */
    private Map<String, Date> taskMap = new HashMap<>();
    private Map<String, Date> beginMap = new HashMap<>();
    private Map<String, Date> playBeginMap = new HashMap<>();
    private Map<String, Date> missionMap = new HashMap<>();
    /**
     * Second-precision pattern shared by the time parameter, the login and logout fields and the
     * truncation in formatDate.
     */
    @SuppressLint("SimpleDateFormat")
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Holds the last parsed server response; every request thread overwrites it.
     */
    public JSONObject jSONObject = null;

    /**
     * Must run before any report: params() needs mContext and get() calls the listener.
     */
    public void initBIDataReporting(final Activity activity, int serverId, BIfDataReportingListener dataReportingListener) {

        mContext = activity;
        bIfDataReportingListener = dataReportingListener;

        game_server = serverId + "";
        // channel and ad_channel get the same channel id.
        channel = NafCommonSdk.getInstance().getChannelId() + "";
        ad_channel = NafCommonSdk.getInstance().getChannelId() + "";
        app_id = CommonParams.getInstance().getNafAppId();

        // uid stays empty when there is no session at init time.
        if (WelrivelService.mSession != null) {
            uid = WelrivelService.mSession.sessionId + "";
        }
        login_time = new Date();

        // Returns at once; ip is filled in later on another thread.
        getIp();
    }

    public static BIDataReporting Ins() {
        if (ins == null) {
            ins = new BIDataReporting();
        }
        return ins;
    }

    //--------------------------------------角色相关--------------------------------------------

    /**
     * 创建角色
     */
    public void bi_CreateRole(int player_level, String cp_uid, String role_id, String game_version, String power, int vip_level) {

        // These fields stay set after this call and go into every later report, not just
        // createRole.
        level = player_level + "";//角色等级
        game_server = game_server + "";//角色当前分区
        this.game_version = game_version;//游戏版本
        this.cp_uid = cp_uid;//cp传递过来的cp内唯一标识
        this.role_id = role_id;//角色id
        this.vip_level = vip_level + "";//vip等级
        this.power = power;//武力值

        get(url + "createRole?" + params());
    }

    /**
     * 角色登录
     */
    public void bi_LoginRole(int player_level, String cp_uid, String role_id, String game_version, String power, int vip_level) {

        level = player_level + "";
        this.game_version = game_version;
        this.cp_uid = cp_uid;
        this.role_id = role_id;
        this.vip_level = vip_level + "";
        this.power = power;

        get(url + "loginRole?" + params());
    }

    //-------------------------------------------上报在线-------------------------------------------------

    /**
     * 上报实时在线
     *
     * @param online_cnt 在线人数
     */
    public void bi_RealOnline(int online_cnt) {

        // Later calls return here, so the count and parameters of the first call are the ones
        // repeated.
        if (isRealOnline) {
            return;
        }
        isRealOnline = true;

        // The full URL, including time and online_cnt, is built once here; every repeat sends this
        // same string.
        realOnline(url + "realOnline?" + params() + "&online_cnt=" + online_cnt);

    }

    /**
     * 每隔5分钟上报
     */
    private void realOnline(final String path) {

        rRealOnline = new Runnable() {

            @Override
            public void run() {
                get(path);
                // Schedules itself again, so after the first send it repeats every 300000 ms (5
                // minutes) until the process ends.
                mHandler.postDelayed(rRealOnline, 300000);
            }

        };
        // The first send happens about one second after the call.
        mHandler.postDelayed(rRealOnline, 1000 * 1);

    }

    /**
     * 上报在线时长
     */
    public void bi_Online() {

        Date date = new Date();
        // Seconds since init; for a login at 10:00:00 and a call at 10:30:00 this gives 1800.
        int interval = formatDate(date, login_time);

        get(url + "online?" + params()
                + "&login_time=" + df.format(login_time)
                + "&logout_time=" + df.format(date)
                + "&interval=" + interval);


    }


    //--------------------------------------------日常任务-------------------------------------------------

    /**
     * 上报任务开始
     *
     * @param task_id   任务id
     * @param task_type 任务类型
     */
    public void bi_TaskBegin(int task_id, int task_type) {

        // If the same id is begun again before it ends, the earlier start time is kept.
        if (!taskMap.containsKey(task_id + "")) {
            taskMap.put(task_id + "", new Date());
        }

        get(url + "taskBegin?" + params() + "&task_id=" + task_id + "&task_type=" + task_type);
    }

    /**
     * 上报任务结束
     *
     * @param task_id   任务id
     * @param task_type 任务类型
     * @param is_succ   是（1）否（0）成功
     * @param reason    成功或失败原因
     */
    public void bi_TaskEnd(int task_id, int task_type, int is_succ, String reason) {

        // Stays 0 when no start time is stored for this id, for example when the end has no
        // matching begin.
        int duration = 0;

        Date endDate = new Date();

        if (taskMap.containsKey(task_id + "")) {
            Date beginDate = taskMap.get(task_id + "");
            // The entry is removed, so a second end for the same id reports 0.
            taskMap.remove(task_id + "");
            duration = formatDate(endDate, beginDate);
        }

        get(url + "taskEnd?" + params() + "&task_id=" + task_id + "&task_type=" + task_type + "&duration=" + duration + "&is_succ=" + is_succ + "&reason=" + reason);
    }

    //--------------------------------------------游戏活动----------------------------------------------------

    /**
     * 上报游戏活动开始
     *
     * @param activity_id   游戏活动id
     * @param activity_type 类型
     */
    public void bi_ActivityBegin(int activity_id, int activity_type) {

        // Same rule as tasks: the first begin time for an id is kept until its end.
        if (!beginMap.containsKey(activity_id + "")) {
            beginMap.put(activity_id + "", new Date());
        }

        get(url + "activityBegin?" + params() + "&activity_id=" + activity_id + "&activity_type=" + activity_type);
    }

    /**
     * 上报游戏活动结束
     *
     * @param activity_id   游戏活动id
     * @param activity_type 类型
     * @param is_succ       是（1）否（0）成功
     * @param reason        结束原因
     */
    public void bi_ActivityEnd(int activity_id, int activity_type, int is_succ, String reason) {

        int duration = 0;

        Date endDate = new Date();

        // Removes the stored start so the next begin for this id starts a new timing.
        if (beginMap.containsKey(activity_id + "")) {
            Date beginDate = beginMap.get(activity_id + "");
            beginMap.remove(activity_id + "");
            duration = formatDate(endDate, beginDate);
        }

        get(url + "activityEnd?" + params() + "&activity_id=" + activity_id + "&activity_type=" + activity_type + "&duration=" + duration + "&is_succ=" + is_succ + "&reason=" + reason);
    }

    //--------------------------------------------主要玩法----------------------------------------------------

    /**
     * 上报主要玩法开始
     *
     * @param play_id   玩法id
     * @param play_type 玩法类型
     */
    public void bi_PlayBegin(int play_id, int play_type) {

        // Repeated begins for the same play id keep the earliest start.
        if (!playBeginMap.containsKey(play_id + "")) {
            playBeginMap.put(play_id + "", new Date());
        }

        get(url + "playBegin?" + params() + "&play_id=" + play_id + "&play_type=" + play_type);
    }

    /**
     * 上报主要玩法结束
     *
     * @param play_id   玩法id
     * @param play_type 玩法类型
     * @param is_succ   是否成功（是1，否0）
     * @param reason    原因（自创）
     */
    public void bi_PlayEnd(int play_id, int play_type, int is_succ, String reason) {

        int duration = 0;

        Date endDate = new Date();

        // With a stored start at 12:00:10 and an end at 12:01:40, duration is 90.
        if (playBeginMap.containsKey(play_id + "")) {
            Date beginDate = playBeginMap.get(play_id + "");
            playBeginMap.remove(play_id + "");
            duration = formatDate(endDate, beginDate);
        }

        get(url + "playEnd?" + params() + "&play_id=" + play_id + "&play_type=" + play_type + "&duration=" + duration + "&is_succ=" + is_succ + "&reason=" + reason);
    }

    //------------------------------------------副玩法---------------------------------------------

    /**
     * 副玩法
     */
    public void bi_Mission(int mission_id, int mission_type, int is_succ, String reason) {

        int duration = 0;

        Date endDate = new Date();

        // Uses missionMap, which no method in this class fills, so duration is 0 unless an entry
        // exists for the id.
        if (missionMap.containsKey(mission_id + "")) {
            Date beginDate = missionMap.get(mission_id + "");
            missionMap.remove(mission_id + "");
            duration = formatDate(endDate, beginDate);
        }

        get(url + "mission?" + params()
                + "&mission_id=" + mission_id
                + "&mission_type=" + mission_type
                + "&duration=" + duration
                + "&is_succ=" + is_succ
                + "&reason=" + reason);

    }


    //-------------------------------------------上报升级---------------------------------------------------

    /**
     * 上报等级提升
     *
     * @param start_level 升级的起始等级
     * @param interval    升级耗时
     */
    public void bi_LevelUp(int start_level, int interval) {
        get(url + "levelUp?" + params() + "&start_level=" + start_level + "&interval=" + interval);
    }

    //------------------------------------------------一级货币-----------------------------------------------

    /**
     * 一级货币
     */
    public void bi_Coin(String reason, int coin_type, int coin_num, int coin_cnt, int type) {

        get(url + "coin?"
                + params()
                + "&reason=" + reason
                + "&coin_type=" + coin_type
                + "&coin_num=" + coin_num
                + "&coin_cnt=" + coin_cnt
                + "&type=" + type);
    }


    //----------------------------------------------二级货币-------------------------------------------------

    /**
     * 获取二级货币
     *
     * @param item_id   二级货币id
     */
    public void bi_ItemGet(int item_id, int item_type, int item_num, int coin_num, int coin_type, String reason, int type) {

        get(url + "itemGet?"
                + params()
                + "&item_id=" + item_id
                + "&item_type=" + item_type
                + "&item_num=" + item_num
                + "&coin_num=" + coin_num
                + "&coin_type=" + coin_type
                + "&reason=" + reason
                + "&type=" + type);
    }


    /**
     * 使用二级货币，不需要开始结束时间
     *
     * @param item_id      二级货币id
     * @param item_type    货物类型
     * @param item_num     货物数量
     * @param mission_point 使用的主玩法id
     * @param task_point    使用的任务id
     * @param reason       使用二级货币理由
     */
    public void bi_ItemUse(int item_id, int item_type, int item_num, String mission_point, String task_point, String reason) {

        get(url + "itemUse?"
                + params()
                + "&item_id=" + item_id
                + "&item_type=" + item_type
                + "&item_num=" + item_num
                + "&mission_point=" + mission_point
                + "&task_point=" + task_point
                + "&reason=" + reason);
    }

    /**
     * 获取HTTP 响应
     */
    public void get(final String path) {

        // Each report gets its own thread. The listener is therefore called off the main thread
        // and must move UI work back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection _connection = null;

                try {

                    URL url = new URL(path);
                    // Rebuilding through the multi-argument URI constructor percent-encodes
                    // characters that are not legal in a URL, for example a space in reason
                    // becomes %20, before the connection opens.
                    url = new URL(new URI(url.getProtocol(), url.getAuthority(), url.getPath(), url.getQuery(), null).toASCIIString());

                    _connection = (HttpURLConnection) url.openConnection();
                    _connection.setRequestMethod("GET");
                    // Only the connect timeout is set here.
                    _connection.setConnectTimeout(5000);

                    // Any status other than 200 is reported as a failure without reading the body.
                    if (_connection.getResponseCode() == 200) {

                        //getInputStream方法获得服务器返回的输入流
                        InputStream in = _connection.getInputStream();
                        // Collects the whole body in 1024-byte reads until read returns -1.
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

                        byte[] buffer = new byte[1024];
                        int length = -1;
                        while ((length = in.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, length);
                        }
                        in.close();
                        // Decodes the bytes with the platform default charset.
                        String json = outputStream.toString();

                        try {

                            jSONObject = new JSONObject(json);

                            String codeStr = jSONObject.optString("code");
                            Log.w("上报", "codeStr: " + codeStr);
                            // Only a code field equal to the string "10000" counts as success; a
                            // missing code gives "" and fails.
                            if (codeStr.equals("10000")) {
                                Logging.i("DataReporting", "run: 成功" + json);
                                bIfDataReportingListener.success("bi 上报成功");
                            } else {
                                Logging.i("DataReporting", "run: 失败");
                                bIfDataReportingListener.fail("bi 上报失败");
                            }
                        } catch (Exception e) {
                            // Catches JSON parse errors and also any exception thrown by the
                            // listener's success call, which then turns into a fail call.
                            Logging.i("DataReporting", "run: 失败");
                            bIfDataReportingListener.fail("bi 上报失败");
                            e.getMessage();
                        }

                    } else {
                        Logging.i("DataReporting", "run: 失败");
                        bIfDataReportingListener.fail("bi 上报失败");
                    }

                } catch (MalformedURLException | URISyntaxException e) {
                    // URL and URI errors are logged and reported as a failure; no request is sent.
                    e.printStackTrace();
                    bIfDataReportingListener.fail("bi 上报失败");
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    bIfDataReportingListener.fail("bi 上报失败");
                } catch (IOException e) {
                    e.printStackTrace();
                    bIfDataReportingListener.fail("bi 上报失败");
                } finally {
                    // Runs on every path, including failures, once a connection has been opened.
                    if (_connection != null) {
                        _connection.disconnect();
                    }

                }

            }
        }).start();

    }

    /**
     * 上报必传参数
     */
    private String params() {

        // Builds the query string shared by every endpoint. platform, the iOS fields and the
        // location fields are fixed literals, and the device fields are read from PhoneInfo at
        // call time. The time value is taken anew on each call.
        return "uid=" + uid
                + "&cp_uid=" + cp_uid
                + "&role_id=" + role_id
                + "&level=" + level
                + "&platform=1"
                + "&device_id=" + PhoneInfoUtil.getDeviceCode(mContext)
                + "&device_type=" + android.os.Build.MODEL
                + "&brand=" + android.os.Build.BRAND
                + "&android_id=" + PhoneInfo.getInstance(mContext).android_Id
                + "&ios_idfa=" + "ios_idfa"
                + "&ios_idfv=" + "ios_idfv"
                + "&mac=" + PhoneInfo.getInstance(mContext).mac
                + "&imei=" + PhoneInfo.getInstance(mContext).IMEI
                + "&channel=" + channel
                + "&ad_channel=" + ad_channel
                + "&ip=" + ip
                + "&operators=" + PhoneInfo.getInstance(mContext).operatCodeStr
                + "&net_type=" + PhoneInfo.getInstance(mContext).getNetWorkType()
                + "&ppi=" + PhoneInfo.getInstance(mContext).resolution
                + "&pack_type=" + pack_type
                + "&sdk_version=" + sdk_version
                + "&os_version=" + android.os.Build.VERSION.RELEASE
                + "&game_version=" + game_version
                + "&game_server=" + game_server
                + "&app_id=" + app_id
                + "&time=" + getTime()
                + "&vip_level=" + vip_level
                + "&power=" + power
                + "&m_latitude=" + "000"
                + "&m_longitude=" + "000";
    }


    /**
     * 获取当前时间
     */
    private String getTime() {

        Date endDate = new Date();

        // Same format as df, for example "2020-01-02 03:04:05".
        return df.format(endDate);
    }


    /**
     * 时间相差时间的数值（秒）
     */
    private int formatDate(Date date1, Date date2) {

        // Formatting and parsing drop milliseconds, so whole seconds are compared. For a start at
        // 10:00:00.900 and an end at 10:00:05.100 the result is 5, where the raw gap of 4.2 s
        // would give 4.
        String dateStr1 = df.format(date1);
        String dateStr2 = df.format(date2);

        // If parsing fails, the original dates with their milliseconds are used instead.
        try {
            date1 = df.parse(dateStr1);
            date2 = df.parse(dateStr2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A negative result means date1 is earlier than date2; int covers gaps up to about 68
        // years.
        Long l = date1.getTime();
        Long ll = date2.getTime();
        //求时间差
        return (int) ((l - ll) / 1000);
    }

    /**
     * 获取ip
     */
    public  void getIp() {
        // Runs on its own thread, so callers keep going while ip is still empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String path = AssetUtil.server("https://pv.sohu.com/cityjson?ie=utf-8");
                    // 声明一个URL对象
                    URL url;
                    url = new URL(path);
                    // 打开网络连接
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Status codes other than 200 leave ip unchanged.
                    if (connection.getResponseCode() == 200) {
                        java.io.InputStream is = connection.getInputStream();
                        BufferedReader br;
                        br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                        // 循环读数据
                        String str = "";
                        StringBuilder sb = new StringBuilder();
                        while ((str = br.readLine()) != null) {
                            sb.append(str + "\n");
                        }
                        is.close();
                        // 截取json内容
                        int start = sb.indexOf("{");
                        int end = sb.indexOf("}");
                        // Missing braces, or a "}" before the first "{", give null and leave ip
                        // unchanged.
                        String json = (start >= 0 && end > start) ? sb.substring(start, end + 1) : null;
                        if (json != null) {
                            // 将json转成json对象
                            JSONObject jsonObject = null;
                            try {
                                // optString gives "" when the response has no cip field.
                                jsonObject = new JSONObject(json);
                                // 标记：ip
                                ip = jsonObject.optString("cip");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ip = "";
                            }
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    ip = "";
                } catch (IOException e) {
                    e.printStackTrace();
                    ip = "";
                }
            }
        }).start();

    }

    private void toast(String str) {
        // Toast.makeText needs a thread with a Looper, so this must be called from the main
        // thread.
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();

    }

    /**
     * Each constant holds the whole number that matches its position, from 1 to 15, returned by
     * value().
     */
    public enum TaskType {

        one(1),
        two(2),
        three(3),
        four(4),
        five(5),
        six(6),
        seven(7),
        eight(8),
        nine(9),
        ten(10),
        eleven(11),
        twelve(12),

        thirteen(13),
        fourteen(14),
        fifteen(15);

        private int _value = 0;

        TaskType(int value) {
            this._value = value;

        }

        public int value() {
            return this._value;
        }

    }


}
