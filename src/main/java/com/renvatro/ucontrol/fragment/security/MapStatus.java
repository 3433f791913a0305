/*
 * Keeps per-room device state in memory and shows it on the security map's draggable markers,
 * refreshing them every two seconds. The constructor starts a background query that fills the room
 * list and reads each room's lighting, conditioner, heating, ventilation and dehumidifier lists
 * from the database. onDragView records which rooms and device types have markers. onStatusEvent
 * copies incoming device status into the cached device objects without touching views. onHandler
 * then turns the cached state into marker icon selection and monitor text, and posts the next
 * refresh. onDestroy cancels the pending refresh.
 */
package com.renvatro.ucontrol.fragment.security;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.fragment.app.Fragment;

import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.Lighting;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.utils.TempUtils;
import com.renvatro.ucontrol.widget.DragView;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理地图状态，定时同步状态到地图上
 */
public class MapStatus {

    /**
     * What the handler message is for: only one copy is kept pending, because any queued copy is
     * removed before a new one is posted.
     */
    public static final int MSG_UPDATE_MAP = 2021;

    /**
     * Two seconds (2000 ms) between map refreshes.
     */
    private static final long DELAY = 2 * 1000;

    private UHandler uHandler;
    /**
     * Marker views shared with the caller; every update scans the whole list, and each marker's
     * data must carry integer "room_id" and "type" entries.
     */
    private List<DragView> dvs;

    /**
     * Rooms that have at least one marker, keyed by room_id; a room is added only if it exists in
     * the loaded room list.
     */
    private SparseArray<Room> mRooms = new SparseArray<>();
    /**
     * Used as a set of marker types: each key maps to itself, and hasType treats a missing key as
     * -1.
     */
    private SparseIntArray mTypes = new SparseIntArray(5);

    /**
     * Filled once, asynchronously, by the room query started in the constructor.
     */
    private List<Room> rooms = new ArrayList<>();

    /**
     * Device lists per room_id, parsed from the stored JSON; the sync methods change these objects
     * in place and the update methods read them back.
     */
    private SparseArray<List<Lighting>> mLighting = new SparseArray<>();
    private SparseArray<List<Conditioner>> mConditioner = new SparseArray<>();
    private SparseArray<List<Heating>> mHeating = new SparseArray<>();
    private SparseArray<List<Ventilation>> mVentilation = new SparseArray<>();
    private SparseArray<List<Dehumidify>> mDehumidify = new SparseArray<>();

    public MapStatus(UHandler uHandler, List<DragView> dvs) {
        this.uHandler = uHandler;
        this.dvs = dvs;
        // The first refresh is posted before any data is loaded, so it can run while the room list
        // is still empty.
        sendEmptyMessageDelayed();

        final String uid = UConfig.with().uid();
        final String account = UConfig.with().account();
        final String child = UConfig.with().childAccount();

        // The query runs on a new thread and delivers its result on the main thread, so rooms
        // stays empty until onSuccess runs.
        UDatabase.with().roomDao().query(uid, account, child).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Room>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(List<Room> rooms) {
                        // A null or empty result leaves the room list empty, so findRoom matches
                        // nothing.
                        if (!EUtils.isEmpty(rooms)) {
                            MapStatus.this.rooms.addAll(rooms);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });

        // The device cursor is read at once on the calling thread, so the device maps are complete
        // when the constructor returns.
        Cursor cursor = UDatabase.with().deviceDao().securityMap(UConfig.with().uid(), account, child);
        while (cursor.moveToNext()) {
            int room_id = cursor.getInt(cursor.getColumnIndex("room_id"));
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String device = cursor.getString(cursor.getColumnIndex("device"));
            // The alias picks the target map; rows with any other alias are ignored, and a later
            // row with the same room and alias replaces the earlier list.
            if (TextUtils.equals("lighting", alias)) {
                mLighting.put(room_id, EGsonUtils.toList(device, Lighting.class));
            } else if (TextUtils.equals("conditioner", alias)) {
                mConditioner.put(room_id, EGsonUtils.toList(device, Conditioner.class));
            } else if (TextUtils.equals("heating", alias)) {
                mHeating.put(room_id, EGsonUtils.toList(device, Heating.class));
            } else if (TextUtils.equals("newWind", alias)) {
                mVentilation.put(room_id, EGsonUtils.toList(device, Ventilation.class));
            } else if (TextUtils.equals("dehumidification", alias)) {
                mDehumidify.put(room_id, EGsonUtils.toList(device, Dehumidify.class));
            }
        }
        cursor.close();
    }


