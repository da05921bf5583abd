package request;

/** Tells the layer's server that the game consumed a purchase. */
public class ConsumePurchaseRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String purchaseToken;
    }
}
