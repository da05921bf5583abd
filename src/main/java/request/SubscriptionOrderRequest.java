package request;

/** Reports a subscription purchase to the layer's server. */
public class SubscriptionOrderRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String orderId;
        public String packageName;
        public String purchaseDetail;
        public String purchaseExtra;
    }
}