    /**
     * 设备状态同步到房间
     */
    public void onStatusEvent(final List<Status> statuses) {
        // Only cached state changes here; markers change on the next onHandler pass. Nothing
        // happens before any marker has been registered.
        if (dvs.isEmpty() || mRooms.size() == 0) return;
        for (int i = 0, size = mRooms.size(); i < size; i++) {
            int key = mRooms.keyAt(i);
            // A room keyed -1 is skipped; each sync step returns early if its device type has no
            // marker or the room has no devices of that type.
            if (key != -1) {
                Room room = mRooms.get(key);
                syncLightingStatus(room, statuses);
                syncConditionerStatus(room, statuses);
                syncHeatingStatus(room, statuses);
                syncVentilationStatus(room, statuses);
                syncDehumidifyStatus(room, statuses);
            }
        }
    }

    /**
     * 更新同步到地图
     */
    public void onHandler(Fragment fm) {
        // Renders every tracked room's cached state onto its markers, one device type at a time.
        int size = mRooms.size();
        // With no tracked rooms it returns before re-posting, so the two-second loop stops until
        // something else posts the message.
        if (size <= 0) return;
        for (int i = 0; i < size; i++) {
            int key = mRooms.keyAt(i);
            if (key != -1) {
                Room room = mRooms.get(key);
                updateLightingStatus(room);
                updateConditionerStatus(fm, room);
                updateHeatingStatus(room);
                updateVentilationStatus(fm, room);
                updateDehumidifyStatus(room);
            }
        }
        // Re-posting at the end keeps the refresh cycle going for as long as the receiver of
        // MSG_UPDATE_MAP keeps calling this method.
        sendEmptyMessageDelayed();
    }

    /**
     * 添加操作，收集房间
     */
    public void onDragView(DragView dv) {
        JsonObject data = dv.data;
        int room_id = data.get("room_id").getAsInt();
        int type = data.get("type").getAsInt();
        // The type is recorded even if the room lookup below fails.
        mTypes.put(type, type);
        // A room already tracked is not looked up again, so several markers in one room share one
        // Room entry.
        if (mRooms.indexOfKey(room_id) == -1) {
            // This searches only rooms the async query has already delivered; if the room is not
            // there yet, the marker's room is not tracked.
            Room room = findRoom(room_id);
            if (room == null) return;
            mRooms.put(room_id, room);
        }
    }

    /**
     * The icon is selected when at least one channel of any lighting device in the room is on.
     */
    private void updateLightingStatus(Room room) {
        if (!hasType(2)) return;
        List<Lighting> list = mLighting.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        boolean b = false;
        for (Lighting lighting : list) {
            for (LightingChannel channel : lighting.channel) {
                if (channel.isOn()) {
                    b = true;
                    break;
                }
            }
            // The inner break leaves only the channel loop, so this second check is needed to stop
            // scanning the remaining devices.
            if (b) break;
        }
        // Every type-2 marker in this room gets the same selection state.
        for (DragView dv : dvs) {
            int room_id = dv.data.get("room_id").getAsInt();
            int type = dv.data.get("type").getAsInt();
            if (type == 2) {
                if (room_id == room.room_id) {
                    dv.iv_icon.setSelected(b);
                }
            }
        }
    }

    private void updateConditionerStatus(Fragment fragment, Room room) {
        if (!hasType(4)) return;
        List<Conditioner> list = mConditioner.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        boolean b = false;
        StringBuilder builder = new StringBuilder();
        // Each conditioner adds one segment, e.g. an unnamed-off unit gives "空调：name 关; ".
        // Segments are joined in list order and keep a trailing "; ".
        for (Conditioner conditioner : list) {
            builder.append("空调：").append(conditioner.name);
            // fan_speed and mode are shifted down by one to form array indexes, so a stored mode
            // of 3 reads entry 2 of the mode names.
            if (conditioner.isStatusOn()) {
                b = true;
                builder.append(" 开")
                        .append(" 温度：").append(TempUtils.convertToString(conditioner.temperature))
                        .append(" 室内温度：").append(TempUtils.convertToString(conditioner.room_temperature))
                        .append(" 风速：").append(speed(fragment, conditioner.fan_speed - 1))
                        .append(" 模式：").append(mode(fragment, conditioner.mode - 1));
            } else {
                builder.append(" 关");
            }
            builder.append("; ");
        }
        for (DragView dv : dvs) {
            int room_id = dv.data.get("room_id").getAsInt();
            int type = dv.data.get("type").getAsInt();
            if (type == 4) {
                if (room_id == room.room_id) {
                    // All type-4 markers in the room show the same combined text, and their icon
                    // is selected if any unit is on.
                    dv.mtv_monitor.setText(builder.toString());
                    dv.iv_icon.setSelected(b);
                }
            }
        }
    }

