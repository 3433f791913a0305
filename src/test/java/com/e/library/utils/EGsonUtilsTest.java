/*
 * Checks EGsonUtils: JSON arrays become lists of the given element class, lists survive a
 * toJson/toList round trip, and empty text yields null.
 */
package com.e.library.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class EGsonUtilsTest {

    /**
     * Public fields named like the JSON keys, so they are filled directly.
     */
    public static class Status {
        public int device_id;
        public int status;
    }

    @Test
    public void toListBuildsElementsOfTheGivenClass() {
        List<Status> list = EGsonUtils.toList("[{\"device_id\":3,\"status\":1},{\"device_id\":4,\"status\":0}]", Status.class);

        assertEquals(2, list.size());
        Status second = list.get(1);
        assertEquals(4, second.device_id);
        assertEquals(0, second.status);
    }

    @Test
    public void listsRoundTripThroughJson() {
        List<String> hvac = Arrays.asList("conditioner", "heating");

        assertEquals(hvac, EGsonUtils.toList(EGsonUtils.toJson(hvac), String.class));
        // Empty input gives null, not an empty list, so callers must check for null.
        assertNull(EGsonUtils.toList("", String.class));
    }
}
