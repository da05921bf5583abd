// Stand-in for the Cocos2d-x engine's Cocos2dxActivity: there is no GL thread, so what is handed to it runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