    /**
     * Same pattern as the conditioner text, but each segment shows only set and room temperature,
     * for type-5 markers.
     */
    private void updateHeatingStatus(Room room) {
        if (!hasType(5)) return;
        List<Heating> list = mHeating.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        boolean b = false;
        StringBuilder builder = new StringBuilder();
        for (Heating heating : list) {
            builder.append("地暖：").append(heating.name);
            if (heating.isStatusOn()) {
                b = true;
                builder.append(" 开")
                        .append(" 温度：").append(TempUtils.convertToString(heating.temperature))
                        .append(" 室内温度：").append(TempUtils.convertToString(heating.room_temperature));
            } else {
                builder.append(" 关");
            }
            builder.append("; ");
        }
        for (DragView dv : dvs) {
            int room_id = dv.data.get("room_id").getAsInt();
            int type = dv.data.get("type").getAsInt();
            if (type == 5) {
                if (room_id == room.room_id) {
                    dv.mtv_monitor.setText(builder.toString());
                    dv.iv_icon.setSelected(b);
                }
            }
        }
    }

    /**
     * Segments show room temperature and fan speed for type-10 markers; no mode is shown.
     */
    private void updateVentilationStatus(Fragment fragment, Room room) {
        if (!hasType(10)) return;
        List<Ventilation> list = mVentilation.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        boolean b = false;
        StringBuilder builder = new StringBuilder();
        for (Ventilation ventilation : list) {
            builder.append("新风：").append(ventilation.name);
            if (ventilation.isStatusOn()) {
                b = true;
                builder.append(" 开")
                        .append(" 室内温度：").append(TempUtils.convertToString(ventilation.room_temperature))
                        .append(" 风速：").append(speed(fragment, ventilation.fan_speed - 1));
            } else {
                builder.append(" 关");
            }
            builder.append("; ");
        }
        for (DragView dv : dvs) {
            int room_id = dv.data.get("room_id").getAsInt();
            int type = dv.data.get("type").getAsInt();
            if (type == 10) {
                if (room_id == room.room_id) {
                    dv.mtv_monitor.setText(builder.toString());
                    dv.iv_icon.setSelected(b);
                }
            }
        }
    }

    /**
     * Humidity and temperature values are appended as stored, without TempUtils formatting, for
     * type-11 markers.
     */
    private void updateDehumidifyStatus(Room room) {
        if (!hasType(11)) return;
        List<Dehumidify> list = mDehumidify.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        boolean b = false;
        StringBuilder builder = new StringBuilder();
        for (Dehumidify dehumidify : list) {
            builder.append("除湿：").append(dehumidify.name);
            if (dehumidify.isStatusOn()) {
                b = true;
                builder.append(" 开")
                        .append(" 当前湿度：").append(dehumidify.set_humidity)
                        .append(" 室内湿度：").append(dehumidify.room_humidity)
                        .append(" 室内温度：").append(dehumidify.room_temperature);
            } else {
                builder.append(" 关");
            }
            builder.append("; ");
        }
        for (DragView dv : dvs) {
            int room_id = dv.data.get("room_id").getAsInt();
            int type = dv.data.get("type").getAsInt();
            if (type == 11) {
                if (room_id == room.room_id) {
                    dv.mtv_monitor.setText(builder.toString());
                    dv.iv_icon.setSelected(b);
                }
            }
        }
    }

    private void syncHeatingStatus(Room room, List<Status> statuses) {
        if (!hasType(5)) return;
        List<Heating> list = mHeating.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        for (Heating heating : list) {
            for (Status status : statuses) {
                // A device matches a status when both device_id and device_name agree; if several
                // statuses match, the last one in the list wins.
                if (status.device_id == heating.device_id && status.device_name == heating.device_name) {
                    heating.status = status.state;
                    heating.temperature = status.set_temperature;
                    heating.room_temperature = status.room_temperature;
                    heating.PB = status.PB;
                    heating.serial_port = status.serial_port;
                }
            }
        }
    }

