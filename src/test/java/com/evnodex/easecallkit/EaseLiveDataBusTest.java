package com.evnodex.easecallkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.evnodex.easecallkit.base.EaseCallType;
import com.evnodex.easecallkit.event.BaseEvent;
import com.evnodex.easecallkit.event.CallCancelEvent;
import com.evnodex.easecallkit.livedatas.EaseLiveDataBus;
import com.evnodex.easecallkit.utils.EaseCallAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Job 3 (calls): a call step posted on the kit's bus under the call channel reaches every screen
 * that observes that channel (the call screen and the ringing window share it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EaseLiveDataBusTest {

    @After
    public void tearDown() {
        // the bus is JVM-wide: its channels keep this test's cancel event (replayed to later observers) and observer
        ((Map<?, ?>) ReflectionHelpers.getField(EaseLiveDataBus.get(), "bus")).clear();
    }

    @Test
    public void cancelReachesTheObserversOfTheCallChannel() {
        String channel = EaseCallType.SINGLE_VIDEO_CALL.toString();
        List<EaseCallAction> seen = new ArrayList<>();
        EaseLiveDataBus.get().with(channel, BaseEvent.class).observeForever(event -> seen.add(event.callAction));

        EaseLiveDataBus.get().with(channel, BaseEvent.class).setValue(new CallCancelEvent());

        assertSame(EaseLiveDataBus.get().with(channel, BaseEvent.class), EaseLiveDataBus.get().with(channel, BaseEvent.class));
        assertEquals(1, seen.size());
        assertEquals(EaseCallAction.CALL_CANCEL, seen.get(0));
    }
}
