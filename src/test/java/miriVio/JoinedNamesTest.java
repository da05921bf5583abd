package miriVio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import event.EventObserver;
import event.EventType;

/** The odd-named layer reaches one event bus, one context holder and one prefs store under all their names. */
@RunWith(RobolectricTestRunner.class)
public class JoinedNamesTest {

    @Test
    public void observerRegisteredUnderOneBusNameGetsOnlyItsEventsPostedUnderAnother() {
        List<Object> got = new ArrayList<>();
        EventObserver observer = (type, data) -> got.add(type + ":" + ((message.ServerMessage) data).payload);
        // The observer is registered for SERVER_MESSAGE only, so the APP_PAUSED and MESSAGE posts
        // below must not reach it.
        event.EventBus.getInstance().register(observer, EventType.SERVER_MESSAGE);
        // The layer's own observers (payment, the data handler) hear these too, once the layer has started.
        event.EventDispatcher.getInstance().post(EventType.SERVER_MESSAGE, new message.ServerMessage("paid", "{}"));
        events_jaltatec.EventCenter.getInstance().post(events_jaltatec.Events.APP_PAUSED, null);
        event.EventDispatcher.getInstance().post(EventType.MESSAGE, new message.ServerMessage("other", "[]"));
        assertEquals(List.of("SERVER_MESSAGE:{}"), got);
    }

    @Test
    public void contextAndPrefsSetUnderOneNameAreReadUnderTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // One init under one name must be seen under the others. assertSame checks that it is the
        // same object, not an equal one.
        pridezo.ContextHolder.init(context);
        assertSame(context, calsalin.AppContext.getContext());
        assertSame(context, com.appsflyer.Utils.Config.getContext());
        // The value is written under one prefs name and read under another. The key and type must
        // match for the read to find it.
        com.appsflyer.Utils.Prefs.save(context, "network", "organic");
        assertEquals("organic", calsalin.Prefs.get(context, "network", ""));
        zenrozo.PrefsStore.put(context, "hash", 7);
        assertEquals(7, zenrozo.PrefsStore.get(context, "hash", 0));
    }
}
