/*
 * Registers one listener on the app-wide EventBus, posts two events, unregisters and posts a
 * third, then checks that only the first two arrived, in order.
 */
package com.miletro.school.event;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void deliversToRegisteredListenersUntilUnregistered() {
        final List<String> received = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String eventName, Object eventData) {
                received.add(eventName + ":" + eventData);
            }
        };
        EventBus bus = EventBus.getInstance();
        bus.register(listener);
        bus.post("userUpdate");
        bus.post("cartCount", 3);
        bus.unregister(listener);
        bus.post("userLogout");

        // A post without data reaches the listener with null, and userLogout is absent after
        // unregistering.
        assertEquals("[userUpdate:null, cartCount:3]", received.toString());
    }
}
