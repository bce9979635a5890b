package com.sybelio.library.recordengine;

public final class R {
    public static final class dimen {
        public static final int framework_remote_log_filter_height = 2131362055;
        public static final int framework_remote_log_filter_marginleft = 2131362056;
        public static final int framework_remote_log_filter_marginright = 2131362057;
        public static final int framework_remote_log_filter_textsize = 2131362058;
    }

    public static final class style {
        public static final int framework_dialog = 2131427826;
    }

    public static final class id {
        public static final int base_upversion_rate = 2131756874;
        public static final int framework_alert_title_text = 2131756865;
        public static final int framework_button_filter = 2131756861;
        public static final int framework_button_log = 2131756858;
        public static final int framework_button_save_beginend = 2131756860;
        public static final int framework_button_save_current = 2131756859;
        public static final int framework_custom_alert_dialog_negative_button = 2131756869;
        public static final int framework_custom_alert_dialog_positive_button = 2131756870;
        public static final int framework_custom_progress_msg_text = 2131756877;
        public static final int framework_custom_toast_message_text = 2131756879;
        public static final int framework_error_info = 2131756867;
        public static final int framework_filter_dialog_main_layout = 2131756830;
        public static final int framework_filter_dialog_spilt_line = 2131756833;
        public static final int framework_filter_dialog_title = 2131756832;
        public static final int framework_filter_dialog_title_layout = 2131756831;
        public static final int framework_history_item_rigth_layout = 2131756853;
        public static final int framework_layout_root = 2131756864;
        public static final int framework_list_item_debug = 2131756839;
        public static final int framework_list_item_debug_button = 2131756840;
        public static final int framework_list_item_debug_layout = 2131756838;
        public static final int framework_list_item_error = 2131756848;
        public static final int framework_list_item_error_button = 2131756849;
        public static final int framework_list_item_error_layout = 2131756847;
        public static final int framework_list_item_info = 2131756842;
        public static final int framework_list_item_info_button = 2131756843;
        public static final int framework_list_item_info_layout = 2131756841;
        public static final int framework_list_item_special = 2131756851;
        public static final int framework_list_item_special_button = 2131756852;
        public static final int framework_list_item_special_layout = 2131756850;
        public static final int framework_list_item_verbose = 2131756836;
        public static final int framework_list_item_verbose_button = 2131756837;
        public static final int framework_list_item_verbose_layout = 2131756835;
        public static final int framework_list_item_warn = 2131756845;
        public static final int framework_list_item_warn_button = 2131756846;
        public static final int framework_list_item_warn_layout = 2131756844;
        public static final int framework_list_layout = 2131756834;
        public static final int framework_listendown_progressBar = 2131756878;
        public static final int framework_log_horizontalscrollview = 2131756862;
        public static final int framework_log_level = 2131756854;
        public static final int framework_log_listview = 2131756863;
        public static final int framework_log_message = 2131756857;
        public static final int framework_log_tag = 2131756856;
        public static final int framework_log_time = 2131756855;
        public static final int framework_upversion_error_info = 2131756875;
        public static final int framework_upversion_iv = 2131756871;
        public static final int framework_upversion_layout = 2131756872;
        public static final int framework_upversion_prgbar = 2131756876;
        public static final int framework_upversion_tv = 2131756873;
        public static final int framework_view_line = 2131756868;
        public static final int framework_view_line2 = 2131756866;
    }

    public static final class layout {
        public static final int framework_filter_dialog = 2130968961;
        public static final int framework_log_item = 2130968962;
        public static final int framework_remote_log_listview = 2130968963;
        public static final int framework_update_error_dialog = 2130968964;
        public static final int framework_update_notify = 2130968965;
        public static final int framework_update_progress_dialog = 2130968966;
        public static final int franework_custom_toast = 2130968967;
    }

    public static final class string {
        public static final int app_name = 2131296293;
        public static final int framework_no_network = 2131296824;
        public static final int framework_server_now_update_loading = 2131296825;
        public static final int framework_src_file_create_error = 2131296826;
        public static final int framework_src_file_not_found = 2131296827;
        public static final int framework_update_connection_timeout = 2131296828;
        public static final int framework_update_donwload_ioexception = 2131296829;
        public static final int framework_update_fail = 2131296830;
        public static final int framework_update_now_update_loading = 2131296831;
        public static final int framework_update_space_notenough = 2131296832;
    }

    public static final class drawable {
        public static final int framework_button_normal_white = 2130838428;
        public static final int framework_common_button_normal = 2130838429;
        public static final int framework_common_button_pressed = 2130838430;
        public static final int framework_dialog_full_holo_light = 2130838431;
        public static final int framework_ic_btn_right_angle = 2130838432;
        public static final int framework_ratio_button_normal = 2130838433;
        public static final int framework_ratio_button_selected = 2130838434;
        public static final int framework_toast_transparent = 2130838435;
        public static final int framework_update_common_progress_styles = 2130838436;
        public static final int framework_update_notification_down_icon = 2130838437;
        public static final int framework_update_progress_bg = 2130838438;
    }

    public static final class color {
        public static final int framework_filter_dialog_spilt_line = 2131624176;
        public static final int framework_remote_log_color_black = 2131624177;
    }
}
