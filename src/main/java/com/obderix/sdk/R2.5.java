package com.obderix.sdk;

/**
 * The annotation turns off unused-member warnings for R2 and everything nested in it, so a
 * constant that nothing reads raises no warning. R2 is final and holds only the nested attr class,
 * so its constants are reached as R2.attr followed by the field name.
 */
@SuppressWarnings("unused")
public final class R2 {
    /**
     * Every field in attr is a static final int set from a literal, so the Java compiler copies
     * the number into each class that reads it instead of loading it from here at run time.
     * Changing a value here has no effect on callers that are already compiled until they are
     * rebuilt against this class. The same property lets these names serve as case labels in a
     * switch and as annotation arguments, which a non-constant field could not.
     */
    public static final class attr {
        /**
         * Values run from 24 here to 547 on the last field, one apart with no gaps, which gives
         * 524 constants. They follow the ASCII order of the field names, so this capitalised name
         * comes first: 'S' is 83 and sorts before lowercase 'a' at 97. That makes SpinKitViewStyle
         * 24 and actionBarDivider 27. No field in this class holds 0 through 23.
         */
        public static final int SpinKitViewStyle = 24;
        public static final int SpinKit_Color = 25;
        public static final int SpinKit_Style = 26;
        /**
         * Each value is one more than the field before it. Inserting a name in its sorted place
         * without renumbering everything after it would give two fields the same number. Two equal
         * constants still compile here, but a switch that uses both as case labels fails with a
         * duplicate label error, and a lookup by number can no longer tell them apart.
         */
        public static final int actionBarDivider = 27;

        public static final int actionBarItemBackground = 28;
        
        public static final int actionBarPopupTheme = 29;
        
        public static final int actionBarSize = 30;
        
        public static final int actionBarSplitStyle = 31;
        
        public static final int actionBarStyle = 32;
        
        public static final int actionBarTabBarStyle = 33;
        
        public static final int actionBarTabStyle = 34;
        
        public static final int actionBarTabTextStyle = 35;
        
        public static final int actionBarTheme = 36;
        
        public static final int actionBarWidgetTheme = 37;
        
        public static final int actionButtonStyle = 38;
        
        public static final int actionDropDownStyle = 39;
        
        public static final int actionLayout = 40;
        
        public static final int actionMenuTextAppearance = 41;
        
        public static final int actionMenuTextColor = 42;
        
        public static final int actionModeBackground = 43;
        
        public static final int actionModeCloseButtonStyle = 44;
        
        public static final int actionModeCloseDrawable = 45;
        
        public static final int actionModeCopyDrawable = 46;
        
        public static final int actionModeCutDrawable = 47;
        
        public static final int actionModeFindDrawable = 48;
        
        public static final int actionModePasteDrawable = 49;
        
        public static final int actionModePopupWindowStyle = 50;
        
        public static final int actionModeSelectAllDrawable = 51;
        
        public static final int actionModeShareDrawable = 52;
        
        public static final int actionModeSplitBackground = 53;
        
        public static final int actionModeStyle = 54;
        
        public static final int actionModeWebSearchDrawable = 55;
        
        public static final int actionOverflowButtonStyle = 56;
        
        public static final int actionOverflowMenuStyle = 57;
        
        public static final int actionProviderClass = 58;
        
        public static final int actionViewClass = 59;
        
        public static final int activityChooserViewStyle = 60;
        
        public static final int alertDialogButtonGroupStyle = 61;
        
        public static final int alertDialogCenterButtons = 62;
        
        public static final int alertDialogStyle = 63;
        
        public static final int alertDialogTheme = 64;
        
        public static final int allowStacking = 65;
        
        public static final int alpha = 66;
        
        public static final int alphabeticModifiers = 67;
        
        public static final int arrowHeadLength = 68;
        
        public static final int arrowShaftLength = 69;
        
        public static final int autoCompleteTextViewStyle = 70;
        
        public static final int autoSizeMaxTextSize = 71;
        
        public static final int autoSizeMinTextSize = 72;
        
        public static final int autoSizePresetSizes = 73;
        
        public static final int autoSizeStepGranularity = 74;
        
        public static final int autoSizeTextType = 75;
        
        public static final int background = 76;
        
        public static final int backgroundSplit = 77;
        
        public static final int backgroundStacked = 78;
        
