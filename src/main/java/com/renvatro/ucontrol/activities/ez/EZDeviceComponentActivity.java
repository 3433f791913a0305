/*
 * Shows a selectable list of the user's devices, grouped under title rows, and hands the chosen
 * ones back to the camera live-view screen. onCreate() sets the theme, loads the localized menu
 * titles and reads the intent extras: camera info, room, mode flags and alias. components() marks
 * the devices passed in as "selected" as disabled, builds the rows with list() from a database
 * cursor, and gives both to the adapter. Either button merges the earlier selection with the new
 * picks and calls post(). post() reopens EZRealPlayActivity with the same camera info, posts a
 * ComponentEvent with the devices, and finishes this activity.
 */
package com.renvatro.ucontrol.activities.ez;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.adapter.ComponentAdapter;
import com.renvatro.ucontrol.db.UDatabase;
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
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceComponentActivity extends Activity {

    private RecyclerView rv_component;

    private Button btn_all;
    private Button btn_save;

    private String scene;
    private String scene_public;
    private String lights;
    private String curtains;
    private String heating;
    private String conditioner;
    private String accessControl;
    private String music;
    private String tv;
    private String blu_ray;
    private String amplifier;
    private String display;
    private String menu_ventilation;
    private String menu_dehumidify;

    private List<Device> mComponents;
    private List<String> mDisableList;
    private ComponentAdapter adapter;

    private EZDeviceInfo mDeviceInfo;
    private EZCameraInfo mCameraInfo;

    int room_id;
    boolean isSchedule, isAdd;
    String alias_scene;

    /**
     * Defaults used when the intent lacks the matching extras. alias_scene "scene_setting" selects
     * the per-room query in list().
     */
    public EZDeviceComponentActivity() {
        selected = null;
        mDisableList = new ArrayList<>();
        adapter = null;
        mDeviceInfo = null;
        mCameraInfo = null;
        room_id = 0;
        isSchedule = false;
        isAdd = false;
        alias_scene = "scene_setting";
        // Created here and attached to both buttons in onCreate().
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.btn_all:
                        // Select-all starts from the devices chosen earlier, then adds every
                        // non-title row whose unique key is not in the disabled list. That list
                        // holds exactly the earlier choices, so no device is added twice.
                        ArrayList<Device> devices = new ArrayList<>();
                        if (selected != null) devices.addAll(selected);
                        for (Device component : mComponents) {
                            if (component.isTitle() || mDisableList.contains(component.unique())) continue;
                            devices.add(component);
                        }

                        post(devices);
                        break;
                    case R.id.btn_save:
                        // Save keeps the earlier choices and appends whatever the adapter recorded
                        // as selected.
                        ArrayList<Device> components = new ArrayList<>();
                        if (selected != null) components.addAll(selected);
                        components.addAll(adapter.mSelectedComponents);
                        post(components);
                        break;
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate() and setContentView() so the layout inflates
        // with it; theme type 1 picks the alternate theme.
        if (UApp.getThemeType() == 1) {
            setTheme(R.style.AppThemeFulandot_NoActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_component_page);

        rv_component = findViewById(R.id.rv_component);
        btn_all = findViewById(R.id.btn_all);
        btn_save = findViewById(R.id.btn_save);
        btn_all.setOnClickListener(mOnClickListener);
        btn_save.setOnClickListener(mOnClickListener);

        // The titles are loaded before components() runs, because list() uses them for title rows
        // and as fallbacks for empty menu names.
        scene = getResources().getString(R.string.menu_scene);
        scene_public = getResources().getString(R.string.scene_public);
        lights = getResources().getString(R.string.menu_lights);
        curtains = getResources().getString(R.string.menu_curtains);
        heating = getResources().getString(R.string.menu_heating);
        conditioner = getResources().getString(R.string.menu_conditioner);
        accessControl = getResources().getString(R.string.menu_access_control);
        menu_ventilation = getResources().getString(R.string.menu_ventilation);
        menu_dehumidify = getResources().getString(R.string.menu_dehumidify);
        tv = getResources().getString(R.string.menu_cable_tv);
        music = getResources().getString(R.string.menu_music);
        blu_ray = getResources().getString(R.string.menu_blu_ray);
        amplifier = getResources().getString(R.string.menu_hifi);
        display = getResources().getString(R.string.menu_projector);

        Intent intent = getIntent();
        if (intent != null) {
            //摄像头信息
            mCameraInfo = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
            mDeviceInfo = intent.getParcelableExtra("com.videogo.EXTRA_DEVICE_INFO");

            room_id = intent.getIntExtra("room_id", 0);
            isSchedule = intent.getBooleanExtra("schedule", false);
            isAdd = intent.getBooleanExtra("isAdd", false);
            // This replaces the default "scene_setting"; a missing extra keeps the default.
            if (intent.hasExtra("alias")) alias_scene = intent.getStringExtra("alias");
        }

        // Builds the list now that the mode flags and room id are known.
        components();
    }


    private <D extends Device> List<Device> list() {
        // titleMap gives the default title, and classes the model type, for each alias handled by
        // the generic branch at the end of the loop. The two scene aliases are listed too, but
        // earlier branches always take them.
        ArrayMap<String, String> titleMap = new ArrayMap<>();
        ArrayMap<String, Class<? extends Device>> classes = new ArrayMap<>();

        titleMap.put("scene_setting", scene);
        classes.put("scene_setting", Scene.class);
        titleMap.put("public_scene_setting", scene_public);
        classes.put("public_scene_setting", Scene.class);
        titleMap.put("curtain", curtains);
        classes.put("curtain", Curtain.class);
        titleMap.put("heating", heating);
        classes.put("heating", Heating.class);
        titleMap.put("conditioner", conditioner);
        classes.put("conditioner", Conditioner.class);
        titleMap.put("access_control_setting", accessControl);
        classes.put("access_control_setting", AccessControlSetting.class);
        titleMap.put("newWind", menu_ventilation);
        classes.put("newWind", Ventilation.class);
        titleMap.put("dehumidification", menu_dehumidify);
        classes.put("dehumidification", Dehumidify.class);
        titleMap.put("cable_TV", tv);
        classes.put("cable_TV", CableTV.class);
        titleMap.put("bluRay", blu_ray);
        classes.put("bluRay", BluRay.class);
        titleMap.put("display", display);
        classes.put("display", Display.class);
        titleMap.put("amplifier", amplifier);
        classes.put("amplifier", Amplifier.class);

        // Public mode, like add mode, lists rows from several rooms, so titles get a room-name
        // prefix and items are stamped with their room.
        boolean isPublic = TextUtils.equals("public_scene_setting", alias_scene);
        String uid = UConfig.with().uid();
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        Cursor cursor = null;
        // The query is chosen in order: add mode first, then schedule mode, then the alias. Add
        // mode and public scenes both use the query without a room id.
        if (isAdd) {
            cursor = UDatabase.with().deviceDao().components_0(uid, account, childAccount);
        } else if (isSchedule) {
            cursor = UDatabase.with().deviceDao().components_1(uid, room_id, account, childAccount);
        } else if (TextUtils.equals("scene_setting", alias_scene)) {
            cursor = UDatabase.with().deviceDao().components(uid, room_id, account, childAccount);
        } else if (TextUtils.equals("public_scene_setting", alias_scene)) {
            cursor = UDatabase.with().deviceDao().components_0(uid, account, childAccount);
        }
        List<Device> components = new ArrayList<>();
        String alias;
        List<? extends Device> items;
        String device;
        String menu_name;
        int r_room_id;
        String room_name;
        StringBuilder sb = new StringBuilder();
        // Each row is one menu of one room. Its alias picks the branch and its device column is
        // parsed into model objects. Rows that parse to nothing are skipped before any title is
        // added, so no title appears without items.
        while (cursor.moveToNext()) {
            alias = cursor.getString(cursor.getColumnIndex("alias"));
            device = cursor.getString(cursor.getColumnIndex("device"));
            menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            r_room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            room_name = cursor.getString(cursor.getColumnIndex("room_name"));
            sb.setLength(0);
            sb.append("alias = ");
            sb.append(alias);
            sb.append(" device = ");
            sb.append(device);
            KLog.e(sb.toString());

            if (TextUtils.equals("scene_setting", alias))//场景
            {
                // Room scenes are only offered in schedule or add mode.
                if (!(isSchedule || isAdd)) continue;
                items = Utils.toList(device, Scene.class);
                if (EUtils.isEmpty(items)) continue;
                // Example: in add mode, a row for room "Hall" gets the title "Hall-" plus the
                // scene title, and each scene gets that row's room id and room name.
                if (isAdd || isPublic) {
                    components.add(Device.title(room_name + "-" + scene));
                    for (Scene scene : (List<Scene>) items) {
                        scene.room_id = r_room_id;
                        scene.room_name = room_name;
                    }
                } else {
                    components.add(Device.title(scene));
                }
                components.addAll(items);
            } else if (TextUtils.equals("public_scene_setting", alias))//公共场景
            {
                if (!(isSchedule || isAdd)) continue;
                items = Utils.toList(device, Scene.class);
                if (EUtils.isEmpty(items)) continue;
                // Public scenes keep a plain title and are not stamped with a room.
                components.add(Device.title(scene_public));
                components.addAll(items);
            } else if (TextUtils.equals("bg_music", alias)) {
                items = Utils.toList(device, Music.class);
                if (EUtils.isEmpty(items)) continue;
                List<Music> musics = new ArrayList<>();
                for (Music audio : (List<Music>) items) {
                    // Valrera entries are excluded; if none remain, no title is added for this
                    // menu.
                    if (audio.isValrera()) continue;
                    musics.add(audio);
                }
                if (musics.isEmpty()) continue;
                // An empty menu name falls back to the localized music title.
                menu_name = TextUtils.isEmpty(menu_name) ? music : menu_name;
                if (isAdd || isPublic) {
                    components.add(Device.title(room_name + "-" + menu_name));
                    for (Music device1 : musics) {
                        device1.room_id = r_room_id;
                        device1.room_name = room_name;
                    }
                } else {
                    components.add(Device.title(menu_name));
                }
                components.addAll(musics);
            } else if (TextUtils.equals("lighting", alias)) {
                items = Utils.toList(device, Lighting.class);
                if (EUtils.isEmpty(items)) continue;
                menu_name = TextUtils.isEmpty(menu_name) ? lights : menu_name;
                if (isAdd || isPublic) {
                    components.add(Device.title(room_name + "-" + menu_name));
                } else {
                    components.add(Device.title(menu_name));
                }
                // Lighting is flattened into its channels. Each channel becomes its own item and
                // gets its parent's serial port; room fields are set only in add or public mode.
                for (Lighting lighting : (List<Lighting>) items) {
                    for (LightingChannel light : lighting.channel) {
                        if (isAdd || isPublic) {
                            light.room_id = r_room_id;
                            light.room_name = room_name;
                        }
                        light.serial_port = lighting.serial_port;
                        components.add(light);
                    }
                }
            } else if (classes.containsKey(alias)) {
                items = Utils.toList(device, classes.get(alias));
                if (EUtils.isEmpty(items)) continue;
                final String title = titleMap.get(alias);
                // Example: alias "curtain" with an empty menu name gets the curtains title. In add
                // mode, from room "Bed", the title becomes "Bed-" plus that title.
                menu_name = TextUtils.isEmpty(menu_name) ? title : menu_name;
                if (isAdd || isPublic) {
                    components.add(Device.title(room_name + "-" + menu_name));
                    for (Device device1 : items) {
                        device1.room_id = r_room_id;
                        device1.room_name = room_name;
                    }
                } else {
                    components.add(Device.title(menu_name));
                }
                components.addAll(items);
            }
        }
        // The returned list mixes title rows and device rows in cursor order.
        cursor.close();
        return components;
    }

    private void components() {
        rv_component.setHasFixedSize(true);
        EViewUtils.vertical(this, rv_component);
        Intent intent = getIntent();
        if (intent != null) {
            // These devices were chosen before this screen opened. Their unique keys go into the
            // disabled list before the adapter is built, so select-all cannot add them again.
            selected = intent.getParcelableArrayListExtra("selected");
        }
        if (selected != null) {
            for (Device component : selected) {
                mDisableList.add(component.unique());
            }
        }
        mComponents = list();

        adapter = new ComponentAdapter(this, mComponents, mDisableList);
        // Save starts disabled, and the adapter is given a reference to the button.
        btn_save.setEnabled(false);
        adapter.btn_save = btn_save;
        rv_component.setAdapter(adapter);
    }

    ArrayList<Device> selected;
    private View.OnClickListener mOnClickListener;

    /**
     * Passing the camera info back lets the live-view screen reopen the same camera, and
     * isSetComponent is set to 1 for it to read. The chosen devices are then posted as a
     * ComponentEvent and this screen finishes.
     */
    private void post(List<Device> devices) {
        Intent intent = new Intent();
        intent.setClass(this, EZRealPlayActivity.class);
        intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", mCameraInfo);
        intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", mDeviceInfo);
        intent.putExtra("isSetComponent", 1);
        startActivity(intent);
        ComponentEvent.of(devices).post();
        finish();
    }
}
