package com.library.base;

/**
 * The base library's resources, each pointing at R.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class color {
        public static final int colorPrimary = R.color.colorPrimary;
    }

    public static final class id {
        public static final int toolbar = R.id.toolbar;
    }

    public static final class Id {
        public static final int ok_btn = R.id.ok_btn;
        public static final int cancel_btn = R.id.cancel_btn;
        public static final int dialog_operate_content = R.id.dialog_operate_content;
        public static final int dialog_operate_content_v2 = R.id.dialog_operate_content_v2;
        public static final int dialog_operate_input = R.id.dialog_operate_input;
        public static final int title = R.id.title;
        public static final int rl_prompt_dialog_title = R.id.rl_prompt_dialog_title;
        public static final int divider = R.id.divider;
        public static final int pb_loading_dialog = R.id.pb_loading_dialog;
        public static final int img_loading_dialog_icon = R.id.img_loading_dialog_icon;
        public static final int tv_loading = R.id.tv_loading;
    }

    public static final class Drawable {
        public static final int bg_default_toast = R.drawable.bg_default_toast;
        public static final int bg_btn_dialog_left_right = R.drawable.bg_btn_dialog_left_right;
    }

    public static final class Drawable2 {
        public static final int ic_back = R.drawable.ic_back;
        public static final int ic_success = R.drawable.ic_success;
        public static final int ic_failed = R.drawable.ic_failed;
    }

    public static final class Layout {
        public static final int fragment_dialog_loading = R.layout.fragment_dialog_loading;
        public static final int fragment_dialog_prompt = R.layout.fragment_dialog_prompt;
    }

    public static final class Strings {
        public static final int loading = R.string.loading;
        public static final int confirm = R.string.confirm;
        public static final int cancel = R.string.cancel;
    }

    public static final class Style {
        public static final int Dialog = R.style.Dialog;
    }

    public static final class string {
        public static final int network_not_connected = R.string.network_not_connected;
        public static final int network_request_timeout = R.string.network_request_timeout;
        public static final int the_unknown_domain_name = R.string.the_unknown_domain_name;
        public static final int data_format_exception = R.string.data_format_exception;
        public static final int token_expired = R.string.token_expired;
        public static final int no_data = R.string.no_data;
        public static final int network_request_failed = R.string.network_request_failed;
    }
}