        public static final int backgroundTint = 79;
        
        public static final int backgroundTintMode = 80;

        /**
         * Underscore names sort by the ASCII code of '_' (95), which comes after the uppercase
         * letters and before the lowercase ones. That places backward_color at 82, right after
         * backgroundTintMode at 81, since 'g' comes before 'w'. The blank line above sets these
         * underscore names apart from the camelCase ones, but the numbering continues across it
         * without a break.
         */
        public static final int backward_color = 81;
        public static final int backward_def_finish = 82;
        public static final int backward_icon = 83;
        public static final int backward_iv_visible = 84;
        public static final int backward_text = 85;
        public static final int backward_visible = 86;
        
        public static final int barLength = 87;
        
        public static final int behavior_autoHide = 88;
        
        public static final int behavior_fitToContents = 89;
        
        public static final int behavior_hideable = 90;
        
        public static final int behavior_overlapTop = 91;
        
        public static final int behavior_peekHeight = 92;
        
        public static final int behavior_skipCollapsed = 93;
        
        public static final int borderWidth = 94;

        /**
         * Here '_' (95) sorts after 'W' (87), so border_color takes 95 just after borderWidth at
         * 94. borderlessButtonStyle follows at 97 because lowercase 'l' comes after '_'. Every
         * later value depends on this exact character order being kept.
         */
        public static final int border_color = 95;
        public static final int border_width = 96;
        
        public static final int borderlessButtonStyle = 97;
        
        public static final int bottomAppBarStyle = 98;
        
        public static final int bottomNavigationStyle = 99;
        
        public static final int bottomSheetDialogTheme = 100;
        
        public static final int bottomSheetStyle = 101;
        
        public static final int boxBackgroundColor = 102;
        
        public static final int boxBackgroundMode = 103;
        
        public static final int boxCollapsedPaddingTop = 104;
        
        public static final int boxCornerRadiusBottomEnd = 105;
        
        public static final int boxCornerRadiusBottomStart = 106;
        
        public static final int boxCornerRadiusTopEnd = 107;
        
        public static final int boxCornerRadiusTopStart = 108;
        
        public static final int boxStrokeColor = 109;
        
        public static final int boxStrokeWidth = 110;
        
        public static final int buttonBarButtonStyle = 111;
        
        public static final int buttonBarNegativeButtonStyle = 112;
        
        public static final int buttonBarNeutralButtonStyle = 113;
        
        public static final int buttonBarPositiveButtonStyle = 114;
        
        public static final int buttonBarStyle = 115;
        
        public static final int buttonGravity = 116;
        
        public static final int buttonIconDimen = 117;
        
        public static final int buttonPanelSideLayout = 118;
        
        public static final int buttonStyle = 119;
        
        public static final int buttonStyleSmall = 120;
        
        public static final int buttonTint = 121;
        
        public static final int buttonTintMode = 122;
        
        public static final int cardBackgroundColor = 123;
        
        public static final int cardCornerRadius = 124;
        
        public static final int cardElevation = 125;
        
        public static final int cardMaxElevation = 126;
        
        public static final int cardPreventCornerOverlap = 127;
        
        public static final int cardUseCompatPadding = 128;
        
        public static final int cardViewStyle = 129;
        
        public static final int checkboxStyle = 130;
        
        public static final int checkedChip = 131;
        
        public static final int checkedIcon = 132;
        
        public static final int checkedIconEnabled = 133;
        
        public static final int checkedIconVisible = 134;
        
        public static final int checkedTextViewStyle = 135;
        
        public static final int chipBackgroundColor = 136;
        
        public static final int chipCornerRadius = 137;
        
        public static final int chipEndPadding = 138;
        
        public static final int chipGroupStyle = 139;
        
        public static final int chipIcon = 140;
        
        public static final int chipIconEnabled = 141;
        
        public static final int chipIconSize = 142;
        
        public static final int chipIconTint = 143;
        
        public static final int chipIconVisible = 144;
        
        public static final int chipMinHeight = 145;
        
        public static final int chipSpacing = 146;
        
        public static final int chipSpacingHorizontal = 147;
        
        public static final int chipSpacingVertical = 148;
        
        public static final int chipStandaloneStyle = 149;
        
        public static final int chipStartPadding = 150;
        
