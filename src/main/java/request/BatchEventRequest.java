package request;

import java.util.List;

/** Several game events at once, each as an {@link EventRequest}'s data. */
public class BatchEventRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public List<Item> items;
    }

    public static class Item extends EventRequest.Data {
    }
}
