package request;

import java.util.List;

/** Asks for the campaigns of these ids. */
public class IdsRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public List<Integer> ids;
    }
}
