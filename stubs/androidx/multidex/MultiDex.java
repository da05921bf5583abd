// Stand-in for androidx.multidex (served only as an AAR): the runtime of API 21+ loads every dex itself.
package androidx.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    /** Nothing to install: on API 21 and later the runtime already loads the app's secondary dex files. */
    public static void install(Context context) {
    }
}
