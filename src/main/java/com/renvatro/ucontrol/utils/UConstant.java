/*
 * Holds string keys, action names and type names, and maps server return codes to string
 * resources. The values are exact, case-sensitive literals, so changing one changes any string it
 * has to match. ERROR_CODE is filled once in the static initializer and is afterwards only read
 * through errorRes, which both errorMsg overloads use to turn a code into a resource id and then
 * into text.
 */
package com.renvatro.ucontrol.utils;

import android.content.Context;
import android.util.SparseIntArray;

import com.e.library.http.EResponse;
import com.renvatro.ucontrol.R;

/**
 * 系统常量
 */
public final class UConstant {

    // 设备定义
    public static final String KEY_DEFINITION = "definition";
    public static final String KEY_SIGN = "KeySign20160601";

    private UConstant() {
        // 屏蔽创建对象
    }

    public static final String DEVICE_CONDITIONER = "conditioner"; // 空调
    public static final String KEY_MUI = "ucontrol_mui";
    public static final String KEY_SYNIMAGE = "ucontrol_syn_image";
    public static final String KEY_THEME = "ucontrol_theme";
    public static final String KEY_PASSWORD = "password";
    // 连接远端服务器方式
    public static final String KEY_ACCESS_PIONT = "sip_access_piont";
    /**
     * INLANDS and OUTLANDS are the two values declared here for the access-point key above.
     */
    public static final String VALUE_ACCESS_PIONT_INLANDS = "inlands";
    public static final String VALUE_ACCESS_PIONT_OUTLANDS = "outlands";
    public static final String KEY_MAIN_ACCOUNT = "main_account";
    // 登录账号验证码
    public static final String KEY_CHECK_CODE = "check_code";
    public static final String KEY_CHILD_LOGIN = "child_login";
    public static final String KEY_LOCAL_LOGIN = "local_login";
    public static final String KEY_SUB_ACCOUNT = "sub_account";
    // 登录
    public static final String ACTION_LOGIN = "accountLogin";
    // 重新登录
    public static final String ACTION_RE_LOGIN = "accountReLogin";
    // 获取服务器端IP地址
    public static final String ACTION_PI_IP = "pi_ip";
    // 获取PI盒的连接状态
    public static final String ACTION_PI_CONNECTION_STATUS = "getPiConnectionStatus";
    // 绑定PI盒
    public static final String ACTION_BING_PI = "bindPiToAccount";
    // 更新设备名称
    public static final String ACTION_RENAME_PI = "reNamePi";
    // 删除主账号
    public static final String ACTION_DELETE = "deleteMasterAccount";
    // 主帐号修改
    public static final String ACTION_MASTER_UPDATE_UI = "updateMasterAccountUiData";
    // 子帐号修改
    public static final String ACTION_CHILD_ACCOUNT_UPDATE_UI = "updateChildAccountUiData";
    // 主账号修改主账号PI盒
    public static final String ACTION_MASTER_UPDATE_ACCOUNT_PI_UI_DATA = "updateMasterAccountPiUIData";
    // 强制某子账号登出
    public static final String ACTION_ACCOUNT_FORCE_LOGOUT = "forceAccountLogout";
    // 激活场景
    public static final String ACTION_ACTIVATE_SCENE = "activatescene";
    // 控制场景
    public static final String ACTION_CONTROL_SCENE = "controlScene";
    // 控制场景失败
    public static final String ACTION_CONTROL_SCENE_FAIL = "controlSceneFail";
    // 修改开关灯
    public static final String ACTION_DIRECT_CONTROL = "directcontrol";
    // 修改空调参数
    public static final String ACTION_AC_DIRECT_CONTROL = "acdirectcontrol";
    // 历史记录
    public static final String ACTION_HISTORY = "getHistoryPiPushMessages";
    // 控制设备
    public static final String ACTION_CONTROL_DEVICE = "controlDevice";
    // 控制设备失败
    public static final String ACTION_CONTROL_DEVICE_FAIL = "controlDeviceFail";
    // 控制门禁
    public static final String ACTION_CONTROL_ACCESS = "controlAccess";
    // 控制门禁失败
    public static final String ACTION_CONTROL_ACCESS_FAIL = "controlAccessFail";

    // 设备同步更新
    public static final String ACTION_BING_PI_SYN = "piAdded";
    /**
     * These sync values share no text with their request counterparts reNamePi and releasePi, so
     * neither can be built from the other.
     */
    public static final String ACTION_RENAME_PI_SYN = "updatePiName";
    public static final String ACTION_UNBIND_PI_SYN = "piRemoved";

    // 解除绑定PI盒
    public static final String ACTION_UNBIND_PI = "releasePi";
    // 获取指定设备状态
    public static final String ACTION_GET_PI_STATUS = "getPiStatus";