        public static final int chipStrokeColor = 151;
        
        public static final int chipStrokeWidth = 152;
        
        public static final int chipStyle = 153;
        
        public static final int closeIcon = 154;
        
        public static final int closeIconEnabled = 155;
        
        public static final int closeIconEndPadding = 156;
        
        public static final int closeIconSize = 157;
        
        public static final int closeIconStartPadding = 158;
        
        public static final int closeIconTint = 159;
        
        public static final int closeIconVisible = 160;
        
        public static final int closeItemLayout = 161;
        
        public static final int collapseContentDescription = 162;
        
        public static final int collapseIcon = 163;
        
        public static final int collapsedTitleGravity = 164;
        
        public static final int collapsedTitleTextAppearance = 165;
        
        public static final int color = 166;
        
        public static final int colorAccent = 167;
        
        public static final int colorBackgroundFloating = 168;
        
        public static final int colorButtonNormal = 169;
        
        public static final int colorControlActivated = 170;
        
        public static final int colorControlHighlight = 171;
        
        public static final int colorControlNormal = 172;
        
        public static final int colorError = 173;
        
        public static final int colorPrimary = 174;
        
        public static final int colorPrimaryDark = 175;
        
        public static final int colorSecondary = 176;
        
        public static final int colorSwitchThumbNormal = 177;
        
        public static final int commitIcon = 178;
        
        public static final int contentDescription = 179;
        
        public static final int contentInsetEnd = 180;
        
        public static final int contentInsetEndWithActions = 181;
        
        public static final int contentInsetLeft = 182;
        
        public static final int contentInsetRight = 183;
        
        public static final int contentInsetStart = 184;
        
        public static final int contentInsetStartWithNavigation = 185;
        
        public static final int contentPadding = 186;
        
        public static final int contentPaddingBottom = 187;
        
        public static final int contentPaddingLeft = 188;
        
        public static final int contentPaddingRight = 189;
        
        public static final int contentPaddingTop = 190;
        
        public static final int contentScrim = 191;
        
        public static final int controlBackground = 192;
        
        public static final int coordinatorLayoutStyle = 193;
        
        public static final int cornerRadius = 194;
        
        public static final int counterEnabled = 195;
        
        public static final int counterMaxLength = 196;
        
        public static final int counterOverflowTextAppearance = 197;
        
        public static final int counterTextAppearance = 198;
        
        public static final int customNavigationLayout = 199;
        
        public static final int defaultQueryHint = 200;
        
        public static final int dialogCornerRadius = 201;
        
        public static final int dialogPreferredPadding = 202;
        
        public static final int dialogTheme = 203;
        
        public static final int displayOptions = 204;

        /**
         * divide_color, divide_margin_left and divide_visible (205 to 207) sit before divider at
         * 208 because '_' at 95 sorts before 'r' at 114.
         */
        public static final int divide_color = 205;
        public static final int divide_margin_left = 206;
        public static final int divide_visible = 207;

        public static final int divider = 208;
        
        public static final int dividerHorizontal = 209;
        
        public static final int dividerPadding = 210;
        
        public static final int dividerVertical = 211;
        
        public static final int drawableSize = 212;
        
        public static final int drawerArrowStyle = 213;
        
        public static final int dropDownListViewStyle = 214;
        
        public static final int dropdownListPreferredItemHeight = 215;
        
        public static final int editTextBackground = 216;
        
        public static final int editTextColor = 217;
        
        public static final int editTextStyle = 218;
        
        public static final int elevation = 219;
        
        public static final int enforceMaterialTheme = 220;
        
        public static final int enforceTextAppearance = 221;
        
        public static final int errorEnabled = 222;
        
        public static final int errorTextAppearance = 223;
        
        public static final int expandActivityOverflowButtonDrawable = 224;
        
        public static final int expanded = 225;
        
        public static final int expandedTitleGravity = 226;
        
        public static final int expandedTitleMargin = 227;
        
        public static final int expandedTitleMarginBottom = 228;

        public static final int expandedTitleMarginEnd = 229;
        
        public static final int expandedTitleMarginStart = 230;
        
        public static final int expandedTitleMarginTop = 231;
        
        public static final int expandedTitleTextAppearance = 232;
        
        public static final int fabAlignmentMode = 233;
        
        public static final int fabCradleMargin = 234;
        
