/*
 * Gives fixed int values to names grouped under nested classes called anim, array, attr, bool,
 * color, drawable, id, string, style and styleable. Nothing is computed at run time: every field
 * is a static final int with a literal initializer, so Java treats each one as a constant variable
 * and copies its value into any code that reads it. Code compiled against an older value keeps
 * that old number until it is recompiled. The classes split one number line into runs that do not
 * overlap (1–22, 23, 24–547, 548–551, 552–715, the drawable/id/string run, 1514–1734 and
 * 2064–2787), so no value appears twice anywhere in the file. Within most runs the numbers rise in
 * the case-sensitive ASCII order of the names.
 */
package com.obderix.sdk;

/**
 * Holds back the compiler's and the IDE's unused-member warnings for this class and everything
 * nested in it, so a field that no code reads raises no warning. The annotation has no effect on
 * the values themselves or on how they are compiled.
 */
@SuppressWarnings("unused")
public final class R2 {

    /**
     * Takes the first run, 1 to 22. The names are in ASCII order, so the twelve abc_ names fill 1
     * to 12 ahead of anim_, design_ and push_. Adding a name at its sorted place here would push
     * every later number up by one, into array's 23 and all of attr, unless the new value comes
     * from a range that no class in the file uses.
     */
    public static final class anim {
        /**
         * The lowest value in the whole file is this 1. No field holds 0, so a zero held in an int
         * variable can never compare equal to any name declared here.
         */
        public static final int abc_fade_in = 1;
        public static final int abc_fade_out = 2;
        public static final int abc_grow_fade_in_from_bottom = 3;
        public static final int abc_popup_enter = 4;
        public static final int abc_popup_exit = 5;
        /**
         * abc_shrink_fade_out_from_bottom sits at 6, between abc_popup_exit at 5 and
         * abc_slide_in_bottom at 7. After the shared "abc_" prefix, 'p' sorts before 's', and "sh"
         * sorts before "sl" because 'h' (104) is below 'l' (108).
         */
        public static final int abc_shrink_fade_out_from_bottom = 6;
        public static final int abc_slide_in_bottom = 7;
        public static final int abc_slide_in_top = 8;
        public static final int abc_slide_out_bottom = 9;
        public static final int abc_slide_out_top = 10;
        public static final int abc_tooltip_enter = 11;
        public static final int abc_tooltip_exit = 12;
        /**
         * The shift from abc_tooltip_exit at 12 to anim_dialog_enter at 13 follows from the second
         * letter alone. 'b' (98) sorts below 'n' (110), so every abc_ name comes before every
         * anim_ name.
         */
        public static final int anim_dialog_enter = 13;
        public static final int anim_dialog_exit = 14;
        /**
         * The two design_ names take 15 and 16, and design_snackbar_in and design_snackbar_out
         * take 17 and 18. "bottom" sorts before "snackbar", and in each pair "in" sorts before
         * "out".
         */
        public static final int design_bottom_sheet_slide_in = 15;
        public static final int design_bottom_sheet_slide_out = 16;
        public static final int design_snackbar_in = 17;
        public static final int design_snackbar_out = 18;
        /**
         * The four push_ names close the class at 19 to 22. "left" sorts before "right", and on
         * each side "in" sorts before "out", so push_right_out ends the run at 22.
         */
        public static final int push_left_in = 19;
        public static final int push_left_out = 20;
        public static final int push_right_in = 21;
        public static final int push_right_out = 22;
    }
    /**
     * A class with one field, pinned at 23 between anim's last value (22) and attr's first (24). A
     * second array name would need a number held by no other class, and 24 is already taken.
     */
    public static final class array {
        /**
         * Being a constant expression, this value and every other field in the file can serve as a
         * case label in a switch or as an annotation element. Two case labels with equal values in
         * one switch will not compile.
         */
        public static final int choose_photos = 23;
    }
    /**
     * The largest run in the file: 24 to 547, one number per name, 524 names in all. The order is
     * case-sensitive ASCII. Uppercase letters sort below lowercase ones, so the three capitalised
     * SpinKit names take 24 to 26 ahead of every lowercase name.
     */
    public static final class attr {
        /**
         * SpinKitViewStyle gets 24, ahead of SpinKit_Color at 25 and SpinKit_Style at 26. After
         * the shared "SpinKit", 'V' (86) sorts below '_' (95). The styleable entries
         * SpinKitView_SpinKit_Color and SpinKitView_SpinKit_Style carry 2648 and 2649.
         */
        public static final int SpinKitViewStyle = 24;
        public static final int SpinKit_Color = 25;
        public static final int SpinKit_Style = 26;
        /**
         * The lowercase names begin here at 27. The styleable entry
         * AppCompatTheme_actionBarDivider is 2161, which is 2134 higher. background at 76 and
         * ActionBar_background at 2064 differ by 1988. So no fixed offset turns an attr number
         * into the matching styleable number; each must be looked up.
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
        
        /**
         * actionLayout at 40 sits between actionDropDownStyle (39) and actionMenuTextAppearance
         * (41). After "action", 'D' (68) < 'L' (76) < 'M' (77) decides the order even though the
         * words differ in meaning.
         */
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
        
        /**
         * actionProviderClass (58) and actionViewClass (59) follow actionOverflowMenuStyle (57) by
         * the letter after "action": 'O' (79) < 'P' (80) < 'V' (86). MenuItem's styleable entries
         * for the same three names sit at 2563 to 2565.
         */
        public static final int actionProviderClass = 58;
        
        public static final int actionViewClass = 59;
        
        public static final int activityChooserViewStyle = 60;
        
        public static final int alertDialogButtonGroupStyle = 61;
        
        public static final int alertDialogCenterButtons = 62;
        
        public static final int alertDialogStyle = 63;
        
        public static final int alertDialogTheme = 64;
        
        public static final int allowStacking = 65;
        
        /**
         * alpha at 66 comes before alphabeticModifiers at 67 because a name that is a whole prefix
         * of another sorts first. The same rule puts background (76) ahead of backgroundSplit
         * (77), and icon (279) ahead of iconEndPadding (280).
         */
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
        
        /**
         * background to backgroundTintMode hold 76 to 80, a run of five names sharing one prefix.
         * The prefix rule orders them, then the next letter: 'S' (83) < 'T' (84).
         */
        public static final int background = 76;
        
        public static final int backgroundSplit = 77;
        
        public static final int backgroundStacked = 78;
        
        public static final int backgroundTint = 79;
        
        public static final int backgroundTintMode = 80;

        /**
         * The backward_ names take 81 to 86, right after backgroundTintMode at 80. After the
         * shared "back", 'g' (103) sorts below 'w' (119). ETitleBar's styleable entries for the
         * same six names hold 2429 to 2434 in the same order.
         */
        public static final int backward_color = 81;
        public static final int backward_def_finish = 82;
        public static final int backward_icon = 83;
        public static final int backward_iv_visible = 84;
        public static final int backward_text = 85;
        public static final int backward_visible = 86;
        
        /**
         * barLength at 87 follows backward_visible at 86 because "bar" sorts after "bac" ('r' 114
         * > 'c' 99). It precedes behavior_autoHide at 88 because 'a' sorts below 'e'.
         */
        public static final int barLength = 87;
        
        public static final int behavior_autoHide = 88;
        
        public static final int behavior_fitToContents = 89;
        
        public static final int behavior_hideable = 90;
        
        public static final int behavior_overlapTop = 91;
        
        public static final int behavior_peekHeight = 92;
        
        public static final int behavior_skipCollapsed = 93;
        
        public static final int borderWidth = 94;

        /**
         * The underscore falls between capitals and lowercase in this ordering. borderWidth (94)
         * precedes border_color (95) because 'W' (87) < '_' (95). border_width (96) precedes
         * borderlessButtonStyle (97) because '_' (95) < 'l' (108). Any name added with an
         * underscore must be placed by this rule.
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
        
        /**
         * The card names hold 123 to 129. cardViewStyle comes last at 129 because 'V' (86) sorts
         * above every other capital that follows "card" here ('B', 'C', 'E', 'M', 'P', 'U').
         */
        public static final int cardBackgroundColor = 123;
        
        public static final int cardCornerRadius = 124;
        
        public static final int cardElevation = 125;
        
        public static final int cardMaxElevation = 126;
        
        public static final int cardPreventCornerOverlap = 127;
        
        public static final int cardUseCompatPadding = 128;
        
