package com.obderix.sdk;

/**
 * Holds only int constants and no behaviour. Each field is static final and set from a literal, so
 * Java copies its value into every class that reads it when that class is compiled. Changing a
 * number here reaches such a class only after it is recompiled; until then it keeps the old
 * number.
 */
public final class R2 {
  /**
   * Every value in this class is distinct: 318 constants spread over 2064 to 2383, so each value
   * maps back to exactly one name. Being compile-time constants, they can serve as switch case
   * labels and annotation arguments. A duplicated value would make two case labels collide and
   * fail to compile in any switch that lists both.
   */
  public static final class styleable {
    public static final int ActionBar_background = 2064;
    public static final int ActionBar_backgroundSplit = 2065;
    public static final int ActionBar_backgroundStacked = 2066;
    public static final int ActionBar_contentInsetEnd = 2067;
    public static final int ActionBar_contentInsetEndWithActions = 2068;
    public static final int ActionBar_contentInsetLeft = 2069;
    public static final int ActionBar_contentInsetRight = 2070;
    public static final int ActionBar_contentInsetStart = 2071;
    public static final int ActionBar_contentInsetStartWithNavigation = 2072;
    public static final int ActionBar_customNavigationLayout = 2073;
    public static final int ActionBar_displayOptions = 2074;
    public static final int ActionBar_divider = 2075;
    /**
     * The same attribute name recurs under different prefixes with unrelated values.
     * ActionBar_elevation is 2076, AppBarLayout_elevation is 2126 and
     * BottomNavigationView_elevation is 2288. Using one in place of another silently yields a
     * different entry.
     */
    public static final int ActionBar_elevation = 2076;
    public static final int ActionBar_height = 2077;
    public static final int ActionBar_hideOnContentScroll = 2078;
    public static final int ActionBar_homeAsUpIndicator = 2079;
    public static final int ActionBar_homeLayout = 2080;
    public static final int ActionBar_icon = 2081;
    public static final int ActionBar_indeterminateProgressStyle = 2082;
    public static final int ActionBar_itemPadding = 2083;
    public static final int ActionBar_logo = 2084;
    public static final int ActionBar_navigationMode = 2085;
    public static final int ActionBar_popupTheme = 2086;
    public static final int ActionBar_progressBarPadding = 2087;
    public static final int ActionBar_progressBarStyle = 2088;
    public static final int ActionBar_subtitle = 2089;
    public static final int ActionBar_subtitleTextStyle = 2090;
    public static final int ActionBar_title = 2091;
    public static final int ActionBar_titleTextStyle = 2092;
    public static final int ActionBarLayout_android_layout_gravity = 2093;
    public static final int ActionMenuItemView_android_minWidth = 2094;
    /**
     * ActionMode_background (2095) is not ActionBar_background (2064). Only the full prefixed name
     * identifies an entry, even where the part after the underscore matches.
     */
    public static final int ActionMode_background = 2095;
    public static final int ActionMode_backgroundSplit = 2096;
    public static final int ActionMode_closeItemLayout = 2097;
    public static final int ActionMode_height = 2098;
    public static final int ActionMode_subtitleTextStyle = 2099;
    public static final int ActionMode_titleTextStyle = 2100;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 2101;
    public static final int ActivityChooserView_initialActivityCount = 2102;
    public static final int AlertDialog_android_layout = 2103;
    public static final int AlertDialog_buttonIconDimen = 2104;
    public static final int AlertDialog_buttonPanelSideLayout = 2105;
    public static final int AlertDialog_listItemLayout = 2106;
    public static final int AlertDialog_listLayout = 2107;
    public static final int AlertDialog_multiChoiceItemLayout = 2108;
    public static final int AlertDialog_showTitle = 2109;
    public static final int AlertDialog_singleChoiceItemLayout = 2110;
    public static final int AnimatedStateListDrawableCompat_android_constantSize = 2111;
    public static final int AnimatedStateListDrawableCompat_android_dither = 2112;
    public static final int AnimatedStateListDrawableCompat_android_enterFadeDuration = 2113;
    public static final int AnimatedStateListDrawableCompat_android_exitFadeDuration = 2114;
    public static final int AnimatedStateListDrawableCompat_android_variablePadding = 2115;
    public static final int AnimatedStateListDrawableCompat_android_visible = 2116;
    public static final int AnimatedStateListDrawableItem_android_drawable = 2117;
    public static final int AnimatedStateListDrawableItem_android_id = 2118;
    public static final int AnimatedStateListDrawableTransition_android_drawable = 2119;
    public static final int AnimatedStateListDrawableTransition_android_fromId = 2120;
    public static final int AnimatedStateListDrawableTransition_android_reversible = 2121;
    public static final int AnimatedStateListDrawableTransition_android_toId = 2122;
    /**
     * Declaration order and value order differ here. The four AppBarLayoutStates entries and the
     * two AppBarLayout_Layout entries hold 2129 to 2134, while the six AppBarLayout_ entries below
     * them hold 2123 to 2128. A new entry's value cannot be taken from the line above it.
     */
    public static final int AppBarLayoutStates_state_collapsed = 2129;
    public static final int AppBarLayoutStates_state_collapsible = 2130;
    public static final int AppBarLayoutStates_state_liftable = 2131;
    public static final int AppBarLayoutStates_state_lifted = 2132;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 2133;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 2134;
    public static final int AppBarLayout_android_background = 2123;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 2124;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 2125;
    public static final int AppBarLayout_elevation = 2126;
    public static final int AppBarLayout_expanded = 2127;
    public static final int AppBarLayout_liftOnScroll = 2128;
    public static final int AppCompatImageView_android_src = 2135;
    public static final int AppCompatImageView_srcCompat = 2136;
    public static final int AppCompatImageView_tint = 2137;
    public static final int AppCompatImageView_tintMode = 2138;
    public static final int AppCompatSeekBar_android_thumb = 2139;
    public static final int AppCompatSeekBar_tickMark = 2140;
    public static final int AppCompatSeekBar_tickMarkTint = 2141;
    public static final int AppCompatSeekBar_tickMarkTintMode = 2142;
    /**
     * The AppCompatTextHelper and AppCompatTextView groups both end in android_textAppearance, at
     * 2149 and 2150. A swapped prefix lands on the neighbouring value rather than on anything
     * clearly out of range.
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 2143;
    public static final int AppCompatTextHelper_android_drawableEnd = 2144;
    public static final int AppCompatTextHelper_android_drawableLeft = 2145;
    public static final int AppCompatTextHelper_android_drawableRight = 2146;
    public static final int AppCompatTextHelper_android_drawableStart = 2147;
    public static final int AppCompatTextHelper_android_drawableTop = 2148;
    public static final int AppCompatTextHelper_android_textAppearance = 2149;
    public static final int AppCompatTextView_android_textAppearance = 2150;
    public static final int AppCompatTextView_autoSizeMaxTextSize = 2151;
    public static final int AppCompatTextView_autoSizeMinTextSize = 2152;
    public static final int AppCompatTextView_autoSizePresetSizes = 2153;
    public static final int AppCompatTextView_autoSizeStepGranularity = 2154;
    public static final int AppCompatTextView_autoSizeTextType = 2155;
    public static final int AppCompatTextView_firstBaselineToTopHeight = 2156;
    public static final int AppCompatTextView_fontFamily = 2157;
    public static final int AppCompatTextView_lastBaselineToBottomHeight = 2158;
    public static final int AppCompatTextView_lineHeight = 2159;
    public static final int AppCompatTextView_textAllCaps = 2160;
    public static final int AppCompatTheme_actionBarDivider = 2161;
    public static final int AppCompatTheme_actionBarItemBackground = 2162;
    public static final int AppCompatTheme_actionBarPopupTheme = 2163;
    public static final int AppCompatTheme_actionBarSize = 2164;
    public static final int AppCompatTheme_actionBarSplitStyle = 2165;
    public static final int AppCompatTheme_actionBarStyle = 2166;
    public static final int AppCompatTheme_actionBarTabBarStyle = 2167;
    public static final int AppCompatTheme_actionBarTabStyle = 2168;
    public static final int AppCompatTheme_actionBarTabTextStyle = 2169;
    public static final int AppCompatTheme_actionBarTheme = 2170;
    public static final int AppCompatTheme_actionBarWidgetTheme = 2171;
    public static final int AppCompatTheme_actionButtonStyle = 2172;
    public static final int AppCompatTheme_actionDropDownStyle = 2173;
    public static final int AppCompatTheme_actionMenuTextAppearance = 2174;
    public static final int AppCompatTheme_actionMenuTextColor = 2175;
    public static final int AppCompatTheme_actionModeBackground = 2176;
    public static final int AppCompatTheme_actionModeCloseButtonStyle = 2177;
    public static final int AppCompatTheme_actionModeCloseDrawable = 2178;
    public static final int AppCompatTheme_actionModeCopyDrawable = 2179;
    public static final int AppCompatTheme_actionModeCutDrawable = 2180;
    public static final int AppCompatTheme_actionModeFindDrawable = 2181;
    public static final int AppCompatTheme_actionModePasteDrawable = 2182;
    public static final int AppCompatTheme_actionModePopupWindowStyle = 2183;
    public static final int AppCompatTheme_actionModeSelectAllDrawable = 2184;
    public static final int AppCompatTheme_actionModeShareDrawable = 2185;
    public static final int AppCompatTheme_actionModeSplitBackground = 2186;
    public static final int AppCompatTheme_actionModeStyle = 2187;
    public static final int AppCompatTheme_actionModeWebSearchDrawable = 2188;
    public static final int AppCompatTheme_actionOverflowButtonStyle = 2189;
    public static final int AppCompatTheme_actionOverflowMenuStyle = 2190;
    public static final int AppCompatTheme_activityChooserViewStyle = 2191;
    public static final int AppCompatTheme_alertDialogButtonGroupStyle = 2192;
    public static final int AppCompatTheme_alertDialogCenterButtons = 2193;
    public static final int AppCompatTheme_alertDialogStyle = 2194;
    public static final int AppCompatTheme_alertDialogTheme = 2195;
    public static final int AppCompatTheme_android_windowAnimationStyle = 2196;
    public static final int AppCompatTheme_android_windowIsFloating = 2197;
    public static final int AppCompatTheme_autoCompleteTextViewStyle = 2198;
    public static final int AppCompatTheme_borderlessButtonStyle = 2199;
    public static final int AppCompatTheme_buttonBarButtonStyle = 2200;
    public static final int AppCompatTheme_buttonBarNegativeButtonStyle = 2201;
    public static final int AppCompatTheme_buttonBarNeutralButtonStyle = 2202;
    public static final int AppCompatTheme_buttonBarPositiveButtonStyle = 2203;
    public static final int AppCompatTheme_buttonBarStyle = 2204;
    public static final int AppCompatTheme_buttonStyle = 2205;
    public static final int AppCompatTheme_buttonStyleSmall = 2206;
    public static final int AppCompatTheme_checkboxStyle = 2207;
    public static final int AppCompatTheme_checkedTextViewStyle = 2208;
    public static final int AppCompatTheme_colorAccent = 2209;
    public static final int AppCompatTheme_colorBackgroundFloating = 2210;
    public static final int AppCompatTheme_colorButtonNormal = 2211;
    public static final int AppCompatTheme_colorControlActivated = 2212;
    public static final int AppCompatTheme_colorControlHighlight = 2213;
    public static final int AppCompatTheme_colorControlNormal = 2214;
    public static final int AppCompatTheme_colorError = 2215;
    public static final int AppCompatTheme_colorPrimary = 2216;
    public static final int AppCompatTheme_colorPrimaryDark = 2217;
    public static final int AppCompatTheme_colorSwitchThumbNormal = 2218;
    public static final int AppCompatTheme_controlBackground = 2219;
    public static final int AppCompatTheme_dialogCornerRadius = 2220;
    public static final int AppCompatTheme_dialogPreferredPadding = 2221;
    public static final int AppCompatTheme_dialogTheme = 2222;
    public static final int AppCompatTheme_dividerHorizontal = 2223;
    public static final int AppCompatTheme_dividerVertical = 2224;
    public static final int AppCompatTheme_dropDownListViewStyle = 2225;
    public static final int AppCompatTheme_dropdownListPreferredItemHeight = 2226;
    public static final int AppCompatTheme_editTextBackground = 2227;
    public static final int AppCompatTheme_editTextColor = 2228;
    public static final int AppCompatTheme_editTextStyle = 2229;
    public static final int AppCompatTheme_homeAsUpIndicator = 2230;
    public static final int AppCompatTheme_imageButtonStyle = 2231;
    public static final int AppCompatTheme_listChoiceBackgroundIndicator = 2232;
    public static final int AppCompatTheme_listDividerAlertDialog = 2233;
    public static final int AppCompatTheme_listMenuViewStyle = 2234;
    public static final int AppCompatTheme_listPopupWindowStyle = 2235;
    public static final int AppCompatTheme_listPreferredItemHeight = 2236;
    public static final int AppCompatTheme_listPreferredItemHeightLarge = 2237;
    public static final int AppCompatTheme_listPreferredItemHeightSmall = 2238;
    public static final int AppCompatTheme_listPreferredItemPaddingLeft = 2239;
    public static final int AppCompatTheme_listPreferredItemPaddingRight = 2240;
    public static final int AppCompatTheme_panelBackground = 2241;
    public static final int AppCompatTheme_panelMenuListTheme = 2242;
    public static final int AppCompatTheme_panelMenuListWidth = 2243;
    public static final int AppCompatTheme_popupMenuStyle = 2244;
    public static final int AppCompatTheme_popupWindowStyle = 2245;
    public static final int AppCompatTheme_radioButtonStyle = 2246;
    public static final int AppCompatTheme_ratingBarStyle = 2247;
    public static final int AppCompatTheme_ratingBarStyleIndicator = 2248;
    public static final int AppCompatTheme_ratingBarStyleSmall = 2249;
    public static final int AppCompatTheme_searchViewStyle = 2250;
    public static final int AppCompatTheme_seekBarStyle = 2251;
    public static final int AppCompatTheme_selectableItemBackground = 2252;
    public static final int AppCompatTheme_selectableItemBackgroundBorderless = 2253;
    public static final int AppCompatTheme_spinnerDropDownItemStyle = 2254;
    public static final int AppCompatTheme_spinnerStyle = 2255;
    public static final int AppCompatTheme_switchStyle = 2256;
    public static final int AppCompatTheme_textAppearanceLargePopupMenu = 2257;
    public static final int AppCompatTheme_textAppearanceListItem = 2258;
    public static final int AppCompatTheme_textAppearanceListItemSecondary = 2259;
    public static final int AppCompatTheme_textAppearanceListItemSmall = 2260;
    public static final int AppCompatTheme_textAppearancePopupMenuHeader = 2261;
    public static final int AppCompatTheme_textAppearanceSearchResultSubtitle = 2262;
    public static final int AppCompatTheme_textAppearanceSearchResultTitle = 2263;
    public static final int AppCompatTheme_textAppearanceSmallPopupMenu = 2264;
    public static final int AppCompatTheme_textColorAlertDialogListItem = 2265;
    public static final int AppCompatTheme_textColorSearchUrl = 2266;
    public static final int AppCompatTheme_toolbarNavigationButtonStyle = 2267;
    public static final int AppCompatTheme_toolbarStyle = 2268;
    public static final int AppCompatTheme_tooltipForegroundColor = 2269;
    public static final int AppCompatTheme_tooltipFrameBackground = 2270;
    public static final int AppCompatTheme_viewInflaterClass = 2271;
    public static final int AppCompatTheme_windowActionBar = 2272;
    public static final int AppCompatTheme_windowActionBarOverlay = 2273;
    public static final int AppCompatTheme_windowActionModeOverlay = 2274;
    public static final int AppCompatTheme_windowFixedHeightMajor = 2275;
    public static final int AppCompatTheme_windowFixedHeightMinor = 2276;
    public static final int AppCompatTheme_windowFixedWidthMajor = 2277;
    public static final int AppCompatTheme_windowFixedWidthMinor = 2278;
    public static final int AppCompatTheme_windowMinWidthMajor = 2279;
    public static final int AppCompatTheme_windowMinWidthMinor = 2280;
    public static final int AppCompatTheme_windowNoTitle = 2281;
    public static final int BottomAppBar_backgroundTint = 2282;
    public static final int BottomAppBar_fabAlignmentMode = 2283;
    public static final int BottomAppBar_fabCradleMargin = 2284;
    public static final int BottomAppBar_fabCradleRoundedCornerRadius = 2285;
    public static final int BottomAppBar_fabCradleVerticalOffset = 2286;
    public static final int BottomAppBar_hideOnScroll = 2287;
    public static final int BottomNavigationView_elevation = 2288;
    public static final int BottomNavigationView_itemBackground = 2289;
    public static final int BottomNavigationView_itemHorizontalTranslationEnabled = 2290;
    public static final int BottomNavigationView_itemIconSize = 2291;
    public static final int BottomNavigationView_itemIconTint = 2292;
    public static final int BottomNavigationView_itemTextAppearanceActive = 2293;
    public static final int BottomNavigationView_itemTextAppearanceInactive = 2294;
    public static final int BottomNavigationView_itemTextColor = 2295;
    public static final int BottomNavigationView_labelVisibilityMode = 2296;
    public static final int BottomNavigationView_menu = 2297;
    public static final int BottomSheetBehavior_Layout_behavior_fitToContents = 2298;
    public static final int BottomSheetBehavior_Layout_behavior_hideable = 2299;
    public static final int BottomSheetBehavior_Layout_behavior_peekHeight = 2300;
    public static final int BottomSheetBehavior_Layout_behavior_skipCollapsed = 2301;
    public static final int ButtonBarLayout_allowStacking = 2302;
    public static final int CardView_android_minHeight = 2303;
    public static final int CardView_android_minWidth = 2304;
    public static final int CardView_cardBackgroundColor = 2305;
    public static final int CardView_cardCornerRadius = 2306;
    public static final int CardView_cardElevation = 2307;
    public static final int CardView_cardMaxElevation = 2308;
    public static final int CardView_cardPreventCornerOverlap = 2309;
    public static final int CardView_cardUseCompatPadding = 2310;
    public static final int CardView_contentPadding = 2311;
    public static final int CardView_contentPaddingBottom = 2312;
    public static final int CardView_contentPaddingLeft = 2313;
    public static final int CardView_contentPaddingRight = 2314;
    public static final int CardView_contentPaddingTop = 2315;
    public static final int Chip_android_checkable = 2316;
    public static final int Chip_android_ellipsize = 2317;
    public static final int Chip_android_maxWidth = 2318;
    public static final int Chip_android_text = 2319;
    public static final int Chip_android_textAppearance = 2320;
    public static final int Chip_checkedIcon = 2321;
    public static final int Chip_checkedIconEnabled = 2322;
    public static final int Chip_checkedIconVisible = 2323;
    public static final int Chip_chipBackgroundColor = 2324;
    public static final int Chip_chipCornerRadius = 2325;
    public static final int Chip_chipEndPadding = 2326;
    public static final int Chip_chipIcon = 2327;
    public static final int Chip_chipIconEnabled = 2328;
    public static final int Chip_chipIconSize = 2329;
    public static final int Chip_chipIconTint = 2330;
    public static final int Chip_chipIconVisible = 2331;
    public static final int Chip_chipMinHeight = 2332;
    public static final int Chip_chipStartPadding = 2333;
    public static final int Chip_chipStrokeColor = 2334;
    public static final int Chip_chipStrokeWidth = 2335;
    public static final int Chip_closeIcon = 2336;
    public static final int Chip_closeIconEnabled = 2337;
    public static final int Chip_closeIconEndPadding = 2338;
    public static final int Chip_closeIconSize = 2339;
    public static final int Chip_closeIconStartPadding = 2340;
    public static final int Chip_closeIconTint = 2341;
    public static final int Chip_closeIconVisible = 2342;
    public static final int Chip_hideMotionSpec = 2343;
    public static final int Chip_iconEndPadding = 2344;
    public static final int Chip_iconStartPadding = 2345;
    public static final int Chip_rippleColor = 2346;
    public static final int Chip_showMotionSpec = 2347;
    public static final int Chip_textEndPadding = 2348;
    public static final int Chip_textStartPadding = 2349;
    public static final int ChipGroup_checkedChip = 2350;
    public static final int ChipGroup_chipSpacing = 2351;
    public static final int ChipGroup_chipSpacingHorizontal = 2352;
    public static final int ChipGroup_chipSpacingVertical = 2353;
    public static final int ChipGroup_singleLine = 2354;
    public static final int ChipGroup_singleSelection = 2355;
    public static final int CollapsingToolbarLayout_collapsedTitleGravity = 2356;
    public static final int CollapsingToolbarLayout_collapsedTitleTextAppearance = 2357;
    public static final int CollapsingToolbarLayout_contentScrim = 2358;
    public static final int CollapsingToolbarLayout_expandedTitleGravity = 2359;
    public static final int CollapsingToolbarLayout_expandedTitleMargin = 2360;
    public static final int CollapsingToolbarLayout_expandedTitleMarginBottom = 2361;
    public static final int CollapsingToolbarLayout_expandedTitleMarginEnd = 2362;
    public static final int CollapsingToolbarLayout_expandedTitleMarginStart = 2363;
    public static final int CollapsingToolbarLayout_expandedTitleMarginTop = 2364;
    public static final int CollapsingToolbarLayout_expandedTitleTextAppearance = 2365;
    public static final int CollapsingToolbarLayout_scrimAnimationDuration = 2366;
    public static final int CollapsingToolbarLayout_scrimVisibleHeightTrigger = 2367;
    public static final int CollapsingToolbarLayout_statusBarScrim = 2368;
    public static final int CollapsingToolbarLayout_title = 2369;
    public static final int CollapsingToolbarLayout_titleEnabled = 2370;
    public static final int CollapsingToolbarLayout_toolbarId = 2371;
    /**
     * The CollapsingToolbarLayout_Layout_ entries come after CollapsingToolbarLayout_toolbarId,
     * whereas the AppBarLayout_Layout_ entries come before the other AppBarLayout_ entries.
     * Position within a group follows no single rule, so look entries up by name.
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 2372;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 2373;
    /**
     * ColorStateListItem_alpha (2374) and ColorStateListItem_android_alpha (2375) are separate
     * constants. The android_ infix is part of the name and is the only thing telling the two
     * apart.
     */
    public static final int ColorStateListItem_alpha = 2374;
    public static final int ColorStateListItem_android_alpha = 2375;
    public static final int ColorStateListItem_android_color = 2376;
    public static final int CompoundButton_android_button = 2377;
    public static final int CompoundButton_buttonTint = 2378;
    public static final int CompoundButton_buttonTintMode = 2379;
    /**
     * Values jump from 2379 to 2382 here, so no code may assume the numbers are consecutive or
     * derive one constant from another by an offset. For example, CompoundButton_buttonTintMode +
     * 1 is 2380, which matches no constant in this class.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 2382;
    public static final int CoordinatorLayout_Layout_layout_anchor = 2383;
  }
}
