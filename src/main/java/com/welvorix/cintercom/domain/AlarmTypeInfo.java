package com.welvorix.cintercom.domain;

/**
 * An alarm type name and priority from the alarm configuration.
 */
public class AlarmTypeInfo {
    public final String name;
    public final int priority;
    public final int value;

    public AlarmTypeInfo(String name, int priority, int value) {
        this.name = name;
        this.priority = priority;
        this.value = value;
    }
}
