/*
 * Forwards key/value events into the Cocos JavaScript runtime. dispatchEvent checks SdkManager's
 * jsReady flag, wraps the escaped key and value in a script, and queues that script for evaluation
 * on the game thread. It returns true only when the script was queued, so a caller gets false both
 * before the JS side is ready and when the current activity is not a CocosActivity.
 */
package MelnoRio;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import calvonor.CocosJsCallback;
import jaltatec.ForwardingBridgeListener;
import torrelix.SdkManager;

public class CocosEvalBridge extends ForwardingBridgeListener {
    
    private final String logTag = strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
    
    @Override
    protected boolean dispatchEvent(String key,String value) {
        // Events that arrive before jsReady is set are logged and dropped, not buffered, and no
        // script is built for them.
        if (!SdkManager.getInstance().jsReady) {
            Log.e(strings_jaltatec.StringDecoder.decode(new byte[]{}, ""),
                    strings_jaltatec.StringDecoder.decode(new byte[]{}, ""));
            return false;
        }
        // Build the script around both arguments, escaped, and evaluate it on the game thread.
        String script = strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + CocosJsCallback.escapeJs(key)
                + strings_jaltatec.StringDecoder.decode(new byte[]{}, "") + CocosJsCallback.escapeJs(value)
                + strings_jaltatec.StringDecoder.decode(new byte[]{}, "");
        // The check limits scheduling to activities that are CocosActivity instances, since the
        // script is handed to the Cocos game thread below.
        if (SdkManager.getInstance().activity instanceof CocosActivity) {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    // Evaluation runs asynchronously, so the true returned below only means the
                    // script was scheduled, not that it ran without error.
                    CocosJavascriptJavaBridge.evalString(script);
                }
            });
            return true;
        }
        return false;
    }
}
