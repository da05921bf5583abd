// Stand-in for androidx.core's ContextCompat (served only as an AAR): the members this app calls.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    /** The colour with the context's theme applied. */
    public static int getColor(Context context, int id) {
        // Always calls Context.getColor; ContextCompat falls back to the resources below API 23.
        return context.getColor(id);
    }
}
