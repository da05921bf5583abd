package request;

/** Asks for the app's data (all = 1: every part). */
public class DataRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public int all;
    }
}
