/*
 * Holds string constants that serve as action identifiers and two fully qualified activity class
 * names; those two class-name fields are not final, so they can be reassigned at runtime.
 */
package com.welvorix.cintercom;

public final class SipAction {

    public static final String ACTION_DEVICE_CHANGED = "dpsip_device_changed";

    public static final String ACTION_CHECK_ONLINE = "check_online";

    //U Control
    public static final String ACTION_UCONTROL = "UControl";

    public static final String ACTION_MODE = "safe_mode";

    public static String ALARM_ACTIVITY_CLASS_NAME = "com.welvorix.cintercom.activity.AlarmDialog";

    public static String MAIN_ACTIVITY_CLASS_NAME = "com.renvatro.ucontrol.activities.MainActivity";

    public static final String ACTION_SWITCH_ROOM = "switch_room";

}
