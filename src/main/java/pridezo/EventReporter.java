package pridezo;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.LogUtil;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要是进行报文的拼接和跟服务器的交互
 */
public class EventReporter {


    private static String TAG = codec_jaltatec.StringCodec.decode(new byte[]{}, "");

    private HandlerThread handlerThread;
    private Handler workHandler;

    private final List<ReportEvent> pendingEvents = new LinkedList<>();
    private Context mContext;

    public EventReporter() {
        mContext = ContextHolder.getContext();
    }

    public void init() {
        handlerThread = new HandlerThread(codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case UrlConstants.REPORT_EVENT_WHAT:
                        flushEvents();
                        break;
                }
            }
        };
    }

    void close() {
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }

    /**
     * 添加事件
     */
    public void enqueue(String eventName, ZalbeNix.JsonConvertible inAppEvent) {

        synchronized (pendingEvents) {
            pendingEvents.add(new ReportEvent(eventName, inAppEvent));
        }
        LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
        sendMessage(UrlConstants.REPORT_EVENT_WHAT);
    }


    /**
     * 先移除还未处理的同类消息，再重新发送
     */
    void sendMessage(int messageId) {

        workHandler.removeMessages(messageId);
        workHandler.sendEmptyMessage(messageId);
    }

    /**
     * 发送报文
     */
    private void flushEvents() {

        if (!melviza.DeviceInfoUtils.isNetworkConnected(mContext) || TextUtils.isEmpty(DeviceInfo.getDeviceId())) {
            LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
            return;
        }

        List<ReportEvent> events;
        synchronized (pendingEvents) {
            if (pendingEvents.size() == 0) {
                return;
            }
            events = new LinkedList<>(pendingEvents);
            pendingEvents.clear();
        }

        sendBatch(events);
    }

    private void sendBatch(List<ReportEvent> events) {
        List<ReportEvent> tmpEvents = new LinkedList<>();
        for (ReportEvent event : events) {
            if (event.getMsgId() == 0) {
                tmpEvents.add(event);
            }
        }

        JSONObject postData = buildPayload(events);
        if (postData == null) {
            LogUtil.e(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, events);
            }
            return;
        }
        String postDataStr = postData.toString();
        LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + postDataStr);

        String url = urlWithPrefix(codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
        String response = SdkUtils.post(url, postDataStr);

        if (response == null) {
            LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + postDataStr);
            // 增加到缓存中的头部
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, events);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.getInt(codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
                LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + response);
                if (code != 0) {
                    Log.e(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + response);

                }
                // 不对 不能更新
                if (code == -1) {

                    saveMsgId(0);
                    for (ReportEvent event : tmpEvents) {
                        event.setMsgId(0);
                    }

                    // 增加到缓存中的头部
                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, tmpEvents);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 构建需要提交的报文
     */
    private JSONObject buildPayload(List<ReportEvent> events) {
        String devId = DeviceInfo.getDeviceId();
        int appId = SdkUtils.getAppId();
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            long curMsgId = loadMsgId();
            if (curMsgId == 0) {
                JSONObject msgIdObj = new JSONObject();
                msgIdObj.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), devId);

                LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
                String jsonStr = SdkUtils.post(urlWithPrefix(codec_jaltatec.StringCodec.decode(new byte[]{}, "")), msgIdObj.toString());
                if (jsonStr == null) {
                    // 获取消息id 失败不上报
                    LogUtil.e(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
                    return null;
                } else {
                    JSONObject responseObj = new JSONObject(jsonStr);
                    int code = responseObj.optInt(codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
                    if (code != 0) {
                        LogUtil.e(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + code);
                        return null;
                    } else {
                        curMsgId = responseObj.optLong(codec_jaltatec.StringCodec.decode(new byte[]{}, ""));
                    }
                }
            }
            jsonObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), curMsgId + 1);

            LogUtil.v(TAG, codec_jaltatec.StringCodec.decode(new byte[]{}, "") + (curMsgId + 1) + codec_jaltatec.StringCodec.decode(new byte[]{}, "") + events.size());

            for (ReportEvent event : events) {

                if (event.getMsgId() == 0) {
                    curMsgId++;
                    event.setMsgId(curMsgId);
                }

                JSONObject eventObject = new JSONObject();
                eventObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), event.getMsgId());
                eventObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), event.getEventName());
                eventObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), event.getEventTime());
                eventObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), event.getInAppEvent().toJSONObject());
                jsonArray.put(eventObject);
            }
            saveMsgId(curMsgId);

            jsonObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), appId);
            jsonObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), devId);
            jsonObject.put(codec_jaltatec.StringCodec.decode(new byte[]{}, ""), jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    private long loadMsgId() {
        return SdkUtils.getLong(mContext, codec_jaltatec.StringCodec.decode(new byte[]{}, ""), 0L);
    }

    private void saveMsgId(long msgId) {
        SdkUtils.putLong(mContext, codec_jaltatec.StringCodec.decode(new byte[]{}, ""), msgId);
    }

    private String urlWithPrefix(String urlSubfix) {
        return SdkUtils.getString(mContext, codec_jaltatec.StringCodec.decode(new byte[]{}, ""), "") + urlSubfix;
    }

}