        public static final int fabCradleRoundedCornerRadius = 235;
        
        public static final int fabCradleVerticalOffset = 236;
        
        public static final int fabCustomSize = 237;
        
        public static final int fabSize = 238;
        
        public static final int fastScrollEnabled = 239;
        
        public static final int fastScrollHorizontalThumbDrawable = 240;
        
        public static final int fastScrollHorizontalTrackDrawable = 241;
        
        public static final int fastScrollVerticalThumbDrawable = 242;
        
        public static final int fastScrollVerticalTrackDrawable = 243;
        
        public static final int firstBaselineToTopHeight = 244;
        
        public static final int floatingActionButtonStyle = 245;
        
        public static final int font = 246;
        
        public static final int fontFamily = 247;
        
        public static final int fontProviderAuthority = 248;
        
        public static final int fontProviderCerts = 249;
        
        public static final int fontProviderFetchStrategy = 250;
        
        public static final int fontProviderFetchTimeout = 251;
        
        public static final int fontProviderPackage = 252;
        
        public static final int fontProviderQuery = 253;
        
        public static final int fontStyle = 254;
        
        public static final int fontVariationSettings = 255;
        
        public static final int fontWeight = 256;
        
        public static final int foregroundInsidePadding = 257;

        /**
         * forward_color through forward_visible take 258 to 262, directly after
         * foregroundInsidePadding at 257, because "fore" sorts before "forw".
         */
        public static final int forward_color = 258;
        public static final int forward_icon = 259;
        public static final int forward_iv_visible = 260;
        public static final int forward_text = 261;
        public static final int forward_visible = 262;
        
        public static final int gapBetweenBars = 263;
        
        public static final int goIcon = 264;
        
        public static final int headerLayout = 265;

        public static final int height = 266;
        
        public static final int helperText = 267;
        
        public static final int helperTextEnabled = 268;
        
        public static final int helperTextTextAppearance = 269;
        
        public static final int hideMotionSpec = 270;
        
        public static final int hideOnContentScroll = 271;
        
        public static final int hideOnScroll = 272;
        
        public static final int hintAnimationEnabled = 273;
        
        public static final int hintEnabled = 274;
        
        public static final int hintTextAppearance = 275;
        
        public static final int homeAsUpIndicator = 276;
        
        public static final int homeLayout = 277;
        
        public static final int hoveredFocusedTranslationZ = 278;
        
        public static final int icon = 279;
        
        public static final int iconEndPadding = 280;
        
        public static final int iconGravity = 281;
        
        public static final int iconPadding = 282;
        
        public static final int iconSize = 283;
        
        public static final int iconStartPadding = 284;
        
        public static final int iconTint = 285;
        
        public static final int iconTintMode = 286;

        /**
         * The icon prefix is split across three spots by the same ordering. icon is 279,
         * iconEndPadding through iconTintMode run 280 to 286, the icon_ names take 287 to 291, and
         * iconifiedByDefault follows at 292. This happens because 'E' and 'T' sort before '_', and
         * 'i' sorts after it.
         */
        public static final int icon_drawable = 287;
        public static final int icon_height = 288;
        public static final int icon_margin = 289;
        public static final int icon_visible = 290;
        public static final int icon_width = 291;
        
        public static final int iconifiedByDefault = 292;
        
        public static final int imageButtonStyle = 293;
        
        public static final int indeterminateProgressStyle = 294;
        
        public static final int initialActivityCount = 295;
        
        public static final int insetForeground = 296;
        
        public static final int isLightTheme = 297;
        
        public static final int itemBackground = 298;
        
        public static final int itemHorizontalPadding = 299;
        
        public static final int itemHorizontalTranslationEnabled = 300;
        
        public static final int itemIconPadding = 301;
        
        public static final int itemIconSize = 302;
        
        public static final int itemIconTint = 303;
        
        public static final int itemPadding = 304;
        
        public static final int itemSpacing = 305;
        
        public static final int itemTextAppearance = 306;
        
        public static final int itemTextAppearanceActive = 307;
        
        public static final int itemTextAppearanceInactive = 308;
        
        public static final int itemTextColor = 309;
        
        public static final int keylines = 310;
        
        public static final int labelVisibilityMode = 311;

