// Stand-in for the camera SDK (com.videogo): date helpers.
package com.videogo.util;

import java.util.Calendar;

public class DateTimeUtil {
    public static Calendar getNow() {
        return Calendar.getInstance();
    }
}
