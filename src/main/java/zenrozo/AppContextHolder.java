/*
 * Keeps one process-wide Context that init sets and getContext returns, null before init.
 */
package zenrozo;

import android.content.Context;

public class AppContextHolder {
    private static Context context;
    public static Context getContext () {
        return context;
    }

    public static void init (Context context) {
        AppContextHolder.context = context;
    }

}