        /**
         * The label_ names (312 to 316) follow labelVisibilityMode at 311, since 'V' sorts before
         * '_'.
         */
        public static final int label_margin_left = 312;
        public static final int label_text = 313;
        public static final int label_text_color = 314;
        public static final int label_text_size = 315;
        public static final int label_width = 316;
        
        public static final int lastBaselineToBottomHeight = 317;

        /**
         * layout, layoutManager and the layout_ names run 318 to 329 in that order. The bare name
         * is shortest, so it comes first, and 'M' (77) comes before '_' (95).
         */
        public static final int layout = 318;
        
        public static final int layoutManager = 319;
        
        public static final int layout_anchor = 320;
        
        public static final int layout_anchorGravity = 321;
        
        public static final int layout_behavior = 322;
        
        public static final int layout_collapseMode = 323;
        
        public static final int layout_collapseParallaxMultiplier = 324;
        
        public static final int layout_dodgeInsetEdges = 325;
        
        public static final int layout_insetEdge = 326;
        
        public static final int layout_keyline = 327;
        
        public static final int layout_scrollFlags = 328;
        
        public static final int layout_scrollInterpolator = 329;

        /**
         * left_bottom_radius and left_top_radius (330, 331) come after every layout_ name because
         * 'e' sorts after 'a', and before liftOnScroll at 332 because 'f' sorts before 'i'.
         */
        public static final int left_bottom_radius = 330;
        public static final int left_top_radius = 331;
        
        public static final int liftOnScroll = 332;
        
        public static final int lineHeight = 333;
        
        public static final int lineSpacing = 334;
        
        public static final int listChoiceBackgroundIndicator = 335;
        
        public static final int listDividerAlertDialog = 336;
        
        public static final int listItemLayout = 337;
        
        public static final int listLayout = 338;
        
        public static final int listMenuViewStyle = 339;
        
        public static final int listPopupWindowStyle = 340;
        
        public static final int listPreferredItemHeight = 341;
        
        public static final int listPreferredItemHeightLarge = 342;
        
        public static final int listPreferredItemHeightSmall = 343;
        
        public static final int listPreferredItemPaddingLeft = 344;
        
        public static final int listPreferredItemPaddingRight = 345;
        
        public static final int logo = 346;
        
        public static final int logoDescription = 347;
        
        public static final int materialButtonStyle = 348;
        
        public static final int materialCardViewStyle = 349;
        
        public static final int maxActionInlineWidth = 350;
        
        public static final int maxButtonHeight = 351;
        
        public static final int maxImageSize = 352;
        
        public static final int measureWithLargestChild = 353;
        
        public static final int menu = 354;
        
        public static final int multiChoiceItemLayout = 355;

        public static final int navigationContentDescription = 356;
        
        public static final int navigationIcon = 357;
        
        public static final int navigationMode = 358;
        
        public static final int navigationViewStyle = 359;
        
        public static final int numericModifiers = 360;

        public static final int only_draw_border = 361;

        public static final int overlapAnchor = 362;
        
        public static final int paddingBottomNoButtons = 363;
        
        public static final int paddingEnd = 364;
        
        public static final int paddingStart = 365;
        
        public static final int paddingTopNoTitle = 366;

        /**
         * padding_bottom and padding_top take 367 and 368, after paddingTopNoTitle at 366, for the
         * same reason: 'T' sorts before '_'.
         */
        public static final int padding_bottom = 367;
        public static final int padding_top = 368;
        
        public static final int panelBackground = 369;
        
        public static final int panelMenuListTheme = 370;
        
        public static final int panelMenuListWidth = 371;
        
        public static final int passwordToggleContentDescription = 372;
        
        public static final int passwordToggleDrawable = 373;
        
        public static final int passwordToggleEnabled = 374;
        
        public static final int passwordToggleTint = 375;
        
        public static final int passwordToggleTintMode = 376;
        
        public static final int popupMenuStyle = 377;
        
        public static final int popupTheme = 378;
        
        public static final int popupWindowStyle = 379;
        
        public static final int preserveIconSpacing = 380;
        
        public static final int pressedTranslationZ = 381;
        
        public static final int progressBarPadding = 382;
        
        public static final int progressBarStyle = 383;
        
        public static final int queryBackground = 384;
        
        public static final int queryHint = 385;
        
        public static final int radioButtonStyle = 386;
        
