package com.welrivel.os.qx_os_sdk.other_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welrivel.os.qx_os_base_sdk.shell.proxy.NafCommonSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.Game;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class OtherShareActivityTest {

    @Test
    public void theGameSharesALinkAPhotoAndAVideoOnFacebook() throws Exception {
        Game.server();
        AppActivity game = Game.started();
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        NafCommonSdk sdk = NafCommonSdk.getInstance();

        sdk.shareFaceBookContentUrl(game, "http://game.example/event", "#game", "Come and play");
        shared(game);
        sdk.shareFaceBookPhotoContent(game, picture);
        shared(game);
        sdk.shareVideoContent(game, Uri.parse("file:///sdcard/clip.mp4"), "Clip", "http://game.example", picture);
        shared(game);

        assertEquals(3, ShadowLog.getLogsForTag("naf_sdk").stream().filter(item -> item.msg.equals("facebook share done")).count());
    }

    /** The share screen the game opened posts its content and closes at once. */
    private static void shared(Activity game) {
        Activity share = Robolectric.buildActivity(OtherShareActivity.class, shadowOf(game).getNextStartedActivity()).create().get();
        assertTrue(share.isFinishing());
    }
}
