package MelnoRio;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import jaltatec.ForwardingBridgeListener;
import torrelix.SdkManager;

public class CocosEvalBridge extends ForwardingBridgeListener {
    
    private final String logTag = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    
    @Override
    protected boolean dispatchEvent(String key,String value) {
        if (!SdkManager.getInstance().jsReady) {
            Log.e(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
            return false;
        }
        // Build the script around both arguments and evaluate it on the game thread.
        String script = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + key
                + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + value
                + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
        if (SdkManager.getInstance().activity instanceof CocosActivity) {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString(script);
                }
            });
            return true;
        }
        return false;
    }
}