    /**
     * This value joins the security_system prefix, also used by DEFINITION_SECURITY, with the
     * lowercase directcontrol wording.
     */
    public static final String ACTION_SECURITY_CONTROL = "security_systemdirectcontrol";

    public static final String ACTION_CHILD_ACCOUNT_NEW = "newChildAccount";
    public static final String ACTION_CHILD_ACCOUNT_LIST = "getAllChildAccount";
    public static final String ACTION_CHILD_ACCOUNT_REMOVE = "removeChildAccount";
    public static final String ACTION_CHILD_ACCOUNT_UPDATE_PERMISSION = "updateChildAccountPermission";
    public static final String ACTION_CHILD_ACCOUNT_UPDATE_PASSWORD = "updateChildAccountPasswd";

    // 子账号被新增，同步给主账号
    public static final String ACTION_CHILD_ACCOUNT_NEW_SYN = "childAccountAdded";
    // 子账号被删除，同步给主账号
    public static final String ACTION_CHILD_ACCOUNT_REMOVE_SYN = "childAccountRemovedSynToMaster";
    // 子账号被删除，同步给子账号
    public static final String ACTION_CHILD_ACCOUNT_REMOVED_SYN = "childAccountRemovedSynToChild";

    /**
     * Aircon control is split into separate power, temperature, fan and mode names, alongside the
     * general airconControl.
     */
    public static final String DEFINITION_CONDITIONER = "airconControl"; // 空调控制
    public static final String DEFINITION_CONDITIONER_POWER = "airconPowerControl"; // 空调开关控制
    public static final String DEFINITION_CONDITIONER_TEMP = "airconTempControl"; // 空调温度控制
    public static final String DEFINITION_CONDITIONER_FAN = "airconFanControl"; // 空调风扇控制
    public static final String DEFINITION_CONDITIONER_MODE = "airconModeControl"; // 空调模式控制
    public static final String DEFINITION_SCENE = "sceneControl"; // 场景控制
    /**
     * This is an action name placed among the definitions; it follows the camelCase action style,
     * not the Control suffix of its neighbours.
     */
    public static final String ACTION_UPDATE_MANUAL_SCENE = "updateManualScene";
    public static final String DEFINITION_CURTAIN = "curtainControl";
    public static final String DEFINITION_LIGHT = "lightControl";
    public static final String DEFINITION_DIMMER = "dimmerControl";
    public static final String DEFINITION_SECURITY = "security_systemarmControl";
    /**
     * This value is all lowercase, like activatescene and directcontrol, unlike the camelCase
     * values around it, so any comparison must match that exact case.
     */
    public static final String ACTION_DIMMER_LEVEL = "setdimmerlevel";
    public static final String DEFINITION_ACCESS = "accessControl"; //门禁
    public static final String DEFINITION_CABLE_POWER = "cablePowerControl"; //机顶盒
    public static final String DEFINITION_CABLE_SOURECE = "cableSourceControl"; //机顶盒


    // 图标来源：默认图标
    public static final String ICON_SOURCE_DEFAULT = "default";
    // 图标来源：用户上传
    public static final String ICON_SOURCE_UPLOAD = "upload";

    // 设备类型名称缓存：门禁
    public static final String DEVICE_AC = "access_control_setting";
    // 设备类型名称缓存：电器
    public static final String DEVICE_BG_MUSIC = "bg_music"; // 背景音乐
    /**
     * Type names mix casing styles (cable_TV, bluRay, GraphicsItemInfo), so they have to be copied
     * exactly.
     */
    public static final String DEVICE_CABLE_TV = "cable_TV"; // 有线电视同步信号
    public static final String DEVICE_BLU_RAY = "bluRay"; // 蓝光
    public static final String DEVICE_COMMON = "analog_digital_string"; //温度,温湿度，能耗的显示类
    public static final String DEVICE_DISPLAY = "display";
    public static final String DEVICE_DEFENSE = "defense"; // 报警器、烟感
    public static final String DEVICE_MONITOR = "monitor"; // 监控
    public static final String DEVICE_FIRE_SAFETY = "fire_safety"; // 消防
    public static final String DEVICE_GRAPHICS_ITEM_INFO = "GraphicsItemInfo"; // 监控地图的小标签
    // 设备类型名称缓存：窗帘
    public static final String DEVICE_CURTAIN = "curtain";
    // 设备类型名称缓存：照明
    public static final String DEVICE_LIGHTING = "lighting"; // 照明
    // 设备类型名称缓存：新风设
    public static final String DEVICE_NEW_WIND = "newWind";
    // 设备类型名称缓存：场景设置
    public static final String DEVICE_SCENE = "scene_setting";
    // 设备类型名称缓存：加热器
    public static final String DEVICE_HEATING = "heating";
    // 设备类型名称缓存：除湿器
    public static final String DEVICE_DEHUMIDIFICATION = "dehumidification";
    // 设备类型名称缓存：公共区域场景
    public static final String DEVICE_PUBLIC_SCENE = "public_scene_setting";
    // 设备类型名称缓存：安防设备
    public static final String DEVICE_SECURITY = "security";

