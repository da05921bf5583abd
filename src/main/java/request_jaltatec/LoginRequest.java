package request_jaltatec;

import message_jaltatec.BaseMessage;

/** Logs the device in on a new socket; the server's answer makes the session ready. */
public class LoginRequest extends BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String deviceId;
    }
}
