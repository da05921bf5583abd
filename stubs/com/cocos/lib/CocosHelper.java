// Stand-in for the Cocos Creator engine's CocosHelper: there is no game thread, so what is handed to it runs at once.
package com.cocos.lib;

public final class CocosHelper {
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
