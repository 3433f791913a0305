package com.obderix.sdk;

/**
 * Holds only int constants. Every field is a static final int set from a literal, so it is a
 * compile-time constant. Java inlines it into each class that uses it, and it can appear in
 * annotation arguments and switch case labels. Changing a value here does not reach classes
 * already compiled against the old value until they are compiled again.
 */
public final class R2 {
    /**
     * Each name is a group prefix, an underscore, then an attribute name. The 343 values run from
     * 2380 to 2724 with no gaps except 2382 and 2383, which no field here uses. Every value is
     * distinct, so a switch over any of them compiles without duplicate case labels. Keep new
     * values distinct too, or such a switch stops compiling.
     */
    public static final class styleable {
        /**
         * Fields are ordered by name, compared without regard to case, not by value. That is why
         * keylines (2380) comes before the Layout_ entries (2384 to 2388), and statusBarBackground
         * (2381) comes after them. Do not read a value from its position in the list.
         */
        public static final int CoordinatorLayout_keylines = 2380;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2384;
        public static final int CoordinatorLayout_Layout_layout_behavior = 2385;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 2386;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 2387;
        public static final int CoordinatorLayout_Layout_layout_keyline = 2388;
        /**
         * 2381 sits between keylines (2380) and the Layout_ group only in value. In name order it
         * comes last of the CoordinatorLayout fields.
         */
        public static final int CoordinatorLayout_statusBarBackground = 2381;
        /**
         * The same attribute name under another prefix gets its own value:
         * MaterialComponentsTheme_bottomSheetDialogTheme is 2525, not 2389. Compare whole
         * constants, never just the part after the prefix.
         */
        public static final int DesignTheme_bottomSheetDialogTheme = 2389;
        public static final int DesignTheme_bottomSheetStyle = 2390;
        public static final int DrawerArrowToggle_arrowHeadLength = 2391;
        public static final int DrawerArrowToggle_arrowShaftLength = 2392;
        public static final int DrawerArrowToggle_barLength = 2393;
        public static final int DrawerArrowToggle_color = 2394;
        public static final int DrawerArrowToggle_drawableSize = 2395;
        public static final int DrawerArrowToggle_gapBetweenBars = 2396;
        public static final int DrawerArrowToggle_spinBars = 2397;
        public static final int DrawerArrowToggle_thickness = 2398;
        public static final int EImageView_border_color = 2399;
        public static final int EImageView_border_width = 2400;
        public static final int EImageView_left_bottom_radius = 2401;
        public static final int EImageView_left_top_radius = 2402;
        public static final int EImageView_only_draw_border = 2403;
        public static final int EImageView_right_bottom_radius = 2404;
        public static final int EImageView_right_top_radius = 2405;
        public static final int EImageView_round_radius = 2406;
        public static final int EImageView_shape = 2407;
        public static final int ELabelValueView_divide_color = 2408;
        public static final int ELabelValueView_divide_margin_left = 2409;
        public static final int ELabelValueView_divide_visible = 2410;
        public static final int ELabelValueView_icon_drawable = 2411;
        public static final int ELabelValueView_icon_height = 2412;
        public static final int ELabelValueView_icon_margin = 2413;
        public static final int ELabelValueView_icon_visible = 2414;
        public static final int ELabelValueView_icon_width = 2415;
        public static final int ELabelValueView_label_margin_left = 2416;
        public static final int ELabelValueView_label_text = 2417;
        public static final int ELabelValueView_label_text_color = 2418;
        public static final int ELabelValueView_label_text_size = 2419;
        public static final int ELabelValueView_label_width = 2420;
        public static final int ELabelValueView_padding_bottom = 2421;
        public static final int ELabelValueView_padding_top = 2422;
        public static final int ELabelValueView_value_drawable = 2423;
        public static final int ELabelValueView_value_drawable_visible = 2424;
        public static final int ELabelValueView_value_padding_right = 2425;
        public static final int ELabelValueView_value_text = 2426;
        public static final int ELabelValueView_value_text_color = 2427;
        public static final int ELabelValueView_value_text_size = 2428;
        public static final int ETitleBar_backward_color = 2429;
        public static final int ETitleBar_backward_def_finish = 2430;
        public static final int ETitleBar_backward_icon = 2431;
        public static final int ETitleBar_backward_iv_visible = 2432;
        public static final int ETitleBar_backward_text = 2433;
        public static final int ETitleBar_backward_visible = 2434;
        public static final int ETitleBar_forward_color = 2435;
        public static final int ETitleBar_forward_icon = 2436;
        public static final int ETitleBar_forward_iv_visible = 2437;
        public static final int ETitleBar_forward_text = 2438;
        public static final int ETitleBar_forward_visible = 2439;
        public static final int ETitleBar_title_bar_color = 2440;
        public static final int ETitleBar_title_color = 2441;
        public static final int ETitleBar_title_text = 2442;
        /**
         * backgroundTint, backgroundTintMode and rippleColor appear again under MaterialButton as
         * 2511, 2512 and 2520. A check against 2443 will not match the MaterialButton entry.
         */
        public static final int FloatingActionButton_backgroundTint = 2443;
        public static final int FloatingActionButton_backgroundTintMode = 2444;
        public static final int FloatingActionButton_borderWidth = 2445;
        public static final int FloatingActionButton_elevation = 2446;
        public static final int FloatingActionButton_fabCustomSize = 2447;
        public static final int FloatingActionButton_fabSize = 2448;
        public static final int FloatingActionButton_hideMotionSpec = 2449;
        public static final int FloatingActionButton_hoveredFocusedTranslationZ = 2450;
        public static final int FloatingActionButton_maxImageSize = 2451;
        public static final int FloatingActionButton_pressedTranslationZ = 2452;
        public static final int FloatingActionButton_rippleColor = 2453;
        public static final int FloatingActionButton_showMotionSpec = 2454;
        public static final int FloatingActionButton_useCompatPadding = 2455;
        /**
         * This is its own group, separate from the FloatingActionButton fields above, even though
         * its value 2456 follows straight on from theirs.
         */
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 2456;
        public static final int FlowLayout_itemSpacing = 2457;
        public static final int FlowLayout_lineSpacing = 2458;
        public static final int FontFamily_fontProviderAuthority = 2459;
        public static final int FontFamily_fontProviderCerts = 2460;
        public static final int FontFamily_fontProviderFetchStrategy = 2461;
        public static final int FontFamily_fontProviderFetchTimeout = 2462;
        public static final int FontFamily_fontProviderPackage = 2463;
        public static final int FontFamily_fontProviderQuery = 2464;
        /**
         * The android_ and plain forms of an attribute are separate constants. In this group each
         * plain field is the android_ one plus 5, because five android_ fields come first:
         * android_font is 2465 and font is 2470, android_ttcIndex is 2469 and ttcIndex is 2474.
         * Handling one form does not cover the other.
         */
        public static final int FontFamilyFont_android_font = 2465;
        public static final int FontFamilyFont_android_fontStyle = 2466;
        public static final int FontFamilyFont_android_fontVariationSettings = 2467;
        public static final int FontFamilyFont_android_fontWeight = 2468;
        public static final int FontFamilyFont_android_ttcIndex = 2469;
        public static final int FontFamilyFont_font = 2470;
        public static final int FontFamilyFont_fontStyle = 2471;
        public static final int FontFamilyFont_fontVariationSettings = 2472;
        public static final int FontFamilyFont_fontWeight = 2473;
        public static final int FontFamilyFont_ttcIndex = 2474;
        public static final int ForegroundLinearLayout_android_foreground = 2475;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 2476;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 2477;
        public static final int GradientColor_android_centerColor = 2478;
        public static final int GradientColor_android_centerX = 2479;
        public static final int GradientColor_android_centerY = 2480;
        public static final int GradientColor_android_endColor = 2481;
        public static final int GradientColor_android_endX = 2482;
        public static final int GradientColor_android_endY = 2483;
        public static final int GradientColor_android_gradientRadius = 2484;
        public static final int GradientColor_android_startColor = 2485;
        public static final int GradientColor_android_startX = 2486;
        public static final int GradientColor_android_startY = 2487;
        public static final int GradientColor_android_tileMode = 2488;
        public static final int GradientColor_android_type = 2489;
        public static final int GradientColorItem_android_color = 2490;
        public static final int GradientColorItem_android_offset = 2491;
        public static final int LinearLayoutCompat_android_baselineAligned = 2492;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 2493;
        public static final int LinearLayoutCompat_android_gravity = 2494;
        public static final int LinearLayoutCompat_android_orientation = 2495;
        public static final int LinearLayoutCompat_android_weightSum = 2496;
        public static final int LinearLayoutCompat_divider = 2497;
        public static final int LinearLayoutCompat_dividerPadding = 2498;
        public static final int LinearLayoutCompat_measureWithLargestChild = 2499;
        public static final int LinearLayoutCompat_showDividers = 2500;
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 2501;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 2502;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 2503;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 2504;
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 2505;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 2506;
        public static final int MaterialButton_android_insetBottom = 2507;
        public static final int MaterialButton_android_insetLeft = 2508;
        public static final int MaterialButton_android_insetRight = 2509;
        public static final int MaterialButton_android_insetTop = 2510;
        /**
         * Shares attribute names with FloatingActionButton (2443, 2444, 2453) but keeps separate
         * values. Code that handles both widgets needs both constants.
         */
        public static final int MaterialButton_backgroundTint = 2511;
        public static final int MaterialButton_backgroundTintMode = 2512;
        public static final int MaterialButton_cornerRadius = 2513;
        public static final int MaterialButton_icon = 2514;
        public static final int MaterialButton_iconGravity = 2515;
        public static final int MaterialButton_iconPadding = 2516;
        public static final int MaterialButton_iconSize = 2517;
        public static final int MaterialButton_iconTint = 2518;
        public static final int MaterialButton_iconTintMode = 2519;
        public static final int MaterialButton_rippleColor = 2520;
        public static final int MaterialButton_strokeColor = 2521;
        public static final int MaterialButton_strokeWidth = 2522;
        /**
         * strokeColor and strokeWidth are also declared under MaterialButton as 2521 and 2522.
         * These two are 2523 and 2524, so the two groups never collide.
         */
        public static final int MaterialCardView_strokeColor = 2523;
        public static final int MaterialCardView_strokeWidth = 2524;
        /**
         * Same attribute names as the DesignTheme pair at 2389 and 2390, with different values.
         */
        public static final int MaterialComponentsTheme_bottomSheetDialogTheme = 2525;
        public static final int MaterialComponentsTheme_bottomSheetStyle = 2526;
        public static final int MaterialComponentsTheme_chipGroupStyle = 2527;
        public static final int MaterialComponentsTheme_chipStandaloneStyle = 2528;
        public static final int MaterialComponentsTheme_chipStyle = 2529;
        public static final int MaterialComponentsTheme_colorAccent = 2530;
        public static final int MaterialComponentsTheme_colorBackgroundFloating = 2531;
        public static final int MaterialComponentsTheme_colorPrimary = 2532;
        public static final int MaterialComponentsTheme_colorPrimaryDark = 2533;
        public static final int MaterialComponentsTheme_colorSecondary = 2534;
        public static final int MaterialComponentsTheme_editTextStyle = 2535;
        public static final int MaterialComponentsTheme_floatingActionButtonStyle = 2536;
        public static final int MaterialComponentsTheme_materialButtonStyle = 2537;
        public static final int MaterialComponentsTheme_materialCardViewStyle = 2538;
        public static final int MaterialComponentsTheme_navigationViewStyle = 2539;
        public static final int MaterialComponentsTheme_scrimBackground = 2540;
        public static final int MaterialComponentsTheme_snackbarButtonStyle = 2541;
        public static final int MaterialComponentsTheme_tabStyle = 2542;
        public static final int MaterialComponentsTheme_textAppearanceBody1 = 2543;
        public static final int MaterialComponentsTheme_textAppearanceBody2 = 2544;
        public static final int MaterialComponentsTheme_textAppearanceButton = 2545;
        public static final int MaterialComponentsTheme_textAppearanceCaption = 2546;
        public static final int MaterialComponentsTheme_textAppearanceHeadline1 = 2547;
        public static final int MaterialComponentsTheme_textAppearanceHeadline2 = 2548;
        public static final int MaterialComponentsTheme_textAppearanceHeadline3 = 2549;
        public static final int MaterialComponentsTheme_textAppearanceHeadline4 = 2550;
        public static final int MaterialComponentsTheme_textAppearanceHeadline5 = 2551;
        public static final int MaterialComponentsTheme_textAppearanceHeadline6 = 2552;
        public static final int MaterialComponentsTheme_textAppearanceOverline = 2553;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle1 = 2554;
        public static final int MaterialComponentsTheme_textAppearanceSubtitle2 = 2555;
        public static final int MaterialComponentsTheme_textInputStyle = 2556;
        public static final int MenuGroup_android_checkableBehavior = 2557;
        public static final int MenuGroup_android_enabled = 2558;
        public static final int MenuGroup_android_id = 2559;
        public static final int MenuGroup_android_menuCategory = 2560;
        public static final int MenuGroup_android_orderInCategory = 2561;
        public static final int MenuGroup_android_visible = 2562;
        public static final int MenuItem_actionLayout = 2563;
        public static final int MenuItem_actionProviderClass = 2564;
        public static final int MenuItem_actionViewClass = 2565;
        public static final int MenuItem_alphabeticModifiers = 2566;
        public static final int MenuItem_android_alphabeticShortcut = 2567;
        public static final int MenuItem_android_checkable = 2568;
        public static final int MenuItem_android_checked = 2569;
        public static final int MenuItem_android_enabled = 2570;
        public static final int MenuItem_android_icon = 2571;
        public static final int MenuItem_android_id = 2572;
        public static final int MenuItem_android_menuCategory = 2573;
        public static final int MenuItem_android_numericShortcut = 2574;
        public static final int MenuItem_android_onClick = 2575;
        public static final int MenuItem_android_orderInCategory = 2576;
        public static final int MenuItem_android_title = 2577;
        public static final int MenuItem_android_titleCondensed = 2578;
        public static final int MenuItem_android_visible = 2579;
        public static final int MenuItem_contentDescription = 2580;
        public static final int MenuItem_iconTint = 2581;
        public static final int MenuItem_iconTintMode = 2582;
        public static final int MenuItem_numericModifiers = 2583;
        public static final int MenuItem_showAsAction = 2584;
        public static final int MenuItem_tooltipText = 2585;
        public static final int MenuView_android_headerBackground = 2586;
        public static final int MenuView_android_horizontalDivider = 2587;
        public static final int MenuView_android_itemBackground = 2588;
        public static final int MenuView_android_itemIconDisabledAlpha = 2589;
        public static final int MenuView_android_itemTextAppearance = 2590;
        public static final int MenuView_android_verticalDivider = 2591;
        public static final int MenuView_android_windowAnimationStyle = 2592;
        public static final int MenuView_preserveIconSpacing = 2593;
        public static final int MenuView_subMenuArrow = 2594;
        /**
         * This android_ entry has no plain counterpart in this group, while elevation just below
         * has no android_ form. Each field stands alone.
         */
        public static final int NavigationView_android_background = 2595;
        public static final int NavigationView_android_fitsSystemWindows = 2596;
        public static final int NavigationView_android_maxWidth = 2597;
        /**
         * elevation occurs three times with three values: FloatingActionButton 2446,
         * NavigationView 2598 and SnackbarLayout 2646.
         */
        public static final int NavigationView_elevation = 2598;
        public static final int NavigationView_headerLayout = 2599;
        public static final int NavigationView_itemBackground = 2600;
        public static final int NavigationView_itemHorizontalPadding = 2601;
        public static final int NavigationView_itemIconPadding = 2602;
        public static final int NavigationView_itemIconTint = 2603;
        public static final int NavigationView_itemTextAppearance = 2604;
        public static final int NavigationView_itemTextColor = 2605;
        public static final int NavigationView_menu = 2606;
        public static final int PopupWindow_android_popupAnimationStyle = 2607;
        public static final int PopupWindow_android_popupBackground = 2608;
        public static final int PopupWindow_overlapAnchor = 2609;
        public static final int PopupWindowBackgroundState_state_above_anchor = 2610;
        public static final int RecycleListView_paddingBottomNoButtons = 2611;
        public static final int RecycleListView_paddingTopNoTitle = 2612;
        public static final int RecyclerView_android_descendantFocusability = 2613;
        public static final int RecyclerView_android_orientation = 2614;
        public static final int RecyclerView_fastScrollEnabled = 2615;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 2616;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 2617;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 2618;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 2619;
        public static final int RecyclerView_layoutManager = 2620;
        public static final int RecyclerView_reverseLayout = 2621;
        public static final int RecyclerView_spanCount = 2622;
        public static final int RecyclerView_stackFromEnd = 2623;
        public static final int ScrimInsetsFrameLayout_insetForeground = 2624;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 2625;
        public static final int SearchView_android_focusable = 2626;
        public static final int SearchView_android_imeOptions = 2627;
        public static final int SearchView_android_inputType = 2628;
        /**
         * android_maxWidth is also defined for NavigationView (2597) and SnackbarLayout (2645).
         * Only 2629 refers to the SearchView one.
         */
        public static final int SearchView_android_maxWidth = 2629;
        public static final int SearchView_closeIcon = 2630;
        public static final int SearchView_commitIcon = 2631;
        public static final int SearchView_defaultQueryHint = 2632;
        public static final int SearchView_goIcon = 2633;
        public static final int SearchView_iconifiedByDefault = 2634;
        public static final int SearchView_layout = 2635;
        public static final int SearchView_queryBackground = 2636;
        public static final int SearchView_queryHint = 2637;
        public static final int SearchView_searchHintIcon = 2638;
        public static final int SearchView_searchIcon = 2639;
        public static final int SearchView_submitBackground = 2640;
        public static final int SearchView_suggestionRowLayout = 2641;
        public static final int SearchView_voiceIcon = 2642;
        public static final int Snackbar_snackbarButtonStyle = 2643;
        public static final int Snackbar_snackbarStyle = 2644;
        public static final int SnackbarLayout_android_maxWidth = 2645;
        public static final int SnackbarLayout_elevation = 2646;
        public static final int SnackbarLayout_maxActionInlineWidth = 2647;
        /**
         * Both fields carry the group prefix twice, as SpinKitView_SpinKit_. Match the full name,
         * because dropping either prefix gives no field here.
         */
        public static final int SpinKitView_SpinKit_Color = 2648;
        public static final int SpinKitView_SpinKit_Style = 2649;
        public static final int Spinner_android_dropDownWidth = 2650;
        public static final int Spinner_android_entries = 2651;
        public static final int Spinner_android_popupBackground = 2652;
        public static final int Spinner_android_prompt = 2653;
        public static final int Spinner_popupTheme = 2654;
        public static final int StateListDrawable_android_constantSize = 2655;
        public static final int StateListDrawable_android_dither = 2656;
        public static final int StateListDrawable_android_enterFadeDuration = 2657;
        public static final int StateListDrawable_android_exitFadeDuration = 2658;
        public static final int StateListDrawable_android_variablePadding = 2659;
        public static final int StateListDrawable_android_visible = 2660;
        public static final int StateListDrawableItem_android_drawable = 2661;
        public static final int SwitchCompat_android_textOff = 2662;
        public static final int SwitchCompat_android_textOn = 2663;
        public static final int SwitchCompat_android_thumb = 2664;
        public static final int SwitchCompat_showText = 2665;
        public static final int SwitchCompat_splitTrack = 2666;
        public static final int SwitchCompat_switchMinWidth = 2667;
        public static final int SwitchCompat_switchPadding = 2668;
        public static final int SwitchCompat_switchTextAppearance = 2669;
        public static final int SwitchCompat_thumbTextPadding = 2670;
        public static final int SwitchCompat_thumbTint = 2671;
        public static final int SwitchCompat_thumbTintMode = 2672;
        public static final int SwitchCompat_track = 2673;
        public static final int SwitchCompat_trackTint = 2674;
        public static final int SwitchCompat_trackTintMode = 2675;
        public static final int TabItem_android_icon = 2676;
        public static final int TabItem_android_layout = 2677;
        public static final int TabItem_android_text = 2678;
        public static final int TabLayout_tabBackground = 2679;
        public static final int TabLayout_tabContentStart = 2680;
        public static final int TabLayout_tabGravity = 2681;
        public static final int TabLayout_tabIconTint = 2682;
        public static final int TabLayout_tabIconTintMode = 2683;
        public static final int TabLayout_tabIndicator = 2684;
        public static final int TabLayout_tabIndicatorAnimationDuration = 2685;
        public static final int TabLayout_tabIndicatorColor = 2686;
        public static final int TabLayout_tabIndicatorFullWidth = 2687;
        public static final int TabLayout_tabIndicatorGravity = 2688;
        public static final int TabLayout_tabIndicatorHeight = 2689;
        public static final int TabLayout_tabInlineLabel = 2690;
        public static final int TabLayout_tabMaxWidth = 2691;
        public static final int TabLayout_tabMinWidth = 2692;
        public static final int TabLayout_tabMode = 2693;
        public static final int TabLayout_tabPadding = 2694;
        public static final int TabLayout_tabPaddingBottom = 2695;
        public static final int TabLayout_tabPaddingEnd = 2696;
        public static final int TabLayout_tabPaddingStart = 2697;
        public static final int TabLayout_tabPaddingTop = 2698;
        public static final int TabLayout_tabRippleColor = 2699;
        public static final int TabLayout_tabSelectedTextColor = 2700;
        public static final int TabLayout_tabTextAppearance = 2701;
        public static final int TabLayout_tabTextColor = 2702;
        public static final int TabLayout_tabUnboundedRipple = 2703;
        public static final int TextAppearance_android_fontFamily = 2704;
        public static final int TextAppearance_android_shadowColor = 2705;
        public static final int TextAppearance_android_shadowDx = 2706;
        public static final int TextAppearance_android_shadowDy = 2707;
        public static final int TextAppearance_android_shadowRadius = 2708;
        public static final int TextAppearance_android_textColor = 2709;
        public static final int TextAppearance_android_textColorHint = 2710;
        public static final int TextAppearance_android_textColorLink = 2711;
        public static final int TextAppearance_android_textSize = 2712;
        public static final int TextAppearance_android_textStyle = 2713;
        public static final int TextAppearance_android_typeface = 2714;
        /**
         * Here the plain form is not a fixed offset from the android_ form. android_fontFamily is
         * 2704 and fontFamily is 2715, 11 apart, because the other android_ fields fall between
         * them in name order.
         */
        public static final int TextAppearance_fontFamily = 2715;
        public static final int TextAppearance_textAllCaps = 2716;
        /**
         * android_textColorHint is also defined under TextAppearance as 2710. This one, 2718, is
         * only the TextInputLayout entry.
         */
        public static final int TextInputLayout_android_hint = 2717;
        public static final int TextInputLayout_android_textColorHint = 2718;
        public static final int TextInputLayout_boxBackgroundColor = 2719;
        public static final int TextInputLayout_boxBackgroundMode = 2720;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 2721;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 2722;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 2723;
        /**
         * 2724 is the highest value in styleable. A new field placed by name in the middle of a
         * group must still take a value no other field here uses, so values stop rising in
         * declaration order past that point.
         */
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 2724;
    }
}