        public static final int ratingBarStyle = 387;
        
        public static final int ratingBarStyleIndicator = 388;
        
        public static final int ratingBarStyleSmall = 389;
        
        public static final int reverseLayout = 390;

        /**
         * right_bottom_radius and right_top_radius (391, 392) follow reverseLayout at 390 because
         * 'e' sorts before 'i'. round_radius waits until 394, after rippleColor at 393, since "ri"
         * sorts before "ro".
         */
        public static final int right_bottom_radius = 391;
        public static final int right_top_radius = 392;
        
        public static final int rippleColor = 393;

        public static final int round_radius = 394;
        
        public static final int scrimAnimationDuration = 395;
        
        public static final int scrimBackground = 396;
        
        public static final int scrimVisibleHeightTrigger = 397;
        
        public static final int searchHintIcon = 398;
        
        public static final int searchIcon = 399;
        
        public static final int searchViewStyle = 400;
        
        public static final int seekBarStyle = 401;
        
        public static final int selectableItemBackground = 402;
        
        public static final int selectableItemBackgroundBorderless = 403;
        
        public static final int shape = 404;
        
        public static final int showAsAction = 405;
        
        public static final int showDividers = 406;
        
        public static final int showMotionSpec = 407;
        
        public static final int showText = 408;
        
        public static final int showTitle = 409;
        
        public static final int singleChoiceItemLayout = 410;
        
        public static final int singleLine = 411;
        
        public static final int singleSelection = 412;
        
        public static final int snackbarButtonStyle = 413;
        
        public static final int snackbarStyle = 414;
        
        public static final int spanCount = 415;
        
        public static final int spinBars = 416;
        
        public static final int spinnerDropDownItemStyle = 417;
        
        public static final int spinnerStyle = 418;
        
        public static final int splitTrack = 419;
        
        public static final int srcCompat = 420;
        
        public static final int stackFromEnd = 421;
        
        public static final int state_above_anchor = 422;
        
        public static final int state_collapsed = 423;
        
        public static final int state_collapsible = 424;
        
        public static final int state_liftable = 425;
        
        public static final int state_lifted = 426;
        
        public static final int statusBarBackground = 427;
        
        public static final int statusBarScrim = 428;
        
        public static final int strokeColor = 429;
        
        public static final int strokeWidth = 430;
        
        public static final int subMenuArrow = 431;
        
        public static final int submitBackground = 432;
        
        public static final int subtitle = 433;
        
        public static final int subtitleTextAppearance = 434;
        
        public static final int subtitleTextColor = 435;
        
        public static final int subtitleTextStyle = 436;
        
        public static final int suggestionRowLayout = 437;
        
        public static final int switchMinWidth = 438;
        
        public static final int switchPadding = 439;
        
        public static final int switchStyle = 440;
        
        public static final int switchTextAppearance = 441;
        
        public static final int tabBackground = 442;
        
        public static final int tabContentStart = 443;
        
        public static final int tabGravity = 444;
        
        public static final int tabIconTint = 445;
        
        public static final int tabIconTintMode = 446;
        
        public static final int tabIndicator = 447;
        
        public static final int tabIndicatorAnimationDuration = 448;
        
        public static final int tabIndicatorColor = 449;
        
        public static final int tabIndicatorFullWidth = 450;
        
        public static final int tabIndicatorGravity = 451;
        
        public static final int tabIndicatorHeight = 452;
        
        public static final int tabInlineLabel = 453;
        
        public static final int tabMaxWidth = 454;
        
        public static final int tabMinWidth = 455;
        
        public static final int tabMode = 456;
        
        public static final int tabPadding = 457;
        
        public static final int tabPaddingBottom = 458;
        
        public static final int tabPaddingEnd = 459;
        
        public static final int tabPaddingStart = 460;
        
        public static final int tabPaddingTop = 461;
        
        public static final int tabRippleColor = 462;
        
        public static final int tabSelectedTextColor = 463;
        
        public static final int tabStyle = 464;
        
        public static final int tabTextAppearance = 465;
        
        public static final int tabTextColor = 466;
        
        public static final int tabUnboundedRipple = 467;
        
        public static final int textAllCaps = 468;
        
        public static final int textAppearanceBody1 = 469;
        
        public static final int textAppearanceBody2 = 470;
        
