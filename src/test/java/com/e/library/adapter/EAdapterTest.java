/*
 * Tests the list operations of the generic Adapter on a Robolectric application. The adapter is
 * built with layout 0 and an empty bind, so that no views are needed. The tests check that refresh
 * copies the given list and accepts null, and that remove, append, item and clear change and read
 * the contents.
 */
package com.e.library.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EAdapterTest {

    private Adapter<String> adapter() {
        // Only the list logic is exercised, so there is no layout and binding does nothing.
        return new Adapter<String>(RuntimeEnvironment.getApplication(), new ArrayList<String>()) {
            @Override
            protected int layout() {
                return 0;
            }

            @Override
            protected void bind(View convertView, String data, int position) {
            }
        };
    }

    @Test
    public void refreshCopiesTheGivenList() {
        Adapter<String> adapter = adapter();
        List<String> rooms = new ArrayList<>(Arrays.asList("hall", "kitchen", "bed"));

        adapter.refresh(rooms);
        // Clearing the caller's list afterwards must not affect the adapter, which shows refresh
        // kept its own copy.
        rooms.clear();
        assertEquals(Arrays.asList("hall", "kitchen", "bed"), adapter.get());

        // a caller deletes from the list it passed, then refreshes
        List<String> list = adapter.get();
        list.remove("kitchen");
        // Refreshing with the edited list from get() keeps the removal: hall, kitchen, bed becomes
        // hall, bed.
        adapter.refresh(list);
        assertEquals(Arrays.asList("hall", "bed"), adapter.get());
        assertEquals(2, adapter.getItemCount());

        // A null list leaves the adapter empty rather than failing.
        adapter.refresh(null);
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void removeAndAppend() {
        Adapter<String> adapter = adapter();
        adapter.refresh(Arrays.asList("a", "b", "c", "d"));

        adapter.remove("b");
        // Removal by value, then by index: a,b,c,d becomes a,c,d, then c,d.
        adapter.remove(0);
        assertEquals(Arrays.asList("c", "d"), adapter.get());

        // Removing a value that is not present changes nothing.
        adapter.remove("missing");
        adapter.append("e");
        adapter.append(Arrays.asList("f", "g"));
        assertEquals(Arrays.asList("c", "d", "e", "f", "g"), adapter.get());
        assertEquals("e", adapter.item(2));

        adapter.clear();
        assertEquals(0, adapter.getItemCount());
    }
}
