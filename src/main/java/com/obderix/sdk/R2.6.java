package com.obderix.sdk;

/**
 * Every field is a compile-time constant, so javac copies the value into each class that reads it.
 * Changing a number only takes effect once those callers are recompiled.
 */
public final class R2 {

    public static final class anim {
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        public static final int anim_dialog_enter = 13;
        public static final int anim_dialog_exit = 14;
        public static final int design_bottom_sheet_slide_in = 15;
        public static final int design_bottom_sheet_slide_out = 16;
        public static final int design_snackbar_in = 17;
        public static final int design_snackbar_out = 18;
        public static final int push_left_in = 19;
        public static final int push_left_out = 20;
        public static final int push_right_in = 21;
        public static final int push_right_out = 22;
    }
    public static final class array {
        /**
         * Numbering continues from anim rather than restarting at 1, so every id in R2 is distinct
         * across nested classes.
         */
        public static final int choose_photos = 23;
    }
}
