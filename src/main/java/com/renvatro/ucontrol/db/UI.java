/*
 * Turns locally stored controller data into the structures the screens use, and writes screen
 * edits back. Device lists are stored as JSON text keyed by account, sub-account, controller uid,
 * room and alias; updateDevices writes them and the device overloads read them. ui and ui_1 join
 * the stored rows into one nested JSON tree, which updateUi patches after a device change. menus
 * and menus(int) build the home menu list from room rows, public rows and module rows plus the
 * static MENUS_KV templates, then order it by a per-room index stored as a config row. Methods
 * that take no account, controller or room parameter read them from UConfig, so UConfig must be
 * set before calling them.
 */
package com.renvatro.ucontrol.db;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.collection.ArrayMap;

import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.utils.DPLog;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.http.EVolley;
import com.obderix.sdk.http.HiUrl;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UDemo;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.fragment.AccessControlFragment;
import com.renvatro.ucontrol.fragment.CurtainFragment;
import com.renvatro.ucontrol.fragment.LightingFragment;
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.fragment.MusicFragmentFulandot;
import com.renvatro.ucontrol.fragment.add.ModuleComponentFragment;
import com.renvatro.ucontrol.fragment.amplifier.AmplifierPageFragment;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.fragment.bluRay.BluRayPageFragment;
import com.renvatro.ucontrol.fragment.common.CommonFragment;
import com.renvatro.ucontrol.fragment.conditioner.ConditionerPageFragment;
import com.renvatro.ucontrol.fragment.dehumidify.DehumidifyPageFragment;
import com.renvatro.ucontrol.fragment.display.DisplayPageFragment;
import com.renvatro.ucontrol.fragment.fire_safety.FireSafetyFragment;
import com.renvatro.ucontrol.fragment.heating.HeatingPageFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.fragment.security.SecurityMapFragment;
import com.renvatro.ucontrol.fragment.security_defense.SecurityDefensePageFragment;
import com.renvatro.ucontrol.fragment.tv.TvPageFragment;
import com.renvatro.ucontrol.fragment.ventilation.VentilationPageFragment;
import com.renvatro.ucontrol.models.DeviceJson;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.db.Config;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.sip.ModeFragment;
import com.renvatro.ucontrol.sip.SipDialog;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.ULog;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UI {
    /**
     * Maps a menu alias to its one shared Menu template. Lookups elsewhere return these same
     * instances, so fields set on them later (alias, menu_name, uid, is_show and others) stay on
     * the template for the next caller. Aliases missing from this map are dropped when menus are
     * read from the database.
     */
    private static ArrayMap<String, Menu> MENUS_KV = new ArrayMap<>();
    /**
     * Holds the cloud-intercom dialog last opened by showSipDialog, so the next call can dismiss
     * it before opening another. It is null until the first dialog is opened.
     */
    static SipDialog sipDialog;

    static {


        // The theme type is read once, when the class loads. Theme 1 maps scene, public scene and
        // music to the alternate fragment classes, and any other value maps them to the standard
        // ones. Changing the theme afterwards does not rebuild these entries.
        if (UApp.getThemeType() == 1) {
            MENUS_KV.put("scene_setting", Menu.of().icon(R.drawable.ic_menu_scene).selector(R.drawable.selector_menu_scene).title(R.string.menu_scene).fragment(SceneFragmentFulandot.class));
            MENUS_KV.put("public_scene_setting", Menu.of().icon(R.drawable.ic_menu_publish_scene).selector(R.drawable.selector_menu_scene).title(R.string.scene_public).fragment(SceneFragmentFulandot.class));
            MENUS_KV.put("bg_music", Menu.of().icon(R.drawable.ic_menu_music).selector(R.drawable.selector_menu_music).title(R.string.menu_music).fragment(MusicFragmentFulandot.class));

        } else {
            MENUS_KV.put("scene_setting", Menu.of().icon(R.drawable.ic_menu_scene).selector(R.drawable.selector_menu_scene).title(R.string.menu_scene).fragment(SceneFragment.class));
            MENUS_KV.put("public_scene_setting", Menu.of().icon(R.drawable.ic_menu_publish_scene).selector(R.drawable.selector_menu_scene).title(R.string.scene_public).fragment(SceneFragment.class));
            MENUS_KV.put("bg_music", Menu.of().icon(R.drawable.ic_menu_music).selector(R.drawable.selector_menu_music).title(R.string.menu_music).fragment(MusicFragment.class));

        }
        MENUS_KV.put("lighting", Menu.of().icon(R.drawable.ic_menu_light).selector(R.drawable.selector_menu_light).title(R.string.menu_lights).fragment(LightingFragment.class));
        MENUS_KV.put("curtain", Menu.of().icon(R.drawable.ic_menu_curtain).selector(R.drawable.selector_menu_curtain).title(R.string.menu_curtains).fragment(CurtainFragment.class));
        MENUS_KV.put("conditioner", Menu.of().icon(R.drawable.ic_menu_conditioner).selector(R.drawable.selector_menu_conditioner).title(R.string.menu_conditioner).fragment(ConditionerPageFragment.class));
        MENUS_KV.put("heating", Menu.of().icon(R.drawable.ic_menu_heating).selector(R.drawable.selector_menu_heating).title(R.string.menu_heating).fragment(HeatingPageFragment.class));
        MENUS_KV.put("access_control_setting", Menu.of().icon(R.drawable.ic_menu_lock).selector(R.drawable.selector_menu_lock).title(R.string.menu_access_control).fragment(AccessControlFragment.class));
        MENUS_KV.put("cable_TV", Menu.of().icon(R.drawable.ic_menu_cable_tv).selector(R.drawable.selector_menu_cable_tv).title(R.string.menu_cable_tv).fragment(TvPageFragment.class));
        MENUS_KV.put("bluRay", Menu.of().icon(R.drawable.ic_menu_blu_ray).selector(R.drawable.selector_menu_blu_ray).title(R.string.menu_blu_ray).fragment(BluRayPageFragment.class));
        // Entries built with unselection() instead of fragment() carry no fragment class in this
        // map: monitor, schedule, hiChannelTV, dp_safe_monitor and add.
        MENUS_KV.put("monitor", Menu.of().icon(R.drawable.ic_menu_monitor).selector(R.drawable.selector_menu_monitor).title(R.string.menu_monitor).unselection());
        MENUS_KV.put("newWind", Menu.of().icon(R.drawable.ic_menu_ventilation).selector(R.drawable.selector_menu_ventilation).title(R.string.menu_ventilation).fragment(VentilationPageFragment.class));
        MENUS_KV.put("dehumidification", Menu.of().icon(R.drawable.ic_menu_dehumidify).selector(R.drawable.selector_menu_dehumidify).title(R.string.menu_dehumidify).fragment(DehumidifyPageFragment.class));
        MENUS_KV.put("display", Menu.of().icon(R.drawable.ic_menu_projector_2).selector(R.drawable.selector_menu_projector).title(R.string.menu_projector).fragment(DisplayPageFragment.class));
        MENUS_KV.put("amplifier", Menu.of().icon(R.drawable.ic_menu_hifi).selector(R.drawable.selector_menu_hifi).title(R.string.menu_hifi).fragment(AmplifierPageFragment.class));
        MENUS_KV.put("schedule", Menu.of().icon(R.drawable.ic_menu_schedule).selector(R.drawable.selector_menu_schedule).title(R.string.menu_schedule).alias("schedule").unselection());
        MENUS_KV.put("hiChannelTV", Menu.of().icon(R.drawable.ic_menu_obderix).selector(R.drawable.selector_menu_obderix).title(R.string.menu_hi_media).alias("hiChannelTV").unselection());
        MENUS_KV.put("security", Menu.of().icon(R.drawable.ic_menu_security).selector(R.drawable.selector_menu_security).title(R.string.menu_em).fragment(SecurityMapFragment.class));
        MENUS_KV.put("defense", Menu.of().icon(R.drawable.ic_menu_entrench).selector(R.drawable.selector_menu_entrench).title(R.string.menu_security).alias("defense").fragment(SecurityDefensePageFragment.class));
        // The dp_safe_monitor and dp_safe_mode entries are never read from the menu table. menus()
        // appends them only when the intercom device list for the current SIP room number is
        // non-empty.
        MENUS_KV.put("dp_safe_monitor", Menu.of().icon(R.drawable.ic_menu_welvorix).selector(R.drawable.selector_menu_welvorix).title(R.string.welvorix_name).alias("dp_safe_monitor").unselection());
        MENUS_KV.put("dp_safe_mode", Menu.of().icon(R.drawable.ic_menu_entrench).selector(R.drawable.selector_menu_entrench).title(R.string.main_info_safemode).alias("dp_safe_mode").fragment(ModeFragment.class));
        MENUS_KV.put("fire_safety", Menu.of().icon(R.drawable.ic_menu_fire_safety).selector(R.drawable.selector_menu_fire_safety).title(R.string.menu_fire_safety).alias("fire_safety").fragment(FireSafetyFragment.class));
        MENUS_KV.put("analog_digital_string", Menu.of().icon(R.drawable.ic_menu_common).selector(R.drawable.selector_menu_common).title(R.string.menu_common).alias("analog_digital_string").fragment(CommonFragment.class));
        MENUS_KV.put("add", Menu.of().icon(R.drawable.ic_menu_add).selector(R.drawable.selector_menu_add).title(R.string.menu_add).alias("add").unselection());


        // Logs the finished map once, after both the theme-dependent entries and the shared
        // entries are in place.
        Log.d("Menu", MENUS_KV.toString());

        sipDialog = null;
    }

    /**
     * Saves the given list as JSON for the alias in the current controller and room. It updates
     * the stored row when one exists and otherwise inserts rows through insertDevices. Public
     * scenes are looked up without a room id, matching how insertDevices stores them. Other
     * aliases are matched by room. The update call always passes room_id.
     */
    public static <D> void updateDevices(String alias, List<D> ds) {
        // The list is serialized once here, and the same JSON string goes to either the update or
        // the insert path.
        String devices = EGsonUtils.toJson(ds);
        KLog.e(devices);
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;

        Cursor cursor;
        if (TextUtils.equals("public_scene_setting", alias)) {
            cursor = UDatabase.with().deviceDao().device(pi_uid, alias, account, childAccount);
        } else {
            cursor = UDatabase.with().deviceDao().device(pi_uid, room_id, alias, account, childAccount);
        }

        if (cursor != null) {
            // Only the presence of a first row matters. On a fresh cursor, moveToNext lands on
            // that row, so any match leads to an update instead of a second insert.
            if (cursor.moveToNext()) {
                UDatabase.with().deviceDao().update(account, childAccount, pi_uid, room_id, alias, devices);
            } else {
                insertDevices(alias, devices);
            }
            cursor.close();
        } else {
            insertDevices(alias, devices);
        }
    }

    /**
     * Creates the rows for an alias stored for the first time in this controller and room. A
     * public scene gets only a DeviceJson row, with no room id or room name. Any other alias first
     * gets a room-level Menu row (publish_menu 0, permission 1), so it appears among that room's
     * menus, and then a DeviceJson row with the room id and name. menu_name starts as null in both
     * cases.
     */
    private static void insertDevices(String alias, String devices) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;

        if (TextUtils.equals("public_scene_setting", alias)) {
            DeviceJson deviceJson = new DeviceJson();
            deviceJson.alias = alias;
            deviceJson.uid = pi_uid;
            deviceJson.device = devices;
            deviceJson.account = account;
            deviceJson.childAccount = childAccount;
            deviceJson.menu_name = null;
            deviceJson.permission = 1;
            UDatabase.with().deviceDao().insert(deviceJson);
        } else {
            // 主页 菜单
            Menu menu = new Menu();
            menu.alias = alias;
            menu.uid = pi_uid;
            menu.room_id = room_id;
            menu.publish_menu = 0;
            menu.account = account;
            menu.childAccount = childAccount;
            menu.menu_name = null;
            menu.permission = 1;
            UDatabase.with().menuDao().insert(menu);
            // 房间 设备信息
            DeviceJson deviceJson = new DeviceJson();
            deviceJson.alias = alias;
            deviceJson.uid = pi_uid;
            deviceJson.device = devices;
            deviceJson.room_id = room_id;
            deviceJson.room_name = UConfig.with().room_name;
            deviceJson.account = account;
            deviceJson.childAccount = childAccount;
            deviceJson.menu_name = null;
            deviceJson.permission = 1;
            UDatabase.with().deviceDao().insert(deviceJson);
        }


    }

    /**
     * 功能设备更新 更新到UI界面
     *
     * @param alias   更新类型
     * @param devices 更新内容 Array
     */
    public static <D> JsonObject updateUi(String alias, List<D> devices) {
        // Returns the full UI tree from ui(piUid) with the alias's new list spliced in. Nothing is
        // written to the database here. The list is serialized with EGsonUtils and parsed back, so
        // it must serialize to a JSON array, or getAsJsonArray throws. Public scene and security
        // replace their top-level uiData entry. Every other alias replaces its entry inside the
        // room whose room_id equals UConfig's room_id.
        String device = EGsonUtils.toJson(devices);
        KLog.e(device);
        JsonArray array = new JsonParser().parse(device).getAsJsonArray();


        String piUid = UConfig.with().pi_uid;
        int roomId = UConfig.with().room_id;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();


        ArrayMap<String, Integer> menuShow = new ArrayMap<>();
        // Collects the is_show flag of each public menu row, keyed by alias; a later row with the
        // same alias overwrites an earlier one. Only the public-scene and security branch uses
        // this map. An alias with no row gives a null Integer, which Gson's addProperty stores as
        // JSON null.
        Cursor cursor = UDatabase.with().menuDao().publicAllMeun(account, childAccount, piUid);

        while (cursor.moveToNext()) {
            String pmAlias = cursor.getString(cursor.getColumnIndex("alias"));
            int is_show = cursor.getInt(cursor.getColumnIndex("is_show"));
            menuShow.put(pmAlias, is_show);
        }
        cursor.close();

        //获取UI
        JsonObject jsonObject = ui(piUid);

        //从jsonObject拿出uidata的json
        JsonObject uiData = jsonObject.get("uiData").getAsJsonObject();

        // Both of these aliases use the same {is_show, data} shape that ui() builds, so the
        // replacement keeps the keys readers expect.
        if (TextUtils.equals("public_scene_setting", alias) || TextUtils.equals("security", alias)) {
            //在jsonobject中添加 push 请求回来的array
            // 在拿出来的UiData的json数据中加上新来的安防
            JsonObject pmObject = new JsonObject();
            pmObject.addProperty("is_show", menuShow.get(alias));
            pmObject.add("data", array);
            uiData.add(alias, pmObject);
        }
        //当uidata中的room结构 有
        else if (uiData.has("room")) {
            //从Uidata的json数据中拿出数组room数据
            JsonArray room = uiData.get("room").getAsJsonArray();
            // ui() always adds a room array. This branch only bails out when that array is empty,
            // because then no room can match.
            int size = room.size();

            if (size <= 0) {
                return jsonObject;
            }
            // Scans for the current room. If no room_id matches, the tree is returned unchanged.
            // The break stops at the first match, so only one room is changed.
            for (int i = 0; i < size; i++) {
                JsonObject elem = room.get(i).getAsJsonObject();
                // 匹配的当前房间号
                if (roomId == elem.get("room_id").getAsInt()) {
                    // Scene and access-control lists sit directly under the alias as bare arrays,
                    // as in ui(). Every other alias is wrapped as {device, permission}, with
                    // permission fixed at 1 here. The new object replaces the old one, so any
                    // menu_name or extension the stored row carried is absent from the patched
                    // entry.
                    if (TextUtils.equals("scene_setting", alias) || TextUtils.equals("access_control_setting", alias)) {
                        elem.add(alias, array);
                    } else {
                        //新建一个Object并且添加原来没有的array数组数据
                        JsonObject d = new JsonObject();
                        d.add("device", array);
                        d.addProperty("permission", 1);
                        //最后在原始数据上添加一个新alias  d  数据
                        elem.add(alias, d);
                    }
                    break;
                }
            }
        }

        return jsonObject;
    }


    /**
     * Builds the whole UI description for one controller from the joined rows returned by
     * piDao().ui. Shape: {piUid, username, password, name, uiData:{room:[{room_id, room_name,
     * icon_url?, icon_source?, <alias>:{device, permission, menu_name?, extension?},
     * scene_setting:[...]}], security:{is_show, data}, public_scene_setting:{is_show, data},
     * schedule:{is_show}, add:{is_show}, cloudSecurityData?, auth?}}. Each row pairs one room with
     * one alias, and its device and ext columns must hold valid JSON.
     */
    public static JsonObject ui(String piUid) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        // The password field holds the MD5 of the value ESPUtils has under the "password" key, not
        // the value itself.
        String password = Utils.MD5(ESPUtils.getString(UApp.app(), "password"));


        // These is_show flags are keyed by public alias. An alias with no row makes its is_show
        // JSON null in the output.
        ArrayMap<String, Integer> menuShow = new ArrayMap<>();
        Cursor publicAllMeun = UDatabase.with().menuDao().publicAllMeun(account, childAccount, piUid);
        while (publicAllMeun.moveToNext()) {
            String alias = publicAllMeun.getString(publicAllMeun.getColumnIndex("alias"));
            int is_show = publicAllMeun.getInt(publicAllMeun.getColumnIndex("is_show"));
            menuShow.put(alias, is_show);
        }
        publicAllMeun.close();

        //建立基础信息形成优先结构JSON
        JsonObject piObject = new JsonObject();
        piObject.addProperty("piUid", piUid);
        piObject.addProperty("username", account);
        piObject.addProperty("password", password);

        JsonParser parser = new JsonParser();
        JsonObject uiData = new JsonObject();
        JsonArray room = new JsonArray();
        Map<Integer, JsonObject> roomJson = new HashMap<>();
        StringBuilder log = new StringBuilder();
        Cursor cursor = UDatabase.with().piDao().ui(piUid, account, childAccount);


        JsonArray security = new JsonArray();
        JsonArray public_scene_setting = new JsonArray();
        JsonObject cloudSecurityData = new JsonObject();
        // Stays false unless a cloudSecurityData row is read, so uiData carries that key only when
        // such a row exists.
        Boolean hasCloudSecurity = false;


        while (cursor.moveToNext()) {
            // The controller name comes from the first row; later rows' name values are ignored.
            if (!piObject.has("name")) {
                piObject.addProperty("name", cursor.getString(cursor.getColumnIndex("name")));
            }
            // 房间
            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String room_name = cursor.getString(cursor.getColumnIndex("room_name"));
            //房间图片
            String room_icon = cursor.getString(cursor.getColumnIndex("icon_url"));
            String room_image_source = cursor.getString(cursor.getColumnIndex("icon_source"));

            // 设备支持
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String device = cursor.getString(cursor.getColumnIndex("device"));
            String menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            String ext = cursor.getString(cursor.getColumnIndex("ext"));
            int permission = cursor.getInt(cursor.getColumnIndex("permission"));


            // The builder is reused and cleared for each row, so each log line describes only the
            // current row.
            log.setLength(0);
            log.append("room_id = ").append(room_id);
            log.append(" room_name = ").append(room_name);
            log.append(" alias = ").append(alias);
            log.append(" menu_name = ").append(menu_name);
            log.append(" permission = ").append(permission);
            log.append(" device = ").append(device);
            KLog.e(log.toString());
            Log.i("ImageLoader", "icon_source = " + room_image_source);
            Log.i("ImageLoader", "icon_url = " + room_icon);

            // Security, public-scene and cloud-intercom rows are controller-wide. They go into
            // top-level variables instead of a room object. If several rows share one of these
            // aliases, the last row read wins.
            if (TextUtils.equals("security", alias)) {
                security = parser.parse(device).getAsJsonArray();
            } else if (TextUtils.equals("public_scene_setting", alias)) {
                public_scene_setting = parser.parse(device).getAsJsonArray();
            } else if (TextUtils.equals("cloudSecurityData", alias)) {
                hasCloudSecurity = true;
                cloudSecurityData = parser.parse(device).getAsJsonObject();
            } else {
                // 房间对象
                JsonObject roomObj;
                // roomJson maps room_id to the object already placed in the room array, so later
                // rows for the same room add their aliases to it. A room's name and icon come from
                // its first row only. Array order follows first appearance: rows (2,lighting),
                // (5,curtain), (2,curtain) give [{room_id 2, lighting, curtain}, {room_id 5,
                // curtain}].
                if (roomJson.containsKey(room_id)) {
                    //找到了对应room_id的object
                    roomObj = roomJson.get(room_id);
                    if (roomObj == null) {
                        roomObj = new JsonObject();
                    }
                } else {
                    //新建一个Object
                    roomObj = new JsonObject();
                    //先在Object里插入他的room_id
                    roomObj.addProperty("room_id", room_id);
                    roomObj.addProperty("room_name", room_name);
                    // Both icon fields are added only when icon_url is non-empty. icon_source is
                    // then copied as it is, even when it is empty or null.
                    if (!TextUtils.isEmpty(room_icon)) {
                        roomObj.addProperty("icon_url", room_icon);
                        roomObj.addProperty("icon_source", room_image_source);
                    }
                    room.add(roomObj);
                    roomJson.put(room_id, roomObj);
                }

                //情景和门禁的格式和别的不一样 单独处理
                if (TextUtils.equals("scene_setting", alias) || TextUtils.equals("access_control_setting", alias)) {
                    // 整理场景
                    roomObj.add(alias, parser.parse(device).getAsJsonArray());
                } else {
                    // 设备
                    JsonObject d = new JsonObject();
                    d.add("device", parser.parse(device).getAsJsonArray());
                    d.addProperty("permission", permission);
                    if (!TextUtils.isEmpty(menu_name)) {
                        d.addProperty("menu_name", menu_name);
                    }
                    if (!TextUtils.isEmpty(ext)) {
                        d.add("extension", parser.parse(ext));
                    }
                    // 功能设备
                    roomObj.add(alias, d);
                }
            }
        }

        // The room array is added even when no room rows were read, so uiData.room is always
        // present, possibly empty.
        cursor.close();

        //房间结构
        uiData.add("room", room);

        // 公共控制主页菜单
        // 安防
        JsonObject pmObject = new JsonObject();
        // The four public entries are added on every call, even with no matching rows. Security
        // and public scene fall back to the empty arrays created before the loop.
        pmObject.addProperty("is_show", menuShow.get("security"));
        pmObject.add("data", security);
        uiData.add("security", pmObject);
        // 公共场景
        JsonObject scObject = new JsonObject();
        scObject.addProperty("is_show", menuShow.get("public_scene_setting"));
        scObject.add("data", public_scene_setting);
        uiData.add("public_scene_setting", scObject);
        // 计划
        JsonObject schObject = new JsonObject();
        // Schedule and add carry only their is_show flag, with no data array.
        schObject.addProperty("is_show", menuShow.get("schedule"));
        uiData.add("schedule", schObject);
        // 添加
        JsonObject addObject = new JsonObject();
        addObject.addProperty("is_show", menuShow.get("add"));
        uiData.add("add", addObject);

        //云对讲
        if (hasCloudSecurity) {
            uiData.add("cloudSecurityData", cloudSecurityData);
        }


        //授权
        JsonObject auth = activation(piUid);
        if (auth != null) {
            uiData.add("auth", auth);
        }

        piObject.add("uiData", uiData);

        return piObject;
    }

    /**
     * Produces the same tree as ui(), except for the room whose room_id equals roomID. For that
     * room, icon_url and icon_source are set to img_url and img_res instead of the stored values.
     * Example: ui_1(uid, "a.png", src, 3) gives room 3 the icon a.png and leaves every other
     * room's icon as stored.
     */
    public static JsonObject ui_1(String piUid, String img_url, String img_res, int roomID) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String password = Utils.MD5(ESPUtils.getString(UApp.app(), "password"));


        ArrayMap<String, Integer> menuShow = new ArrayMap<>();
        Cursor publicAllMeun = UDatabase.with().menuDao().publicAllMeun(account, childAccount, piUid);
        while (publicAllMeun.moveToNext()) {
            String alias = publicAllMeun.getString(publicAllMeun.getColumnIndex("alias"));
            int is_show = publicAllMeun.getInt(publicAllMeun.getColumnIndex("is_show"));
            menuShow.put(alias, is_show);
        }
        publicAllMeun.close();

        //建立基础信息形成优先结构JSON
        JsonObject piObject = new JsonObject();
        piObject.addProperty("piUid", piUid);
        piObject.addProperty("username", account);
        piObject.addProperty("password", password);

        JsonParser parser = new JsonParser();
        JsonObject uiData = new JsonObject();
        JsonArray room = new JsonArray();
        Map<Integer, JsonObject> roomJson = new HashMap<>();
        StringBuilder log = new StringBuilder();
        Cursor cursor = UDatabase.with().piDao().ui(piUid, account, childAccount);


        JsonArray security = new JsonArray();
        JsonArray public_scene_setting = new JsonArray();
        JsonObject cloudSecurityData = new JsonObject();
        Boolean hasCloudSecurity = false;


        while (cursor.moveToNext()) {
            if (!piObject.has("name")) {
                piObject.addProperty("name", cursor.getString(cursor.getColumnIndex("name")));
            }
            // 房间
            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String room_name = cursor.getString(cursor.getColumnIndex("room_name"));
            //房间图片
            String room_icon = cursor.getString(cursor.getColumnIndex("icon_url"));
            String room_image_source = cursor.getString(cursor.getColumnIndex("icon_source"));

            // 设备支持
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String device = cursor.getString(cursor.getColumnIndex("device"));
            String menu_name = cursor.getString(cursor.getColumnIndex("menu_name"));
            String ext = cursor.getString(cursor.getColumnIndex("ext"));
            int permission = cursor.getInt(cursor.getColumnIndex("permission"));


            log.setLength(0);
            log.append("room_id = ").append(room_id);
            log.append(" room_name = ").append(room_name);
            log.append(" alias = ").append(alias);
            log.append(" menu_name = ").append(menu_name);
            log.append(" permission = ").append(permission);
            log.append(" device = ").append(device);
            KLog.e(log.toString());
            Log.i("ImageLoader", "room_id = " + room_id);
            Log.i("ImageLoader", "icon_source = " + room_image_source);
            Log.i("ImageLoader", "icon_url = " + room_icon);

            if (TextUtils.equals("security", alias)) {
                security = parser.parse(device).getAsJsonArray();
            } else if (TextUtils.equals("public_scene_setting", alias)) {
                public_scene_setting = parser.parse(device).getAsJsonArray();
            } else if (TextUtils.equals("cloudSecurityData", alias)) {
                hasCloudSecurity = true;
                cloudSecurityData = parser.parse(device).getAsJsonObject();
            } else {
                // 房间对象
                JsonObject roomObj;
                if (roomJson.containsKey(room_id)) {
                    //找到了对应room_id的object
                    roomObj = roomJson.get(room_id);
                    if (roomObj == null) {
                        roomObj = new JsonObject();
                    }
                } else {
                    //新建一个Object
                    roomObj = new JsonObject();
                    //先在Object里插入他的room_id
                    roomObj.addProperty("room_id", room_id);
                    roomObj.addProperty("room_name", room_name);
                    if (!TextUtils.isEmpty(room_icon)) {
                        roomObj.addProperty("icon_url", room_icon);
                        roomObj.addProperty("icon_source", room_image_source);
                    }
                    room.add(roomObj);
                    roomJson.put(room_id, roomObj);
                }

                // Runs for every row of the matching room, after the room object is found or
                // created. The given image therefore wins over a stored icon, and it is set even
                // when that room's first row had an empty icon_url. A roomID with no rows changes
                // nothing.
                if (roomID == room_id) {
                    roomObj.addProperty("icon_url", img_url);
                    roomObj.addProperty("icon_source", img_res);
                }

                //情景和门禁的格式和别的不一样 单独处理
                if (TextUtils.equals("scene_setting", alias) || TextUtils.equals("access_control_setting", alias)) {
                    // 整理场景
                    roomObj.add(alias, parser.parse(device).getAsJsonArray());
                } else {
                    // 设备
                    JsonObject d = new JsonObject();
                    d.add("device", parser.parse(device).getAsJsonArray());
                    d.addProperty("permission", permission);
                    if (!TextUtils.isEmpty(menu_name)) {
                        d.addProperty("menu_name", menu_name);
                    }
                    if (!TextUtils.isEmpty(ext)) {
                        d.add("extension", parser.parse(ext));
                    }
                    // 功能设备
                    roomObj.add(alias, d);
                }
            }
        }

        cursor.close();

        //房间结构
        uiData.add("room", room);

        // 公共控制主页菜单
        // 安防
        JsonObject pmObject = new JsonObject();
        pmObject.addProperty("is_show", menuShow.get("security"));
        pmObject.add("data", security);
        uiData.add("security", pmObject);
        // 公共场景
        JsonObject scObject = new JsonObject();
        scObject.addProperty("is_show", menuShow.get("public_scene_setting"));
        scObject.add("data", public_scene_setting);
        uiData.add("public_scene_setting", scObject);
        // 计划
        JsonObject schObject = new JsonObject();
        schObject.addProperty("is_show", menuShow.get("schedule"));
        uiData.add("schedule", schObject);
        // 添加
        JsonObject addObject = new JsonObject();
        addObject.addProperty("is_show", menuShow.get("add"));
        uiData.add("add", addObject);

        //云对讲
        if (hasCloudSecurity) {
            uiData.add("cloudSecurityData", cloudSecurityData);
        }


        //授权
        JsonObject auth = activation(piUid);
        if (auth != null) {
            uiData.add("auth", auth);
        }

        piObject.add("uiData", uiData);

        return piObject;
    }


    /**
     * 授权
     */
    private static JsonObject activation(String piUid) {
        // Reads the activation key and pwd for the current account, sub-account and controller.
        // Only the first row is used. It returns null when there is no row, which ui() and ui_1()
        // treat as "leave auth out".
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        Cursor activation = UDatabase.with().activationDao().activation(account, childAccount, piUid);
        JsonObject auth = null;
        if (activation.moveToFirst()) {
            String key = activation.getString(activation.getColumnIndex("key"));
            String pwd = activation.getString(activation.getColumnIndex("pwd"));
            auth = new JsonObject();
            auth.addProperty("key", key);
            auth.addProperty("pwd", pwd);
        }
        activation.close();

        return auth;
    }


    /**
     * Returns exactly what ui(piUid) returns for the same controller.
     */
    public static JsonObject homeKit(String piUid) {
        return ui(piUid);
    }

    /**
     * 中控数量
     */
    public static int size() {
        // Counts the controllers stored for the current account and sub-account, using the first
        // column of the first row; a missing row counts as 0. Callers that later read
        // UConfig.empty see the outcome of the latest call.
        int size = 0;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        Cursor s = UDatabase.with().piDao().size(account, childAccount);
        if (s.moveToNext()) {
            size = s.getInt(0);
        }
        s.close();
        // UConfig.empty is overwritten on every call, true exactly when the count is 0.
        UConfig.with().empty = size == 0;
        KLog.e(String.format("中控数量：%s", size));
        return size;
    }


    /**
     * Returns the rooms of the controller given by UConfig.uid(), paired with the stored
     * room-image map (the config row with alias "room"). When that config row is missing, an empty
     * {} row is inserted and the empty object is returned. deleteLocalRoomImg reads the same row
     * later.
     */
    public static Pair<List<Room>, JsonObject> rooms() {
        String piUid = UConfig.with().uid();
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        JsonObject j;
        //房间图片
        Cursor c = UDatabase.with().configDao().room(account, childAccount, piUid);
        // The map is read from the first column of the first row, which must hold a JSON object;
        // otherwise getAsJsonObject throws.
        if (c.moveToFirst()) {
            String string = c.getString(0);
            j = new JsonParser().parse(string).getAsJsonObject();
        } else {
            j = new JsonObject();
            Config entity = new Config();
            entity.uid = piUid;
            entity.account = account;
            entity.childAccount = childAccount;
            entity.alias = "room";
            entity.ext = j.toString();
            UDatabase.with().configDao().insert(entity);
        }
        c.close();
        Cursor r;
        // With theme 1 and outside the menu page, only the rooms matching UApp.getAlias() are
        // listed. Every other case lists all rooms of the controller.
        if (UApp.getThemeType() == 1 && UApp.getIsMenuPage() == 0) {
            r = UDatabase.with().roomDao().rooms_alias(piUid, account, childAccount, UApp.getAlias());
        } else {
            r = UDatabase.with().roomDao().rooms(piUid, account, childAccount);
        }

        // Each Room keeps both the table row id and room_id, in the order the DAO returns them.
        List<Room> data = new ArrayList<>(r.getCount());
        while (r.moveToNext()) {
            int id = r.getInt(r.getColumnIndex("id"));
            int room_id = r.getInt(r.getColumnIndex("room_id"));
            String room_name = r.getString(r.getColumnIndex("room_name"));
            String icon_url = r.getString(r.getColumnIndex("icon_url"));
            String icon_source = r.getString(r.getColumnIndex("icon_source"));

            Room room = new Room();
            room.id = id;
            room.room_id = room_id;
            room.room_name = room_name;
            room.icon_url = icon_url;
            room.icon_source = icon_source;

            Log.i("room", "room_name = " + room_name + ";room_id = " + room_id + ";icon_source = " + icon_source + ";icon_url = " + icon_url + ";");

            data.add(room);
        }
        r.close();
        return new Pair<>(data, j);
    }


    /**
     * Returns the scene image map stored as JSON in the config ext column for the alias. Public
     * scenes use one row per controller. Any other alias has one row per room, with room_id kept
     * in arg1. When no row exists, an empty object is inserted and returned, so this method never
     * returns null.
     */
    public static JsonObject scene(String alias) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        Cursor cursor;
        boolean pmScene = TextUtils.equals(alias, "public_scene_setting");
        if (pmScene) {
            //从config中查询扩展字段
            cursor = UDatabase.with().configDao().queryExt(account, childAccount, pi_uid, alias);
        } else {
            cursor = UDatabase.with().configDao().queryExt(account, childAccount, pi_uid, alias, room_id);
        }
        JsonObject ext;
        if (cursor.moveToFirst()) {
            String extStr = cursor.getString(0);
            //判断有没有扩展
            ext = new JsonParser().parse(extStr).getAsJsonObject();
        } else {
            ext = new JsonObject();
            Config config = new Config();
            config.uid = pi_uid;
            config.account = account;
            config.childAccount = childAccount;
            config.alias = alias;
            config.ext = ext.toString();
            // arg1 is left unset for the public row, so its key matches the room-less queryExt
            // lookup used for public scenes here and in deleteLocalSceneImg.
            if (!pmScene)
                config.arg1 = room_id;
            UDatabase.with().configDao().insert(config);
        }
        cursor.close();
        return ext;
    }


    /**
     * Uses UConfig's current room.
     */
    public static <D> List<D> device(String alias, Class<D> clazz) {
        int room_id = UConfig.with().room_id;
        return device(room_id, alias, clazz);
    }

    /*
     * 房间级的设备查询
     */
    public static <D> List<D> device(int room_id, String alias, Class<D> clazz) {
        // Uses the controller from UConfig.pi_uid with the given room.
        String pi_uid = UConfig.with().pi_uid;
        return device(pi_uid, room_id, alias, clazz);
    }

    /**
     * Loads the stored JSON list for the alias and converts it to objects of clazz through
     * Utils.toList. Public scenes and security are read without the room filter, so room_id is
     * ignored for them. Only the first matching row is read. The method returns null, not an empty
     * list, when the DAO gives no cursor or no row, so callers must check for null.
     */
    public static <D> List<D> device(String pi_uid, int room_id, String alias, Class<D> clazz) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        Cursor cursor;
        if (TextUtils.equals("public_scene_setting", alias) || TextUtils.equals("security", alias)) {
            cursor = UDatabase.with().deviceDao().device(pi_uid, alias, account, childAccount);
        } else {
            cursor = UDatabase.with().deviceDao().device(pi_uid, room_id, alias, account, childAccount);
        }

        if (cursor == null) {
            return null;
        }
        if (cursor.moveToNext()) {
            // Column 0 is the stored device JSON. The cursor is closed before parsing, so a parse
            // failure cannot leave it open.
            String device = cursor.getString(0);
            cursor.close();

            KLog.e(device);
            return Utils.toList(device, clazz);
        }
        cursor.close();
        return null;
    }

    /**
     * Builds the home menu list for UConfig's current room, in this order: room-level rows, public
     * rows, the two intercom entries when the current SIP room number has devices, any missing
     * default public entries, then custom module entries. sort() then reorders the list by the
     * saved per-room index. Child accounts and demo mode skip the module query, the default-entry
     * insertion and the module entries.
     */
    public static List<Menu> menus() {
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        //查找房间级菜单
        Cursor menu = UDatabase.with().menuDao().query(account, childAccount, pi_uid, room_id, 0);
        //查找公用级菜单
        Cursor meun = UDatabase.with().menuDao().publicMeun(account, childAccount, pi_uid);
        Cursor module = null;
        List<Menu> list;
        // Each cursor's getCount is read here, before menus(Cursor) closes it. The counts only set
        // the list's starting capacity.
        if (Login.isChild(UApp.app()) || UDemo.isDemo(UApp.app())) {
            list = new ArrayList<>(menu.getCount() + meun.getCount());
        } else {
            // Cursor 自定义菜单IMD

            module = UDatabase.with().moduleDao().query(UConfig.with().pi_uid, 0);
            list = new ArrayList<>(menu.getCount() + meun.getCount() + module.getCount());
        }
        // 房间级菜单
        List<Menu> menus = menus(menu);
        // 公共级菜单
        List<Menu> meuns = menus(meun);


        if (!menus.isEmpty()) {
            list.addAll(menus);
        }

        if (!meuns.isEmpty()) {
            list.addAll(meuns);
        }
        // The two intercom menus are appended whenever intercom devices are listed for Sip's room
        // number. They are never saved to the menu table.
        if (!EUtils.isEmpty(DBEdit.getDeviceListByRoomNumber(UApp.app(), Sip.with().RoomNumber()))) {
            list.add(MENUS_KV.get("dp_safe_monitor"));
            list.add(MENUS_KV.get("dp_safe_mode"));
        }


        //本地管理部分增加菜单
        List<Menu> menuAll = menus(UDatabase.with().menuDao().publicAllMeun(account, childAccount, pi_uid));
        // When fewer than four public menus are stored, each absent default (public scene,
        // security, schedule, add) is added to the list and inserted as a public row with
        // publish_menu 1, permission 1 and is_show 1. Example: stored rows for security and
        // schedule only give a size of 2, so public scene and add are appended and inserted. Once
        // four or more are stored, this block is skipped.
        if (menuAll.size() < 4 && !Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app())) {
            if (!hasMenu("public_scene_setting", menuAll)) {
                Menu publicScene = MENUS_KV.get("public_scene_setting");
                publicScene.alias("public_scene_setting");
                publicScene.menu_name = null;
                publicScene.is_show = 1;
                // The template is added before its owner fields are filled in. The list holds the
                // same object, so the list entry also carries uid, account and permission.
                list.add(publicScene);

                publicScene.uid = pi_uid;
                publicScene.publish_menu = 1;
                publicScene.account = account;
                publicScene.childAccount = childAccount;
                publicScene.permission = 1;
                UDatabase.with().menuDao().insert(publicScene);
            }

            if (!hasMenu("security", menuAll)) {
                Menu security = MENUS_KV.get("security");
                security.alias("security");
                security.menu_name = null;
                security.is_show = 1;
                list.add(security);

                security.uid = pi_uid;
                security.publish_menu = 1;
                security.account = account;
                security.childAccount = childAccount;
                security.permission = 1;
                UDatabase.with().menuDao().insert(security);
            }
            if (!hasMenu("schedule", menuAll)) {
                Menu defense = MENUS_KV.get("schedule");
                defense.is_show = 1;
                list.add(defense);

                defense.menu_name = null;
                defense.uid = pi_uid;
                defense.publish_menu = 1;
                defense.account = account;
                defense.childAccount = childAccount;
                defense.permission = 1;
                UDatabase.with().menuDao().insert(defense);
            }
            if (!hasMenu("add", menuAll)) {
                Menu additem = MENUS_KV.get("add");
                additem.is_show = 1;
                list.add(additem);

                additem.menu_name = null;
                additem.uid = pi_uid;
                additem.publish_menu = 1;
                additem.account = account;
                additem.childAccount = childAccount;
                additem.permission = 1;
                UDatabase.with().menuDao().insert(additem);
            }

        }
        // 自定义模块菜单
        if (!Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app())) {
            // module is non-null here because this block runs under the same non-child, non-demo
            // condition that ran the module query.
            List<Menu> menus_ = menusForAdd(module);
            if (!menus_.isEmpty()) {
                list.addAll(menus_);
            }

        }


        return sort(list);
    }

    /**
     * Returns true when any menu in menuAll has exactly this alias. The loop does not stop early,
     * but the result is the same.
     */
    private static boolean hasMenu(String alias, List<Menu> menuAll) {
        boolean have = false;
        for (Menu menu : menuAll) {
            if (TextUtils.equals(menu.alias, alias)) {
                have = true;
            }
        }
        return have;
    }


    /**
     * Follows the same assembly as menus(), but for an explicit room_id. Only the room-level query
     * and the final sort use that room. The sort also removes repeated entries before indexing.
     */
    public static List<Menu> menus(int room_id) {
        String pi_uid = UConfig.with().pi_uid;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        //查找房间级菜单
        Cursor menu = UDatabase.with().menuDao().query(account, childAccount, pi_uid, room_id, 0);
        //查找公用级菜单
        Cursor meun = UDatabase.with().menuDao().publicMeun(account, childAccount, pi_uid);
        Cursor module = null;
        List<Menu> list;
        if (Login.isChild(UApp.app()) || UDemo.isDemo(UApp.app())) {
            list = new ArrayList<>(menu.getCount() + meun.getCount());
        } else {
            module = UDatabase.with().moduleDao().query(UConfig.with().pi_uid, 0);
            list = new ArrayList<>(menu.getCount() + meun.getCount() + module.getCount());
        }
        // 房间级菜单
        List<Menu> menus = menus(menu);
        // 公共级菜单
        List<Menu> meuns = menus(meun);


        if (!menus.isEmpty()) {
            list.addAll(menus);
        }

        if (!meuns.isEmpty()) {
            list.addAll(meuns);
        }
        if (!EUtils.isEmpty(DBEdit.getDeviceListByRoomNumber(UApp.app(), Sip.with().RoomNumber()))) {
            list.add(MENUS_KV.get("dp_safe_monitor"));
            list.add(MENUS_KV.get("dp_safe_mode"));
        }


        //本地管理部分增加菜单
        List<Menu> menuAll = menus(UDatabase.with().menuDao().publicAllMeun(account, childAccount, pi_uid));
        if (menuAll.size() < 4 && !Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app())) {
            if (!hasMenu("public_scene_setting", menuAll)) {
                Menu publicScene = MENUS_KV.get("public_scene_setting");
                publicScene.alias("public_scene_setting");
                publicScene.menu_name = null;
                publicScene.is_show = 1;
                list.add(publicScene);

                publicScene.uid = pi_uid;
                publicScene.publish_menu = 1;
                publicScene.account = account;
                publicScene.childAccount = childAccount;
                publicScene.permission = 1;
                UDatabase.with().menuDao().insert(publicScene);
            }

            if (!hasMenu("security", menuAll)) {
                Menu security = MENUS_KV.get("security");
                security.alias("security");
                security.menu_name = null;
                security.is_show = 1;
                list.add(security);

                security.uid = pi_uid;
                security.publish_menu = 1;
                security.account = account;
                security.childAccount = childAccount;
                security.permission = 1;
                UDatabase.with().menuDao().insert(security);
            }
            if (!hasMenu("schedule", menuAll)) {
                Menu defense = MENUS_KV.get("schedule");
                defense.is_show = 1;
                list.add(defense);

                defense.menu_name = null;
                defense.uid = pi_uid;
                defense.publish_menu = 1;
                defense.account = account;
                defense.childAccount = childAccount;
                defense.permission = 1;
                UDatabase.with().menuDao().insert(defense);
            }
            if (!hasMenu("add", menuAll)) {
                Menu additem = MENUS_KV.get("add");
                additem.is_show = 1;
                list.add(additem);

                additem.menu_name = null;
                additem.uid = pi_uid;
                additem.publish_menu = 1;
                additem.account = account;
                additem.childAccount = childAccount;
                additem.permission = 1;
                UDatabase.with().menuDao().insert(additem);
            }

        }
        // 自定义模块菜单
        if (!Login.isChild(UApp.app()) && !UDemo.isDemo(UApp.app())) {
            List<Menu> menus_ = menusForAdd(module);
            if (!menus_.isEmpty()) {
                list.addAll(menus_);
            }

        }


        return sort(list, room_id);
    }

    /**
     * Turns menu rows into MENUS_KV templates, stamping each one with the row's alias and
     * menu_name. Rows whose alias has no template are skipped. The cursor is closed here, so
     * callers must not use it afterwards. Because templates are shared, two rows with one alias
     * yield the same object twice, holding the last menu_name read.
     */
    private static List<Menu> menus(Cursor menu) {
        List<Menu> list = new ArrayList<>(menu.getCount());
        StringBuilder log = new StringBuilder();
        //查询出来菜单
        while (menu.moveToNext()) {
            String alias = menu.getString(menu.getColumnIndex("alias"));
            String menu_name = menu.getString(menu.getColumnIndex("menu_name"));


            log.setLength(0);
            log.append("alias = ").append(alias);
            log.append(" menu_name = ").append(menu_name);
            KLog.e(log.toString());

            if (MENUS_KV.containsKey(alias)) {
                Menu m = MENUS_KV.get(alias);
                m.alias(alias);
                m.menu_name = menu_name;
                list.add(m);
            }
        }
        menu.close();
        return list;
    }

    /**
     * Turns custom module rows into new Menu objects, one per row, each opening
     * ModuleComponentFragment. The alias is "additem" plus the module name, and menu_name is the
     * bare name. For example, a module "Garage" gets alias "additemGarage" and menu_name "Garage".
     * The cursor must be non-null and is closed here.
     */
    private static List<Menu> menusForAdd(Cursor menu_) {
        List<Menu> list = new ArrayList<>(menu_.getCount());
        StringBuilder log = new StringBuilder();
        //查询出来自定义模块
        while (menu_.moveToNext()) {
            String alias = menu_.getString(menu_.getColumnIndex("name"));
            String menu_name = alias;


            log.setLength(0);
            log.append("alias = ").append("additem" + alias);
            log.append(" menu_name = ").append(menu_name);
            KLog.e(log.toString());


            Menu m = Menu.of().icon(R.drawable.ic_menu_module).selector(R.drawable.selector_menu_module).title(R.string.menu_add).alias("additem" + alias).fragment(ModuleComponentFragment.class);

            m.menu_name = menu_name;
            //模块icon
            String name = menu_.getString(2);
            m.iconFilepath = name;
            list.add(m);

        }

        menu_.close();
        return list;
    }

    /**
     * Orders menus using a per-room alias-to-position map stored as a "menuIndex" config row for
     * UConfig's room. An alias already in the map takes its stored position. A new alias takes its
     * current list position and is added to the map. Example: stored {"lighting":0,"curtain":1}
     * and list [curtain, lighting, security] give indexes 1, 0, 2; the map gains security:2, and
     * the order becomes lighting, curtain, security.
     */
    private static List<Menu> sort(List<Menu> menus) {
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        Cursor menu = UDatabase.with().configDao().menu(pi_uid, room_id, account, childAccount);

        JsonObject m;
        boolean n = false;

        // n records whether a stored map existed, which decides between insert and update below.
        if (menu.moveToFirst()) {
            String device = menu.getString(0);
            m = new JsonParser().parse(device).getAsJsonObject();
            n = true;
        } else {
            m = new JsonObject();
        }
        menu.close();

        int size = m.size();
        int l = menus.size();
        // A new alias's list position can equal a stored index. Collections.sort is stable, so
        // tied menus keep their list order.
        for (int i = 0; i < l; i++) {
            Menu menu1 = menus.get(i);
            if (m.has(menu1.alias)) {
                menu1.index = m.get(menu1.alias).getAsInt();
            } else {
                // A menu with a null alias gets no index here and keeps whatever index it already
                // held.
                if (menu1.alias != null) {
                    m.addProperty(menu1.alias, i);
                    menu1.index = i;
                }
            }

        }

        // Only added keys are detected. Nothing is removed from the map here, so aliases that left
        // the list keep their entries.
        boolean b = m.size() != size;

        if (!n) {
            // An insert failure is caught and printed; the list is still sorted with the indexes
            // computed above.
            try {
                Config config = new Config();
                config.uid = pi_uid;
                config.account = account;
                config.childAccount = childAccount;
                config.alias = "menuIndex";
                config.arg1 = room_id;
                config.ext = m.toString();
                KLog.e("insert menu index data");
                UDatabase.with().configDao().insert(config);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else if (b) {
            KLog.e("Menu index size has changed,update menu index data");
            UDatabase.with().configDao().updateMenu(pi_uid, room_id, account, childAccount, m.toString());
        } else {
            KLog.i("Renvatro", "Menu index size ", size);
        }
        // The list is sorted in place and the same list is returned.
        Collections.sort(menus, new Sort());

        return menus;
    }

    /**
     * Applies the same index logic as sort(List), but for an explicit room, after first dropping
     * repeated entries. Repeats are judged by List.contains. A MENUS_KV template added twice is
     * the same object, so it is kept once, at its first position, before indexes are assigned.
     */
    private static List<Menu> sort(List<Menu> menus, int room_id) {
        if (menus != null && menus.size() > 0) {

            List<Menu> buff = new ArrayList<>(menus.size());

            for (Menu m : menus) {
                if (!buff.contains(m)) {
                    buff.add(m);
                }
            }

            // The caller's list is emptied and refilled, so the deduplication is visible through
            // the passed list as well as the return value.
            menus.clear();
            menus.addAll(buff);
        }
        String pi_uid = UConfig.with().pi_uid;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        Cursor menu = UDatabase.with().configDao().menu(pi_uid, room_id, account, childAccount);

        JsonObject m;
        boolean n = false;

        if (menu.moveToFirst()) {
            String device = menu.getString(0);
            m = new JsonParser().parse(device).getAsJsonObject();
            n = true;
        } else {
            m = new JsonObject();
        }
        menu.close();

        int size = m.size();
        int l = menus.size();
        for (int i = 0; i < l; i++) {
            Menu menu1 = menus.get(i);
            if (m.has(menu1.alias)) {
                menu1.index = m.get(menu1.alias).getAsInt();
            } else {
                if (menu1.alias != null) {
                    m.addProperty(menu1.alias, i);
                    menu1.index = i;
                }
            }

        }

        boolean b = m.size() != size;

        if (!n) {
            try {
                Config config = new Config();
                config.uid = pi_uid;
                config.account = account;
                config.childAccount = childAccount;
                config.alias = "menuIndex";
                config.arg1 = room_id;
                config.ext = m.toString();
                KLog.e("insert menu index data");
                UDatabase.with().configDao().insert(config);
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else if (b) {
            KLog.e("Menu index size has changed,update menu index data");
            UDatabase.with().configDao().updateMenu(pi_uid, room_id, account, childAccount, m.toString());
        } else {
            KLog.i("Renvatro", "Menu index size ", size);
        }
        Collections.sort(menus, new Sort());

        return menus;
    }

    /**
     * Orders menus by ascending index, computed by subtracting the two indexes; a menu with index
     * 0 comes before one with index 3.
     */
    private static class Sort implements Comparator<Menu> {
        @Override
        public int compare(Menu o1, Menu o2) {
            //从小到大排序
            return o1.index - o2.index;
        }
    }

    /**
     * Saves the given order as the index map for UConfig's room, giving each alias its position in
     * the list. For example, [curtain, lighting] becomes {"curtain":0,"lighting":1}. It calls
     * updateMenu and never inserts, so it relies on the menuIndex row that sort creates.
     */
    public static void resort(List<Menu> menus) {
        JsonObject m = new JsonObject();
        int l = menus.size();
        for (int i = 0; i < l; i++) {
            m.addProperty(menus.get(i).alias, i);
        }
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        UDatabase.with().configDao().updateMenu(pi_uid, room_id, account, childAccount, m.toString());
    }


    public static void outputHomeKit(String allStr) {
    }

    public static void outputMarsWindow(String allStr) {
    }



    /**
     * Requests the device list from HiUrl.URL_DEVICE. It opens ObdeRixActivity when the response
     * parses to a non-empty HiDevice list. An empty list, a parse error or a request failure all
     * show the same not-found toast.
     */
    public static void toObdeRix(final UFragment<MainActivity> fragment) {

        EVolley.with().get(HiUrl.URL_DEVICE, new EVolley.OnResponse() {
            @Override
            public void successful(String resp) {
                try {
                    List<HiDevice> list = EGsonUtils.toList(resp, HiDevice.class);
                    if (EUtils.isEmpty(list)) {
                        fragment.activity().shortToast(R.string.hi_not_found);
                    } else {
                        fragment.activity().toActivity(ObdeRixActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.activity().shortToast(R.string.hi_not_found);
                }
            }

            @Override
            public void failure(String err) {
                fragment.activity().shortToast(R.string.hi_not_found);
            }
        });

    }


    /**
     * Loads every intercom device stored through DBEdit and shows them in a new dialog.
     */
    public static void sip(Context context) {
        DPLog.print("UI ", "云对讲 sip() called =============================");
        List<DeviceInfoMod> deviceList = DBEdit.getDeviceList(UApp.app());
        showSipDialog(context, deviceList);
    }

    /**
     * Copies the list into a new one for the dialog. Any dialog still held is dismissed and
     * released first, so at most one dialog opened through this method stays showing.
     */
    private static void showSipDialog(Context context, List<DeviceInfoMod> list) {
        Log.d("TAG", "showSipDialog() called with: context = [" + context + "], list = " + list);
        List<DeviceInfoMod> listVisitor = new ArrayList<>();
        listVisitor.addAll(list);


        if (sipDialog != null) {
            sipDialog.dismiss();
            sipDialog = null;
        }


        sipDialog = new SipDialog(context, listVisitor);
        sipDialog.show();


    }

    /**
     * Writes allStr, passed through ULog.json, to <root>/<package name>/ui/<name>.json. Root is
     * external storage when its state is "mounted", and the app's files directory otherwise. An
     * existing file is overwritten from the start. Errors are printed and swallowed, and the
     * stream is closed in finally even when writing fails.
     */
    public static void output(String name, String allStr) {
        StringBuilder root = new StringBuilder();
        if (TextUtils.equals("mounted", Environment.getExternalStorageState())) {
            root.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            root.append(UApp.app().getFilesDir().getAbsolutePath());
        }
        root.append("/").append(UApp.app().getPackageName()).append("/ui/");
        File dir = new File(root.toString());
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        // The directory is created from the path before the file name is appended, so the mkdirs
        // call gets only the folder.
        root.append(name).append(".json");

        FileOutputStream fos = null;
        try {
            File file = new File(root.toString());
            if (!file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(ULog.json(allStr).getBytes());
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fos);
        }
    }


    /**
     * 获取自定义菜单
     */
    public static List<String> loves() {
        // Lists the names of module rows with room 0 and type 1 for the controller in
        // UConfig.pi_uid. It returns an empty list when there are none.
        String pi_uid = UConfig.with().pi_uid;
        int room_id = 0;
        int type = 1;
        Cursor menu = UDatabase.with().moduleDao().query(pi_uid, room_id, type);
        List<String> menus = new ArrayList<>(menu.getCount());
        while (menu.moveToNext()) {
            String alias = menu.getString(menu.getColumnIndex("name"));
            menus.add(alias);
        }
        menu.close();
        return menus;
    }

    /**
     * 删除房间背景图片
     */
    public static void deleteLocalRoomImg(String room_id, String alias) {
        // Removes the room's entry, keyed by room_id as a string, from the room-image map that
        // rooms() maintains, then writes the map back. Nothing is written when the config row does
        // not exist. A key that is already absent still rewrites the unchanged map.
        String piUid = UConfig.with().uid();
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        JsonObject j = null;
        //房间图片
        Cursor c = UDatabase.with().configDao().room(account, childAccount, piUid);
        if (c.moveToFirst()) {
            String string = c.getString(0);
            j = new JsonParser().parse(string).getAsJsonObject();
        }
        c.close();

        if (j != null) {
            if (j.has(room_id)) {
                j.remove(room_id);
            }
            String ex = j.toString();

            UDatabase.with().configDao().updateRoomImages(piUid, account, childAccount, ex);
        }
    }


    /**
     * 根据键名删除本地存储的场景图片
     */
    public static void deleteLocalSceneImg(String delImg, String alias) {
        // Removes the key delImg from the scene image map that scene() returns, then writes the
        // map back. It uses the same choice as scene(): one room-less row for public scenes, and a
        // row per room for other aliases. If no config row exists, nothing changes.
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String pi_uid = UConfig.with().pi_uid;
        int room_id = UConfig.with().room_id;
        Cursor cursor;
        boolean pmScene = TextUtils.equals(alias, "public_scene_setting");
        if (pmScene) {
            //从config中查询扩展字段
            cursor = UDatabase.with().configDao().queryExt(account, childAccount, pi_uid, alias);
        } else {
            cursor = UDatabase.with().configDao().queryExt(account, childAccount, pi_uid, alias, room_id);
        }
        JsonObject ext = null;
        if (cursor.moveToFirst()) {
            String extStr = cursor.getString(0);
            //判断有没有扩展
            ext = new JsonParser().parse(extStr).getAsJsonObject();
        }
        cursor.close();

        if (ext != null) {
            if (ext.has(delImg)) {
                ext.remove(delImg);
            }
            String ex = ext.toString();

            // The update must use the same key shape as the lookup above. Public scenes are
            // updated without room_id, and every other alias with it.
            if (pmScene)
                UDatabase.with().configDao().updateExt(account, childAccount, pi_uid, alias, ex);
            else
                UDatabase.with().configDao().updateExt(account, childAccount, pi_uid, alias, room_id, ex);
        }
    }

}
