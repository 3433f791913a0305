package com.welvorix.cintercom.domain;

/**
 * A zone name from the alarm configuration.
 */
public class AlarmPlaceInfo {
    public final String name;
    public final int value;

    public AlarmPlaceInfo(String name, int value) {
        this.name = name;
        this.value = value;
    }
}
