// Stand-in for the Cocos Creator engine's CocosActivity, the game's activity.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
