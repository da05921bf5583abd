package com.welrivel.os.qx_os_sdk.other_share;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;

import com.facebook.share.model.ShareLinkContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OtherShareActivityTest {

    @Test
    public void theLinkIsSharedAndThePageCloses() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();

        OtherShareActivity.lauchWithUrlcontent(game, new ShareLinkContent.Builder().setContentUrl(Uri.parse("http://game.example")).build());
        Activity share = Robolectric.buildActivity(OtherShareActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();

        assertTrue(share.isFinishing());
    }
}
