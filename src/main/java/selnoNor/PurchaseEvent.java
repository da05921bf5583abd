package selnoNor;

/** A purchase's user id and product id, as selnoNor.BillingManager builds it. */
public class PurchaseEvent {
    /**
     * Plain public fields, null until set; nothing here checks them.
     */
    public String uid;
    public String sku;
}
