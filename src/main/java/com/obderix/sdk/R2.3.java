package com.obderix.sdk;

/**
 * Holds only compile-time int constants, split into nested classes by kind. Because each field is
 * static final with a literal value, javac copies the number into every class that reads it. A
 * changed value reaches a caller only when that caller is recompiled. Such code also compiles when
 * the field is used as a switch case label or an annotation argument.
 */
public final class R2 {
  /**
   * Values run from 1514 to 1734 with no gaps or repeats, one per name. Names are in plain
   * character order, and each value is one more than the one before. A name added in the middle
   * must either take a free number or push every later value up by one. Reusing a number makes two
   * names equal, so a switch with both as case labels would not compile.
   */
  public static final class style {
    /**
     * Ordering starts here at 1514; the next entry is 1515, and so on down the list.
     */
    public static final int AlertDialog_AppCompat = 1514;

    public static final int AlertDialog_AppCompat_Light = 1515;

    public static final int Animation_AppCompat_Dialog = 1516;

    public static final int Animation_AppCompat_DropDownUp = 1517;

    public static final int Animation_AppCompat_Tooltip = 1518;

    public static final int Animation_Design_BottomSheetDialog = 1519;

    public static final int Base_AlertDialog_AppCompat = 1520;

    public static final int Base_AlertDialog_AppCompat_Light = 1521;

    public static final int Base_Animation_AppCompat_Dialog = 1522;

    public static final int Base_Animation_AppCompat_DropDownUp = 1523;

    public static final int Base_Animation_AppCompat_Tooltip = 1524;

    public static final int Base_CardView = 1525;

    /**
     * This name sorts before Base_DialogWindowTitle_AppCompat at 1527 because the upper-case 'B'
     * comes before '_' in character order. A strict character sort must keep this pair in this
     * order.
     */
    public static final int Base_DialogWindowTitleBackground_AppCompat = 1526;

    public static final int Base_DialogWindowTitle_AppCompat = 1527;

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

    public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 1573;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = 1574;

    public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = 1575;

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
     * The MaterialComponents block follows the AppCompat block only because of name order. Nothing
     * in these values marks one family off from the other.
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
     * Names with version parts such as V14, V21 or V7 sort by the characters of that part, not its
     * number. That is why V7 entries come after V28 here (1639 after 1638).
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

    public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = 1639;

    public static final int Base_V7_Theme_AppCompat = 1640;

    public static final int Base_V7_Theme_AppCompat_Dialog = 1641;

    public static final int Base_V7_Theme_AppCompat_Light = 1642;

    public static final int Base_V7_Theme_AppCompat_Light_Dialog = 1643;

    public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = 1644;

    public static final int Base_V7_Widget_AppCompat_EditText = 1645;

    public static final int Base_V7_Widget_AppCompat_Toolbar = 1646;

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

    public static final int Base_Widget_Design_TabLayout = 1704;

    public static final int Base_Widget_MaterialComponents_Chip = 1705;

    public static final int Base_Widget_MaterialComponents_TextInputEditText = 1706;

    public static final int Base_Widget_MaterialComponents_TextInputLayout = 1707;

    public static final int CardView = 1708;

    public static final int CardView_Dark = 1709;

    public static final int CardView_Light = 1710;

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
     * Last value of this class is 1734. This class and styleable share no value, since styleable
     * starts at 2725.
     */
    public static final int RtlOverlay_Widget_AppCompat_SearchView_MagIcon = 1734;
  }

  /**
   * Values run from 2725 to 2787 with no gaps: 63 entries in six groups. The text before the first
   * underscore names the group. Groups come in name order, and a shorter name comes before a
   * longer one it begins, so View comes before ViewBackgroundHelper. Whole names are therefore not
   * in plain character order here: View_theme at 2781 comes before
   * ViewBackgroundHelper_android_background at 2782, although 'B' sorts before '_'.
   */
  public static final class styleable {
    /**
     * TextInputLayout takes 20 values, 2725 to 2744; the next group starts at 2745. A new entry
     * here shifts every later group unless it takes a number outside this run.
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
     * Within each group, the android_ entries come first and the rest follow in character order.
     * Here that is ThemeEnforcement_android_textAppearance at 2745, then enforce... at 2746 and
     * 2747.
     */
    public static final int ThemeEnforcement_android_textAppearance=2745;
    public static final int ThemeEnforcement_enforceMaterialTheme=2746;
    public static final int ThemeEnforcement_enforceTextAppearance=2747;

    /**
     * Toolbar takes 29 values, 2748 to 2776: two android_ entries, then 27 others. In that sort
     * titleMargin (2769) comes before titleMarginBottom (2770), and titleMarginTop (2773) before
     * titleMargins (2774). A plain prefix sorts first, and 'B' through 'T' come before 's'.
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
     * View is placed before ViewBackgroundHelper because its group name is a prefix of that name.
     * Its android_ entries, android_focusable and android_theme, come before paddingEnd,
     * paddingStart and theme.
     */
    public static final int View_android_focusable = 2777;
    public static final int View_android_theme = 2778;
    public static final int View_paddingEnd = 2779;
    public static final int View_paddingStart = 2780;
    public static final int View_theme = 2781;
    /**
     * ViewBackgroundHelper takes 2782 to 2784, and ViewStubCompat takes the last three values,
     * ending at 2787.
     */
    public static final int ViewBackgroundHelper_android_background = 2782;
    public static final int ViewBackgroundHelper_backgroundTint = 2783;
    public static final int ViewBackgroundHelper_backgroundTintMode = 2784;
    public static final int ViewStubCompat_android_id = 2785;
    public static final int ViewStubCompat_android_inflatedId = 2786;
    public static final int ViewStubCompat_android_layout = 2787;
  }
}
