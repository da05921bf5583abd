package request;

import java.util.Map;

/** One game event for the server. */
public class EventRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String key;
        public String type;
        public int eventType;
        public Map<String, String> params;
        public int mode;
        public String channel;
    }
}
