/*
 * Holds the shared PI list and the selected PI and room, built from server JSON whose piData
 * object maps each PI uid to its name and uiData. parse rebuilds the whole list, MarsWindow
 * refreshes one existing PI, and the scene and rename methods patch single PIs. parse, MarsWindow
 * and onCurrentSceneUpdated re-pick the current room from the saved room index, clamping an
 * out-of-range index to 0. prepare loads the PI and room indices from shared preferences, while
 * done, switchPi and switchRoom store them, so prepare has to run before parse for a stored
 * selection to come back. Static helpers turn uiData into room, scene, floor and child-account
 * lists and turn rooms back into JSON.
 */
package com.renvatro.ucontrol;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;

import com.e.library.http.EResponse;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.activities.login.ULogin;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Scene;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

// PI/房间数据的解析与当前选择状态
public class UParser {


  // user
  public String mUsername;
  // data
  public Room mCurrentRoom;
  // list
  public List<Pi> mPis = new ArrayList<>();
  /**
   * After parse, MarsWindow or switchPi this is the current PI's own room list object, so changes
   * to one show in the other. onCurrentSceneUpdated instead fills it as a separate copy.
   */
  public List<Room> mRooms;//refresh need use this
  /**
   * Floors of the current PI. They are refreshed by parse, MarsWindow and switchPi but not by
   * scene updates.
   */
  public List<Floor> security;
  public Pi mCurrentPi = Pi.emptyPi();
  /**
   * Stored under "room_index" and "pi_index". Either can hold -1 after switchPi or switchRoom
   * receives an object that is not in the list; parse then resets it to 0.
   */
  private int mCurrentRoomIndex;
  private int mCurrentPiIndex;

  private static UParser instance;

  {
    mCurrentRoomIndex = 0;
    mCurrentPiIndex = 0;
  }

  /**
   * Created on the first call and shared by every later caller.
   */
  public static UParser with() {
    if (instance == null) {
      instance = new UParser();
    }
    return instance;
  }

  public List<Room> rooms() {
    return mRooms;
  }

  public Room room() {
    return mCurrentRoom;
  }

  public UParser username(String username) {
    mUsername = username;
    return this;
  }

  public String roomName(final Fragment fragment) {
    return roomName(fragment.getContext());
  }

  public String roomName(final Context context) {
    // A master account always gets the room name. A child account gets it only when the current
    // room grants it permission, else the pi_empty string.
    if (!ULogin.isChild(context)) {
      return roomName();
    }
    if (mCurrentRoom != null && mCurrentRoom.hasPermission(context)) {
      return roomName();
    }
    return context.getString(R.string.pi_empty);
  }

  public String roomName() {
    // "---" stands in when no room is selected, e.g. after parsing a PI with no rooms.
    return mCurrentRoom != null ? mCurrentRoom.getRoom_name() : "---";
  }

  public boolean isEmptyPi() {
    return mPis.isEmpty();
  }

  public boolean isCurrentPi(Pi pi) {
    return TextUtils.equals(pi.getKey(), mCurrentPi.getKey());
  }

  public UParser prepare(Context cxt) {
    // Must run before parse so the parse clamps and applies the stored indices instead of the
    // in-memory ones.
    getIndex(cxt);
    return this;
  }

  public UParser done(Context cxt) {
    putIndex(cxt);
    return this;
  }

  private void putIndex(Context cxt) {
    ESPUtils.setInt(cxt, "pi_index", mCurrentPiIndex);
    ESPUtils.setInt(cxt, "room_index", mCurrentRoomIndex);
  }

  private void getIndex(Context cxt) {
    mCurrentPiIndex = ESPUtils.getInt(cxt, "pi_index", 0);
    mCurrentRoomIndex = ESPUtils.getInt(cxt, "room_index", 0);
  }

  // piuid
  public String uid() {
    // Returns null after onLogout, which sets mCurrentPi to null.
    return mCurrentPi == null ? null : mCurrentPi.getKey();
  }

  // 切换指定的PI
  public void switchPi(Context context, Pi pi) {
    // 切换PI uid索引
    mCurrentPiIndex = mPis.indexOf(pi);
    // indexOf returns -1 for a PI not in mPis, and that -1 is stored. The room index restarts at 0
    // and is saved together with the PI index before the switch.
    mCurrentRoomIndex = 0;
    putIndex(context);// 保存切换后的房间索引
    // 切换PI
    mCurrentPi = pi;
    // 切换当前PI的ROOM列表
    mRooms = mCurrentPi.getRooms();
    // A PI without rooms leaves no current room, so roomName() falls back to "---".
    if (mRooms == null || mRooms.isEmpty()) {
      mCurrentRoom = null;
    } else {
      mCurrentRoom = mRooms.get(mCurrentRoomIndex);
    }
    security = mCurrentPi.getSecurity();
  }

