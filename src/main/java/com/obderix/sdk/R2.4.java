package com.obderix.sdk;

/**
 * Every field here is a static final int with a constant initializer, so the Java compiler copies
 * the number into each class that reads it. A changed value reaches a caller only when that caller
 * is recompiled too; a stale caller keeps the old number. Because they are compile-time constants,
 * these fields can also serve as switch case labels and annotation arguments.
 */
public final class R2 {

    /**
     * Numbers run from 548 to 551 here and continue at 552 in color, so no value repeats across
     * the two nested classes. A new entry needs a number used in neither class. The compiler
     * rejects a switch whose case labels hold two equal constants, so a shared value would break
     * any switch that names both entries.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 548;

        public static final int abc_allow_stacked_button_bar = 549;

        public static final int abc_config_actionMenuItemAllCaps = 550;

        public static final int mtrl_btn_textappearance_all_caps = 551;
    }

    /**
     * Entries are sorted alphabetically by name and numbered upward in that order, one apart, from
     * 552 to 715, which gives 164 entries. Keeping that scheme while adding a name in the middle
     * would shift every later number by one. Any caller compiled before the shift would then read
     * its neighbour's old value.
     */
    public static final class color {
        public static final int abc_background_cache_hint_selector_material_dark = 552;

        public static final int abc_background_cache_hint_selector_material_light = 553;

        public static final int abc_btn_colored_borderless_text_material = 554;

        public static final int abc_btn_colored_text_material = 555;

        public static final int abc_color_highlight_material = 556;

        public static final int abc_hint_foreground_material_dark = 557;

        public static final int abc_hint_foreground_material_light = 558;

        public static final int abc_input_method_navigation_guard = 559;

        public static final int abc_primary_text_disable_only_material_dark = 560;

        public static final int abc_primary_text_disable_only_material_light = 561;

        public static final int abc_primary_text_material_dark = 562;

        public static final int abc_primary_text_material_light = 563;

        public static final int abc_search_url_text = 564;

        public static final int abc_search_url_text_normal = 565;

        public static final int abc_search_url_text_pressed = 566;

        public static final int abc_search_url_text_selected = 567;

        public static final int abc_secondary_text_material_dark = 568;

        public static final int abc_secondary_text_material_light = 569;

        public static final int abc_tint_btn_checkable = 570;

        public static final int abc_tint_default = 571;

        public static final int abc_tint_edittext = 572;

        public static final int abc_tint_seek_thumb = 573;

        public static final int abc_tint_spinner = 574;

        public static final int abc_tint_switch_track = 575;

        public static final int accent_material_dark = 576;

        public static final int accent_material_light = 577;

        public static final int background_floating_material_dark = 578;

        public static final int background_floating_material_light = 579;

        public static final int background_material_dark = 580;

        public static final int background_material_light = 581;

        public static final int bright_foreground_disabled_material_dark = 582;

        public static final int bright_foreground_disabled_material_light = 583;

        public static final int bright_foreground_inverse_material_dark = 584;

        public static final int bright_foreground_inverse_material_light = 585;

        public static final int bright_foreground_material_dark = 586;

        public static final int bright_foreground_material_light = 587;

        public static final int button_material_dark = 588;

        public static final int button_material_light = 589;

        public static final int cardview_dark_background = 590;

        public static final int cardview_light_background = 591;

        public static final int cardview_shadow_end_color = 592;

        public static final int cardview_shadow_start_color = 593;

        public static final int design_bottom_navigation_shadow_color = 594;

        public static final int design_default_color_primary = 595;

        public static final int design_default_color_primary_dark = 596;

        public static final int design_error = 597;

        public static final int design_fab_shadow_end_color = 598;

        public static final int design_fab_shadow_mid_color = 599;

        public static final int design_fab_shadow_start_color = 600;

        public static final int design_fab_stroke_end_inner_color = 601;

        public static final int design_fab_stroke_end_outer_color = 602;

        public static final int design_fab_stroke_top_inner_color = 603;

        public static final int design_fab_stroke_top_outer_color = 604;

        public static final int design_snackbar_background_color = 605;

        public static final int design_tint_password_toggle = 606;

        public static final int dim_foreground_disabled_material_dark = 607;

        public static final int dim_foreground_disabled_material_light = 608;

        public static final int dim_foreground_material_dark = 609;

        public static final int dim_foreground_material_light = 610;

        public static final int e_background = 611;

        public static final int e_black = 612;

        public static final int e_blue = 613;

        public static final int e_blue_pressed = 614;

        public static final int e_gold = 615;

        public static final int e_gray = 616;

        public static final int e_green = 617;

        public static final int e_loading = 618;

        public static final int e_orange = 619;

        public static final int e_pink = 620;

        public static final int e_red = 621;

        public static final int e_red_s = 622;

        public static final int e_text_color = 623;

        public static final int e_transparent = 624;

        public static final int e_white = 625;

