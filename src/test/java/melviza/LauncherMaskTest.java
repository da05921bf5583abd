package melviza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.android.game.R;

import java.time.Duration;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The launcher mask covers the game from its start until its script says it is ready. */
@RunWith(RobolectricTestRunner.class)
public class LauncherMaskTest {

    @Test
    public void maskCoversTheGameUntilItsScriptIsReady() throws Exception {
        Game.server();
        AppActivity game = Game.start();
        ViewGroup content = game.findViewById(android.R.id.content);
        View mask = null;
        // The mask is found by the drawable it was made from, not by its position. If none
        // matches, mask stays null and the next line throws.
        for (int i = 0; i < content.getChildCount(); i++) {
            Drawable background = content.getChildAt(i).getBackground();
            if (background != null && shadowOf(background).getCreatedFromResId() == R.drawable.launcher_mask) {
                mask = content.getChildAt(i);
            }
        }
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, mask.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, mask.getLayoutParams().height);
        assertEquals(game.getPackageName(), AppInfoUtils.getPackageName(game));

        zalveMex.fenroVex_2.init("");
        // A second of looper time lets any posted removal run before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(mask.getParent());

        RelativeLayout root = new RelativeLayout(game);
        // show also works on a RelativeLayout root, where the mask still fills the height.
        LauncherMask.getInstance().show(game, root);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, root.getChildAt(0).getLayoutParams().height);
    }
}
