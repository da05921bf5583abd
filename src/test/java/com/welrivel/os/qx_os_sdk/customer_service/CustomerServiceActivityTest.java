package com.welrivel.os.qx_os_sdk.customer_service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.welrivel.os.qx_os_sdk.WelrivelService;
import com.welrivel.os.qx_os_sdk.entry.Session;
import com.welrivel.os.qx_os_sdk.util.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceActivityTest {

    @Test
    public void theGmPageOpensWithTheSavedRoleData() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        WelrivelService.mSession = new Session();
        WelrivelService.mSession.gmUrl = "http://gm.example/feedback?lang=en";
        SpUtils.setStringValue(game, "userdata_params_for_customer_service", "{\"token\":\"t1\"}");

        CustomerServiceActivity.lauch(game);
        Intent started = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(CustomerServiceActivity.class, started).setup().get();

        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        Uri loaded = Uri.parse(shadowOf(webView).getLastLoadedUrl());
        assertEquals("en", loaded.getQueryParameter("lang"));
        assertEquals("{\"token\":\"t1\"}", loaded.getQueryParameter("data"));
    }
}
