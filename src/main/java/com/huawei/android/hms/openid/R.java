package com.huawei.android.hms.openid;

public final class R
{
    public static final class color
    {
        public static final int upsdk_white = 2131100114;
        public static final int upsdk_blue_text_007dff = 2131100109;
        public static final int upsdk_category_button_select_pressed = 2131100110;
        public static final int emui_color_gray_7 = 2131099814;
        public static final int emui_color_gray_10 = 2131099813;
        public static final int emui_color_gray_1 = 2131099812;
        public static final int upsdk_color_gray_1 = 2131100111;
        public static final int upsdk_color_gray_10 = 2131100112;
        public static final int upsdk_color_gray_7 = 2131100113;

        private color() {}
    }

    public static final class dimen
    {
        public static final int upsdk_margin_xs = 2131165881;
        public static final int upsdk_margin_m = 2131165880;
        public static final int upsdk_margin_l = 2131165879;
        public static final int upsdk_master_subtitle = 2131165883;
        public static final int upsdk_master_body_2 = 2131165882;

        private dimen() {}
    }

    public static final class drawable
    {
        public static final int upsdk_btn_emphasis_normal_layer = 2131232391;
        public static final int upsdk_cancel_bg = 2131232392;
        public static final int upsdk_cancel_normal = 2131232393;
        public static final int upsdk_cancel_pressed_bg = 2131232394;
        public static final int upsdk_third_download_bg = 2131232395;
        public static final int upsdk_update_all_button = 2131232396;

        private drawable() {}
    }

    public static final class id
    {
        public static final int scroll_layout = 2131363238;
        public static final int cancel_bg = 2131362059;
        public static final int cancel_imageview = 2131362061;
        public static final int content_layout = 2131362108;
        public static final int name_layout = 2131362835;
        public static final int size_layout = 2131363281;
        public static final int version_layout = 2131363680;
        public static final int hms_progress_bar = 2131362344;
        public static final int hms_message_text = 2131362343;
        public static final int hms_progress_text = 2131362345;
        public static final int content_textview = 2131362112;
        public static final int name_textview = 2131362837;
        public static final int version_textview = 2131363683;
        public static final int allsize_textview = 2131361894;
        public static final int appsize_textview = 2131361896;
        public static final int action = 2131361856;
        public static final int divider = 2131362206;
        public static final int third_app_dl_progress_text = 2131363377;
        public static final int third_app_dl_progressbar = 2131363378;
        public static final int download_info_progress = 2131362209;
        public static final int third_app_warn_text = 2131363379;
        public static final int enable_service_text = 2131362217;

        private id() {}
    }

    public static final class layout
    {
        public static final int upsdk_ota_update_view = 2131558962;
        public static final int hms_download_progress = 2131558665;
        public static final int upsdk_app_dl_progress_dialog = 2131558961;
        public static final int activity_endisable_service = 2131558436;

        private layout() {}
    }

    public static final class string
    {
        public static final int app_name = 2131820661;
        public static final int upsdk_app_version = 2131821938;
        public static final int upsdk_app_size = 2131821937;
        public static final int upsdk_app_dl_installing = 2131821935;
        public static final int upsdk_app_download_info_new = 2131821936;
        public static final int hms_cancel = 2131821169;
        public static final int hms_update_continue = 2131821188;
        public static final int hms_checking = 2131821172;
        public static final int hms_update_title = 2131821192;
        public static final int hms_update_message_new = 2131821190;
        public static final int hms_update = 2131821187;
        public static final int upsdk_choice_update = 2131821941;
        public static final int upsdk_update_check_no_new_version = 2131821957;
        public static final int upsdk_checking_update_prompt = 2131821940;
        public static final int hms_abort_message = 2131821164;
        public static final int hms_abort = 2131821163;
        public static final int hms_update_message = 2131821189;
        public static final int hms_install_message = 2131821182;
        public static final int hms_install = 2131821181;
        public static final int hms_base_google = 2131821165;
        public static final int hms_base_vmall = 2131821166;
        public static final int hms_downloading_new = 2131821179;
        public static final int hms_download_retry = 2131821176;
        public static final int hms_retry = 2131821186;
        public static final int hms_download_no_space = 2131821175;
        public static final int hms_update_nettype = 2131821191;
        public static final int hms_download_failure = 2131821174;
        public static final int hms_gamebox_name = 2131821180;
        public static final int hms_confirm = 2131821173;
        public static final int hms_bindfaildlg_title = 2131821168;
        public static final int hms_bindfaildlg_message = 2131821167;
        public static final int hms_check_failure = 2131821170;
        public static final int hms_check_no_update = 2131821171;
        public static final int upsdk_cancel = 2131821939;
        public static final int upsdk_store_url = 2131821953;
        public static final int upsdk_ota_title = 2131821951;
        public static final int upsdk_ota_cancel = 2131821948;
        public static final int upsdk_updating = 2131821958;
        public static final int upsdk_ota_app_name = 2131821947;
        public static final int upsdk_ota_notify_updatebtn = 2131821950;
        public static final int push_cat_body;
        public static final int push_cat_head;
        public static final int upsdk_third_app_dl_sure_cancel_download = 2131821956;
        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131821954;
        public static final int upsdk_third_app_dl_install_failed = 2131821955;
        public static final int upsdk_ota_force_cancel_new = 2131821949;
        public static final int hms_downloading = 2131821177;
        public static final int upsdk_no_available_network_prompt_toast = 2131821946;
        public static final int upsdk_connect_server_fail_prompt_toast = 2131821942;
        public static final int upsdk_getting_message_fail_prompt_toast = 2131821944;
        public static final int upsdk_storage_utils = 2131821952;
        public static final int upsdk_detail = 2131821943;
        public static final int hms_downloading_loading = 2131821178;
        public static final int upsdk_install = 2131821945;

        static {
            push_cat_body = 2131821524;
            push_cat_head = 2131821525;
        }
        private string() {}
    }

    public static final class style
    {
        public static final int upsdkDlDialog = 2131886813;

        private style() {
        }
    }

    private R() {
    }
}