        public static final int textAppearanceButton = 471;
        
        public static final int textAppearanceCaption = 472;
        
        public static final int textAppearanceHeadline1 = 473;
        
        public static final int textAppearanceHeadline2 = 474;
        
        public static final int textAppearanceHeadline3 = 475;
        
        public static final int textAppearanceHeadline4 = 476;
        
        public static final int textAppearanceHeadline5 = 477;
        
        public static final int textAppearanceHeadline6 = 478;
        
        public static final int textAppearanceLargePopupMenu = 479;
        
        public static final int textAppearanceListItem = 480;
        
        public static final int textAppearanceListItemSecondary = 481;
        
        public static final int textAppearanceListItemSmall = 482;
        
        public static final int textAppearanceOverline = 483;
        
        public static final int textAppearancePopupMenuHeader = 484;
        
        public static final int textAppearanceSearchResultSubtitle = 485;
        
        public static final int textAppearanceSearchResultTitle = 486;
        
        public static final int textAppearanceSmallPopupMenu = 487;
        
        public static final int textAppearanceSubtitle1 = 488;
        
        public static final int textAppearanceSubtitle2 = 489;
        
        public static final int textColorAlertDialogListItem = 490;
        
        public static final int textColorSearchUrl = 491;
        
        public static final int textEndPadding = 492;
        
        public static final int textInputStyle = 493;
        
        public static final int textStartPadding = 494;
    
        public static final int theme = 495;
        
        public static final int thickness = 496;
        
        public static final int thumbTextPadding = 497;
        
        public static final int thumbTint = 498;
        
        public static final int thumbTintMode = 499;
        
        public static final int tickMark = 500;
        
        public static final int tickMarkTint = 501;
        
        public static final int tickMarkTintMode = 502;
        
        public static final int tint = 503;
        
        public static final int tintMode = 504;
    
        public static final int title = 505;
        
        public static final int titleEnabled = 506;
        
        public static final int titleMargin = 507;
        
        public static final int titleMarginBottom = 508;
        
        public static final int titleMarginEnd = 509;
        
        public static final int titleMarginStart = 510;
        
        public static final int titleMarginTop = 511;
        
        public static final int titleMargins = 512;
        
        public static final int titleTextAppearance = 513;
        
        public static final int titleTextColor = 514;
        
        public static final int titleTextStyle = 515;

        /**
         * title_bar_color, title_color and title_text (516 to 518) come after every titleX name,
         * the last being titleTextStyle at 515, and before toolbarId at 519.
         */
        public static final int title_bar_color = 516;
        public static final int title_color = 517;
        public static final int title_text = 518;
        
        public static final int toolbarId = 519;
        
        public static final int toolbarNavigationButtonStyle = 520;
        
        public static final int toolbarStyle = 521;
        
        public static final int tooltipForegroundColor = 522;
        
        public static final int tooltipFrameBackground = 523;
        
        public static final int tooltipText = 524;
        
        public static final int track = 525;
        
        public static final int trackTint = 526;
        
        public static final int trackTintMode = 527;
        
        public static final int ttcIndex = 528;
        
        public static final int useCompatPadding = 529;

        /**
         * The value_ names run 530 to 535. viewInflaterClass follows at 536 because 'a' sorts
         * before 'i'.
         */
        public static final int value_drawable = 530;
        public static final int value_drawable_visible = 531;
        public static final int value_padding_right = 532;
        public static final int value_text = 533;
        public static final int value_text_color = 534;
        public static final int value_text_size = 535;
        
        public static final int viewInflaterClass = 536;

        public static final int voiceIcon = 537;
        
        public static final int windowActionBar = 538;
        
        public static final int windowActionBarOverlay = 539;
        
        public static final int windowActionModeOverlay = 540;
        
        public static final int windowFixedHeightMajor = 541;
        
        public static final int windowFixedHeightMinor = 542;
        
        public static final int windowFixedWidthMajor = 543;
        
        public static final int windowFixedWidthMinor = 544;
        
        public static final int windowMinWidthMajor = 545;
        
        public static final int windowMinWidthMinor = 546;
        
        /**
         * windowNoTitle holds the highest value, 547. A name that sorts after it would take 548. A
         * name that sorts before it would move this value and every value after that name up by
         * one.
         */
        public static final int windowNoTitle = 547;
    }
}