    // 设备类型名称缓存：功放
    public static final String DEVICE_AMPLIFIER = "amplifier";
    // 首页菜单：新增
    public static final String MENU_ADD = "add";
    public static final String MENU_ADDITEM = "additem";
    // 定时任务
    public static final String MENU_SCHEDULE = "schedule";
    // 一键安防功能
    public static final String MENU_DP_SAFE_MONITOR = "dp_safe_monitor";
    public static final String MENU_DP_SAFE_MODE = "dp_safe_mode";
    // 云安防
    public static final String MENU_CLOUD_SAFE_DATA = "cloudSecurityData";
    // obdeRix
    public static final String MENU_HI_MEDIA = "hiChannelTV";


    //后台接口返回码的自定义处理
    private static SparseIntArray ERROR_CODE;

    static {
        // 37 is only a starting capacity; 36 codes are put below, and SparseIntArray keeps its
        // keys sorted and finds them by binary search.
        ERROR_CODE = new SparseIntArray(37);
        // -1 is the only negative code and maps to the generic exception text; 0 has no entry, so
        // errorRes(0) returns the unknown-error string.
        ERROR_CODE.put(-1, R.string.error_code_exception);
        ERROR_CODE.put(1, R.string.error_code_1);
        ERROR_CODE.put(2, R.string.error_code_2);
        ERROR_CODE.put(3, R.string.error_code_3);
        ERROR_CODE.put(4, R.string.error_code_4);
        ERROR_CODE.put(5, R.string.error_code_5);
        ERROR_CODE.put(6, R.string.error_code_6);
        // Codes 7 to 9 have no entry and resolve to error_code_unknown, as do 31 to 33, 36 to 38
        // and 40 to 42.
        ERROR_CODE.put(10, R.string.error_code_10);
        ERROR_CODE.put(11, R.string.error_code_11);
        ERROR_CODE.put(12, R.string.error_code_12);
        ERROR_CODE.put(13, R.string.error_code_13);
        ERROR_CODE.put(14, R.string.error_code_14);
        ERROR_CODE.put(15, R.string.error_code_15);
        ERROR_CODE.put(16, R.string.error_code_16);
        ERROR_CODE.put(17, R.string.error_code_17);
        ERROR_CODE.put(18, R.string.error_code_18);
        ERROR_CODE.put(19, R.string.error_code_19);
        ERROR_CODE.put(20, R.string.error_code_20);
        ERROR_CODE.put(21, R.string.error_code_21);
        ERROR_CODE.put(22, R.string.error_code_22);
        ERROR_CODE.put(23, R.string.error_code_23);
        ERROR_CODE.put(24, R.string.error_code_24);
        ERROR_CODE.put(25, R.string.error_code_25);
        ERROR_CODE.put(26, R.string.error_code_26);
        ERROR_CODE.put(27, R.string.error_code_27);
        ERROR_CODE.put(28, R.string.error_code_28);
        ERROR_CODE.put(29, R.string.error_code_29);
        ERROR_CODE.put(30, R.string.error_code_30);
        ERROR_CODE.put(34, R.string.error_code_34);
        ERROR_CODE.put(35, R.string.error_code_35);
        ERROR_CODE.put(39, R.string.error_code_39);
        ERROR_CODE.put(43, R.string.error_code_43);
        ERROR_CODE.put(44, R.string.error_code_44);
        ERROR_CODE.put(45, R.string.error_code_45);
        ERROR_CODE.put(46, R.string.error_code_46);
        // 47 is the one code that maps to a resource outside the error_code_ naming, the
        // local-login text about a changed username or password.
        ERROR_CODE.put(47, R.string.local_login_username_or_password_changed);
    }

    public static String errorMsg(Context context, int errorCode){
        int resId = errorRes(errorCode);
        // resId always comes from the table or from the unknown fallback, so getString receives
        // one of the resource ids registered in this class.
        return context.getResources().getString(resId);
    }

    public static String errorMsg(Context context, EResponse response){
        // This delegates with the response's return code, so an EResponse and its raw code give
        // identical text.
        return errorMsg(context, response.getRetCode());
    }

    /***
     * 返回错误的字符串ID，方便在不能使用Context的地方调用
     * @param errorCode 错误码
     * @return 错误字符串资源ID，未知错误码返回unknown错误
     */
    public static int errorRes(int errorCode) {
        // indexOfKey is checked first because SparseIntArray.get returns 0 for a missing key. For
        // example, errorRes(8) skips the table and returns error_code_unknown, while errorRes(10)
        // returns error_code_10.
        if (ERROR_CODE.indexOfKey(errorCode) >= 0) {
            return ERROR_CODE.get(errorCode);
        }
        return R.string.error_code_unknown;
    }
}
