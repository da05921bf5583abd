package selnoNor;

/** The name BillingManager calls {@link DebugLog} by. */
class NS45aMT_jaltatec_2 extends DebugLog {
}
