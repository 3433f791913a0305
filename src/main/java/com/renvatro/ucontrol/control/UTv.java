/*
 * Builds JSON command objects for a cable TV device and either sends them right away or returns
 * them to the caller. Every builder starts from command(tv), then adds a numeric cmd code, an
 * ac_action name and, in most cases, a definition name. The actions that return void pass the
 * finished object to control(), which hands it to UControl for the "cable_TV" device. The variants
 * that return a JsonObject only build it, and favorite() gathers several objects and runs them as
 * one list through SceneExecutor.
 */
package com.renvatro.ucontrol.control;

import android.view.View;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Favorite;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

public class UTv {

    /**
     * Every single-command action in this class ends here, with the device type fixed to
     * "cable_TV".
     */
    private static void control(JsonObject command){
        UControl.with().device("cable_TV",command);
    }

    /**
     * Power codes: 2 turns the set on and 1 turns it off. Volume uses the same pair (2 up, 1
     * down), and so does mute (2 on, 1 off).
     */
    public static void powerOn(CableTV tv){
        power(tv,2);
    }

    public static void powerOff(CableTV tv){
        power(tv,1);
    }

    /**
     * Builds the object without sending it. When isPowerOnly() is true, on and off both use cmd 0,
     * so the two objects are identical. Otherwise on uses 2 and off uses 1, as in powerOn and
     * powerOff.
     */
    public static JsonObject tvPowerOn(CableTV tv){
        return tv.isPowerOnly() ? tvPower(tv,0) : tvPower(tv,2);
    }

    public static JsonObject tvPowerOff(CableTV tv){
        return tv.isPowerOnly() ? tvPower(tv,0) : tvPower(tv,1);
    }

