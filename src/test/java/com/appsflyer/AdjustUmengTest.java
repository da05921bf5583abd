package com.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The Adjust bridge keeps the attribution and tracks mapped events with revenue; Umeng hears each error once. */
@RunWith(RobolectricTestRunner.class)
public class AdjustUmengTest {

    @Test
    public void adjustKeepsTheAttributionAndTracksOnlyMappedEventsWithTheirRevenue() {
        Application app = RuntimeEnvironment.getApplication();
        // The app is marked debuggable before init runs, so init already sees the flag; setting it
        // after init would come too late.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        AdjustBridge.init(app, "app-token");
        // No attribution has arrived in the test, so the stored network reads "Organic".
        assertEquals("Organic", AdjustBridge.getStoredNetwork());

        // Only event names present in this map are tracked. "refund" has no entry, so it returns
        // false.
        Utils.Config.getEventMap().put("purchase", "purchase-token");
        assertTrue(AdjustBridge.trackEvent("purchase", 1.99, "USD", "GPA.0007"));
        assertFalse(AdjustBridge.trackEvent("refund"));
        // Each message is cut to start at "event", so any prefix before it is ignored. A single
        // line also shows the refund logged nothing.
        assertEquals(List.of("event purchase-token revenue 1.99 USD order GPA.0007"),
                ShadowLog.getLogsForTag("Adjust").stream().map(l -> l.msg.substring(l.msg.indexOf("event")))
                        .collect(Collectors.toList()));
    }

    @Test
    public void umengHearsEachErrorOnce() {
        UmengBridge.init(RuntimeEnvironment.getApplication(), "umeng-key");
        UmengBridge.reportError("boom");
        // The repeated "boom" must not be reported a second time. A different text, "bang", still
        // is.
        UmengBridge.reportError("boom");
        UmengBridge.reportError("bang");
        assertEquals(List.of("error boom", "error bang"), ShadowLog.getLogsForTag("MobclickAgent").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("error")).collect(Collectors.toList()));
    }
}
