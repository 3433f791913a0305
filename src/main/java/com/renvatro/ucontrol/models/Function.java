/*
 * Describes the controllable functions of a device as key and name pairs, each with a value, a
 * selected flag and a delay. functions(device) returns the four conditioner functions (power,
 * mode, fan_speed and temperature) for a Conditioner and an empty list for any other device. Every
 * call builds new instances, so callers can set value and selected without affecting other lists.
 */
package com.renvatro.ucontrol.models;

import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Device;

import java.util.ArrayList;
import java.util.List;

public class Function {
    public String name;
    public String key;
    public String value;
    public boolean selected;
    /**
     * Every instance made through of() and the factory methods starts with a delay of 1000.
     */
    public long delay = 1000;

    public static Function power() {
        Function of = Function.of();
        of.key = "power";
        of.name = "开关";
        return of;
    }

    public static Function mode() {
        Function of = Function.of();
        of.key = "mode";
        of.name = "模式";
        return of;
    }

    public static Function fan() {
        Function of = Function.of();
        of.key = "fan_speed";
        of.name = "风速";
        return of;
    }

    public static Function temperature() {
        Function of = Function.of();
        of.key = "temperature";
        of.name = "温度";
        return of;
    }

    public static Function of() {
        return new Function();
    }

    public static List<Function> functions(Device device) {
        if (device instanceof Conditioner) {
            return conditioner((Conditioner) device);
        }
        return new ArrayList<>(0);
    }

    public static List<Function> conditioner(Conditioner device) {
        // Holds the four functions in a fixed order: power, mode, fan speed, temperature.
        List<Function> functions = new ArrayList<>(4);
        functions.add(power());
        functions.add(mode());
        functions.add(fan());
        functions.add(temperature());
        return functions;
    }
}
