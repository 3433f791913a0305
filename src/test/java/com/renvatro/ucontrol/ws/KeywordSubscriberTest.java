/*
 * Checks how KeywordSubscriber filters status frames before posting them on the default EventBus.
 * Each page subscribes a set of keywords, and a frame is posted as a List<Status> only when it
 * holds the keywords of what is subscribed. The test class registers itself on the bus around each
 * test and collects every posted list in received. Local frames are matched on keywords alone,
 * while cloud frames must also carry the pi_uid held in UConfig.
 */
package com.renvatro.ucontrol.ws;

import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.Status;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeywordSubscriberTest {
    /**
     * This light frame carries device_id, channel and status, while the curtain frame below
     * carries motor_position instead, so lighting keywords match only the light frame.
     */
    private static final String LIGHT = "42[\"updateStatus\",[{\"category\":\"light\",\"device_id\":3,\"channel\":1,\"status\":1}]]";
    private static final String CURTAIN = "42[\"updateStatus\",[{\"category\":\"Curtain\",\"device_id\":4,\"motor_position\":9}]]";

    /**
     * The assertions right after each post show that delivery has already happened by the time the
     * post call returns.
     */
    public final List<List<Status>> received = new ArrayList<>();

    /**
     * EventBus finds this handler by the annotation and by its List parameter type.
     */
    @Subscribe
    public void onStatus(List<Status> statuses) {
        received.add(statuses);
    }

    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void localStatusPostedOnlyWhenEveryKeywordMatches() {
        KeywordSubscriber subscriber = new KeywordSubscriber();
        // With nothing subscribed, even a well-formed frame is not posted.
        subscriber.postUpdateStatusFromLocal(LIGHT);
        assertTrue(received.isEmpty());

        subscriber.subscribeLighting();
        subscriber.postUpdateStatusFromLocal(CURTAIN);
        assertTrue(received.isEmpty());
        subscriber.postUpdateStatusFromLocal(LIGHT);
        assertEquals(1, received.size());
        // Status fields come from the first object of the frame's status list.
        assertEquals(3, received.get(0).get(0).device_id);
        assertEquals(1, received.get(0).get(0).status);

        subscriber.unsubscribeLighting();
        assertFalse(subscriber.hasKeywords(LIGHT));
        // subscribeAll lets the curtain frame through, which lighting alone had blocked.
        subscriber.subscribeAll();
        subscriber.postUpdateStatusFromLocal(CURTAIN);
        assertEquals(2, received.size());
    }

    @Test
    public void secondKeywordSetStandsInForMissingOnes() {
        KeywordSubscriber subscriber = new KeywordSubscriber();
        // Heating alone does not match the light frame. After the heating channel set is added and
        // two-keyword mode is on, it does, so the second set covers keywords the first one lacks.
        subscriber.subscribeHeating();
        assertFalse(subscriber.hasKeywords(LIGHT));
        subscriber.subscribeHeatingChannel();
        subscriber.setHasTwoKeywords(true);
        assertTrue(subscriber.hasKeywords(LIGHT));
    }

    @Test
    public void aSharedKeywordStaysWhileAnotherPageHoldsIt() {
        KeywordSubscriber subscriber = new KeywordSubscriber();
        subscriber.subscribeHeating();
        subscriber.subscribeLighting();
        // While heating is still held, a frame without device_id fails and the same frame with
        // device_id passes. Once heating is dropped too, no set is held and that frame no longer
        // matches.
        subscriber.unsubscribeLighting();
        assertFalse(subscriber.hasKeywords("{\"device_name\":2,\"set_temperature\":250,\"state\":2}"));
        assertTrue(subscriber.hasKeywords("{\"device_id\":6,\"device_name\":2,\"set_temperature\":250,\"state\":2}"));
        subscriber.unsubscribeHeating();
        assertFalse(subscriber.hasKeywords("{\"device_id\":6,\"device_name\":2,\"set_temperature\":250,\"state\":2}"));
    }

    @Test
    public void cloudStatusOnlyForCurrentPi() {
        // Cloud frames are an object keyed by pi uid, and only the entry under this uid is read.
        UConfig.with().pi_uid = "renvatro_pi1";
        KeywordSubscriber subscriber = new KeywordSubscriber();
        subscriber.subscribeLighting();
        subscriber.postUpdateStatusFromCloud("42[\"updateStatus\",{\"renvatro_pi2\":[{\"light\":1,\"device_id\":3,\"channel\":1,\"status\":1}]}]");
        // The entry under the other uid is ignored, so nothing is posted.
        assertTrue(received.isEmpty());
        subscriber.postUpdateStatusFromCloud("42[\"updateStatus\",{\"renvatro_pi1\":[{\"light\":1,\"device_id\":3,\"channel\":2,\"status\":0}]}]");
        assertEquals(1, received.size());
        // Channel 2 shows that the posted list came from the matching uid's entry.
        assertEquals(2, received.get(0).get(0).channel);
    }
}
