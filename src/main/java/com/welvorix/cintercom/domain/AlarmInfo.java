/*
 * Immutable record of one stored alarm: zone code, type code and time text, with a toString that
 * prints all three.
 */
package com.welvorix.cintercom.domain;

/**
 * One stored building alarm: zone (area) code, alarm type code and time.
 */
public class AlarmInfo {
    private final int area;
    private final int type;
    /**
     * The time is kept as the text received and is never parsed.
     */
    private final String time;

    public AlarmInfo(int area, int type, String time) {
        this.area = area;
        this.type = type;
        this.time = time;
    }

    public int getArea() {
        return area;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "AlarmInfo{area=" + area + ", type=" + type + ", time='" + time + "'}";
    }
}