  public boolean isCurrentRoom(final Room room) {
    return mCurrentRoom.getRoom_id() == room.getRoom_id();
  }

  // 切换指定的房间
  public void switchRoom(Context context, Room room) {
    mCurrentRoom = room;
    // A room not in mRooms, such as one from another PI, stores index -1.
    mCurrentRoomIndex = mRooms.indexOf(room);
    putIndex(context);
  }

  public void rename(String piUid, String newName) {
    // After parse, mCurrentPi is one of the objects in mPis, so renaming it also renames that list
    // entry. Otherwise only the first PI with a matching uid is renamed.
    if (TextUtils.equals(piUid, mCurrentPi.getKey())) {
      mCurrentPi.setName(newName);
    } else {
      for (Pi pi : mPis) {
        if (TextUtils.equals(piUid, pi.getKey())) {
          pi.setName(newName);
          break;
        }
      }
    }
  }

  /**
   * Invalid or non-object JSON throws before parse(JsonObject) runs, so all state stays as it was.
   */
  public UParser parse(String object) {
    try {
      JsonObject jsonObject = new JsonParser().parse(object).getAsJsonObject();
      parse(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this;
  }

  public UParser parse(JsonObject object) {
    try {
      if (object == null) {
        return this;
      }
      // Without piData nothing changes, including mPis.
      if (!object.has("piData")) {
        return this;
      }

      // 解析piData
      JsonObject piJsonObject = object.getAsJsonObject("piData");
      // 清空之前的数据
      mPis.clear();
      // 解析所有的PI
      Set<Map.Entry<String, JsonElement>> piSet = piJsonObject.entrySet();
      // mPis is already cleared here. An empty piData leaves the list empty while mCurrentPi,
      // mRooms and mCurrentRoom keep their previous values.
      if (piSet == null || piSet.size() == 0) {
        return this;
      }
      for (Map.Entry<String, JsonElement> piEntry : piSet) {
        String piUid = piEntry.getKey();
        Log.i("uid", piUid);
        // 逐个解析UiData的值
        JsonObject piJson = piEntry.getValue().getAsJsonObject();
        Pi pi = new Pi();
        pi.setKey(piUid);
        // name
        if (!piJson.has("name") || piJson.get("name").isJsonNull()) {
          // The uid doubles as the display name when name is missing or JSON null.
          pi.setName(piUid);
        } else {
          pi.setName(piJson.get("name").getAsString());
        }
        // uidData
        if (!piJson.has("uiData") || piJson.get("uiData").isJsonNull()) {
          // A PI without uiData still gets empty, non-null room, scene and security lists.
          pi.setPublic_scene_setting(new ArrayList<>(0));
          pi.setRooms(new ArrayList<Room>(0));
          pi.setSecurity(new ArrayList<>(0));
        } else {
          JsonObject uidData = piJson.get("uiData").getAsJsonObject();
          List<Room> rooms = UParser.parseFromUiData(uidData);// 多个room列表
          List<Scene> scenes = UParser.parsePublicSceneFromUiData(uidData);// 场景
          pi.setRooms(rooms);
          pi.setPublic_scene_setting(scenes);
          pi.setSecurity(parseFloor(uidData));
        }
        mPis.add(pi);
      }
      // 刷新缓存下来的数据
      if (!mPis.isEmpty()) {
        // Example: a stored pi_index of 3 with two parsed PIs, or -1 stored by switchPi, both
        // become 0, so the first PI in piData order is selected.
        if (mCurrentPiIndex >= mPis.size() || mCurrentPiIndex < 0) {
          mCurrentPiIndex = 0;
        }
        mCurrentPi = mPis.get(mCurrentPiIndex);
        mRooms = mCurrentPi.getRooms();
        // If the current PI has no rooms, mCurrentRoom becomes null.
        if (mRooms != null && !mRooms.isEmpty()) {
          if (mCurrentRoomIndex >= mRooms.size() || mCurrentRoomIndex < 0) {
            mCurrentRoomIndex = 0;
          }
          mCurrentRoom = mRooms.get(mCurrentRoomIndex);
        } else {
          mCurrentRoom = null;
        }
        security = mCurrentPi.getSecurity();
      }
    } catch (Exception e) {
      // A failure part-way through the loop leaves mPis holding only the PIs before the failing
      // entry. The failure is reported to Bugly.
      e.printStackTrace();
      CrashReport.postCatchedException(e);
    }
    return this;
  }

  public void MarsWindow(JsonObject object) {
    if (object == null) {
      return;
    }
    try {
      // 解析piData
      JsonObject piJsonObject = object.getAsJsonObject("piData");
      // 解析所有的PI
      Set<Map.Entry<String, JsonElement>> piSet = piJsonObject.entrySet();
      if (piSet == null || piSet.size() == 0) {
        return;
      }
      Iterator<Map.Entry<String, JsonElement>> iterator = piSet.iterator();
      // Only the first entry of piData is read, because this is an if, not a loop.
      if (iterator.hasNext()) {
        Map.Entry<String, JsonElement> piEntry = iterator.next();
        String piUid = piEntry.getKey();


        Pi pi = null;

        // -2 never equals mCurrentPiIndex, not even the -1 that switchPi can store, so an
        // unmatched uid never takes the current-PI branch.
        int itemIndex = -2;
        for (int index = 0, size = mPis.size(); index < size; index++) {
          Pi temp = mPis.get(index);
          if (TextUtils.equals(piUid, temp.getKey())) {
            pi = temp;
            itemIndex = index;
            break;
          }
        }


        Log.i("uid", piUid);
        // 逐个解析UiData的值
        JsonObject piJson = piEntry.getValue().getAsJsonObject();
        if (pi == null) {
          // A uid absent from mPis gets a fresh Pi. It is never added to mPis and cannot become
          // current, so nothing keeps it.
          pi = new Pi();
        }
        // A matched PI is mutated in place, so its mPis entry sees the new name, rooms, scenes and
        // security immediately.
        pi.setKey(piUid);
        // name
        if (!piJson.has("name") || piJson.get("name").isJsonNull()) {
          pi.setName(piUid);
        } else {
          pi.setName(piJson.get("name").getAsString());
        }
        // uidData
        if (!piJson.has("uiData") || piJson.get("uiData").isJsonNull()) {
          pi.setPublic_scene_setting(new ArrayList<>(0));
          pi.setRooms(new ArrayList<>(0));
          pi.setSecurity(new ArrayList<>(0));
        } else {
          JsonObject uidData = piJson.get("uiData").getAsJsonObject();
          List<Room> rooms = UParser.parseFromUiData(uidData);// 多个room列表
          List<Scene> scenes = UParser.parsePublicSceneFromUiData(uidData);// 场景
          pi.setRooms(rooms);
          pi.setPublic_scene_setting(scenes);
          pi.setSecurity(parseFloor(uidData));
        }
        // The current-PI cache is refreshed only when the updated PI sits at the current index.
        // security is reassigned as well.
        if (mCurrentPiIndex == itemIndex) {// 更新的是当前PI
          mCurrentPi = pi;// 刷新缓存下来的数据
          security = mCurrentPi.getSecurity();
          mRooms = mCurrentPi.getRooms();
          // When the updated PI has no rooms, mCurrentRoom keeps its old value, unlike parse,
          // which sets it to null.
          if (mRooms != null && !mRooms.isEmpty()) {
            if (mCurrentRoomIndex >= mRooms.size() || mCurrentRoomIndex < 0) {
              mCurrentRoomIndex = 0;
            }
            mCurrentRoom = mRooms.get(mCurrentRoomIndex);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      CrashReport.postCatchedException(e);
    }
  }

  public void onUpdateSceneDispatcher(JsonObject object) {
    try {
      if (!sceneValidation(object)) {
        return;
      }
      String piUid = object.get("piUid").getAsString();
      // The current PI goes through onCurrentSceneUpdated so mRooms and mCurrentRoom are rebuilt.
      // Other PIs only get their own rooms and scenes replaced. uid() is null after logout, so
      // then only the loop can match.
      if (TextUtils.equals(uid(), piUid)) {// 同PI
        onCurrentSceneUpdated(object);
      } else {
        // 不同PI
        for (Pi pi : mPis) {
          // There is no break, so every PI carrying that uid is updated.
          if (TextUtils.equals(pi.getKey(), piUid)) {
            parseUpdatedScene(pi, object);
          }
        }
      }
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
    }
  }


  private boolean sceneValidation(JsonObject object) {
    if (object == null) {
      return false;
    }
    if (!object.has("uiData") || !object.has("piUid")) {
      return false;
    }
    return true;
  }


  public void onCurrentSceneUpdated(JsonObject object) {
    try {
      // Checked again because the method is public and can be called without going through
      // onUpdateSceneDispatcher.
      if (!sceneValidation(object)) {
        return;
      }
      if (mRooms == null) {
        mRooms = new ArrayList<>();
      }
      // mRooms may be the current PI's own list, so clearing it empties that too.
      // parseUpdatedScene then gives the PI a new list, which is copied back in. From then on
      // mRooms is a separate list.
      mRooms.clear();
      // 更新内存
      mCurrentRoom = null;
      // Only rooms and scenes are replaced; security and the PI's name stay as they were.
      parseUpdatedScene(mCurrentPi, object);// 更新PI

      List<Room> rooms = mCurrentPi.getRooms();
      if (!EUtils.isEmpty(rooms)) {
        mRooms.addAll(rooms);
        // reset room
        if (mCurrentRoomIndex >= mRooms.size() || mCurrentRoomIndex < 0) {
          mCurrentRoomIndex = 0;
        }
        // Example: a room index of 4 with 3 new rooms resets to 0. With no rooms, mCurrentRoom
        // stays null from above.
        mCurrentRoom = mRooms.get(mCurrentRoomIndex);
      }
    } catch (Exception e) {
      CrashReport.postCatchedException(e);
    }


  }


  private void parseUpdatedScene(Pi pi, JsonObject object) {
    // Callers must first pass sceneValidation. A uiData value that is not an object throws here.
    JsonObject uidData = object.get("uiData").getAsJsonObject();
    List<Room> rooms = UParser.parseFromUiData(uidData);// 多个room列表
    List<Scene> scenes = UParser.parsePublicSceneFromUiData(uidData);// 场景
    pi.setRooms(rooms);
    pi.setPublic_scene_setting(scenes);
  }

  /**
   * 从UI数据中返回公共场景数据
   */
  public static List<Scene> parsePublicSceneFromUiData(final JsonObject uiData) {
    // Each failure path returns a new empty list, and exceptions are also reported to Bugly.
    try {
      if (uiData == null) {
        return new ArrayList<>();
      }
      if (!uiData.has("public_scene_setting")) {
        return new ArrayList<>();
      }
      // get only returns null for an absent key, already handled above. A JSON null value makes
      // getAsJsonArray throw ClassCastException, which the catch turns into an empty list.
      if (uiData.get("public_scene_setting") == null) {
        return new ArrayList<>();
      }
      JsonArray sceneArray = uiData.getAsJsonArray("public_scene_setting");
      return EGsonUtils.toList(sceneArray.toString(), Scene.class);
    } catch (Exception e) {
      e.printStackTrace();
      CrashReport.postCatchedException(e);
      return new ArrayList<>();
    }
  }

  /**
   * 从UI数据中取的Room列表
   */
  public static List<Room> parseFromUiData(final JsonObject uiData) {
    // Same checks as the scene parser, but failures are only printed, not reported.
    try {
      if (uiData == null) {
        return new ArrayList<>(0);
      }
      if (!uiData.has("room")) {
        return new ArrayList<>(0);
      }
      if (uiData.get("room") == null) {
        return new ArrayList<>(0);
      }
      JsonArray rsJsonArray = uiData.getAsJsonArray("room");
      return EGsonUtils.toList(rsJsonArray.toString(), Room.class);
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>(0);
    }
  }

  private static List<Floor> parseFloor(JsonObject uiData) {
    try {
      if (uiData == null) {
        return new ArrayList<>(0);
      }
      if (!uiData.has("security")) {
        return new ArrayList<>(0);
      }
      // A JSON null value is handled here explicitly, and an empty array returns early without
      // going through EGsonUtils.
      if (uiData.get("security").isJsonNull()) {
        return new ArrayList<>(0);
      }
      JsonArray floorArray = uiData.get("security").getAsJsonArray();
      if (floorArray.size() == 0) {
        return new ArrayList<>(0);
      }
      return EGsonUtils.toList(floorArray.toString(), Floor.class);
    } catch (Exception e) {
      e.printStackTrace();
      return new ArrayList<>(0);
    }
  }


  public boolean isChildAccountRemoved(EResponse tcp) {
    // Both the action name and the payload check must hold.
    return tcp.equalsAction("childAccountRemovedSynToMaster") && isChildAccountRemoved(tcp.getObject());
  }

  public boolean isChildAccountRemoved(JsonObject obj) {
    if (obj == null || !obj.has("childInfo")) {
      return false;
    }
    // True only when childInfo has an entry keyed by the current PI's uid, so a removal for
    // another PI is ignored.
    final String mainAccountUid = uid();// 当前PI账号UID
    JsonObject childInfo = obj.getAsJsonObject("childInfo");
    return childInfo.has(mainAccountUid);
  }

  /**
   * Reads childInfo.<piUid>, whose keys are sub-account names. Example:
   * {"childInfo":{"P1":{"a":{"name":"N","uiData":{"room":[]}}}}} with piUid "P1" yields one
   * account "a" named "N" with no rooms. An unknown piUid yields an empty list.
   */
  public static List<ChildAccount> parseChildAccount(final String piUid, final JsonObject object) {
    List<ChildAccount> accounts = new ArrayList<>();
    if (object == null || !object.has("childInfo")) {
      return accounts;
    }
    JsonObject childInfo = object.getAsJsonObject("childInfo");
    if (!childInfo.has(piUid)) {
      return accounts;
    }
    JsonObject childJson = childInfo.getAsJsonObject(piUid);
    Set<Map.Entry<String, JsonElement>> entry = childJson.entrySet();
    if (entry != null && entry.size() != 0) {
      Iterator<Map.Entry<String, JsonElement>> it = entry.iterator();
      while (it.hasNext()) {
        ChildAccount account = new ChildAccount();
        Map.Entry<String, JsonElement> sub = it.next();
        String subAccount = sub.getKey();
        JsonObject subJson = sub.getValue().getAsJsonObject();
        // Two value shapes are accepted. With a name, rooms come from the nested uiData, and a
        // missing uiData gives null and so an empty room list. Without a name, the value itself is
        // read as uiData and the account key becomes the name.
        if (subJson.has("name")) {
          account.setAccount(subAccount);
          account.setUid(piUid);
          account.setName(subJson.get("name").getAsString());
          account.setRooms(parseFromUiData(subJson.getAsJsonObject("uiData")));
        } else {
          account.setAccount(subAccount);
          account.setName(subAccount);
          account.setUid(piUid);
          account.setRooms(parseFromUiData(subJson));
        }
        accounts.add(account);
      }
    }
    return accounts;
  }

  public static JsonObject toUiJsonObject(final List<Room> datas) {
    JsonArray array = toRoomJsonArray(datas);
    JsonObject data = new JsonObject();
    // Uses the same "room" key that parseFromUiData reads, so the result can be parsed back into
    // rooms.
    data.add("room", array);
    return data;
  }

  public static JsonArray toRoomJsonArray(final List<Room> datas) {
    List<Room> temps = new ArrayList<>();
    // The caller's Room objects are modified, not copies. Each entity's permission is written onto
    // the room field of its type.
    for (Room room : datas) {
      List<Device> entities = room.getEntities();
      for (Device entity : entities) {
        // Only the first matching type applies to each entity. A later entity of the same type
        // overwrites an earlier one's permission.
        if (entity.isLighting()) {
          room.getLighting().setPermission(entity.getPermission());
        } else if (entity.isCurtain()) {
          room.getCurtain().setPermission(entity.getPermission());
        } else if (entity.isHeating()) {
          room.getHeating().setPermission(entity.getPermission());
        } else if (entity.isConditioner()) {
          room.getConditioner().setPermission(entity.getPermission());
        } else if (entity.isMusic()) {
          room.bg_music.setPermission(entity.getPermission());
        } else if (entity.isTv()) {
          room.cable_TV.setPermission(entity.getPermission());
        } else if (entity.isVentilation()) {
          room.newWind.setPermission(entity.getPermission());
        } else if (entity.isDehumidify()) {
          room.dehumidification.setPermission(entity.getPermission());
        } else if (entity.isMonitor()) {
          room.monitor.setPermission(entity.getPermission());
        } else if (entity.isBluRay()) {
          room.bluRay.setPermission(entity.getPermission());
        }
      }
      temps.add(room);
    }
    // The Rooms are serialized with Gson via EGsonUtils and then re-parsed into a JsonArray.
    return new JsonParser().parse(EGsonUtils.toJson(temps)).getAsJsonArray();
  }

  public void onLogout() {
    // Only memory is reset. The stored pi_index and room_index remain, so a later prepare restores
    // them.
    mPis.clear();
    mCurrentPi = null;
    if (mRooms != null) {
      mRooms.clear();
    }
    mCurrentRoom = null;
    mCurrentPiIndex = 0;
    mCurrentRoomIndex = 0;
    mUsername = null;
  }
}