        public static final int cardViewStyle = 129;
        
        public static final int checkboxStyle = 130;
        
        /**
         * checkedChip (131) through checkedTextViewStyle (135) run in one block, and checkboxStyle
         * at 130 comes before them. After "check", 'b' (98) sorts below 'e' (101).
         */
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
        
        /**
         * The closeIcon names fill 154 to 160 with the bare closeIcon first, by the prefix rule.
         * Chip uses the same seven names as styleable entries at 2336 to 2342.
         */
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
        
        /**
         * color at 166 precedes colorAccent at 167 by the prefix rule. The color attr name is
         * unrelated to the color class below, whose values start at 552. A name can appear in two
         * classes with two different numbers.
         */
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
        
        /**
         * The contentInset names (180–185) come before contentPadding (186–190) because 'I' (73) <
         * 'P' (80). ActionBar and Toolbar each reuse the inset names as styleable entries, at
         * 2067–2072 and 2753–2758.
         */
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
         * divide_color, divide_margin_left and divide_visible (205–207) sort before divider (208)
         * because '_' (95) is below 'r' (114). ELabelValueView uses them as styleable entries at
         * 2408 to 2410.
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
        
        /**
         * expanded at 225 precedes expandedTitleGravity at 226 by the prefix rule.
         * expandActivityOverflowButtonDrawable at 224 comes first of all because "expandA" sorts
         * below "expande" ('A' 65 < 'e' 101).
         */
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
        
        /**
         * font at 246 opens a block of eleven font-related names running to 256. fontFamily is
         * 247, and the fontProvider names take 248 to 253, ahead of fontStyle (254) because 'P'
         * (80) < 'S' (83).
         */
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
         * The forward_ names take 258 to 262, directly after foregroundInsidePadding at 257.
         * ETitleBar's styleable entries for the same five names sit at 2435 to 2439.
         */
        public static final int forward_color = 258;
        public static final int forward_icon = 259;
        public static final int forward_iv_visible = 260;
        public static final int forward_text = 261;
        public static final int forward_visible = 262;
        
        public static final int gapBetweenBars = 263;
        
        public static final int goIcon = 264;
        
        public static final int headerLayout = 265;

        /**
         * height at 266 falls between headerLayout (265) and helperText (267). "hea" < "hei" <
         * "hel" because 'a' < 'i' < 'l'. ActionBar_height (2077) and ActionMode_height (2098) are
         * separate styleable entries for this one attr.
         */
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
         * icon_drawable to icon_width (287–291) sit between iconTintMode (286) and
         * iconifiedByDefault (292). The character after "icon" decides: 'T' (84) < '_' (95) < 'i'
         * (105).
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
        
        /**
         * The item names fill 298 to 309. itemHorizontalPadding (299) precedes
         * itemHorizontalTranslationEnabled (300) because 'P' (80) < 'T' (84) after the shared
         * "itemHorizontal".
         */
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
         * label_margin_left to label_width (312–316) follow labelVisibilityMode (311) because 'V'
         * (86) < '_' (95). ELabelValueView's styleable entries for these five names are 2416 to
         * 2420.
         */
        public static final int label_margin_left = 312;
        public static final int label_text = 313;
        public static final int label_text_color = 314;
        public static final int label_text_size = 315;
        public static final int label_width = 316;
        
        public static final int lastBaselineToBottomHeight = 317;

        /**
         * layout at 318 precedes layoutManager (319), which precedes layout_anchor (320). 'M' (77)
         * sorts below '_' (95), so the plain and camel-case forms come before every underscore
         * form.
         */
        public static final int layout = 318;
        
        public static final int layoutManager = 319;
        
        /**
         * The eleven layout_ names run from 320 to 329. They are split between
         * CoordinatorLayout_Layout (2383–2388), AppBarLayout_Layout (2133–2134) and
         * CollapsingToolbarLayout_Layout (2372–2373) as styleable entries.
         */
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
         * left_bottom_radius (330) and left_top_radius (331) follow layout_scrollInterpolator
         * (329) because "la" < "le". They come before liftOnScroll (332) because "le" < "li".
         * EImageView uses both at 2401 and 2402.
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

        /**
         * only_draw_border at 361 is the one name starting with 'o' before overlapAnchor (362).
         * "on" sorts below "ov". Its styleable entry is EImageView_only_draw_border at 2403.
         */
        public static final int only_draw_border = 361;

        public static final int overlapAnchor = 362;
        
        public static final int paddingBottomNoButtons = 363;
        
        public static final int paddingEnd = 364;
        
        public static final int paddingStart = 365;
        
        public static final int paddingTopNoTitle = 366;

        /**
         * padding_bottom (367) and padding_top (368) follow paddingTopNoTitle (366) because 'T'
         * (84) < '_' (95). ELabelValueView_padding_bottom and ELabelValueView_padding_top reuse
         * them at 2421 and 2422.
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
         * right_bottom_radius (391) and right_top_radius (392) sit between reverseLayout (390) and
         * rippleColor (393). "rev" < "rig", and "righ" < "ripp" because 'g' (103) < 'p' (112).
         */
        public static final int right_bottom_radius = 391;
        public static final int right_top_radius = 392;
        
        public static final int rippleColor = 393;

        /**
         * round_radius at 394 falls between rippleColor (393) and scrimAnimationDuration (395).
         * EImageView's nine attrs are scattered across 95, 96, 330, 331, 361, 391, 392, 394 and
         * 404, yet its styleable entries are the unbroken 2399 to 2407.
         */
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
        
        /**
         * shape at 404 sits between selectableItemBackgroundBorderless (403) and showAsAction
         * (405) because "se" < "sh". It is the last of EImageView's scattered attrs, matched by
         * EImageView_shape at 2407.
         */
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
        
        /**
         * The five state_ names take 422 to 426. They follow stackFromEnd (421) because "stac"
         * sorts below "stat". AppBarLayoutStates and PopupWindowBackgroundState pick them up as
         * styleable entries.
         */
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
        
        /**
         * The tab names hold 442 to 467, a block of 26. TabLayout's styleable group holds 25
         * entries at 2679 to 2703, and tabStyle (464) is the one name missing from it.
         * MaterialComponentsTheme carries tabStyle at 2542 instead.
         */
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
        
        /**
         * textAllCaps at 468 precedes every textAppearance name (469–489) because 'l' (108) sorts
         * above 'A' (65)? No: "textA" then 'l' vs 'p' decides, 'l' (108) < 'p' (112), so
         * textAllCaps comes first.
         */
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
    
        /**
         * theme at 495 follows textStartPadding (494) because "te" sorts below "th". It comes
         * before thickness (496) because "the" < "thi". View_theme at 2781 and View_android_theme
         * at 2778 are distinct styleable entries.
         */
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
    
        /**
         * title at 505 leads eleven camel-case title names that end at titleTextStyle (515), by
         * the prefix rule. The underscore forms follow after them.
         */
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
         * title_bar_color, title_color and title_text (516–518) follow titleTextStyle (515)
         * because 'T' (84) < '_' (95). ETitleBar_title_bar_color, ETitleBar_title_color and
         * ETitleBar_title_text hold 2440 to 2442.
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
         * value_drawable to value_text_size (530–535) sit between useCompatPadding (529) and
         * viewInflaterClass (536), since "u" < "va" < "vi". ELabelValueView's last six styleable
         * entries, 2423 to 2428, reuse them.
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
         * windowNoTitle closes attr at 547, and bool opens at 548 with no gap. An extra attr name
         * therefore has no free number at the end of this run.
         */
        public static final int windowNoTitle = 547;
    }

    /**
     * Four names at 548 to 551. The three abc_ names sort ahead of mtrl_, and within them "action"
     * < "allow" < "config". A fifth bool would collide with color's first value, 552.
     */
    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 548;

        public static final int abc_allow_stacked_button_bar = 549;

        public static final int abc_config_actionMenuItemAllCaps = 550;

