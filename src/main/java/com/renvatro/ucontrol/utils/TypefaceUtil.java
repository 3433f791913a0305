/*
 * Replaces a built-in Typeface static with a font loaded from the app's assets, and returns that
 * font for direct use.
 */
package com.renvatro.ucontrol.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;

public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride,
                                    String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(),
                    customFontFileNameInAssets);
            // The name must match a field declared on Typeface, such as SERIF; setting it with a
            // null target replaces the static value for the whole process.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(
                    defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // Any failure, including a missing asset or an unknown field name, is only printed, so
            // the caller gets no signal that the override did not happen.
            System.out.print(
                    "Can not set custom font " + customFontFileNameInAssets
                            + " instead of " + defaultFontNameToOverride);
        }
    }

    /***
     * 设置自定义字体
     *
     * @param context 上下文
     * @return 字体
     */
    public static Typeface typeface(Context context) {
        // The override goes through the application context, and then a second Typeface is created
        // from the same asset for the caller.
        overrideFont(context.getApplicationContext(), "SERIF", "fonts/avenir.ttc");
        return Typeface.createFromAsset(context.getAssets(), "fonts/avenir.ttc");
    }
}
