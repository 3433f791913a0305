/*
 * Turns text frames from the cloud websocket into EResponse events and mirrors the pi, room, menu,
 * device and activation data they carry into the local database. onMessage pulls a two-element
 * JSON array of action and payload out of each frame, notifies the socket, routes the payload by
 * action through onResponse, then posts the response on EventBus. Handlers key every row by
 * account, childAccount and pi uid, and each caller of onUiDataChanged deletes the matching rows
 * before it inserts fresh ones. The static helpers at the end work in the other direction,
 * building a child-account ui JSON object from Room models.
 */
package com.renvatro.ucontrol.ws;

import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.EResponse;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.login.UCloudLogin;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.ChildAccountMenu;
import com.renvatro.ucontrol.models.DeviceJson;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.db.Activation;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.UiEmpty;
import com.renvatro.ucontrol.models.event.UiEvent;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no state of its own beyond the shared parser and socket. Account and child account come
 * from UConfig at the moment each handler runs.
 */
public class UJsonParser {

    /**
     * Shared by onMessage, the decoded activation text and string-form child uiData, so one parser
     * instance serves every parse in this class.
     */
    private JsonParser mParser;
    /**
     * The socket that gets pop, loginSuccess, loginFailure and getPiConnectionStatus calls back
     * from the parsed responses.
     */
    private UCloudWebSocket mWebSocket;

    public UJsonParser(UCloudWebSocket socket) {
        mParser = new JsonParser();
        mWebSocket = socket;
    }

