package MelnoRio;

import android.util.Log;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import zalveMex.NS45aMT_jaltatec_2;
import zalveMex.qlieSzg_jaltatec_2;

public class CocosEvalBridge extends qlieSzg_jaltatec_2 {
    
    private final String logTag = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
    
    @Override
    protected boolean ezLkeGH_jaltatec(String key,String value) {
        if (!NS45aMT_jaltatec_2.mg1VNC1_jaltatec().nTcjirA_jaltatec) {
            Log.e(OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""),
                    OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, ""));
            return false;
        }
        // Build the script around both arguments and evaluate it on the game thread.
        String script = OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + key
                + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "") + value
                + OEs0BKp_jaltatec.OEs0BKp_jaltatec_2.telrenor(new byte[]{}, "");
        if (NS45aMT_jaltatec_2.mg1VNC1_jaltatec().activity instanceof CocosActivity) {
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
