/*
 * Global state written by BillingFacade and read by BillingImpl callbacks.
 */
package selnoNor;

import android.app.Activity;

public class SdkState {

    public static Activity activity;
    public static BillingCallback listener;
    public static String extraData = "";
}