    /**
     * Any text before the first '[' is dropped, and the frame must end with ']'. For example, a
     * frame "42[\"accountLogin\",{...}]" becomes "[\"accountLogin\",{...}]", element 0 is the
     * action and element 1 the payload. A frame with no '[' or a wrong ending is ignored without a
     * trace. Any exception, such as malformed JSON, a short array or a missing key in a handler,
     * clears the UConfig md5 and is sent to the crash reporter.
     */
    public void onMessage(String message) {
        try {
            int indexOfJson = message.indexOf("[");
            if (indexOfJson < 0 || !message.endsWith("]")) return;
            String json = message.substring(indexOfJson);
            JsonElement json_parsed = mParser.parse(json);
            JsonArray json_parsed_json_array = json_parsed.getAsJsonArray();
            String url = json_parsed_json_array.get(0).getAsString();
            JsonElement obj_j = json_parsed_json_array.get(1);
            // pop runs before the payload type is checked, so frames whose payload is not an
            // object still reach the socket but post nothing.
            mWebSocket.pop(url);
            Log.i("123", "onMessage    4  ");
            if (obj_j.isJsonObject()) {
                JsonObject data = obj_j.getAsJsonObject();
                EResponse response = EResponse
                        .with()
                        .json(json)
                        .action(url)
                        .object(data);
                // Send-command responses go straight to subscribers and skip every database
                // handler below.
                if (response.isSendCommend()) {
                    EventBus.getDefault().post(response);
                    return;
                }
                // Connection-status answers are handed to UControl only and are not posted on
                // EventBus from here.
                if (TextUtils.equals("getPiConnectionStatus", url)) {
                    UControl.with().onConnectionStatus(response);
                    return;
                }
                Log.i("123", "onMessage    6  " + response.toString());
                // 响应结果
                onResponse(url, response);
                KLog.e("post response where url is:" + url);
                Log.i("123", "onMessage    7  " + response.toString());

                // Posting comes after onResponse returns, so the database calls that handler made
                // have already been issued when subscribers receive the response.
                EventBus.getDefault().post(response);
                // A return code of 21 makes the socket request the pi connection status. This
                // happens after the response has already been posted.
                if (response.getRetCode() == 21) {
                    mWebSocket.getPiConnectionStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UConfig.with().clearMd5();
            CrashReport.postCatchedException(e);
        }
    }

    /**
     * Some actions act only when response.successful() is true (login, bindPiToAccount, reNamePi,
     * releasePi, the ui-data updates and getAllChildAccount). The pushed notifications piAdded,
     * updatePiName, piRemoved, updateMasterAccountUiData, updateChildAccountUiData and
     * childAccountRemovedSynToChild are handled unconditionally. Unlisted actions do nothing here.
     */
    private void onResponse(String action, EResponse response) {
        switch (action) {
            // 登录成功
            case "accountLogin":
            case "accountReLogin":
                if (response.successful()) {
                    // The socket is told first, then the login screen, and only then is local ui
                    // data rebuilt from the login payload.
                    mWebSocket.loginSuccess();
                    UCloudLogin.onLoginSuccessful(response);
                    onAccountResponse(response.getObject());
                } else {
                    // A failed login only notifies the socket and leaves the database untouched.
                    mWebSocket.loginFailure();
                }

                break;
            // 绑定成功、删除pi、更新PiName
            case "piAdded":
                // piAdded and a successful bindPiToAccount share one path, which rebuilds ui data
                // from the response's piData.
                onBindResponse(response);
                break;
            case "bindPiToAccount":
                if (response.successful()) {
                    onBindResponse(response);
                }
                break;
            case "reNamePi":
                if (response.successful()) {
                    // A rename needs both newName and piUid in the payload. A missing key throws
                    // and ends in onMessage's catch.
                    onUpdateName(response);
                }
                break;
            case "updatePiName":
                onUpdateName(response);
                break;
            case "piRemoved"://删除pi
                // piRemoved and a successful releasePi reuse the full ui rebuild. If piData is now
                // empty, all rows for the account pair are wiped.
                onUnBindResponse(response);
                break;
            case "releasePi":
                if (response.successful()) {
                    onUnBindResponse(response);
                }
                break;
            // 远程修改pi data
            case "updateManualScene": // Gateway切换场景
            // A scene switch and a remote pi ui edit both carry piUid plus uiData, and both
            // replace that one pi's rows.
            case "updateMasterAccountPiUIData":
                if (response.successful())
                    onUpdateUiDataResponse(response.getObject());
                break;
            // 远程修改professional mode window，master account
            case "updateMasterAccountUiData":
                // The payload's piData map is processed, but only its first entry is used.
                onMarsWindowResponse(response.getObject());
                break;
            // 主账号远程修改子账号 ui data
            case "updateChildAccountUiData":
                onChildAccountPermissionChanged(response.getObject());
                break;
            case "childAccountRemovedSynToChild":
                // The payload's reason field decides whose rows are wiped.
                onChildAccountRemovedSync(response.getObject());
                break;
            case "getAllChildAccount":
                if (response.successful())
                    onChildAccounts(response.getObject());
                break;
        }
    }

    /**
     * Only the pi name column changes. Rooms, menus and devices for that uid are left as they are.
     */
    private void onUpdateName(EResponse response) {
        JsonObject data = response.getObject();
        String name = data.get("newName").getAsString();
        String piuid = data.get("piUid").getAsString();
        UDatabase.with().piDao().update(piuid, name);
    }

    /**
     * clearMd5 runs before onUiResponse, so the change check inside onUiResponse runs against a
     * cleared md5. afterBinding runs only after the tables have been rebuilt.
     */
    private void onBindResponse(EResponse response) {
        // clear cache md5
        UConfig.with().clearMd5();
        // clear ui data
        onUiResponse(response.getObject());
        UConfig.with().afterBinding();
    }

    /**
     * Same sequence as binding, ending with afterUnbinding once the rows reflect the remaining
     * pis.
     */
    private void onUnBindResponse(EResponse response) {
        // clear cache md5
        UConfig.with().clearMd5();
        // clear ui data
        onUiResponse(response.getObject());
        UConfig.with().afterUnbinding();
    }

    /**
     * Public entry point that feeds a JsonObject through the same rebuild path without any socket
     * traffic or EventBus post.
     */
    public void demo(JsonObject json) {
        onUiResponse(json);
    }

    /**
     * A true result means the account now has no pi data, so UiEmpty is posted. Otherwise UiEvent
     * is posted only when something subscribes to it.
     */
    private void onAccountResponse(JsonObject object) {
        if (onUiResponse(object)) {
            EventBus.getDefault().post(UiEmpty.of());
        } else {
            if (EventBus.getDefault().hasSubscriberForEvent(UiEvent.class)) {
                EventBus.getDefault().post(UiEvent.of());
            }
        }
    }

    /**
     * Returns true only when piData is missing, JSON null or an empty object, after wiping all
     * rows for the account pair. For example, {"piData":{}} deletes everything and returns true.
     * Both a rebuilt and an unchanged piData return false, so callers cannot tell those two cases
     * apart from the result.
     */
    private boolean onUiResponse(JsonObject object) {
        if (object == null || !object.has("piData") || object.get("piData").isJsonNull()) {
            deleteAll();
            UConfig.with().clearMd5();
            return true;
        }
        JsonObject piData = object.getAsJsonObject("piData");
        Set<Map.Entry<String, JsonElement>> entrySet = piData.entrySet();
        if (entrySet == null || entrySet.size() == 0) {
            deleteAll();
            UConfig.with().clearMd5();
            return true;
        }
        // The empty flag is cleared as soon as piData has at least one entry, even when the data
        // turns out unchanged and nothing is rewritten.
        UConfig.with().empty = false;
        if (UConfig.with().isPiDataChanged(piData)) {
            onPiDataChanged(piData);
        } else {
            return false;
        }

        return false;
    }

    /**
     * Wipes every pi, room, menu, device and activation row for the current account pair, then
     * rebuilds pi by pi. Ui rows are inserted inside the loop through onUiDataChanged. Pi rows are
     * collected and inserted in one batch at the end. Each entry value must be a JSON object, or
     * the cast throws part-way through.
     */
    private void onPiDataChanged(JsonObject piData) {
        deleteAll();
        UConfig.with().empty = false;
        Set<Map.Entry<String, JsonElement>> entrySet = piData.entrySet();
        List<Pi> pis = new ArrayList<>(entrySet.size());
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String uid = entry.getKey();
            JsonElement json = entry.getValue();
            JsonObject object = json.getAsJsonObject();
            // The pi uid doubles as the display name when name is absent or null. For example,
            // {"abc":{"uiData":{...}}} stores a pi named "abc".
            String name = object.has("name") && !object.get("name").isJsonNull() ? object.get("name").getAsString() : uid;
            KLog.i("HomeCtrl", uid, name);
            if (object.has("uiData") && !object.get("uiData").isJsonNull()) {
                JsonObject uiData = object.get("uiData").getAsJsonObject();
                onUiDataChanged(uid, uiData);
            }

            Pi pi = new Pi();
            pi.uid = uid;
            pi.name = name;
            pi.account = UConfig.with().account();
            pi.childAccount = UConfig.with().childAccount();
            // pi_ip is copied only when uiData is present, has a pi_ip key and that value is a
            // non-empty string. Otherwise the field keeps the Pi default.
            if(object.has("uiData") && !object.get("uiData").isJsonNull() && object.get("uiData").getAsJsonObject().get("pi_ip") != null &&!object.get("uiData").getAsJsonObject().get("pi_ip").getAsString().isEmpty()) {
                pi.pi_ip = object.get("uiData").getAsJsonObject().get("pi_ip").getAsString();
            }

            pis.add(pi);
        }
        // Runs after all ui rows are written, so the pi rows land last.
        UDatabase.with().piDao().insert(pis);
        KLog.i("insert pis data successful");
    }

    /**
     * Replaces one pi's rows for the given account pair. The new Pi row takes the account pair
     * passed in, while the ui rows use the childAccount passed in.
     */
    public void onLocalUiDataChanged(String account, String childAccount, String piUid, String piName, JsonObject uiData) {

        // Clears the pi, room, menu and device tables for this exact account, childAccount and uid
        // triple before inserting, so a repeated call replaces the rows instead of duplicating
        // them.
        UDatabase.with().piDao().delete(account, childAccount, piUid);
        UDatabase.with().roomDao().delete(account, childAccount, piUid);
        UDatabase.with().menuDao().delete(account, childAccount, piUid);
        UDatabase.with().deviceDao().delete(account,  childAccount, piUid);
        Pi pi = new Pi();
        pi.uid = piUid;
        pi.name = piName;
        pi.account = account;
        pi.childAccount = childAccount;

        UDatabase.with().piDao().insert(pi);

        // The ui rows take their account from UConfig.with().account(), not from the account
        // parameter used for the Pi row above.
        onUiDataChanged(piUid, childAccount, uiData);
    }
    /**
     * Shortcut that stores rows under the child account currently held in UConfig.
     */
    private void onUiDataChanged(String piUid, JsonObject uiData) {
        onUiDataChanged(piUid, UConfig.with().childAccount(), uiData);
    }
    /**
     * Collects rooms, menus and device rows in memory, writes the activation row, then inserts the
     * three lists in room, menu, device order. The is_show variable starts at 1 and is shared
     * across the top-level sections. Each section that reads an is_show overwrites it, and later
     * sections without their own value inherit it. For example, if security has is_show 0 and
     * schedule is absent on a master account, the schedule menu also gets is_show 0.
     */
    private void onUiDataChanged(String piUid, String childAccount, JsonObject uiData) {
        String account = UConfig.with().account();
        KLog.e(account);
        KLog.e(childAccount);
        List<Menu> menus = new ArrayList<>();
        List<Room> rooms = new ArrayList<>();
        List<DeviceJson> deviceJsonArrays = new ArrayList<>();

        // A missing, null, non-array or empty room list yields null, and then no room-level rows
        // are produced.
        JsonArray room = findArray(uiData, "room");
        if (room != null) {
            int room_size = room.size();
            for (int i = 0; i < room_size; ++i) {
                JsonObject room_json = room.get(i).getAsJsonObject();

                // Every room object must carry room_id and room_name. A missing key throws before
                // anything is inserted.
                int room_id = room_json.get("room_id").getAsInt();
                String room_name = room_json.get("room_name").getAsString();

                Menu menu;
                DeviceJson deviceJsonArr;

                Room room_ui = new Room();
                room_ui.room_id = room_id;
                room_ui.room_name = room_name;
                room_ui.uid = piUid;
                room_ui.account = account;
                room_ui.childAccount = childAccount;
                // icon_url and icon_source are optional strings and stay unset when absent.
                if (room_json.has("icon_url")) {
                    room_ui.icon_url = room_json.get("icon_url").getAsString();
                }
                if (room_json.has("icon_source")) {
                    room_ui.icon_source = room_json.get("icon_source").getAsString();
                }

                rooms.add(room_ui);
                KLog.i("HomeCtrl", room_name, room_id);
                // Each non-primitive, non-null value in a room object becomes one menu and one
                // device row keyed by its property name. Primitive keys like room_id, room_name
                // and icon_url are skipped. A value is either an object of the form {device:[...],
                // menu_name, permission, extension} or a bare device array.
                for (String key : room_json.keySet()) {
                    JsonElement obj = room_json.get(key);
                    if (obj.isJsonPrimitive() || obj.isJsonNull()) continue;

                    // These defaults apply when an object value lacks a device array: device "[]",
                    // permission 0, and no menu name or extension.
                    String device = "[]";
                    int permission = 0;
                    String publicSceneMenuNameMenu = null;
                    String extJson = null;
                    if (obj.isJsonObject()) {
                        JsonObject device_json = obj.getAsJsonObject();
                        if (device_json.has("device") && device_json.get("device").isJsonArray()) {
                            JsonArray array = device_json.get("device").getAsJsonArray();

                            device = array.toString();

                            // An explicit menu_name wins. Otherwise the first menu_name found
                            // among the device elements is used, or null.
                            publicSceneMenuNameMenu = device_json.has("menu_name") ?
                                    device_json.get("menu_name").getAsString() : findMenuName(array);

                            // An explicit permission wins. Otherwise findPermission gives 1 if any
                            // device element has permission 1, else 0.
                            permission = device_json.has("permission") ?
                                    device_json.get("permission").getAsInt() : findPermission(array);
                        }
                        if (device_json.has("extension")) {
                            // extension is kept as raw JSON text and is written back as parsed
                            // JSON by toDeviceArray for menus.
                            extJson = device_json.get("extension").toString();
                        }
                    } else if (obj.isJsonArray()) {
                        JsonArray array = obj.getAsJsonArray();
                        device = array.toString();
                        publicSceneMenuNameMenu = findMenuName(array);
                        permission = findPermission(array);
                    }

                    // publish_menu 0 marks room-level menus, while the top-level sections below
                    // use 1. cloudSecurityData is the exception and also uses 0.
                    menu = new Menu();
                    menu.alias = key;
                    menu.uid = piUid;
                    menu.room_id = room_id;
                    menu.publish_menu = 0;
                    menu.account = account;
                    menu.childAccount = childAccount;
                    menu.menu_name = publicSceneMenuNameMenu;
                    menu.permission = permission;

                    deviceJsonArr = new DeviceJson();
                    deviceJsonArr.alias = menu.alias;
                    deviceJsonArr.uid = piUid;
                    deviceJsonArr.room_id = room_id;
                    deviceJsonArr.room_name = room_name;
                    deviceJsonArr.account = account;
                    deviceJsonArr.childAccount = childAccount;
                    deviceJsonArr.menu_name = publicSceneMenuNameMenu;
                    deviceJsonArr.permission = permission;
                    deviceJsonArr.device = device;
                    deviceJsonArr.ext = extJson;

                    menus.add(menu);
                    deviceJsonArrays.add(deviceJsonArr);
                    KLog.i("HomeCtrl", deviceJsonArr.alias, publicSceneMenuNameMenu, permission);
                    KLog.e(deviceJsonArr.device);
                }
            }
        }

        JsonArray sceneSetting;
        // public_scene_setting may be a bare array or an object {is_show, data}. For example,
        // {"is_show":0,"data":[]} leaves sceneSetting null, because an empty array becomes null in
        // findArray. Only a placeholder menu with permission 1 and is_show 0 is then added, with
        // no device row.
        String publicSceneAlias = "public_scene_setting";
        int is_show = 1;
        if (uiData.has(publicSceneAlias)) {
            JsonElement e = uiData.get(publicSceneAlias);
            // A value that is neither an array nor an object leaves an empty but non-null array.
            // It then yields a menu with permission 0 and a device row holding "[]".
            sceneSetting = e.isJsonArray() ? findArray(uiData, publicSceneAlias) : new JsonArray();
            // true only when the object carries an "is_show" key
            boolean sceneShowSet = false;
            if (e.isJsonObject()) {
                JsonObject scene_setting = e.getAsJsonObject();
                if (scene_setting.has("is_show")) {
                    sceneShowSet = true;
                    is_show = scene_setting.get("is_show").isJsonNull() ?
                            1 : scene_setting.get("is_show").getAsInt();
                }
                sceneSetting = findArray(scene_setting, "data");
            }
            Menu menu;
            DeviceJson deviceJsonArr;
            // With data present, the section gets both a menu and a device row, and its permission
            // and name come from the array elements.
            if (sceneSetting != null) {
                int permission = findPermission(sceneSetting);
                String publicSceneMenuNameMenu = findMenuName(sceneSetting);
                String device = sceneSetting.toString();

                menu = new Menu();
                menu.alias = publicSceneAlias;
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.menu_name = publicSceneMenuNameMenu;
                menu.permission = permission;
                menu.is_show = is_show;

                deviceJsonArr = new DeviceJson();
                deviceJsonArr.alias = publicSceneAlias;
                deviceJsonArr.uid = piUid;
                deviceJsonArr.device = device;
                deviceJsonArr.account = account;
                deviceJsonArr.childAccount = childAccount;
                deviceJsonArr.menu_name = publicSceneMenuNameMenu;
                deviceJsonArr.permission = permission;

                menus.add(menu);
                deviceJsonArrays.add(deviceJsonArr);
                KLog.i("HomeCtrl", deviceJsonArr.alias, publicSceneMenuNameMenu, permission);
                KLog.e(deviceJsonArr.device);
            } else if (sceneShowSet || TextUtils.equals(account, childAccount)) { // master account show all ui menu
                menu = new Menu();
                menu.alias = publicSceneAlias;
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.menu_name = null;
                menu.permission = 1;
                menu.is_show = is_show;
                menus.add(menu);
            }
        }

        /*===================================================================================================*/
        String securityAlias = "security";
        // Same shapes and rules as public_scene_setting: a bare array, an object {is_show, data},
        // or a primitive that leaves an empty array.
        JsonArray security = new JsonArray();
        if (uiData.has(securityAlias)) {
            JsonElement e = uiData.get(securityAlias);
            security = e.isJsonArray() ? findArray(uiData, securityAlias) : security;
            // true only when the object carries an "is_show" key
            boolean securityShowSet = false;
            if (e.isJsonObject()) {
                JsonObject jsonSecurity = e.getAsJsonObject();
                if (jsonSecurity.has("is_show")) {
                    securityShowSet = true;
                    JsonElement show_e = jsonSecurity.get("is_show");
                    is_show = show_e.isJsonNull() ? 1 : show_e.getAsInt();
                }
                security = findArray(jsonSecurity, "data");
            }
            Menu security_menu;
            DeviceJson security_deviceJsonArr;
            // A non-null security array yields both rows, and its permission and menu name come
            // from the elements.
            if (security != null) {
                int security_permission = findPermission(security);
                String security_publicSceneMenuNameMenu = findMenuName(security);
                String security_device = security.toString();

                security_menu = new Menu();
                security_menu.alias = securityAlias;
                security_menu.uid = piUid;
                security_menu.publish_menu = 1;
                security_menu.menu_name = security_publicSceneMenuNameMenu;
                security_menu.permission = security_permission;
                security_menu.account = account;
                security_menu.childAccount = childAccount;
                security_menu.is_show = is_show;
                menus.add(security_menu);

                security_deviceJsonArr = new DeviceJson();
                security_deviceJsonArr.alias = securityAlias;
                security_deviceJsonArr.uid = piUid;
                security_deviceJsonArr.device = security_device;
                security_deviceJsonArr.account = account;
                security_deviceJsonArr.childAccount = childAccount;
                security_deviceJsonArr.menu_name = security_publicSceneMenuNameMenu;
                security_deviceJsonArr.permission = security_permission;
                deviceJsonArrays.add(security_deviceJsonArr);
                KLog.i("HomeCtrl", security_deviceJsonArr.alias, security_publicSceneMenuNameMenu, security_permission);
                KLog.e(security_deviceJsonArr.device);
            } else if (securityShowSet || TextUtils.equals(account, childAccount)) { // master account show all ui menu
                security_menu = new Menu();
                security_menu.alias = securityAlias;
                security_menu.uid = piUid;
                security_menu.publish_menu = 1;
                security_menu.menu_name = null;
                security_menu.permission = 1;
                security_menu.account = account;
                security_menu.childAccount = childAccount;
                security_menu.is_show = is_show;
                menus.add(security_menu);
            }
        }
        /*===================================================================================================*/

        if (uiData.has("schedule")) {
            // schedule must be a JSON object, or the cast throws. A menu is added only when the
            // object has is_show. If schedule is absent, only the master account gets a menu, and
            // it uses the inherited is_show.
            JsonObject schedule = uiData.getAsJsonObject("schedule");
            if (schedule.has("is_show")) {
                is_show = schedule.get("is_show").isJsonNull() ? 1 : schedule.get("is_show").getAsInt();
                Menu menu = new Menu();
                menu.alias = "schedule";
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.menu_name = null;
                menu.permission = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.is_show = is_show;
                menus.add(menu);
            }

        } else {
            if (TextUtils.equals(account, childAccount)) {
                Menu menu = new Menu();
                menu.alias = "schedule";
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.menu_name = null;
                menu.permission = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.is_show = is_show;
                menus.add(menu);
            }
        }
        /*===================================================================================================*/
        if (uiData.has("add")) {
            // Follows the same rules as schedule. If add is present without is_show, no menu is
            // added even for the master account.
            JsonObject add = uiData.getAsJsonObject("add");
            if (add.has("is_show")) {
                is_show = add.get("is_show").isJsonNull() ? 1 : add.get("is_show").getAsInt();
                Menu menu = new Menu();
                menu.alias = "add";
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.menu_name = null;
                menu.permission = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.is_show = is_show;
                menus.add(menu);
            }
        } else {
            if (TextUtils.equals(account, childAccount)) {
                Menu menu = new Menu();
                menu.alias = "add";
                menu.uid = piUid;
                menu.publish_menu = 1;
                menu.menu_name = null;
                menu.permission = 1;
                menu.account = account;
                menu.childAccount = childAccount;
                menu.is_show = is_show;
                menus.add(menu);
            }
        }
        /*===================================================================================================*/
        if (uiData.has("cloudSecurityData")) {
            // Present cloudSecurityData always yields a room-independent menu with permission 1
            // and a device row that stores the whole object as text.
            JsonObject cloudSecurityDataObject = uiData.getAsJsonObject("cloudSecurityData");
            Menu menu = new Menu();
            menu.alias = "cloudSecurityData";
            menu.uid = piUid;
            menu.publish_menu = 0;
            menu.menu_name = null;
            menu.permission = 1;
            menu.account = account;
            menu.childAccount = childAccount;
            menu.is_show = is_show;
            menus.add(menu);

            DeviceJson deviceJsonArr = new DeviceJson();
            deviceJsonArr.alias = "cloudSecurityData";
            deviceJsonArr.uid = piUid;
            deviceJsonArr.device = cloudSecurityDataObject.toString();
            deviceJsonArr.account = account;
            deviceJsonArr.childAccount = childAccount;
            deviceJsonArr.menu_name = null;
            deviceJsonArr.permission = 1;
            deviceJsonArrays.add(deviceJsonArr);
        }
        /*===================================================================================================*/

        try {
            // Activation is written before the ui rows. Only a date ParseException is absorbed
            // here. A missing key or bad decoded text throws on past the inserts below.
            activation(piUid, childAccount, uiData);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Rooms, then menus, then devices are inserted in batches. Empty lists still reach the DAO
        // calls.
        UDatabase.with().roomDao().insert(rooms);
        UDatabase.with().menuDao().insert(menus);
        UDatabase.with().deviceDao().insert(deviceJsonArrays);
        KLog.i("HomeCtrl", "insert ui data successful");
    }


    /**
     * Reads auth {key, pwd}. The key passes through Utils.decode and must yield a JSON object with
     * auth_code, start_date ("yyyy-MM-dd") and days, and optionally activation. One Activation row
     * is stored per call under the UConfig account and the given child account.
     */
    private void activation(String piUid, String childAccount, JsonObject uiData) throws ParseException {

        if (!uiData.has("auth")) return;

        String account = UConfig.with().account();
        JsonObject authCodeJsonObject = uiData.get("auth").getAsJsonObject();
        String key = authCodeJsonObject.get("key").getAsString();
        String pwd = authCodeJsonObject.get("pwd").getAsString();

        String auth = Utils.decode(key);
        JsonObject authCodeJson = mParser.parse(auth).getAsJsonObject();
        String authCode = authCodeJson.get("auth_code").getAsString();
        String startDate = authCodeJson.get("start_date").getAsString();
        int trialDays = authCodeJson.get("days").getAsInt();
        // activation defaults to 0 when the decoded object has no activation key.
        int activation = 0;
        if (authCodeJson.has("activation")) {
            activation = authCodeJson.get("activation").getAsInt();
        }


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date startDate2 = sdf.parse(startDate);
        // expiry = start date + trial days + 1
        Calendar ca = Calendar.getInstance();
        ca.setTime(startDate2);
        // Calendar is lenient by default, so day overflow rolls into later months. For example,
        // day 10 plus 30 trial days plus 1 gives day 41, which in a 30-day month becomes day 11 of
        // the next month.
        ca.set(Calendar.DAY_OF_MONTH, ca.get(Calendar.DAY_OF_MONTH) + trialDays + 1);
        Date expireDate = ca.getTime();
        String endDate = sdf.format(expireDate);


        Date currentDate = Calendar.getInstance().getTime();


        Activation activation_db = new Activation();
        activation_db.uid = piUid;
        activation_db.account = account;
        activation_db.childAccount = childAccount;
        activation_db.key = key;
        activation_db.pwd = pwd;
        // The auth code is stored only after Utils.MD5. key and pwd are stored as received.
        activation_db.auth_code = Utils.MD5(authCode);
        activation_db.start_date = startDate2.getTime();
        activation_db.expire_date = expireDate.getTime();
        activation_db.days = trialDays;
        activation_db.activation = activation;
        UDatabase.with().activationDao().insert(activation_db);

        // This text goes only to the log. activation 1 reports licensed whatever the expiry, and
        // otherwise the current time is compared against the expiry.
        StringBuilder sb = new StringBuilder();
        sb.append("---------------------------授权码 start---------------------------\n");
        sb.append("试用开始时间：").append(startDate).append("\n");
        sb.append("试用过期时间：").append(endDate).append("\n");
        sb.append("当前时间：").append(sdf.format(currentDate)).append("\n");
        if (activation == 1) {
            sb.append("已授权，请放心使用").append("\n");
        } else if (currentDate.getTime() > expireDate.getTime()) {
            sb.append("已过期，请激活再激活").append("\n");
        } else {
            sb.append("正在试用期内，请放心使用").append("\n");
        }
        KLog.i("HomeCtrl", "insert activation successful", sb.append(activation_db.toString()).append("\n").append("---------------------------授权码 end---------------------------").toString());
    }

    /**
     * piData must be present, or getAsJsonObject throws. An empty map only clears the md5 and
     * returns without posting UiEvent.
     */
    private void onMarsWindowResponse(JsonObject object) {
        JsonObject piData = object.getAsJsonObject("piData");
        Set<Map.Entry<String, JsonElement>> entrySet = piData.entrySet();
        if (entrySet == null || entrySet.size() == 0) {
            UConfig.with().clearMd5();
            return;
        }

        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String piUid = entry.getKey();
            JsonElement json = entry.getValue();
            JsonObject object1 = json.getAsJsonObject();
            // delete all ui data by uid
            delete(piUid);
            if (object1.has("uiData") && !object1.get("uiData").isJsonNull()) {
                JsonObject uiData = object1.get("uiData").getAsJsonObject();
                onUiDataChanged(piUid, uiData);
            }
            // The break limits processing to the first pi entry. Later entries in the map are
            // ignored.
            break;
        }
        EventBus.getDefault().post(UiEvent.of());
    }

    /**
     * Both piUid and uiData are required. uiData must be an object, or the cast throws before
     * anything is deleted.
     */
    private void onUpdateUiDataResponse(JsonObject object) {
        String piUid = object.get("piUid").getAsString();
        JsonObject uiData = object.get("uiData").getAsJsonObject();
        // delete all ui data by uid
        delete(piUid);

        onUiDataChanged(piUid, uiData);
    }

    /**
     * Removes the room, menu and device rows for one uid under the current account pair and clears
     * the md5. Pi and activation rows are kept.
     */
    private void delete(String piUid) {
        KLog.i("HomeCtrl", "delete ui where uid is", piUid);
        // delete all ui data by uid
        UConfig.with().clearMd5();
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        UDatabase.with().roomDao().delete(account, childAccount, piUid);
        UDatabase.with().menuDao().delete(account, childAccount, piUid);
        UDatabase.with().deviceDao().delete(account, childAccount, piUid);
    }

    /**
     * Wipes all five tables, including pi and activation, for the current account pair.
     */
    private void deleteAll() {
        deleteAll(UConfig.with().childAccount());
    }
    /**
     * Overload used for a named child account. The master account still comes from UConfig.
     */
    private void deleteAll(String childAccount) {
        String account = UConfig.with().account();
        KLog.i("HomeCtrl", "clear account UI", account, childAccount);
        UDatabase.with().piDao().delete(account,  childAccount);
        UDatabase.with().roomDao().delete(account, childAccount);
        UDatabase.with().menuDao().delete(account, childAccount);
        UDatabase.with().deviceDao().delete(account, childAccount);
        UDatabase.with().activationDao().delete(account, childAccount);
    }

    /**
     * Returns null for a missing key, a JSON null, a non-array value or an empty array, so callers
     * can treat null as meaning no entries. For example, "room":[] gives null.
     */
    private JsonArray findArray(JsonObject parent, String name) {
        JsonArray arr = null;
        if (parent.has(name) && !parent.get(name).isJsonNull() && parent.get(name).isJsonArray()) {
            arr = parent.getAsJsonArray(name);
            if (arr.size() <= 0)
                arr = null;
        }
        return arr;
    }

    /**
     * Non-object elements are skipped, and the first object with a menu_name key decides. For
     * example, [1,{"a":2},{"menu_name":"X"}] gives "X".
     */
    private static String findMenuName(JsonArray arr) {
        String menuName = null;
        int size = arr.size();
        if (size == 0) return menuName;

        for (int i = 0; i < size; ++i) {
            JsonElement obj = arr.get(i);
            if (!obj.isJsonObject()) continue;

            JsonObject json = obj.getAsJsonObject();
            if (json.has("menu_name")) {
                menuName = json.get("menu_name").getAsString();
                break;
            }
        }
        return menuName;
    }

    /**
     * Returns 1 only if some object element has permission exactly 1, otherwise 0. For example,
     * [{"permission":2}] gives 0. A non-integer permission value throws.
     */
    private static int findPermission(JsonArray arr) {
        int permission = 0;
        int size = arr.size();
        if (size == 0) return permission;

        for (int i = 0; i < size; ++i) {
            if (!arr.get(i).isJsonObject()) continue;

            JsonObject json = arr.get(i).getAsJsonObject();
            if (json.has("permission")) {
                int value = json.get("permission").getAsInt();
                if (value == 1) {
                    permission = value;
                    break;
                }
            }
        }
        return permission;
    }

    /**
     * Reads childInfo[piUid] as a map from child account id to info object. It returns an empty
     * list rather than null when either level is missing or empty. The display name falls back to
     * the account id.
     */
    public static List<ChildAccount> childAccounts(String piUid, JsonObject object) {
        List<ChildAccount> childAccounts = new ArrayList<>();
        if (object == null || !object.has("childInfo")) return childAccounts;

        JsonObject childInfo = object.getAsJsonObject("childInfo");
        if (!childInfo.has(piUid)) return childAccounts;

        Set<Map.Entry<String, JsonElement>> entrySet = childInfo.getAsJsonObject(piUid).entrySet();
        if (entrySet == null || entrySet.size() == 0) {
            return childAccounts;
        }
        for (Map.Entry<String, JsonElement> entry : entrySet) {
            ChildAccount account = new ChildAccount();
            String childAccount = entry.getKey();
            JsonElement json = entry.getValue();
            JsonObject ccei = json.getAsJsonObject();
            if (ccei.has("name")) {
                String name = ccei.get("name").getAsString();
                account.setAccount(childAccount);
                account.setUid(piUid);
                account.setName(name); // 子账户对应Pi的名字
            } else {
                account.setAccount(childAccount);
                account.setName(childAccount);
                account.setUid(piUid);
            }

            childAccounts.add(account);
        }
        return childAccounts;
    }

    /**
     * Only the first pi key in childInfo is used. Every child account under it has its rows
     * rebuilt and a fresh Pi row written.
     */
    private void onChildAccounts(JsonObject object) {
        if (object == null || !object.has("childInfo"))
            return;

        JsonObject childInfo = object.getAsJsonObject("childInfo");
        Set<String> uids = childInfo.keySet();
        if (uids.size() <= 0) { // 没有pi
            return;
        }
        String[] uidArray = uids.toArray(new String[]{});
        if (uidArray.length <= 0) {
            return;
        }
        String piUid = uidArray[0];

        Set<Map.Entry<String, JsonElement>> entrySet = childInfo.getAsJsonObject(piUid).entrySet();
        if (entrySet == null || entrySet.size() == 0) {
            return;
        }

        for (Map.Entry<String, JsonElement> entry : entrySet) {
            String account = entry.getKey();

            // delete db
            String account1 = UConfig.with().account();
            // The delete is keyed by the account pair without a uid, so every pi row of that child
            // account is removed, not just this pi's.
            UDatabase.with().piDao().delete(account1, account);

            JsonObject ccei = entry.getValue().getAsJsonObject();
            String pi_name;
            JsonObject uiData;
            // Uses the name and uiData pair only when both keys exist. Otherwise the whole entry
            // object is treated as the uiData and the account id becomes the pi name.
            if (ccei.has("name") && ccei.has("uiData")) {
                pi_name = ccei.get("name").getAsString();
                uiData = ccei.getAsJsonObject("uiData");
            } else {
                pi_name = account;
                uiData = ccei;
            }

            // Replaces the child's room, menu and device rows for this pi under the master account
            // from UConfig.
            onChildAccountChanged(piUid, account, uiData);

            // delete db
            UDatabase.with().piDao().delete(account1, account);

            // The delete just above and this single insert leave exactly one Pi row for the child
            // account.
            Pi pi = new Pi();
            pi.uid = piUid;
            pi.name = pi_name;
            pi.account = account1;
            pi.childAccount = account;
            UDatabase.with().piDao().insert(pi);
        }
    }

    // 同步更新：云端登录管理可删除子账户
    private void onChildAccountRemovedSync(JsonObject object) {
        // reason 1 wipes the named child account's rows. Any other value wipes the rows of the
        // account pair currently in UConfig.
        int reason = object.get("reason").getAsInt();
        if (reason == 1) {
           deleteAll(object.get("childAccountName").getAsString());
        }else{
            deleteAll();
        }
    }
    // 同步更新：修改子账户权限
    private void onChildAccountPermissionChanged(JsonObject object) {
        // The pi's name field is passed as the piUid argument below, so the rebuilt rows are keyed
        // by that value.
        String childAccount = object.get("childAccountName").getAsString();
        JsonObject pi = object.get("piData").getAsJsonObject();
        String name = pi.get("name").getAsString();
        JsonElement dataElem = pi.get("uiData");
        if (dataElem.isJsonObject()) {
            onChildAccountChanged(name, childAccount, dataElem.getAsJsonObject());
            EventBus.getDefault().post(UiEvent.of());
            return;
        }
        if (dataElem.isJsonPrimitive()) {
            // String-form uiData has every backslash removed, then is cut just after the first
            // "]}" that is followed by a newline. For example, "{\"room\":[...]}\n..." keeps
            // "{\"room\":[...]}". Without that marker at an index above 0, nothing is stored and
            // no event is posted.
            String data = dataElem.getAsString().replaceAll("\\\\", "");
            int lastIndex = data.indexOf("]}\n");
            if (lastIndex > 0) {
                data = data.substring(0, lastIndex + 2);
                onChildAccountChanged(name, childAccount, mParser.parse(data).getAsJsonObject());
                EventBus.getDefault().post(UiEvent.of());
            }
        }
    }
    /**
     * A null uiData is ignored. The Pi row is never touched here, only the room, menu and device
     * rows for the triple.
     */
    public void onChildAccountChanged(String piUid, String childAccount, JsonObject uiData) {
        if (uiData == null)
            return;

        String account = UConfig.with().account();
        // clear ui data
        KLog.e(account);
        KLog.e(childAccount);

        UDatabase.with().roomDao().delete(account, childAccount, piUid);
        UDatabase.with().menuDao().delete(account, childAccount, piUid);
        UDatabase.with().deviceDao().delete(account, childAccount, piUid);

        onUiDataChanged(piUid, childAccount, uiData);
    }

    /**
     * Each room contributes its permitted scene, access-control and menu entries. A room with none
     * of them is dropped, because room_id and room_name are added only after the emptiness check.
     * The result has the shape {"room":[...]}, which onUiDataChanged reads back.
     */
    public static JsonObject toChildAccount(List<Room> rooms) {
        JsonArray room = new JsonArray(rooms.size());
        JsonParser p = new JsonParser();

        for (Room ui : rooms) {

            JsonObject roomJson = new JsonObject();

            toDeviceArray(p, roomJson, "scene_setting", ui.scene_setting);
            toDeviceArray(p, roomJson, "access_control_setting", ui.access_control_setting);
            toDeviceArray(p, roomJson, ui.menus);
            if (roomJson.keySet().isEmpty()) continue;

            roomJson.addProperty("room_id", ui.room_id);
            roomJson.addProperty("room_name", ui.room_name);
            room.add(roomJson);
        }

        JsonObject childAccount = new JsonObject();
        childAccount.add("room", room);
        return childAccount;
    }

    /**
     * Each permitted device is serialized with EGsonUtils and re-parsed into a JsonObject. The
     * alias key is added only when at least one device qualifies.
     */
    private static <T extends Device> void toDeviceArray(JsonParser p, JsonObject rootJson, String alias, List<T> devices) {
        if (EUtils.isEmpty(devices)) return;

        JsonArray ja = new JsonArray();
        for (T device : devices) {
            if (!device.hasPermission()) continue;

            String json = EGsonUtils.toJson(device);
            ja.add(p.parse(json).getAsJsonObject());
        }

        if (ja.size() > 0) {
            rootJson.add(alias, ja);
        }
    }

    /**
     * Each permitted menu becomes {permission:1, menu_name?, extension?, device:[...]}, the object
     * form parsed back at the room step. m.device must hold JSON array text, and a repeated alias
     * replaces the earlier entry in roomJson.
     */
    private static void toDeviceArray(JsonParser p, JsonObject roomJson, List<ChildAccountMenu> menus) {
        if (EUtils.isEmpty(menus)) return;

        for (ChildAccountMenu m : menus) {
            if (!m.hasPermission()) continue;

            JsonArray da = p.parse(m.device).getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("permission", 1);
            if (!TextUtils.isEmpty(m.menu_name)) {
                o.addProperty("menu_name", m.menu_name);
            }

            if (!TextUtils.isEmpty(m.ext)) {
                o.add("extension", p.parse(m.ext));
            }

            o.add("device", da);
            roomJson.add(m.alias, o);
        }
    }
}
