package caldevio;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

/** caldevio's helpers: the prefs and text helpers of {@link melviza.CommonUtils}, and request ids. */
public class CommonUtils extends melviza.CommonUtils {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public static String getTrimed(String text) {
        return normalize(text);
    }

    /** The channel the APK carries. */
    public static String getChannel(Context context) {
        return readInfo(context);
    }

    public static int nextId() {
        return NEXT_ID.incrementAndGet();
    }
}