        public static final int e_yellow = 626;

        public static final int error_color_material_dark = 627;

        public static final int error_color_material_light = 628;

        public static final int foreground_material_dark = 629;

        public static final int foreground_material_light = 630;

        /**
         * Names sort as text, not by their digits. gray1 is 631 and gray10 is 632, but gray2 only
         * comes at 643, after gray19 at 642. The number in the suffix therefore says nothing about
         * the order of the values.
         */
        public static final int gray1 = 631;

        public static final int gray10 = 632;

        public static final int gray11 = 633;

        public static final int gray11_trans = 634;

        public static final int gray12 = 635;

        public static final int gray13 = 636;

        public static final int gray14 = 637;

        public static final int gray15 = 638;

        public static final int gray16 = 639;

        public static final int gray17 = 640;

        public static final int gray18 = 641;

        public static final int gray19 = 642;

        public static final int gray2 = 643;

        public static final int gray20 = 644;

        public static final int gray3 = 645;

        public static final int gray4 = 646;

        public static final int gray5 = 647;

        public static final int gray6 = 648;

        public static final int gray7 = 649;

        public static final int gray8 = 650;

        public static final int gray9 = 651;

        public static final int highlighted_text_material_dark = 652;

        public static final int highlighted_text_material_light = 653;

        public static final int material_blue_grey_800 = 654;

        public static final int material_blue_grey_900 = 655;

        public static final int material_blue_grey_950 = 656;

        public static final int material_deep_teal_200 = 657;

        public static final int material_deep_teal_500 = 658;

        /**
         * The same text ordering applies here. material_grey_50 at 661 falls between
         * material_grey_300 at 660 and material_grey_600 at 662, not before material_grey_100.
         */
        public static final int material_grey_100 = 659;

        public static final int material_grey_300 = 660;

        public static final int material_grey_50 = 661;

        public static final int material_grey_600 = 662;

        public static final int material_grey_800 = 663;

        public static final int material_grey_850 = 664;

        public static final int material_grey_900 = 665;

        public static final int mtrl_bottom_nav_colored_item_tint = 666;

        public static final int mtrl_bottom_nav_item_tint = 667;

        public static final int mtrl_btn_bg_color_disabled = 668;

        public static final int mtrl_btn_bg_color_selector = 669;

        public static final int mtrl_btn_ripple_color = 670;

        public static final int mtrl_btn_stroke_color_selector = 671;

        public static final int mtrl_btn_text_btn_ripple_color = 672;

        public static final int mtrl_btn_text_color_disabled = 673;

        public static final int mtrl_btn_text_color_selector = 674;

        public static final int mtrl_btn_transparent_bg_color = 675;

        public static final int mtrl_chip_background_color = 676;

        public static final int mtrl_chip_close_icon_tint = 677;

        public static final int mtrl_chip_ripple_color = 678;

        public static final int mtrl_chip_text_color = 679;

        public static final int mtrl_fab_ripple_color = 680;

        public static final int mtrl_scrim_color = 681;

        public static final int mtrl_tabs_colored_ripple_color = 682;

        public static final int mtrl_tabs_icon_color_selector = 683;

        public static final int mtrl_tabs_icon_color_selector_colored = 684;

        public static final int mtrl_tabs_legacy_text_color_selector = 685;

        public static final int mtrl_tabs_ripple_color = 686;

        public static final int mtrl_text_btn_text_color_selector = 687;

        public static final int mtrl_textinput_default_box_stroke_color = 688;

        public static final int mtrl_textinput_disabled_color = 689;

        public static final int mtrl_textinput_filled_box_default_background_color = 690;

        public static final int mtrl_textinput_hovered_box_stroke_color = 691;

        public static final int notification_action_color_filter = 692;

        public static final int notification_icon_bg_color = 693;

        public static final int primary_dark_material_dark = 694;

        public static final int primary_dark_material_light = 695;

        public static final int primary_material_dark = 696;

        public static final int primary_material_light = 697;

        public static final int primary_text_default_material_dark = 698;

        public static final int primary_text_default_material_light = 699;

        public static final int primary_text_disabled_material_dark = 700;

        public static final int primary_text_disabled_material_light = 701;

        public static final int ripple_material_dark = 702;

        public static final int ripple_material_light = 703;

        public static final int secondary_text_default_material_dark = 704;

        public static final int secondary_text_default_material_light = 705;

        public static final int secondary_text_disabled_material_dark = 706;

        public static final int secondary_text_disabled_material_light = 707;

        public static final int switch_thumb_disabled_material_dark = 708;

        public static final int switch_thumb_disabled_material_light = 709;

        public static final int switch_thumb_material_dark = 710;

        public static final int switch_thumb_material_light = 711;

        public static final int switch_thumb_normal_material_dark = 712;

        public static final int switch_thumb_normal_material_light = 713;

        public static final int tooltip_background_dark = 714;

        public static final int tooltip_background_light = 715;
    }
}
