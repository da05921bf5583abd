package request;

/** Asks the layer's server to verify an in-app purchase. */
public class VerifyPurchaseRequest extends message_jaltatec.BaseMessage {
    public Data data = new Data();

    public static class Data {
        public String purchaseData;
        public String signature;
        public String packageName;
    }
}
