package com.renvatro.ucontrol.fragment;

import static com.renvatro.ucontrol.fragment.MusicScreenTest.shown;
import static org.junit.Assert.*;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.fragment.fav.FavoriteFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdhocTheme1Test extends DeviceHome {
    @Test
    public void music() throws Exception {
        home(1, "\"bg_music\":[{\"name\":\"Music\",\"device_id\":4,\"device_name\":1,\"sync_type\":1,\"menu_name\":\"Music\",\"permission\":1}]");
        open("bg_music");
        click(shown(this, R.id.ib_power));
        System.out.println("MUSIC1 " + command());
        click(shown(this, R.id.ll_play));
        System.out.println("MUSIC1 " + command());
    }
    @Test
    public void scene() throws Exception {
        home(1, "\"scene_setting\":[{\"scene_id\":5,\"name\":\"Movie\",\"permission\":1}]");
        open("scene_setting");
        RecyclerView grid = shown(this, R.id.rv_scene);
        idle();
        System.out.println("SCENE1 items " + grid.getAdapter().getItemCount());
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        System.out.println("SCENE1 " + sent);
    }
    @Test
    public void fav() throws Exception {
        home(1, "\"cable_TV\":[{\"name\":\"TV\",\"device_id\":6,\"device_name\":1,\"sync_type\":1,\"menu_name\":\"TV\",\"permission\":1,\"favorite\":[{\"favorite_id\":\"1\",\"name\":\"News\",\"number\":\"12\",\"icon_source\":\"default\"}]}]");
        shell.popFragment(FavoriteFragment.with(UI.device("cable_TV", CableTV.class).get(0)));
        RecyclerView list = shown(this, R.id.rv_lists);
        idle();
        click(list.findViewHolderForAdapterPosition(1).itemView);
        System.out.println("FAV1 ok " + shown(this, R.id.et_name));
    }
    @Test
    public void schedule() throws Exception {
        home(1, "\"lighting\":[{\"device_id\":3,\"type\":1,\"menu_name\":\"Lights\",\"permission\":1,\"channel\":[{\"device_id\":3,\"channel\":2,\"type\":1,\"name\":\"Lamp\"}]}]");
        shell.navigation().toSchedule();
        click(shown(this, R.id.btn_add));
        click(shown(this, R.id.rl_logic));
        RecyclerView rooms = shown(this, R.id.rv_room);
        idle();
        click(rooms.findViewHolderForAdapterPosition(0).itemView);
        click(shown(this, R.id.iv_component));
        System.out.println("SCHED1 ok");
    }
}
