package selvania;

import android.text.TextUtils;

import com.appsflyer.ZalbeNix_2;

import event_jaltatec.BusListener;
import event_jaltatec.EventBus;
import event_jaltatec.EventType;
import message.ServerMessage;
import message_jaltatec.ReceivedMessage;
import network.Session;
import request_jaltatec.LoginRequest;
import response.ConfigResponse;

/**
 * The session over the socket: connects, logs the device in when the socket opens, and tells its state
 * (SOCKET_STATE_CHANGED, and SESSION_STATE for payment). Once ready, each server message goes on to the event
 * bus as SERVER_MESSAGE (payment) and MESSAGE (manager). The login answer's user and campaign settings go to
 * {@link store.UserStore} and {@link config.ConfigManager}.
 */
public class SocketManager extends Session implements BusListener {
    private static SocketManager instance;
    /**
     * Volatile, so a read on any thread sees the last state set.
     */
    private volatile State state = State.DISCONNECTED;

    public static synchronized SocketManager getInstance() {
        if (instance == null) {
            instance = new SocketManager();
            // Registered only when the instance is first made, under the class lock, so each
            // socket event arrives once.
            for (EventType type : new EventType[]{EventType.SOCKET_OPENED, EventType.SOCKET_MESSAGE,
                    EventType.SOCKET_CLOSED, EventType.SOCKET_FAILED}) {
                EventBus.getInstance().register(instance, type);
            }
        }
        return instance;
    }

    /** The first connect. */
    public void init() {
        connect();
    }

    public boolean isLoggedIn() {
        return state == State.READY;
    }

    public State getState() {
        return state;
    }

    public boolean needsReconnect() {
        return state == State.DISCONNECTED;
    }

    public void connect() {
        setState(State.CONNECTING);
        SocketSession.getInstance().connect();
    }

    private void setState(State state) {
        this.state = state;
        EventBus.getInstance().post(EventType.SOCKET_STATE_CHANGED, state);
        event.EventBus.getInstance().post(event.EventType.SESSION_STATE, state);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case SOCKET_OPENED:
                setState(State.CONNECTED);
                LoginRequest login = new LoginRequest();
                login.data.deviceId = pridezo.DeviceInfo.getDeviceId();
                // Set before the login is sent, so a quick answer is not dropped for arriving in
                // CONNECTED.
                setState(State.LOGGING_IN);
                SocketSession.getInstance().sendIfAllowed(login);
                break;
            case SOCKET_MESSAGE:
                ReceivedMessage message = (ReceivedMessage) data;
                // The first message while logging in is taken as the login answer, whatever its
                // type; outside READY, others are dropped.
                if (state == State.LOGGING_IN) {
                    onLoginAnswer(message.raw);
                } else if (state == State.READY) {
                    ServerMessage serverMessage = new ServerMessage(message.type, message.raw);
                    event.EventBus.getInstance().post(event.EventType.SERVER_MESSAGE, serverMessage);
                    event.EventBus.getInstance().post(event.EventType.MESSAGE, serverMessage);
                }
                break;
            case SOCKET_CLOSED:
            case SOCKET_FAILED:
                // Only the state changes; nothing here reconnects.
                setState(State.DISCONNECTED);
                break;
        }
    }

    private void onLoginAnswer(String json) {
        ConfigResponse answer = ZalbeNix_2.getJsonMapper().fromJson(json, ConfigResponse.class);
        // An unparsable answer, an error or missing data ends in DISCONNECTED; the socket itself
        // is not closed here.
        if (answer == null || !TextUtils.isEmpty(answer.error) || answer.data == null) {
            setState(State.DISCONNECTED);
            return;
        }
        // Stored before READY, so whoever reacts to READY can read the user id.
        store.UserStore.getInstance().getUser().uid = answer.data.uid;
        settings_jaltatec.UserSettings.getInstance().userId = answer.data.uid;
        config.ConfigManager.getInstance().setConfig(answer.data);
        setState(State.READY);
    }
}
