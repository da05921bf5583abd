package manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.ZalbeNix_2;

import codec.StringCodec;
import event.EventDispatcher;
import event.EventListener;
import event.EventType;
import message.ServerMessage;
import network.NetworkClient;
import request.TimeRequest;
import calbelia.TimeResponse;

public class TimeSync implements EventListener {

    public final static long INTERVAL_MS = 1000 * 6;

    private static TimeSync instance;

    // difference between the local clock and the server clock
    private long offsetMs = 0;
    private long serverTimeMs;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            TimeRequest pck = new TimeRequest();
            NetworkClient.getInstance().send(pck);
            mHandler.postDelayed(mRunnable, INTERVAL_MS);
        }
    };


    public void init()
    {
        EventDispatcher.getInstance().register(this, EventType.MESSAGE);

        setServerTime((int) (System.currentTimeMillis() / 1000L));

        mHandler.postDelayed(mRunnable, INTERVAL_MS);
    }

    public static TimeSync getInstance() {
        if ( instance == null) {
            instance = new TimeSync();
        }

        return instance;
    }

    private long now() {
        return (System.currentTimeMillis());
    }

    public void setServerTime(int server_sec) {
        serverTimeMs = server_sec * 1000L;
        long calculatedOffMsTm = (now() - serverTimeMs);

        this.offsetMs = calculatedOffMsTm;
    }

    public long getServerTime() {
        long targetTime = now() - offsetMs;
        return targetTime;
    }


    @Override
    public void onEvent(EventType event, Object data) {
        switch (event) {
            case MESSAGE:
                handleEvent((ServerMessage) data);
                break;
        }
    }

    private void handleEvent(ServerMessage event) {
        if (event.type.equals(StringCodec.decode(new byte[]{}, ""))) {
            handleTimeJson(event.payload);
        }
    }

    private void handleTimeJson( String json ) {

        TimeResponse response = ZalbeNix_2.getJsonMapper().fromJson(json, TimeResponse.class);

        if ( !TextUtils.isEmpty(response.error) )
        {
            return;
        }

        setServerTime(response.data.time);
    }

}
