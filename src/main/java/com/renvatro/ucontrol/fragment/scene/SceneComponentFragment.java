/*
 * Lets the user pick devices, lighting channels and scenes to add to a scene or schedule. One of
 * three factory methods fixes the mode in the arguments: scene (by alias), schedule (by room) or
 * add (all rooms). components() marks devices that are already selected as disabled and loads a
 * list for that mode from the device database. list() builds that list by grouping rows under
 * title entries, then components() drops access-control entries without permission. Either button
 * sends the chosen devices as a ComponentEvent and pops the fragment; the previously selected
 * devices are never sent again.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.ComponentAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.Lighting;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.List;

public class SceneComponentFragment extends USwipeFragment<MainActivity> {

    /**
     * Scene mode for the current configured room; the alias chooses between the room query and the
     * cross-room public query in list().
     */
    public static SceneComponentFragment scene(ArrayList<Device> data, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("alias", type);
        bundle.putBoolean("schedule", false);
        bundle.putInt("room_id", UConfig.with().room_id);
        bundle.putParcelableArrayList("selected", data);
        SceneComponentFragment component = new SceneComponentFragment();
        component.setArguments(bundle);
        return component;
    }

    /**
     * Schedule mode restricted to the given room; no alias is stored, so list() relies on the
     * schedule flag alone.
     */
    public static SceneComponentFragment schedule(Room room, ArrayList<Device> data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("schedule", true);
        bundle.putInt("room_id", room.room_id);
        bundle.putParcelableArrayList("selected", data);
        SceneComponentFragment component = new SceneComponentFragment();
        component.setArguments(bundle);
        return component;
    }

    /**
     * Add mode: queries components across all rooms and prefixes each group title with its room
     * name.
     */
    public static SceneComponentFragment add(ArrayList<Device> data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAdd", true);
        bundle.putInt("room_id", UConfig.with().room_id);
        bundle.putParcelableArrayList("selected", data);
        SceneComponentFragment component = new SceneComponentFragment();
        component.setArguments(bundle);
        return component;
    }

    @BindView(R.id.rv_component)
    RecyclerView rv_component;

    @BindView(R.id.btn_save)
    Button btn_save;

    @BindString(R.string.menu_scene)
    String scene;
    @BindString(R.string.scene_public)
    String scene_public;
    @BindString(R.string.menu_lights)
    String lights;
    @BindString(R.string.menu_curtains)
    String curtains;
    @BindString(R.string.menu_heating)
    String heating;
    @BindString(R.string.menu_conditioner)
    String conditioner;
    @BindString(R.string.menu_access_control)
    String accessControl;
    @BindString(R.string.menu_ventilation)
    String menu_ventilation;
    @BindString(R.string.menu_dehumidify)
    String menu_dehumidify;
    @BindString(R.string.menu_cable_tv)
    String tv;
    @BindString(R.string.menu_music)
    String music;
    @BindString(R.string.menu_blu_ray)
    String blu_ray;
    @BindString(R.string.menu_hifi)
    String amplifier;
    @BindString(R.string.menu_projector)
    String display;

    private List<Device> mComponents;
    private List<String> mDisableList = new ArrayList<>();

    private ComponentAdapter adapter = null;

    @Override
    protected int layout() {
        // Theme type 1 uses the alternate layout; every other value uses the default layout.
        return UApp.getThemeType() == 1
                ? R.layout.fragment_scene_component_fulandot
                : R.layout.fragment_scene_component;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        components();
    }

    /**
     * D only exists so the Class values can share one map type; every cast is unchecked.
     */
    private <D extends Device> List<Device> list() {
        // alias maps a database alias to its fallback menu label, and type maps it to the model
        // class used to parse the row's JSON. It is used only for aliases with no dedicated branch
        // below.
        ArrayMap<String, String> alias = new ArrayMap<>();
        ArrayMap<String, Class<D>> type = new ArrayMap<>();

        alias.put("scene_setting", scene);
        type.put("scene_setting", (Class<D>) Scene.class);
        alias.put("public_scene_setting", scene_public);
        type.put("public_scene_setting", (Class<D>) Scene.class);
        alias.put("curtain", curtains);
        type.put("curtain", (Class<D>) Curtain.class);
        alias.put("heating", heating);
        type.put("heating", (Class<D>) Heating.class);
        alias.put("conditioner", conditioner);
        type.put("conditioner", (Class<D>) Conditioner.class);
        alias.put("access_control_setting", accessControl);
        type.put("access_control_setting", (Class<D>) AccessControlSetting.class);
        alias.put("newWind", menu_ventilation);
        type.put("newWind", (Class<D>) Ventilation.class);
        alias.put("dehumidification", menu_dehumidify);
        type.put("dehumidification", (Class<D>) Dehumidify.class);
        alias.put("cable_TV", tv);
        type.put("cable_TV", (Class<D>) CableTV.class);
        alias.put("bluRay", blu_ray);
        type.put("bluRay", (Class<D>) BluRay.class);
        alias.put("display", display);
        type.put("display", (Class<D>) Display.class);
        alias.put("amplifier", amplifier);
        type.put("amplifier", (Class<D>) Amplifier.class);

        // Defaults cover modes whose factory did not store a key; for example, add mode stores no
        // alias, so type_alias falls back to "scene_setting".
        int room_id = getArguments().getInt("room_id", 0);
        boolean schedule = getArguments().getBoolean("schedule", false);
        boolean isAdd = getArguments().getBoolean("isAdd", false);
        String type_alias = getArguments().getString("alias", "scene_setting");
        boolean public_alias = TextUtils.equals("public_scene_setting", type_alias);
        String uid = UConfig.with().uid();
        String domain = UConfig.with().account();
        String sub = UConfig.with().childAccount();
        Cursor cursor = null;

        // Flags are checked in priority order: isAdd, then schedule, then alias. add and
        // public_scene_setting both run the all-rooms query components_0, while scene_setting and
        // schedule are limited to room_id.
        if (isAdd) {
            cursor = UDatabase.with().deviceDao().components_0(uid, domain, sub);
        } else if (schedule) {
            cursor = UDatabase.with().deviceDao().components_1(uid, room_id, domain, sub);
        } else if (TextUtils.equals("scene_setting", type_alias)) {
            cursor = UDatabase.with().deviceDao().components(uid, room_id, domain, sub);
        } else if (TextUtils.equals("public_scene_setting", type_alias)) {
            cursor = UDatabase.with().deviceDao().components_0(uid, domain, sub);
        }

        List<Device> list = new ArrayList<>();
        StringBuilder builder = new StringBuilder();

        // Each row holds one alias, its device list as JSON, an optional menu name and the owning
        // room. Each row produces one title entry followed by its items, or nothing when the
        // parsed list is empty.
        while (cursor.moveToNext()) {
            String a = cursor.getString(cursor.getColumnIndex("alias"));
            String json = cursor.getString(cursor.getColumnIndex("device"));
            String name = cursor.getString(cursor.getColumnIndex("menu_name"));
            int rid = cursor.getInt(cursor.getColumnIndex("room_id"));
            String rname = cursor.getString(cursor.getColumnIndex("room_name"));

            // The builder is reused and cleared so each row logs only its own alias and JSON.
            builder.setLength(0);
            builder.append("alias = ").append(a).append(" device = ").append(json);
            KLog.e(builder.toString());

            if (TextUtils.equals("scene_setting", a)) {
                // Scene rows are listed only in schedule or add mode; in plain scene mode they are
                // skipped, so scenes cannot be added to another scene there.
                if (schedule || isAdd) {
                    List<Scene> entities = Utils.toList(json, Scene.class);
                    if (!EUtils.isEmpty(entities)) {
                        // In add mode or public mode, items from several rooms appear together, so
                        // the title reads "room-label" and each scene is tagged with its room. For
                        // example, room "Hall" gives the title "Hall-" followed by the scene
                        // label.
                        if (isAdd || public_alias) {
                            list.add(Device.title(rname + "-" + scene));
                            for (Scene scene : entities) {
                                scene.room_id = rid;
                                scene.room_name = rname;
                            }
                        } else {
                            list.add(Device.title(scene));
                        }
                        list.addAll(entities);
                    }
                }
            } else if (TextUtils.equals("public_scene_setting", a)) {
                if (schedule || isAdd) {
                    List<Scene> entities = Utils.toList(json, Scene.class);
                    if (!EUtils.isEmpty(entities)) {
                        list.add(Device.title(scene_public));
                        list.addAll(entities);
                    }
                }
            } else if (TextUtils.equals("bg_music", a)) {
                List<Music> entities = Utils.toList(json, Music.class);
                if (!EUtils.isEmpty(entities)) {
                    ArrayList<Music> items = new ArrayList<>();
                    for (Music item : entities) {
                        // Valrera entries are dropped. If none are left, not even the title row is
                        // added.
                        if (!item.isValrera()) {
                            items.add(item);
                        }
                    }
                    if (!items.isEmpty()) {
                        // An empty menu name falls back to the localized music label, as the later
                        // branches fall back to their own labels.
                        if (TextUtils.isEmpty(name)) {
                            name = this.music;
                        }
                        if (isAdd || public_alias) {
                            list.add(Device.title(rname + "-" + name));
                            for (Music item : items) {
                                item.room_id = rid;
                                item.room_name = rname;
                            }
                        } else {
                            list.add(Device.title(name));
                        }
                        list.addAll(items);
                    }
                }
            } else if (TextUtils.equals("lighting", a)) {
                List<Lighting> entities = Utils.toList(json, Lighting.class);
                if (!EUtils.isEmpty(entities)) {
                    if (TextUtils.isEmpty(name)) {
                        name = lights;
                    }
                    if (isAdd || public_alias) {
                        list.add(Device.title(rname + "-" + name));
                    } else {
                        list.add(Device.title(name));
                    }
                    // Lighting rows expand into one entry per channel rather than per device. Each
                    // channel copies its parent's serial_port and gets room fields only in add or
                    // public mode.
                    for (Lighting entity : entities) {
                        for (LightingChannel channel : entity.channel) {
                            if (isAdd || public_alias) {
                                channel.room_id = rid;
                                channel.room_name = rname;
                            }
                            channel.serial_port = entity.serial_port;
                            list.add(channel);
                        }
                    }
                }
            } else {
                // Aliases found in neither the dedicated branches nor the type map are silently
                // ignored.
                if (type.containsKey(a)) {
                    List<D> items = (List<D>) Utils.toList(json, type.get(a));
                    if (!EUtils.isEmpty(items)) {
                        String tag = alias.get(a);
                        if (TextUtils.isEmpty(name)) {
                            name = tag;
                        }
                        if (isAdd || public_alias) {
                            list.add(Device.title(rname + "-" + name));
                            for (Device item : items) {
                                item.room_id = rid;
                                item.room_name = rname;
                            }
                        } else {
                            list.add(Device.title(name));
                        }
                        list.addAll(items);
                    }
                }
            }
        }

        // Closed only after the loop; an exception while parsing a row leaves the cursor open.
        cursor.close();
        return list;
    }

    private void components() {
        rv_component.setHasFixedSize(true);
        EViewUtils.vertical(getContext(), rv_component);
        // Every factory method stores "selected". Their unique() keys disable those devices in the
        // adapter and exclude them from "all".
        for (Device entity : getArguments().<Device>getParcelableArrayList("selected")) {
            mDisableList.add(entity.unique());
        }
        mComponents = list();
        if (mComponents != null && mComponents.size() > 0) {
            for (int i = 0; i < mComponents.size(); i++) {
                // Removing index i shifts the next entry into i, so i-- makes the loop check that
                // slot again. For example, removing entry 2 moves entry 3 to index 2, which is
                // then checked next.
                if (mComponents.get(i).unique().contains("access_control_setting") && mComponents.get(i).permission == 0) {
                    mComponents.remove(i);
                    i--;
                }
            }
        }
        adapter = new ComponentAdapter<>(getContext(), mComponents, mDisableList);
        // Save starts disabled and the adapter is handed the button, since only the adapter knows
        // the current selection.
        btn_save.setEnabled(false);
        adapter.btn_save = btn_save;
        rv_component.setAdapter(adapter);
    }

    @OnClick(R.id.btn_all)
    protected void onAllClick() {
        // Title rows and already-selected devices are skipped, so "all" sends only new real
        // devices.
        List<Device> components = new ArrayList<>();
        for (Device component : mComponents) {
            if (!component.isTitle() && !mDisableList.contains(component.unique())) {
                components.add(component);
            }
        }
        post(components);
    }

    @OnClick(R.id.btn_save)
    protected void onSaveClick() {
        // Sends the adapter's current selection list itself rather than a copy.
        post(adapter.mSelectedComponents);
    }

    private void post(List<Device> components) {
        // The event is posted before the back-stack pop, so the event is already sent when the
        // previous screen resumes.
        ComponentEvent.of(components).post();
        activity().popBackStack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The title is set on attach because that runs once per attachment, before the view is
        // built.
        activity().title(R.string.scene_add_components);
    }
}
