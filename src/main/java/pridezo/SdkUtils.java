package pridezo;

import android.content.Context;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The batch reporter's helpers: the settings it shares with the analytics front end (the prefs store its
 * login sync writes the report URL to), its own message-id store, the app id (the game id of the manifest),
 * and the JSON post.
 */
public class SdkUtils extends zenrozo.PrefsStore {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The response body of a 200 answer, else null. */
    public static String post(String url, String body) {
        try {
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8"))).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                return response.code() == 200 ? response.body().string() : null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public static int getAppId() {
        return cn.draritro.sdk.util.PhoneInfoUtil.getGameID(ContextHolder.getContext());
    }

    /** The reporter's own numbers (its message id) are kept in a file of their own. */
    public static long getLong(Context context, String key, long defValue) {
        return context.getSharedPreferences("pridezo", Context.MODE_PRIVATE).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        context.getSharedPreferences("pridezo", Context.MODE_PRIVATE).edit().putLong(key, value).apply();
    }

    /** A value of another type under the key reads as the default. */
    public static String getString(Context context, String key, String defValue) {
        try {
            return get(context, key, defValue);
        } catch (ClassCastException e) {
            return defValue;
        }
    }
}