    private void syncVentilationStatus(Room room, List<Status> statuses) {
        if (!hasType(10)) return;
        List<Ventilation> list = mVentilation.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        for (Ventilation ventilation : list) {
            for (Status status : statuses) {
                // Copies state, fan speed, room temperature, PB and serial_port from the matching
                // status.
                if (status.device_id == ventilation.device_id && status.device_name == ventilation.device_name) {
                    ventilation.status = status.state;
                    ventilation.fan_speed = status.fanspeed;
                    ventilation.room_temperature = status.room_temperature;
                    ventilation.PB = status.PB;
                    ventilation.serial_port = status.serial_port;
                }
            }
        }
    }

    private void syncDehumidifyStatus(Room room, List<Status> statuses) {
        if (!hasType(11)) return;
        List<Dehumidify> list = mDehumidify.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        for (Dehumidify dehumidify : list) {
            for (Status status : statuses) {
                // Copies set and room humidity as well as room temperature from the matching
                // status.
                if (status.device_id == dehumidify.device_id && status.device_name == dehumidify.device_name) {
                    dehumidify.status = status.state;
                    dehumidify.set_humidity = status.set_humidity;
                    dehumidify.room_humidity = status.room_humidity;
                    dehumidify.room_temperature = status.room_temperature;
                    dehumidify.PB = status.PB;
                    dehumidify.serial_port = status.serial_port;
                }
            }
        }
    }

    private void syncLightingStatus(Room room, List<Status> statuses) {
        if (!hasType(2)) return;
        List<Lighting> list = mLighting.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        for (Lighting lighting : list) {
            for (LightingChannel channel : lighting.channel) {
                for (Status status : statuses) {
                    // Lighting matches per channel by device_id and channel number, and only the
                    // channel's status field is copied.
                    if (channel.device_id == status.device_id && channel.channel == status.channel) {
                        channel.status = status.status;
                    }
                }
            }
        }
    }

    private void syncConditionerStatus(Room room, List<Status> statuses) {
        if (!hasType(4)) return;
        List<Conditioner> list = mConditioner.get(room.room_id);
        if (EUtils.isEmpty(list)) return;
        for (Conditioner conditioner : list) {
            for (Status status : statuses) {
                // Mode and fan speed are copied raw; mode() and speed() later shift them down by
                // one.
                if (status.device_id == conditioner.device_id && status.device_name == conditioner.device_name) {
                    conditioner.mode = status.mode;
                    conditioner.fan_speed = status.fanspeed;
                    conditioner.status = status.state;
                    conditioner.temperature = status.set_temperature;
                    conditioner.room_temperature = status.room_temperature;
                    conditioner.PB = status.PB;
                    conditioner.serial_port = status.serial_port;
                }
            }
        }
    }


    /**
     * Any index outside 0–4 falls back to the cool-mode string, e.g. a stored mode of 0 becomes
     * -1. This needs the fragment to be attached, because it reads the fragment's context.
     */
    public String mode(Fragment fragment, int mode) {
        if (mode < 0 || mode > 4) {
            return fragment.getContext().getApplicationContext().getString(R.string.mode_cool);
        }
        return fragment.getContext().getApplicationContext().getResources().getStringArray(R.array.conditioner_modes)[mode];
    }

    /**
     * Same range rule as mode(): outside 0–4 returns the low-speed string.
     */
    private String speed(Fragment fragment, int speed) {
        if (speed < 0 || speed > 4) {
            return fragment.getContext().getApplicationContext().getString(R.string.speed_low);
        }
        return fragment.getContext().getApplicationContext().getResources().getStringArray(R.array.conditioner_speeds)[speed];
    }

    private void sendEmptyMessageDelayed() {
        uHandler.mHandler.removeMessages(MSG_UPDATE_MAP);
        uHandler.mHandler.sendEmptyMessageDelayed(MSG_UPDATE_MAP, DELAY);
    }

    /**
     * Linear search of the loaded rooms; the first match wins, and null means not found.
     */
    private Room findRoom(int room_id) {
        for (Room room : rooms) {
            if (room.room_id == room_id) {
                return room;
            }
        }
        return null;
    }

    /**
     * Returns the live list itself, so the caller sees rooms as the async query adds them.
     */
    public List<Room> rooms() {
        return rooms;
    }

    /**
     * mTypes.get returns -1 for a missing key, so a stored type of -1 would count as absent.
     */
    private boolean hasType(int type) {
        return mTypes.get(type, -1) != -1;
    }

    /**
     * Removes the pending refresh; because onHandler is what re-posts it, no more map updates
     * follow unless something posts the message again.
     */
    public void onDestroy() {
        uHandler.mHandler.removeMessages(MSG_UPDATE_MAP);
    }
}
