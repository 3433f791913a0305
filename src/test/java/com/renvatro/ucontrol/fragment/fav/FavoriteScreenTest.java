/*
 * Loads a home with one cable TV holding a single favourite and opens the favourites page straight
 * for that device. After a tap it inspects the frames recorded in sent: only sendCommand frames
 * are read, and each is reduced to ac_action followed by cmd. The second half fills in the add
 * tile's fields, then reads the device back through UI to check that the favourite was stored.
 */
package com.renvatro.ucontrol.fragment.fav;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.assertEquals;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.DeviceHome;
import com.renvatro.ucontrol.models.device.CableTV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The cable-TV favourites page: a tapped favourite dials its channel, and a new one is saved. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteScreenTest extends DeviceHome {

    @Test
    public void favouriteDialsItsChannelAndANewOneIsKept() throws Exception {
        home(0, "\"cable_TV\":[{\"name\":\"TV\",\"device_id\":6,\"device_name\":1,\"sync_type\":1,"
                + "\"menu_name\":\"TV\",\"permission\":1,\"favorite\":[{\"favorite_id\":\"1\",\"name\":\"News\",\"number\":\"12\",\"icon_source\":\"default\"}]}]");
        // what the TV page's favourites button opens
        shell.popFragment(FavoriteFragment.with(UI.device("cable_TV", CableTV.class).get(0)));
        RecyclerView list = shown(this, R.id.rv_lists);
        // Starting from this index skips any frames recorded before the tap.
        int before = sent.size();

        DeviceHome.click(list.findViewHolderForAdapterPosition(0).itemView);
        // The sleep uses real time because the digits are spaced by that delay. 1500 ms covers the
        // two digits and the confirm at 500 ms apart, and idle then delivers them.
        Thread.sleep(1500); // the digits go out 500 ms apart
        DeviceHome.idle();
        List<String> digits = new ArrayList<>();
        for (String frame : sent.subList(before, sent.size())) {
            JsonArray f = JsonParser.parseString(frame).getAsJsonArray();
            if (!"sendCommand".equals(f.get(0).getAsString())) continue;
            JsonObject cmd = f.get(1).getAsJsonObject();
            digits.add(cmd.get("ac_action").getAsString() + cmd.get("cmd").getAsInt());
        }
        // Number 12 becomes one channelNumber frame per digit, 1 then 2, followed by
        // confirmDirection with cmd 0.
        assertEquals(List.of("channelNumber1", "channelNumber2", "confirmDirection0"), digits);

        // the add tile after the last favourite: name and number, then save
        DeviceHome.click(list.findViewHolderForAdapterPosition(1).itemView);
        EditText name = shown(this, R.id.et_name);
        name.setText("Sport");
        ((EditText) shown(this, R.id.et_number)).setText("305");
        DeviceHome.click(shown(this, R.id.btn_confirm));

        CableTV tv = UI.device("cable_TV", CableTV.class).get(0);
        // Saving must append rather than replace: there are two favourites and the new one is
        // second. String.valueOf lets the number 305 be compared as text whatever its field type.
        assertEquals(2, tv.favorite.size());
        assertEquals("Sport", tv.favorite.get(1).name);
        assertEquals("305", String.valueOf(tv.favorite.get(1).number));
    }
}
