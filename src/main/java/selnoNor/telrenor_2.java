package selnoNor;

/** The user id the billing client's purchases belong to, set through billing.BillingClientHelper.setUserId. */
public class telrenor_2 {
    /**
     * Null until a user id is set; one value for the whole process.
     */
    public static String userId;
}