    /**
     * Has the same fields as power() but returns the object instead of sending it, so sending is
     * left to the caller.
     */
    public static  JsonObject tvPower(CableTV tv,int cmd){
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"onoff");
        definition(command,"cablePowerControl");
        return command;
    }

    public static  void power(CableTV tv,int cmd){
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"onoff");
        definition(command,"cablePowerControl");
        control(command);
    }

    /**
     * The keys depend on tv.signal_type. Type 1 adds cmd 0 alone, type 2 adds cmd 0 plus the
     * chosen signal's source_id, and any other value sends the object with no cmd key at all.
     * signal is read only for type 2, so other types never touch it.
     */
    public static void signal(CableTV tv, SignalSource signal) {
        JsonObject command = command(tv);
        ac_action(command,"sourceIn");
        definition(command,"cableSourceControl");

        int signal_type = tv.signal_type;
        if (signal_type ==1){
            cmd(command,0);
        }else if (signal_type == 2){
            cmd(command,0);
            addProperty(command,"source",signal.source_id);
        }
        control(command);
    }

    /**
     * Shared by the five menu-key methods. cmd is 0, ac_action carries the key name and definition
     * carries the cableMenuControl@key id. For example, left() sends ac_action leftDirection with
     * definition cableMenuControl@left.
     */
    public static void direction(CableTV tv,String direction,String actioncmd){
        JsonObject command = command(tv);
        cmd(command,0);
        ac_action(command,direction);
        definition(command,actioncmd);
        control(command);
    }

    public static void left(CableTV tv){
        String direction = "leftDirection";
        String actioncmd = "cableMenuControl@left";
        direction(tv, direction, actioncmd);
    }

    public static void right(CableTV tv){
        String direction = "rightDirection";
        String actioncmd = "cableMenuControl@right";
        direction(tv, direction, actioncmd);
    }

    public static void up(CableTV tv){
        String direction = "upDirection";
        String actioncmd = "cableMenuControl@up";
        direction(tv, direction, actioncmd);
    }

    public static void down(CableTV tv){
        String direction = "downDirection";
        String actioncmd = "cableMenuControl@down";
        direction(tv, direction, actioncmd);
    }

    public static void confirm(CableTV tv){
        String direction = "confirmDirection";
        String actioncmd = "cableMenuControl@confirm";
        direction(tv, direction, actioncmd);
    }

    public static void volumeAdd(CableTV tv){
        volume(tv,2);
    }

    public static void volumeSubtract(CableTV tv){
        volume(tv,1);
    }

    public static void volume(CableTV tv,int cmd) {
        JsonObject command = volumeCommand(tv, cmd);
        control(command);
    }

    /**
     * Volume object built without sending; volume() passes it to control(). Code 2 raises the
     * volume and 1 lowers it.
     */
    public static JsonObject volumeCommand(CableTV tv, int cmd) {
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"volumeControl");
        definition(command,"cableVolumeControl");
        return command;
    }

    /**
     * Here 1 steps the channel up and 2 steps it down, the opposite order to the volume and power
     * codes.
     */
    public static void channelAdd(CableTV tv){
        channel(tv,1);
    }

    public static void channelSubtract(CableTV tv){
        channel(tv,2);
    }

    public static void channel(CableTV tv,int cmd) {
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"channelControl");
        definition(command,"cableChannelControl");
        control(command);
    }

    /**
     * Takes the value from the view's tag through toString() and Utils.toInt, with 0 as its second
     * argument. A view with no tag sends nothing.
     */
    public static void number(CableTV tv, View v) {
        Object obj = v.getTag();
        if (obj != null){
            String s = obj.toString();
            number(tv,Utils.toInt(s,0));
        }
    }

    public static void number(CableTV tv,int cmd) {
        JsonObject command = numberCmd(tv, cmd);
        control(command);
    }

    public static JsonObject numberCmd(CableTV tv, int cmd) {
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"channelNumber");
        definition(command,"cableNumberControl");
        return command;
    }

    /**
     * Confirm object that favorite() appends after the digits. Unlike the confirm() menu key, it
     * carries no definition key.
     */
    public static JsonObject confirmCmd(CableTV tv,int cmd) {
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"confirmDirection");
        return command;
    }

    /**
     * Back shares ac_action channelControl with channel() and differs only by cmd 3 and the
     * cableBackControl definition.
     */
    public static void back(CableTV tv){
        JsonObject command = command(tv);
        cmd(command,3);
        ac_action(command,"channelControl");
        definition(command,"cableBackControl");
        control(command);
    }

    public static void muteOn(CableTV tv){
        mute(tv,2);
    }

    public static void muteOff(CableTV tv){
        mute(tv,1);
    }

    public static void mute(CableTV tv,int cmd) {
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"volumeMute");
        definition(command,"cableVolumeMuteControl");
        control(command);
    }

    /**
     * Menu and exit share ac_action cableTVCommand and differ by cmd (1 for menu, 2 for exit) and
     * by definition.
     */
    public static void menu(CableTV tv){
        JsonObject command = command(tv);
        cmd(command,1);
        ac_action(command,"cableTVCommand");
        definition(command,"cableMenuControl");
        control(command);
    }

    public static void exit(CableTV tv){
        JsonObject command = command(tv);
        cmd(command,2);
        ac_action(command,"cableTVCommand");
        definition(command,"cableExitControl");
        control(command);
    }

    /**
     * The extension's extension_id goes straight into cmd.
     */
    public static void extension(CableTV tv, Extension mode) {
        JsonObject command = command(tv);
        cmd(command,mode.extension_id);
        ac_action(command,"extensionCommand");
        definition(command,"cableExtensionControl");
        control(command);
    }

    /**
     * Splits the favorite number into its decimal characters and builds one channelNumber object
     * for each. It then appends a confirm object with cmd 0 and sends the whole list, in that
     * order, through SceneExecutor. For example, number 25 gives cmd 2, cmd 5 and then the
     * confirm, three objects in all. Any character that is not a digit, such as a leading minus
     * sign, makes Integer.parseInt throw NumberFormatException before anything is sent.
     */
    public static void favorite(CableTV tv, Favorite favorite) {
        String channel = String.valueOf(favorite.number);
        int length = channel.length();
        List<JsonObject> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            list.add(favorite(tv,Integer.parseInt(channel.substring(i,i+1))));
        }
        // Added after the loop so the confirm is the last command executed.
        JsonObject cmd = confirmCmd(tv,0);
        list.add(cmd);
        new SceneExecutor().control("cable_TV",list);
    }

    /**
     * Digit object for favorite(). It has the same ac_action as numberCmd but no definition key.
     */
    public static JsonObject favorite(CableTV tv,int cmd){
        JsonObject command = command(tv);
        cmd(command,cmd);
        ac_action(command,"channelNumber");
        return command;
    }


    ///////////////////////////////////////////////////////////
    //lib
    ///////////////////////////////////////////////////////////
    public static void addProperty(JsonObject command,String key,String value){
        command.addProperty(key,value);
    }
    public static void addProperty(JsonObject command,String key,int value){
        command.addProperty(key,value);
    }

    /**
     * Base for every command: the device identity copied from the CableTV plus the fixed action
     * CableTVdirectcontrol. Callers add cmd, ac_action and definition afterward.
     */
    private static JsonObject command(CableTV tv){
        JsonObject command = new JsonObject();
        addProperty(command,"sync_type",tv.sync_type);
        addProperty(command,"device_id",tv.device_id);
        addProperty(command,"device_name",tv.device_name);
        addProperty(command,"action","CableTVdirectcontrol");
        return command;
    }
    private static void ac_action(JsonObject command,String ac_action){
        addProperty(command,"ac_action",ac_action);
    }
    /**
     * Writing cmd twice on one object keeps the later value, since JsonObject replaces an existing
     * member with the same name.
     */
    public static void cmd(JsonObject command, int cmd){
        addProperty(command,"cmd",cmd);
    }
    public static void definition(JsonObject command,String definition){
        addProperty(command,"definition",definition);
    }

    /**
     * Sets definition together with brand, category and product_model on an existing command
     * object.
     */
    public static void addProperty(JsonObject command,String definition,String brand,String category,String product_model){
        addProperty(command,"definition",definition);
        addProperty(command,"brand",brand);
        addProperty(command,"category",category);
        addProperty(command,"product_model",product_model);
    }

}