        public static final int mtrl_btn_textappearance_all_caps = 551;
    }

    /**
     * Runs from 552 to 715, 164 names in all. It ends one below 716, where the drawable, id and
     * string run begins. The ordering is by full string, so number-like suffixes do not sort by
     * numeric value, as the gray names show.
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

        /**
         * accent_material_dark (576) follows the 24 abc_ names (552–575). "abc" sorts below "acc"
         * because 'b' (98) < 'c' (99). The _dark/_light pairs here keep dark first because 'd' <
         * 'l'.
         */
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

        /**
         * The four cardview_ colors take 590 to 593. cardview_shadow_end_color precedes
         * cardview_shadow_start_color because 'e' < 's'.
         */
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

        /**
         * The sixteen e_ colors take 611 to 626. They come before error_color_material_dark (627)
         * because '_' (95) sorts below 'r' (114). Names such as e_blue and e_blue_pressed sit side
         * by side by the prefix rule.
         */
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

        /**
         * e_red (621) precedes e_red_s (622) by the prefix rule. e_text_color (623) follows
         * because "e_r" < "e_t".
         */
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
         * The gray names sort as text, not as numbers. gray1 is 631, gray10 through gray19 take
         * 632 to 642 with gray11_trans at 634, and gray2 only arrives at 643. Finding a shade's
         * value by its digit therefore needs this table, not arithmetic.
         */
        public static final int gray1 = 631;

        public static final int gray10 = 632;

        public static final int gray11 = 633;

        /**
         * gray11_trans takes 634 between gray11 (633) and gray12 (635). gray11 is its prefix, and
         * the next character '_' is never compared with '2', because gray12 already differs at the
         * sixth character ('1' < '2').
         */
        public static final int gray11_trans = 634;

        public static final int gray12 = 635;

        public static final int gray13 = 636;

        public static final int gray14 = 637;

        public static final int gray15 = 638;

        public static final int gray16 = 639;

        public static final int gray17 = 640;

        public static final int gray18 = 641;

        public static final int gray19 = 642;

        /**
         * gray2 at 643 is followed by gray20 at 644 and only then gray3 at 645. This is the same
         * prefix rule that put gray1 before gray10. The run ends with gray9 at 651, 21 gray names
         * in all.
         */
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
         * String order again: material_grey_50 (661) lands after material_grey_300 (660) and
         * before material_grey_600 (662). '5' sorts above '3' and below '6', whatever the numbers
         * mean.
         */
        public static final int material_grey_100 = 659;

        public static final int material_grey_300 = 660;

        public static final int material_grey_50 = 661;

        public static final int material_grey_600 = 662;

        public static final int material_grey_800 = 663;

        public static final int material_grey_850 = 664;

        public static final int material_grey_900 = 665;

        /**
         * The 26 mtrl_ colors fill 666 to 691. The mtrl_btn_ names precede mtrl_chip_ names
         * because "b" < "c". mtrl_textinput_ names come last because "tabs" < "text" < "textinput"
         * by character.
         */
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

        /**
         * tooltip_background_light closes color at 715. The next used number in the file belongs
         * to drawable at 900, so 716 to 899 hold nothing in this file.
         */
        public static final int tooltip_background_light = 715;
    }

    /**
     * drawable, id and string take numbers from the run that no other class here uses (716 to
     * 1513), in name order. The id numbers stop below 1137, where TestControllerActivity's ids start.
     */
    public static final class drawable {
        /**
         * ic_hi_arrow_down takes 900 and ic_hi_arrow_up 901, down before up in name order. With id
         * starting at 1100, the numbers 902 to 1099 stay unused, leaving room for drawable names
         * to be added in sorted order without touching id.
         */
        public static final int ic_hi_arrow_down = 900;
        public static final int ic_hi_arrow_up = 901;
    }

    /**
     * Seventeen ids, 1100 to 1116. That leaves 1117 to 1136 for twenty more before the bound given
     * above is reached. As case labels in a switch, these values stay apart from every other
     * class's values, so mixing them in one switch cannot produce a duplicate label.
     */
    public static final class id {
        /**
         * The ids run in prefix order: btn_, et_, gv_, iv_, ll_, rv_, tl_, tv_, vp_. Adding a view
         * id with a new prefix means shifting every later id up by one to keep the order.
         */
        public static final int btn_install = 1100;
        public static final int btn_query = 1101;
        public static final int btn_test = 1102;
        public static final int et_input = 1103;
        public static final int gv_gesture = 1104;
        /**
         * iv_backward (1105) precedes iv_controller (1106) because 'b' < 'c'. The two names have
         * no link to the backward_ attrs, whose numbers start at 81.
         */
        public static final int iv_backward = 1105;
        public static final int iv_controller = 1106;
        public static final int ll_error = 1107;
        /**
         * rv_device (1108) and rv_list (1109) differ at their fourth character, 'd' < 'l'.
         * tl_header at 1110 follows them because "r" < "t".
         */
        public static final int rv_device = 1108;
        public static final int rv_list = 1109;
        public static final int tl_header = 1110;
        /**
         * The five tv_ ids run 1111 to 1115. tv_error < tv_help < tv_test < tv_tip < tv_title,
         * where the last two split at "tip" versus "title" because 'p' (112) < 't' (116).
         */
        public static final int tv_error = 1111;
        public static final int tv_help = 1112;
        public static final int tv_test = 1113;
        public static final int tv_tip = 1114;
        public static final int tv_title = 1115;
        /**
         * vp_media ends the ids at 1116, the only 'v' prefix, so any new id sorting after
         * "vp_media" can take 1117 without renumbering.
         */
        public static final int vp_media = 1116;
    }

    /**
     * Four names at 1400 to 1403, in the order app, hot, poster, record. From 1404 to 1513 no
     * class in the file uses a number, so 110 more string names fit before style begins at 1514.
     */
    public static final class string {
        public static final int hi_fragment_app = 1400;
        public static final int hi_fragment_hot = 1401;
        public static final int hi_fragment_poster = 1402;
        public static final int hi_fragment_record = 1403;
    }

  /**
   * Holds 221 names at 1514 to 1734, starting right after the run that ends at 1513. ASCII order
   * puts AlertDialog_ and Animation_ names first (1514–1519), then all Base_ styles (1520–1707),
   * then CardView, Platform_ and RtlOverlay_.
   */
  public static final class style {
    /**
     * AlertDialog_AppCompat (1514) precedes AlertDialog_AppCompat_Light (1515) by the prefix rule.
     * AlertDialog_ comes before Animation_ because 'l' (108) < 'n' (110).
     */
    public static final int AlertDialog_AppCompat = 1514;

    public static final int AlertDialog_AppCompat_Light = 1515;

    public static final int Animation_AppCompat_Dialog = 1516;

    public static final int Animation_AppCompat_DropDownUp = 1517;

    public static final int Animation_AppCompat_Tooltip = 1518;

    /**
     * Animation_Design_BottomSheetDialog takes 1519, after the three Animation_AppCompat_ styles,
     * because 'A' < 'D'. It is the last style before the Base_ block.
     */
    public static final int Animation_Design_BottomSheetDialog = 1519;

    public static final int Base_AlertDialog_AppCompat = 1520;

    public static final int Base_AlertDialog_AppCompat_Light = 1521;

    public static final int Base_Animation_AppCompat_Dialog = 1522;

    public static final int Base_Animation_AppCompat_DropDownUp = 1523;

    public static final int Base_Animation_AppCompat_Tooltip = 1524;

    /**
     * Base_CardView at 1525 falls between Base_Animation_ (1522–1524) and Base_DialogWindowTitle
     * (1526–1527), sorted by its second word: 'A' < 'C' < 'D'.
     */
    public static final int Base_CardView = 1525;

    /**
     * Base_DialogWindowTitleBackground_AppCompat (1526) comes before
     * Base_DialogWindowTitle_AppCompat (1527). After the shared "DialogWindowTitle", 'B' (66)
     * sorts below '_' (95).
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 1526;

    public static final int Base_DialogWindowTitle_AppCompat = 1527;

    /**
     * The Base_TextAppearance_ styles fill 1528 to 1575, 48 names. Base_TextAppearance_AppCompat
     * comes first by the prefix rule, then its suffixes in ASCII order.
     */
    public static final int Base_TextAppearance_AppCompat = 1528;

    public static final int Base_TextAppearance_AppCompat_Body1 = 1529;

    public static final int Base_TextAppearance_AppCompat_Body2 = 1530;

    public static final int Base_TextAppearance_AppCompat_Button = 1531;

    public static final int Base_TextAppearance_AppCompat_Caption = 1532;

    public static final int Base_TextAppearance_AppCompat_Display1 = 1533;

    public static final int Base_TextAppearance_AppCompat_Display2 = 1534;

    public static final int Base_TextAppearance_AppCompat_Display3 = 1535;

    public static final int Base_TextAppearance_AppCompat_Display4 = 1536;

    public static final int Base_TextAppearance_AppCompat_Headline = 1537;

    public static final int Base_TextAppearance_AppCompat_Inverse = 1538;

    public static final int Base_TextAppearance_AppCompat_Large = 1539;

    public static final int Base_TextAppearance_AppCompat_Large_Inverse = 1540;

    /**
     * Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large (1541) follows
     * Base_TextAppearance_AppCompat_Large_Inverse (1540). After "AppCompat_L", 'a' (97) < 'i'
     * (105).
     */
    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 1541;

    public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 1542;

    public static final int Base_TextAppearance_AppCompat_Medium = 1543;

    public static final int Base_TextAppearance_AppCompat_Medium_Inverse = 1544;

    public static final int Base_TextAppearance_AppCompat_Menu = 1545;

    public static final int Base_TextAppearance_AppCompat_SearchResult = 1546;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = 1547;

    public static final int Base_TextAppearance_AppCompat_SearchResult_Title = 1548;

    public static final int Base_TextAppearance_AppCompat_Small = 1549;

    public static final int Base_TextAppearance_AppCompat_Small_Inverse = 1550;

    public static final int Base_TextAppearance_AppCompat_Subhead = 1551;

    public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = 1552;

    public static final int Base_TextAppearance_AppCompat_Title = 1553;

    public static final int Base_TextAppearance_AppCompat_Title_Inverse = 1554;

    public static final int Base_TextAppearance_AppCompat_Tooltip = 1555;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = 1556;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 1557;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 1558;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = 1559;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 1560;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 1561;

    public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = 1562;

    public static final int Base_TextAppearance_AppCompat_Widget_Button = 1563;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = 1564;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = 1565;

    public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = 1566;

    public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = 1567;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = 1568;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = 1569;

    public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = 1570;

    public static final int Base_TextAppearance_AppCompat_Widget_Switch = 1571;

    public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = 1572;

    /**
     * Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item at 1573 comes after every
     * Base_TextAppearance_AppCompat_ name because 'W' (87) sorts above 'A' (65).
     */
    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1573;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1574;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 1575;

    /**
     * The Base_ThemeOverlay_ styles (1576–1584) come before Base_Theme_AppCompat (1585). After
     * "Base_Theme", 'O' (79) sorts below '_' (95).
     */
    public static final int Base_ThemeOverlay_AppCompat = 1576;

    public static final int Base_ThemeOverlay_AppCompat_ActionBar = 1577;

    public static final int Base_ThemeOverlay_AppCompat_Dark = 1578;

    public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = 1579;

    public static final int Base_ThemeOverlay_AppCompat_Dialog = 1580;

    public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = 1581;

    public static final int Base_ThemeOverlay_AppCompat_Light = 1582;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog = 1583;

    public static final int Base_ThemeOverlay_MaterialComponents_Dialog_Alert = 1584;

    public static final int Base_Theme_AppCompat = 1585;

    public static final int Base_Theme_AppCompat_CompactMenu = 1586;

    /**
     * Base_Theme_AppCompat_Dialog (1587) is followed by Base_Theme_AppCompat_DialogWhenLarge
     * (1588) and only then Base_Theme_AppCompat_Dialog_Alert (1589). 'W' (87) sorts below '_'
     * (95).
     */
    public static final int Base_Theme_AppCompat_Dialog = 1587;

    public static final int Base_Theme_AppCompat_DialogWhenLarge = 1588;

    public static final int Base_Theme_AppCompat_Dialog_Alert = 1589;

    public static final int Base_Theme_AppCompat_Dialog_FixedSize = 1590;

    public static final int Base_Theme_AppCompat_Dialog_MinWidth = 1591;

    public static final int Base_Theme_AppCompat_Light = 1592;

    public static final int Base_Theme_AppCompat_Light_DarkActionBar = 1593;

    public static final int Base_Theme_AppCompat_Light_Dialog = 1594;

    public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = 1595;

    public static final int Base_Theme_AppCompat_Light_Dialog_Alert = 1596;

    public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = 1597;

    public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = 1598;

    /**
     * The Base_Theme_MaterialComponents styles hold 1599 to 1615, after the fourteen
     * Base_Theme_AppCompat styles (1585–1598), because 'A' < 'M'.
     */
    public static final int Base_Theme_MaterialComponents = 1599;

    public static final int Base_Theme_MaterialComponents_Bridge = 1600;

    public static final int Base_Theme_MaterialComponents_CompactMenu = 1601;

    public static final int Base_Theme_MaterialComponents_Dialog = 1602;

    public static final int Base_Theme_MaterialComponents_DialogWhenLarge = 1603;

    public static final int Base_Theme_MaterialComponents_Dialog_Alert = 1604;

    public static final int Base_Theme_MaterialComponents_Dialog_FixedSize = 1605;

    public static final int Base_Theme_MaterialComponents_Dialog_MinWidth = 1606;

    public static final int Base_Theme_MaterialComponents_Light = 1607;

    public static final int Base_Theme_MaterialComponents_Light_Bridge = 1608;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar = 1609;

    public static final int Base_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 1610;

    public static final int Base_Theme_MaterialComponents_Light_Dialog = 1611;

    public static final int Base_Theme_MaterialComponents_Light_DialogWhenLarge = 1612;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_Alert = 1613;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_FixedSize = 1614;

    public static final int Base_Theme_MaterialComponents_Light_Dialog_MinWidth = 1615;

    /**
     * The Base_V blocks run V14 (1616–1624), V21 (1625–1629), V22, V23, V26, V28 (1637–1638) and
     * then V7 (1639–1646). Each version label sorts as text.
     */
    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog = 1616;

    public static final int Base_V14_ThemeOverlay_MaterialComponents_Dialog_Alert = 1617;

    public static final int Base_V14_Theme_MaterialComponents = 1618;

    public static final int Base_V14_Theme_MaterialComponents_Bridge = 1619;

    public static final int Base_V14_Theme_MaterialComponents_Dialog = 1620;

    public static final int Base_V14_Theme_MaterialComponents_Light = 1621;

    public static final int Base_V14_Theme_MaterialComponents_Light_Bridge = 1622;

    public static final int Base_V14_Theme_MaterialComponents_Light_DarkActionBar_Bridge = 1623;

    public static final int Base_V14_Theme_MaterialComponents_Light_Dialog = 1624;

    public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = 1625;

    public static final int Base_V21_Theme_AppCompat = 1626;

    public static final int Base_V21_Theme_AppCompat_Dialog = 1627;

    public static final int Base_V21_Theme_AppCompat_Light = 1628;

    public static final int Base_V21_Theme_AppCompat_Light_Dialog = 1629;

    public static final int Base_V22_Theme_AppCompat = 1630;

    public static final int Base_V22_Theme_AppCompat_Light = 1631;

    public static final int Base_V23_Theme_AppCompat = 1632;

    public static final int Base_V23_Theme_AppCompat_Light = 1633;

    public static final int Base_V26_Theme_AppCompat = 1634;

    public static final int Base_V26_Theme_AppCompat_Light = 1635;

    public static final int Base_V26_Widget_AppCompat_Toolbar = 1636;

    public static final int Base_V28_Theme_AppCompat = 1637;

    public static final int Base_V28_Theme_AppCompat_Light = 1638;

    /**
     * Base_V7_ThemeOverlay_AppCompat_Dialog takes 1639, after Base_V28 at 1638. '7' (55) sorts
     * above '2' (50), so V7 comes last among the version blocks instead of first.
     */
    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 1639;

    public static final int Base_V7_Theme_AppCompat = 1640;

    public static final int Base_V7_Theme_AppCompat_Dialog = 1641;

    public static final int Base_V7_Theme_AppCompat_Light = 1642;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 1643;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 1644;

    public static final int Base_V7_Widget_AppCompat_EditText = 1645;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 1646;

    /**
     * Base_Widget_AppCompat_ActionBar opens the Base_Widget_ block at 1647, right after
     * Base_V7_Widget_AppCompat_Toolbar at 1646, because 'W' (87) > 'V' (86). The block runs to
     * 1707.
     */
    public static final int Base_Widget_AppCompat_ActionBar = 1647;

    public static final int Base_Widget_AppCompat_ActionBar_Solid = 1648;

    public static final int Base_Widget_AppCompat_ActionBar_TabBar = 1649;

    public static final int Base_Widget_AppCompat_ActionBar_TabText = 1650;

    public static final int Base_Widget_AppCompat_ActionBar_TabView = 1651;

    public static final int Base_Widget_AppCompat_ActionButton = 1652;

    public static final int Base_Widget_AppCompat_ActionButton_CloseMode = 1653;

    public static final int Base_Widget_AppCompat_ActionButton_Overflow = 1654;

    public static final int Base_Widget_AppCompat_ActionMode = 1655;

    public static final int Base_Widget_AppCompat_ActivityChooserView = 1656;

    public static final int Base_Widget_AppCompat_AutoCompleteTextView = 1657;

    public static final int Base_Widget_AppCompat_Button = 1658;

    public static final int Base_Widget_AppCompat_ButtonBar = 1659;

    public static final int Base_Widget_AppCompat_ButtonBar_AlertDialog = 1660;

    public static final int Base_Widget_AppCompat_Button_Borderless = 1661;

    public static final int Base_Widget_AppCompat_Button_Borderless_Colored = 1662;

    public static final int Base_Widget_AppCompat_Button_ButtonBar_AlertDialog = 1663;

    public static final int Base_Widget_AppCompat_Button_Colored = 1664;

    public static final int Base_Widget_AppCompat_Button_Small = 1665;

    public static final int Base_Widget_AppCompat_CompoundButton_CheckBox = 1666;

    public static final int Base_Widget_AppCompat_CompoundButton_RadioButton = 1667;

    public static final int Base_Widget_AppCompat_CompoundButton_Switch = 1668;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle = 1669;

    public static final int Base_Widget_AppCompat_DrawerArrowToggle_Common = 1670;

    public static final int Base_Widget_AppCompat_DropDownItem_Spinner = 1671;

    public static final int Base_Widget_AppCompat_EditText = 1672;

    public static final int Base_Widget_AppCompat_ImageButton = 1673;

    /**
     * The Base_Widget_AppCompat_Light_ styles take 1674 to 1681, between ImageButton (1673) and
     * ListMenuView (1682). "Li" sorts after "Im" and before "Lis" ("Lig" < "Lis").
     */
    public static final int Base_Widget_AppCompat_Light_ActionBar = 1674;

    public static final int Base_Widget_AppCompat_Light_ActionBar_Solid = 1675;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabBar = 1676;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText = 1677;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabText_Inverse = 1678;

    public static final int Base_Widget_AppCompat_Light_ActionBar_TabView = 1679;

    public static final int Base_Widget_AppCompat_Light_PopupMenu = 1680;

    public static final int Base_Widget_AppCompat_Light_PopupMenu_Overflow = 1681;

    public static final int Base_Widget_AppCompat_ListMenuView = 1682;

    public static final int Base_Widget_AppCompat_ListPopupWindow = 1683;

    public static final int Base_Widget_AppCompat_ListView = 1684;

    public static final int Base_Widget_AppCompat_ListView_DropDown = 1685;

    public static final int Base_Widget_AppCompat_ListView_Menu = 1686;

    public static final int Base_Widget_AppCompat_PopupMenu = 1687;

    public static final int Base_Widget_AppCompat_PopupMenu_Overflow = 1688;

    public static final int Base_Widget_AppCompat_PopupWindow = 1689;

    public static final int Base_Widget_AppCompat_ProgressBar = 1690;

    public static final int Base_Widget_AppCompat_ProgressBar_Horizontal = 1691;

    public static final int Base_Widget_AppCompat_RatingBar = 1692;

    public static final int Base_Widget_AppCompat_RatingBar_Indicator = 1693;

    public static final int Base_Widget_AppCompat_RatingBar_Small = 1694;

    public static final int Base_Widget_AppCompat_SearchView = 1695;

    public static final int Base_Widget_AppCompat_SearchView_ActionBar = 1696;

    public static final int Base_Widget_AppCompat_SeekBar = 1697;

    public static final int Base_Widget_AppCompat_SeekBar_Discrete = 1698;

    public static final int Base_Widget_AppCompat_Spinner = 1699;

    public static final int Base_Widget_AppCompat_Spinner_Underlined = 1700;

    public static final int Base_Widget_AppCompat_TextView_SpinnerItem = 1701;

    public static final int Base_Widget_AppCompat_Toolbar = 1702;

    public static final int Base_Widget_AppCompat_Toolbar_Button_Navigation = 1703;

    /**
     * Base_Widget_Design_TabLayout at 1704 follows every Base_Widget_AppCompat_ style because 'D'
     * > 'A'. The three Base_Widget_MaterialComponents_ styles take 1705 to 1707.
     */
    public static final int Base_Widget_Design_TabLayout = 1704;

    public static final int Base_Widget_MaterialComponents_Chip = 1705;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 1706;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 1707;

    /**
     * CardView, CardView_Dark and CardView_Light take 1708 to 1710. They are the first names after
     * the Base_ block because 'C' > 'B'.
     */
    public static final int CardView = 1708;

    public static final int CardView_Dark = 1709;

    public static final int CardView_Light = 1710;

    /**
     * The Platform_ styles hold 1711 to 1724. Platform_AppCompat precedes
     * Platform_MaterialComponents ('A' < 'M'), and Platform_V21/V25 precede Platform_Widget ('V' <
     * 'W').
     */
    public static final int Platform_AppCompat = 1711;

    public static final int Platform_AppCompat_Light = 1712;

    public static final int Platform_MaterialComponents = 1713;

    public static final int Platform_MaterialComponents_Dialog = 1714;

    public static final int Platform_MaterialComponents_Light = 1715;

    public static final int Platform_MaterialComponents_Light_Dialog = 1716;

    public static final int Platform_ThemeOverlay_AppCompat = 1717;

    public static final int Platform_ThemeOverlay_AppCompat_Dark = 1718;

    public static final int Platform_ThemeOverlay_AppCompat_Light = 1719;

    public static final int Platform_V21_AppCompat = 1720;

    public static final int Platform_V21_AppCompat_Light = 1721;

    public static final int Platform_V25_AppCompat = 1722;

    public static final int Platform_V25_AppCompat_Light = 1723;

    public static final int Platform_Widget_AppCompat_Spinner = 1724;

    /**
     * The RtlOverlay_ styles close the class at 1725 to 1734. From 1735 to 2063 no class in the
     * file uses a number, which gives style room to grow before reaching styleable's first value.
     */
    public static final int RtlOverlay_DialogWindowTitle_AppCompat = 1725;

    public static final int RtlOverlay_Widget_AppCompat_ActionBar_TitleItem = 1726;

    public static final int RtlOverlay_Widget_AppCompat_DialogTitle_Icon = 1727;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem = 1728;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_InternalGroup = 1729;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Shortcut = 1730;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_SubmenuArrow = 1731;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Text = 1732;

    public static final int RtlOverlay_Widget_AppCompat_PopupMenuItem_Title = 1733;

    /**
     * RtlOverlay_Widget_AppCompat_SearchView_MagIcon holds 1734, the highest style number. A style
     * added after it in name order can take 1735 without moving any existing value.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 1734;
  }

  /**
   * Each entry here holds its own number from one run, 2064 to 2787 (724 numbers), so no two
   * groups share a value. Numbers rise group by group in name order, and within a group by
   * attribute name. The order in which lines are written does not always match, so read the
   * values, not the positions.
   */
  public static final class styleable {
    /**
     * ActionBar is the first group, 2064 to 2092, 29 entries. Its attribute names run background,
     * backgroundSplit, …, titleTextStyle in the same ASCII order as the attr class.
     */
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
    /**
     * ActionBarLayout and ActionMenuItemView each hold a single entry, 2093 and 2094.
     * "ActionBarLayout" sorts after "ActionBar" by the prefix rule, and "ActionM" sorts after
     * "ActionB".
     */
    public static final int ActionBarLayout_android_layout_gravity = 2093;
    public static final int ActionMenuItemView_android_minWidth = 2094;
    /**
     * ActionMode takes 2095 to 2100 and ActivityChooserView 2101 to 2102. "ActionMode" <
     * "Activity" because 'o' (111) < 'v' (118) at the fifth character.
     */
    public static final int ActionMode_background = 2095;
    public static final int ActionMode_backgroundSplit = 2096;
    public static final int ActionMode_closeItemLayout = 2097;
    public static final int ActionMode_height = 2098;
    public static final int ActionMode_subtitleTextStyle = 2099;
    public static final int ActionMode_titleTextStyle = 2100;
    public static final int ActivityChooserView_expandActivityOverflowButtonDrawable = 2101;
    public static final int ActivityChooserView_initialActivityCount = 2102;
    /**
     * AlertDialog_android_layout leads its group at 2103 only because "android_layout" sorts
     * first. android_ names get no special slot: ColorStateListItem_alpha (2374) comes before
     * ColorStateListItem_android_alpha (2375).
     */
    public static final int AlertDialog_android_layout = 2103;
    public static final int AlertDialog_buttonIconDimen = 2104;
    public static final int AlertDialog_buttonPanelSideLayout = 2105;
    public static final int AlertDialog_listItemLayout = 2106;
    public static final int AlertDialog_listLayout = 2107;
    public static final int AlertDialog_multiChoiceItemLayout = 2108;
    public static final int AlertDialog_showTitle = 2109;
    public static final int AlertDialog_singleChoiceItemLayout = 2110;
    /**
     * The three AnimatedStateListDrawable groups run Compat (2111–2116), Item (2117–2118) and
     * Transition (2119–2122). "Compat" < "Item" < "Transition" by first letter.
     */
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
     * Text order and number order part here. The AppBarLayoutStates lines carry 2129 to 2132 and
     * AppBarLayout_Layout carries 2133 to 2134, yet both appear above
     * AppBarLayout_android_background at 2123. The numbers follow the group name: AppBarLayout,
     * then AppBarLayoutStates, then AppBarLayout_Layout, as 'S' (83) sorts below '_' (95).
     */
    public static final int AppBarLayoutStates_state_collapsed = 2129;
    public static final int AppBarLayoutStates_state_collapsible = 2130;
    public static final int AppBarLayoutStates_state_liftable = 2131;
    public static final int AppBarLayoutStates_state_lifted = 2132;
    public static final int AppBarLayout_Layout_layout_scrollFlags = 2133;
    public static final int AppBarLayout_Layout_layout_scrollInterpolator = 2134;
    /**
     * The AppBarLayout group itself holds 2123 to 2128, the lowest of its three related groups. It
     * runs android_background, android_keyboardNavigationCluster, android_touchscreenBlocksFocus,
     * elevation, expanded and liftOnScroll.
     */
    public static final int AppBarLayout_android_background = 2123;
    public static final int AppBarLayout_android_keyboardNavigationCluster = 2124;
    public static final int AppBarLayout_android_touchscreenBlocksFocus = 2125;
    public static final int AppBarLayout_elevation = 2126;
    public static final int AppBarLayout_expanded = 2127;
    public static final int AppBarLayout_liftOnScroll = 2128;
    /**
     * AppCompatImageView holds 2135 to 2138 and AppCompatSeekBar 2139 to 2142. "Image" < "Seek"
     * keeps them in that order.
     */
    public static final int AppCompatImageView_android_src = 2135;
    public static final int AppCompatImageView_srcCompat = 2136;
    public static final int AppCompatImageView_tint = 2137;
    public static final int AppCompatImageView_tintMode = 2138;
    public static final int AppCompatSeekBar_android_thumb = 2139;
    public static final int AppCompatSeekBar_tickMark = 2140;
    public static final int AppCompatSeekBar_tickMarkTint = 2141;
    public static final int AppCompatSeekBar_tickMarkTintMode = 2142;
    /**
     * AppCompatTextHelper's seven entries (2143–2149) are all android_ names. AppCompatTextView
     * follows at 2150 because "Helper" < "View".
     */
    public static final int AppCompatTextHelper_android_drawableBottom = 2143;
    public static final int AppCompatTextHelper_android_drawableEnd = 2144;
    public static final int AppCompatTextHelper_android_drawableLeft = 2145;
    public static final int AppCompatTextHelper_android_drawableRight = 2146;
    public static final int AppCompatTextHelper_android_drawableStart = 2147;
    public static final int AppCompatTextHelper_android_drawableTop = 2148;
    public static final int AppCompatTextHelper_android_textAppearance = 2149;
    /**
     * AppCompatTextView holds 2150 to 2160. It starts with android_textAppearance and ends with
     * textAllCaps, 11 entries in all.
     */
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
    /**
     * AppCompatTheme is the largest group: 121 entries from 2161 to 2281. Its names mirror the
     * lowercase attr names but sit at unrelated numbers.
     */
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
    /**
     * AppCompatTheme_android_windowAnimationStyle (2196) and
     * AppCompatTheme_android_windowIsFloating (2197) sit between alertDialogTheme (2195) and
     * autoCompleteTextViewStyle (2198) by plain name order: "al" < "an" < "au".
     */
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
    /**
     * AppCompatTheme_windowNoTitle closes the group at 2281. BottomAppBar starts at 2282 because
     * "AppCompatTheme" < "BottomAppBar".
     */
    public static final int AppCompatTheme_windowNoTitle = 2281;
    /**
     * BottomAppBar holds 2282 to 2287. BottomNavigationView follows at 2288 to 2297 and
     * BottomSheetBehavior_Layout at 2298 to 2301, sorted by "A" < "N" < "S" after "Bottom".
     */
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
    /**
     * ButtonBarLayout holds one entry, 2302. CardView follows at 2303 to 2315, 13 entries,
     * starting with its two android_ names.
     */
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
    /**
     * Chip holds 2316 to 2349, 34 entries. ChipGroup follows at 2350 because "Chip" is a prefix of
     * "ChipGroup".
     */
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
    /**
     * ChipGroup takes 2350 to 2355. CollapsingToolbarLayout starts at 2356 because "Ch" < "Co".
     */
    public static final int ChipGroup_checkedChip = 2350;
    public static final int ChipGroup_chipSpacing = 2351;
    public static final int ChipGroup_chipSpacingHorizontal = 2352;
    public static final int ChipGroup_chipSpacingVertical = 2353;
    public static final int ChipGroup_singleLine = 2354;
    public static final int ChipGroup_singleSelection = 2355;
    /**
     * CollapsingToolbarLayout holds 2356 to 2371, 16 entries ending with toolbarId. The lines and
     * numbers agree through this group.
     */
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
     * CollapsingToolbarLayout_Layout holds 2372 and 2373, right after its parent group. This
     * matches the order of the group names, since "CollapsingToolbarLayout" is a prefix of
     * "CollapsingToolbarLayout_Layout".
     */
    public static final int CollapsingToolbarLayout_Layout_layout_collapseMode = 2372;
    public static final int CollapsingToolbarLayout_Layout_layout_collapseParallaxMultiplier = 2373;
    /**
     * ColorStateListItem holds 2374 to 2376 and CompoundButton 2377 to 2379. "Col" < "Com" because
     * 'l' < 'm'.
     */
    public static final int ColorStateListItem_alpha = 2374;
    public static final int ColorStateListItem_android_alpha = 2375;
    public static final int ColorStateListItem_android_color = 2376;
    public static final int CompoundButton_android_button = 2377;
    public static final int CompoundButton_buttonTint = 2378;
    public static final int CompoundButton_buttonTintMode = 2379;
    /**
     * The lines here are out of numeric order. The CoordinatorLayout group owns 2380 (keylines)
     * and 2381 (statusBarBackground), and CoordinatorLayout_Layout owns 2382 to 2388. Yet keylines
     * is written after two _Layout lines, and statusBarBackground after all of them.
     */
    public static final int CoordinatorLayout_Layout_android_layout_gravity = 2382;
    public static final int CoordinatorLayout_Layout_layout_anchor = 2383;
        /**
         * CoordinatorLayout_keylines holds 2380, the first number of its group, even though it is
         * written between _Layout entries. A new entry must be numbered by group and name, not by
         * its place among these lines.
         */
        public static final int CoordinatorLayout_keylines = 2380;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2384;
        public static final int CoordinatorLayout_Layout_layout_behavior = 2385;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 2386;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 2387;
        public static final int CoordinatorLayout_Layout_layout_keyline = 2388;
        /**
         * CoordinatorLayout_statusBarBackground holds 2381, one above keylines. The _Layout group
         * begins at 2382 immediately after it.
         */
        public static final int CoordinatorLayout_statusBarBackground = 2381;
        /**
         * DesignTheme holds 2389 and 2390. DrawerArrowToggle holds 2391 to 2398, its eight names
         * in ASCII order from arrowHeadLength to thickness.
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
        /**
         * EImageView holds 2399 to 2407, nine unbroken numbers. Its attrs are spread across the
         * attr class at 95, 96, 330, 331, 361, 391, 392, 394 and 404. The two lists keep the same
         * name order.
         */
        public static final int EImageView_border_color = 2399;
        public static final int EImageView_border_width = 2400;
        public static final int EImageView_left_bottom_radius = 2401;
        public static final int EImageView_left_top_radius = 2402;
        public static final int EImageView_only_draw_border = 2403;
        public static final int EImageView_right_bottom_radius = 2404;
        public static final int EImageView_right_top_radius = 2405;
        public static final int EImageView_round_radius = 2406;
        /**
         * EImageView_shape closes its group at 2407. ELabelValueView starts at 2408 because "EI" <
         * "EL".
         */
        public static final int EImageView_shape = 2407;
        /**
         * ELabelValueView holds 21 entries, 2408 to 2428. Its attrs come from five blocks of the
         * attr class: divide_ (205–207), icon_ (287–291), label_ (312–316), padding_ (367–368) and
         * value_ (530–535).
         */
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
        /**
         * ELabelValueView_padding_bottom (2421) and ELabelValueView_padding_top (2422) match attrs
         * 367 and 368. They differ from the paddingEnd and paddingStart used by View at 2779 and
         * 2780.
         */
        public static final int ELabelValueView_padding_bottom = 2421;
        public static final int ELabelValueView_padding_top = 2422;
        public static final int ELabelValueView_value_drawable = 2423;
        public static final int ELabelValueView_value_drawable_visible = 2424;
        public static final int ELabelValueView_value_padding_right = 2425;
        public static final int ELabelValueView_value_text = 2426;
        public static final int ELabelValueView_value_text_color = 2427;
        public static final int ELabelValueView_value_text_size = 2428;
        /**
         * ETitleBar holds 14 entries, 2429 to 2442. There are six backward_ names (attrs 81–86),
         * five forward_ names (258–262) and three title_ names (516–518), grouped by the same
         * prefixes as the attr class.
         */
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
         * FloatingActionButton holds 2443 to 2455, 13 entries.
         * FloatingActionButton_Behavior_Layout_behavior_autoHide follows alone at 2456, by the
         * prefix rule on the group name.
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
        public static final int FloatingActionButton_Behavior_Layout_behavior_autoHide = 2456;
        /**
         * FlowLayout holds 2457 and 2458. It comes after the FloatingActionButton groups because
         * "Floa" < "Flow".
         */
        public static final int FlowLayout_itemSpacing = 2457;
        public static final int FlowLayout_lineSpacing = 2458;
        /**
         * FontFamily holds 2459 to 2464, six fontProvider names. FontFamilyFont follows at 2465 by
         * the prefix rule.
         */
        public static final int FontFamily_fontProviderAuthority = 2459;
        public static final int FontFamily_fontProviderCerts = 2460;
        public static final int FontFamily_fontProviderFetchStrategy = 2461;
        public static final int FontFamily_fontProviderFetchTimeout = 2462;
        public static final int FontFamily_fontProviderPackage = 2463;
        public static final int FontFamily_fontProviderQuery = 2464;
        /**
         * FontFamilyFont pairs each name in two forms. android_font to android_ttcIndex take 2465
         * to 2469, and font to ttcIndex take 2470 to 2474, so each unprefixed entry is exactly
         * five above its android_ twin.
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
        /**
         * ForegroundLinearLayout holds 2475 to 2477. Its two android_ names sort before
         * foregroundInsidePadding because 'a' < 'f'.
         */
        public static final int ForegroundLinearLayout_android_foreground = 2475;
        public static final int ForegroundLinearLayout_android_foregroundGravity = 2476;
        public static final int ForegroundLinearLayout_foregroundInsidePadding = 2477;
        /**
         * GradientColor holds 12 entries, 2478 to 2489, all android_ names, from centerColor to
         * type. GradientColorItem follows at 2490 and 2491.
         */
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
        /**
         * LinearLayoutCompat holds 2492 to 2500. Its five android_ names come first, then divider,
         * dividerPadding, measureWithLargestChild and showDividers.
         */
        public static final int LinearLayoutCompat_android_baselineAligned = 2492;
        public static final int LinearLayoutCompat_android_baselineAlignedChildIndex = 2493;
        public static final int LinearLayoutCompat_android_gravity = 2494;
        public static final int LinearLayoutCompat_android_orientation = 2495;
        public static final int LinearLayoutCompat_android_weightSum = 2496;
        public static final int LinearLayoutCompat_divider = 2497;
        public static final int LinearLayoutCompat_dividerPadding = 2498;
        public static final int LinearLayoutCompat_measureWithLargestChild = 2499;
        public static final int LinearLayoutCompat_showDividers = 2500;
        /**
         * LinearLayoutCompat_Layout holds 2501 to 2504. It follows its parent group, as
         * "LinearLayoutCompat" is a prefix of its name.
         */
        public static final int LinearLayoutCompat_Layout_android_layout_gravity = 2501;
        public static final int LinearLayoutCompat_Layout_android_layout_height = 2502;
        public static final int LinearLayoutCompat_Layout_android_layout_weight = 2503;
        public static final int LinearLayoutCompat_Layout_android_layout_width = 2504;
        /**
         * ListPopupWindow holds 2505 and 2506. "Lis" sorts after "Lin" because 's' > 'n'.
         */
        public static final int ListPopupWindow_android_dropDownHorizontalOffset = 2505;
        public static final int ListPopupWindow_android_dropDownVerticalOffset = 2506;
        /**
         * MaterialButton holds 16 entries, 2507 to 2522. MaterialCardView follows with 2523 and
         * 2524, because "MaterialB" < "MaterialC".
         */
        public static final int MaterialButton_android_insetBottom = 2507;
        public static final int MaterialButton_android_insetLeft = 2508;
        public static final int MaterialButton_android_insetRight = 2509;
        public static final int MaterialButton_android_insetTop = 2510;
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
        public static final int MaterialCardView_strokeColor = 2523;
        public static final int MaterialCardView_strokeWidth = 2524;
        /**
         * MaterialComponentsTheme holds 32 entries, 2525 to 2556. It follows MaterialCardView
         * because "Ca" < "Co".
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
        /**
         * MenuGroup holds 2557 to 2562 and MenuItem 2563 to 2585, 23 entries. "Gr" < "It".
         */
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
        /**
         * MenuView holds 2586 to 2594. It comes after MenuItem because 'I' (73) < 'V' (86).
         */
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
         * NavigationView holds 12 entries, 2595 to 2606, from android_background to menu.
         */
        public static final int NavigationView_android_background = 2595;
        public static final int NavigationView_android_fitsSystemWindows = 2596;
        public static final int NavigationView_android_maxWidth = 2597;
        public static final int NavigationView_elevation = 2598;
        public static final int NavigationView_headerLayout = 2599;
        public static final int NavigationView_itemBackground = 2600;
        public static final int NavigationView_itemHorizontalPadding = 2601;
        public static final int NavigationView_itemIconPadding = 2602;
        public static final int NavigationView_itemIconTint = 2603;
        public static final int NavigationView_itemTextAppearance = 2604;
        public static final int NavigationView_itemTextColor = 2605;
        public static final int NavigationView_menu = 2606;
        /**
         * PopupWindow holds 2607 to 2609. PopupWindowBackgroundState follows at 2610 by the prefix
         * rule.
         */
        public static final int PopupWindow_android_popupAnimationStyle = 2607;
        public static final int PopupWindow_android_popupBackground = 2608;
        public static final int PopupWindow_overlapAnchor = 2609;
        public static final int PopupWindowBackgroundState_state_above_anchor = 2610;
        /**
         * RecycleListView (2611–2612) comes before RecyclerView (2613–2623) even though it is the
         * longer name. After "Recycle", 'L' (76) sorts below 'r' (114).
         */
        public static final int RecycleListView_paddingBottomNoButtons = 2611;
        public static final int RecycleListView_paddingTopNoTitle = 2612;
        /**
         * RecyclerView holds 11 entries, 2613 to 2623, starting with two android_ names and ending
         * with stackFromEnd.
         */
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
        /**
         * ScrimInsetsFrameLayout (2624) and ScrollingViewBehavior_Layout (2625) hold one entry
         * each. "Scri" < "Scro".
         */
        public static final int ScrimInsetsFrameLayout_insetForeground = 2624;
        public static final int ScrollingViewBehavior_Layout_behavior_overlapTop = 2625;
        /**
         * SearchView holds 17 entries, 2626 to 2642. Four android_ names come first, then
         * closeIcon through voiceIcon.
         */
        public static final int SearchView_android_focusable = 2626;
        public static final int SearchView_android_imeOptions = 2627;
        public static final int SearchView_android_inputType = 2628;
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
        /**
         * Snackbar holds 2643 and 2644, and SnackbarLayout holds 2645 to 2647, following by the
         * prefix rule.
         */
        public static final int Snackbar_snackbarButtonStyle = 2643;
        public static final int Snackbar_snackbarStyle = 2644;
        public static final int SnackbarLayout_android_maxWidth = 2645;
        public static final int SnackbarLayout_elevation = 2646;
        public static final int SnackbarLayout_maxActionInlineWidth = 2647;
        /**
         * SpinKitView holds 2648 and 2649, ahead of Spinner at 2650. After "Spin", 'K' (75) sorts
         * below 'n' (110).
         */
        public static final int SpinKitView_SpinKit_Color = 2648;
        public static final int SpinKitView_SpinKit_Style = 2649;
        /**
         * Spinner holds 2650 to 2654. Its last entry, popupTheme, follows the four android_ names
         * because 'a' < 'p'.
         */
        public static final int Spinner_android_dropDownWidth = 2650;
        public static final int Spinner_android_entries = 2651;
        public static final int Spinner_android_popupBackground = 2652;
        public static final int Spinner_android_prompt = 2653;
        public static final int Spinner_popupTheme = 2654;
        /**
         * StateListDrawable holds 2655 to 2660. It uses the same six android_ names as
         * AnimatedStateListDrawableCompat (2111–2116) but gets new numbers, because every entry in
         * the class is numbered on its own.
         */
        public static final int StateListDrawable_android_constantSize = 2655;
        public static final int StateListDrawable_android_dither = 2656;
        public static final int StateListDrawable_android_enterFadeDuration = 2657;
        public static final int StateListDrawable_android_exitFadeDuration = 2658;
        public static final int StateListDrawable_android_variablePadding = 2659;
        public static final int StateListDrawable_android_visible = 2660;
        /**
         * StateListDrawableItem holds a single entry, 2661. SwitchCompat follows because "St" <
         * "Sw".
         */
        public static final int StateListDrawableItem_android_drawable = 2661;
        /**
         * SwitchCompat holds 14 entries, 2662 to 2675, from android_textOff to trackTintMode.
         */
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
        /**
         * TabItem holds 2676 to 2678. TabLayout follows with 25 entries, 2679 to 2703, because
         * "TabI" < "TabL".
         */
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
        /**
         * TextAppearance holds 13 entries, 2704 to 2716. The eleven android_ names take 2704 to
         * 2714, then fontFamily (2715) and textAllCaps (2716).
         */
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
        public static final int TextAppearance_fontFamily = 2715;
        public static final int TextAppearance_textAllCaps = 2716;
        /**
         * TextInputLayout holds 28 entries, 2717 to 2744. Its two android_ names lead, then the
         * box names from 2719.
         */
        public static final int TextInputLayout_android_hint = 2717;
        public static final int TextInputLayout_android_textColorHint = 2718;
        public static final int TextInputLayout_boxBackgroundColor = 2719;
        public static final int TextInputLayout_boxBackgroundMode = 2720;
        public static final int TextInputLayout_boxCollapsedPaddingTop = 2721;
        public static final int TextInputLayout_boxCornerRadiusBottomEnd = 2722;
        public static final int TextInputLayout_boxCornerRadiusBottomStart = 2723;
        public static final int TextInputLayout_boxCornerRadiusTopEnd = 2724;
    /**
     * From here to 2552 the entries are written without spaces around '=', which makes no
     * difference to the compiler. TextInputLayout's numbers carry on from 2724 to 2744 without a
     * break.
     */
    public static final int TextInputLayout_boxCornerRadiusTopStart=2725;
    public static final int TextInputLayout_boxStrokeColor=2726;
    public static final int TextInputLayout_boxStrokeWidth=2727;
    public static final int TextInputLayout_counterEnabled=2728;
    public static final int TextInputLayout_counterMaxLength=2729;
    public static final int TextInputLayout_counterOverflowTextAppearance=2730;
    public static final int TextInputLayout_counterTextAppearance=2731;
    public static final int TextInputLayout_errorEnabled=2732;
    public static final int TextInputLayout_errorTextAppearance=2733;
    public static final int TextInputLayout_helperText=2734;
    public static final int TextInputLayout_helperTextEnabled=2735;
    public static final int TextInputLayout_helperTextTextAppearance=2736;
    public static final int TextInputLayout_hintAnimationEnabled=2737;
    public static final int TextInputLayout_hintEnabled=2738;
    public static final int TextInputLayout_hintTextAppearance=2739;
    public static final int TextInputLayout_passwordToggleContentDescription=2740;
    public static final int TextInputLayout_passwordToggleDrawable=2741;
    public static final int TextInputLayout_passwordToggleEnabled=2742;
    public static final int TextInputLayout_passwordToggleTint=2743;
    public static final int TextInputLayout_passwordToggleTintMode=2744;

    /**
     * ThemeEnforcement holds 2745 to 2747. android_textAppearance precedes enforceMaterialTheme
     * because 'a' < 'e'.
     */
    public static final int ThemeEnforcement_android_textAppearance=2745;
    public static final int ThemeEnforcement_enforceMaterialTheme=2746;
    public static final int ThemeEnforcement_enforceTextAppearance=2747;

    /**
     * Toolbar holds 29 entries, 2748 to 2776. It has the same count as ActionBar at the start of
     * this class, though the two groups share only some names.
     */
    public static final int Toolbar_android_gravity = 2748;
    public static final int Toolbar_android_minHeight = 2749;
    public static final int Toolbar_buttonGravity = 2750;
    public static final int Toolbar_collapseContentDescription = 2751;
    public static final int Toolbar_collapseIcon = 2752;
    public static final int Toolbar_contentInsetEnd = 2753;
    public static final int Toolbar_contentInsetEndWithActions = 2754;
    public static final int Toolbar_contentInsetLeft = 2755;
    public static final int Toolbar_contentInsetRight = 2756;
    public static final int Toolbar_contentInsetStart = 2757;
    public static final int Toolbar_contentInsetStartWithNavigation = 2758;
    public static final int Toolbar_logo = 2759;
    public static final int Toolbar_logoDescription = 2760;
    public static final int Toolbar_maxButtonHeight = 2761;
    public static final int Toolbar_navigationContentDescription = 2762;
    public static final int Toolbar_navigationIcon = 2763;
    public static final int Toolbar_popupTheme = 2764;
    public static final int Toolbar_subtitle = 2765;
    public static final int Toolbar_subtitleTextAppearance = 2766;
    public static final int Toolbar_subtitleTextColor = 2767;
    public static final int Toolbar_title = 2768;
    public static final int Toolbar_titleMargin = 2769;
    public static final int Toolbar_titleMarginBottom = 2770;
    public static final int Toolbar_titleMarginEnd = 2771;
    public static final int Toolbar_titleMarginStart = 2772;
    public static final int Toolbar_titleMarginTop = 2773;
    public static final int Toolbar_titleMargins = 2774;
    public static final int Toolbar_titleTextAppearance = 2775;
    public static final int Toolbar_titleTextColor = 2776;
    /**
     * View holds 2777 to 2781. It has android_theme at 2778 and theme at 2781, two entries with
     * distinct numbers for names that differ only by the android_ prefix.
     */
    public static final int View_android_focusable = 2777;
    public static final int View_android_theme = 2778;
    public static final int View_paddingEnd = 2779;
    public static final int View_paddingStart = 2780;
    public static final int View_theme = 2781;
    /**
     * ViewBackgroundHelper holds 2782 to 2784. It follows View by the prefix rule and comes before
     * ViewStubCompat because 'B' < 'S'.
     */
    public static final int ViewBackgroundHelper_android_background = 2782;
    public static final int ViewBackgroundHelper_backgroundTint = 2783;
    public static final int ViewBackgroundHelper_backgroundTintMode = 2784;
    /**
     * ViewStubCompat holds 2785 to 2787, the highest values in the file. A group whose name sorts
     * after it can take 2788 onward without moving any number. Placing one elsewhere keeps the
     * name order only if every later entry is shifted up.
     */
    public static final int ViewStubCompat_android_id = 2785;
    public static final int ViewStubCompat_android_inflatedId = 2786;
    public static final int ViewStubCompat_android_layout = 2787;
  }
}
