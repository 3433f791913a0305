/*
 * Builds security-system commands and sends them through UControl.with().device("defense", …).
 * command supplies the shared fields: action security_systemdirectcontrol, device name and id,
 * interface, sync_type and definition security_systemarmControl. arm, disarm, on and off each add
 * a cmd and an ac_action before sending. extension builds its own object with a different
 * definition. interface is written unconditionally here, with no empty check, unlike in the
 * lighting and music builders.
 */
package com.renvatro.ucontrol.control;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.Partition;
import com.renvatro.ucontrol.models.device.SecurityDefense;
import com.renvatro.ucontrol.models.device.Zone;
import com.renvatro.ucontrol.ws.UControl;

public class USecurity {

    public static void arm(Partition partition, SecurityDefense securityDefense) {
        JsonObject commander = command(securityDefense);
        // Arm and disarm carry the target partition only as partition_id in cmd, with ac_action
        // arm or disarm.
        commander.addProperty("cmd", partition.partition_id);
        commander.addProperty("ac_action", "arm");
        UControl.with().device("defense", commander);
    }

    public static void disarm(Partition partition, SecurityDefense securityDefense) {
        JsonObject commander = command(securityDefense);
        commander.addProperty("cmd", partition.partition_id);
        commander.addProperty("ac_action", "disarm");
        UControl.with().device("defense", commander);
    }

    public static void on(Zone zone, SecurityDefense securityDefense) {
        JsonObject commander = command(securityDefense);
        // Zone on/off reuse the armControl definition from command and carry zone_id in cmd.
        commander.addProperty("cmd", zone.zone_id);
        commander.addProperty("ac_action", "on");
        UControl.with().device("defense", commander);
    }

    public static void off(Zone zone, SecurityDefense securityDefense) {
        JsonObject commander = command(securityDefense);
        commander.addProperty("cmd", zone.zone_id);
        commander.addProperty("ac_action", "off");
        UControl.with().device("defense", commander);
    }

    public static void extension(Extension extension, SecurityDefense securityDefense) {
        // Repeats the base fields of command, but with definition security_systemExtensionControl
        // and the extension's extension_id as cmd.
        JsonObject commander = new JsonObject();
        commander.addProperty("action", "security_systemdirectcontrol");
        commander.addProperty("device_name", securityDefense.device_name);
        commander.addProperty("device_id", securityDefense.device_id);
        commander.addProperty("cmd", extension.extension_id);
        commander.addProperty("ac_action", "extensionCommand");
        commander.addProperty("definition", "security_systemExtensionControl");
        commander.addProperty("interface", securityDefense.interface_);
        commander.addProperty("sync_type", securityDefense.sync_type);
        UControl.with().device("defense", commander);
    }


    /**
     * Returns the shared base without cmd or ac_action, which each caller adds before sending.
     */
    public static JsonObject command(SecurityDefense securityDefense) {
        JsonObject commander = new JsonObject();
        commander.addProperty("action", "security_systemdirectcontrol");
        commander.addProperty("device_name", securityDefense.device_name);
        commander.addProperty("device_id", securityDefense.device_id);
        commander.addProperty("definition", "security_systemarmControl");
        commander.addProperty("interface", securityDefense.interface_);
        commander.addProperty("sync_type", securityDefense.sync_type);

        return commander;

    }
}
