package TdLreZS_jaltatec;

/** A purchase's user id and product id, as selnoNor.BillingManager builds it. */
public class OEs0BKp_jaltatec_2 {
    public String uid;
    public String XyOaMh0_jaltatec;
}
