/*
 * Copies a serial port name from Status configurations onto the device models of the rooms that
 * UParser returns, changing the shared room objects in place. sync picks one configuration and
 * routes each room by its definition string. The lighting, curtain and relay helpers match devices
 * by device_id (relay also by device_name) and overwrite serial_port. Renvatro instead stamps one
 * port onto every device of each room not yet flagged sync_serial_port, then sets that flag so
 * later calls skip those rooms.
 */
package com.renvatro.ucontrol.utils;

import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.CurtainDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.LightingDevice;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Room;

import java.util.ArrayList;
import java.util.List;

public final class SyncSerialPort {

    private static final String TAG = "SyncSerialPort";

    /**
     * Gathers all matching devices first and assigns the port in a second pass. Lighting
     * contributes its channels rather than the lighting devices themselves.
     */
    private static void Renvatro(String serial_port) {
        Log.i(TAG, "Renvatro serial_port = " + serial_port);
        List<Room> rooms = UParser.with().rooms();
        List<Device> sync_devices = new ArrayList<>();
        for (Room room : rooms) {

            // Flagged rooms are skipped, so each room's devices receive a port at most once across
            // calls.
            if (room.sync_serial_port) continue;

            if (!room.isEmptyLighting()) {
                for (LightingDevice lighting : room.lighting.device) {
                    sync_devices.addAll(lighting.channel);
                }
            }

            if (!room.isEmptyCurtain()) {
                sync_devices.addAll(room.curtain.getDevice());
            }

            if (!room.isEmptyAccessControl()) {
                sync_devices.addAll(room.access_control_setting);
            }

            if (!room.isEmptyBluRay()) {
                sync_devices.addAll(room.bluRay.device);
            }

            if (!room.isEmptyCableTv()) {
                sync_devices.addAll(room.cable_TV.device);
            }

            if (!room.isEmptyMusic()) {
                sync_devices.addAll(room.bg_music.device);
            }

            if (!room.isEmptyConditioner()) {
                sync_devices.addAll(room.conditioner.getDevice());
            }

            if (!room.isEmptyHeating()) {
                sync_devices.addAll(room.heating.getDevice());
            }

            if (!room.isEmptyDehumidify()) {
                sync_devices.addAll(room.dehumidification.device);
            }

            if (!room.isEmptyVentolation()) {
                sync_devices.addAll(room.newWind.device);
            }

            if (!room.isEmptyHiFi()) {
                sync_devices.addAll(room.amplifier.device);
            }

            if (!room.isEmptyProjector()) {
                sync_devices.addAll(room.display.device);
            }

            // The flag is set even when the room had no devices of any kind.
            room.sync_serial_port = true;
        }

        for (Device sync_device : sync_devices) {
            sync_device.serial_port = serial_port;
        }
    }

    private static boolean isRenvatro(Status c) {
        // Needs a non-empty port as well as the brand, and the brand must match RENVATRO_BRAND
        // exactly, case included.
        return !TextUtils.isEmpty(c.brand) && !TextUtils.isEmpty(c.serial_port) && TextUtils.equals(RENVATRO_BRAND, c.brand);
    }

    /**
     * The brand text that isRenvatro checks against Status.brand.
     */
    private static final String RENVATRO_BRAND = "Renvatro";

    /**
     * 同步串口目前只针对 各个设备
     */
    public static void sync(List<Status> configurations) {
        try {
            if (configurations == null || configurations.isEmpty()) return;

            // Only one configuration is applied per call. Entries between the first and the last
            // are never read.
            Status configuration = configurations.get(0);
            String definition = configuration.definition;
            String serial_port = configuration.serial_port;

            // Falls back to the last entry only when the first lacks a definition or a port, and
            // only with at least two entries; devices are then matched against the last entry too.
            if (TextUtils.isEmpty(definition) || TextUtils.isEmpty(serial_port)) {

                int size = configurations.size();

                if (size < 2) return;

                configuration = configurations.get(size - 1);
                definition = configuration.definition;
                serial_port = configuration.serial_port;

            }


            // An empty definition that has a port still reaches the switch, where it matches no
            // case, so nothing changes.
            if (TextUtils.isEmpty(definition) && TextUtils.isEmpty(serial_port)) return;

            List<Room> rooms = UParser.with().rooms();
            for (Room room : rooms) {
                // Both lighting definitions share one handler. Any other definition changes
                // nothing.
                switch (definition) {
                    case "lightControl":
                    case "dimmerControl":
                        lighting(room, configuration, serial_port);
                        break;
                    case "curtainControl":
                        curtain(room, configuration, serial_port);
                        break;
                    case "airconControl":
                        if (!room.isEmptyConditioner()) {
                            relay(room.conditioner.getDevice(), configuration, serial_port);
                        }
                        break;
                    case "heatingControl":
                        if (!room.isEmptyHeating()) {
                            relay(room.heating.getDevice(), configuration, serial_port);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void lighting(Room room, Status configuration, String serial_port) {
        if (room.isEmptyLighting()) return;
        List<LightingDevice> devices = room.lighting.getDevice();
        for (LightingDevice device : devices) {
            // Only the first lighting device with the matching id is updated, but all its channels
            // are. For example, device_id 3 with four channels sets four ports.
            if (device.device_id == configuration.device_id) {
                // The port goes onto the channel entries, not onto the LightingDevice itself.
                updateSerialPort(device.channel, serial_port);
                break;
            }
        }
    }

    private static void curtain(Room room, Status configuration, String serial_port) {
        if (room.isEmptyCurtain()) return;

        List<CurtainDevice> devices = room.curtain.getDevice();
        for (CurtainDevice curtain : devices) {
            // Unlike lighting, this has no break, so every curtain with the matching id is
            // updated.
            if (curtain.device_id == configuration.device_id) {
                curtain.serial_port = serial_port;
            }
        }
    }

    private static <D extends RelayDevice> void relay(List<D> devices, Status configuration, String serial_port) {
        // A null or empty list is a no-op, so callers need not check it.
        if (devices == null || devices.isEmpty()) return;
        for (D device : devices) {
            // Both device_name and device_id must match the configuration before the port is
            // written.
            if (device.device_name == configuration.device_name && device.device_id == configuration.device_id) {
                device.serial_port = serial_port;
            }
        }
    }

    /**
     * Sets the same port on every element, with no matching, and expects a non-null list.
     */
    private static <D extends Device> void updateSerialPort(List<D> devices, String serial_port) {
        for (D device : devices) {
            device.serial_port = serial_port;
        }
    }
}
