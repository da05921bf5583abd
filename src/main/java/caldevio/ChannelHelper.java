/*
 * Returns the app channel by passing the shared ContextHolder context, a decoded key and an empty
 * fallback to CommonUtils.getString.
 */
package caldevio;

import android.content.Context;

import pridezo.ContextHolder;

public class ChannelHelper {

    public static String getAppChannel() {
        Context context = ContextHolder.getContext();
        return CommonUtils.getString(context, strings_jaltatec.StringDecoder.decode(new byte[]{}, ""), "");
    }
}
