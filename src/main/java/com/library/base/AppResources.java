/*
 * Exposes the base library's resource ids as int constants grouped in nested classes by kind, each
 * copied from the R field of the same name. Some groups differ only by case or a suffix (color and
 * Color, id and Id, string, Strings and StringRes, Drawable and Drawable2); each one holds
 * different ids, so the right group must be chosen by the member's name. Styleable pairs an
 * attribute array with index constants into it.
 */
package com.library.base;

/**
 * The base library's resources, each pointing at R.
 */
public final class AppResources {

    /**
     * No instances are made; the class only holds the groups.
     */
    private AppResources() {
    }

    /**
     * Holds only the primary colour; other colours are in Color.
     */
    public static final class color {
        public static final int colorPrimary = R.color.colorPrimary;
    }

    /**
     * Holds only the toolbar id; the other view ids are in Id.
     */
    public static final class id {
        public static final int toolbar = R.id.toolbar;
    }

    /**
     * View ids for the dialogs, loading views, placeholders, photo screens and pagers of the base
     * library.
     */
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
        public static final int btn_back = R.id.btn_back;
        public static final int btn_placeholder_retry = R.id.btn_placeholder_retry;
        public static final int commit = R.id.commit;
        public static final int container_dialog = R.id.container_dialog;
        public static final int image_indicator = R.id.image_indicator;
        public static final int img_placeholder_empty = R.id.img_placeholder_empty;
        public static final int iv_launch_loading = R.id.iv_launch_loading;
        public static final int iv_select = R.id.iv_select;
        public static final int layout_launch = R.id.layout_launch;
        public static final int layout_viewager_content = R.id.layout_viewager_content;
        public static final int layout_viewpager_indicator = R.id.layout_viewpager_indicator;
        public static final int leafletPV = R.id.leafletPV;
        public static final int ll_placeholder_empty = R.id.ll_placeholder_empty;
        public static final int ll_placeholder_loading = R.id.ll_placeholder_loading;
        public static final int multipleRL = R.id.multipleRL;
        public static final int photo_number = R.id.photo_number;
        public static final int photo_tv_cancel = R.id.photo_tv_cancel;
        public static final int photo_tv_goto_album = R.id.photo_tv_goto_album;
        public static final int photo_tv_goto_camera = R.id.photo_tv_goto_camera;
        public static final int rl_show_select = R.id.rl_show_select;
        public static final int rv_content = R.id.rv_content;
        public static final int tv_cancel = R.id.tv_cancel;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_placeholder_empty_message = R.id.tv_placeholder_empty_message;
        /**
         * viewPager, view_pager and viewpager are three different ids, each matching its own
         * layout.
         */
        public static final int viewPager = R.id.viewPager;
        public static final int view_pager = R.id.view_pager;
        public static final int viewpager = R.id.viewpager;
    }

    /**
     * Drawable holds the toast and dialog-button backgrounds, while the icons are in Drawable2.
     */
    public static final class Drawable {
        public static final int bg_default_toast = R.drawable.bg_default_toast;
        public static final int bg_btn_dialog_left_right = R.drawable.bg_btn_dialog_left_right;
    }

    /**
     * Icons for back, success, failure, network error, the pager's page dots and the default
     * picture.
     */
    public static final class Drawable2 {
        public static final int ic_back = R.drawable.ic_back;
        public static final int ic_success = R.drawable.ic_success;
        public static final int ic_failed = R.drawable.ic_failed;
        public static final int android_network_error = R.drawable.android_network_error;
        public static final int ic_point_normal = R.drawable.ic_point_normal;
        public static final int ic_point_press = R.drawable.ic_point_press;
        public static final int icon_default_pic = R.drawable.icon_default_pic;
    }

    /**
     * Layouts for the loading and prompt dialogs, the photo screens, the bottom list dialog, the
     * cycling pager and the placeholder.
     */
    public static final class Layout {
        public static final int fragment_dialog_loading = R.layout.fragment_dialog_loading;
        public static final int fragment_dialog_prompt = R.layout.fragment_dialog_prompt;
        public static final int activity_display_photo = R.layout.activity_display_photo;
        public static final int activity_photo_dialog = R.layout.activity_photo_dialog;
        public static final int activity_photo_preview = R.layout.activity_photo_preview;
        public static final int dialog_botton_list = R.layout.dialog_botton_list;
        public static final int item_bottom_dialog = R.layout.item_bottom_dialog;
        public static final int view_cycle_viewpage = R.layout.view_cycle_viewpage;
        public static final int view_cycle_viewpage_indicator = R.layout.view_cycle_viewpage_indicator;
        public static final int view_placeholder = R.layout.view_placeholder;
    }

    /**
     * Texts for the loading and confirm/cancel dialogs.
     */
    public static final class Strings {
        public static final int loading = R.string.loading;
        public static final int confirm = R.string.confirm;
        public static final int cancel = R.string.cancel;
    }

    /**
     * Dialog and dialog are two different styles that differ only in case.
     */
    public static final class Style {
        public static final int Dialog = R.style.Dialog;
        public static final int AppDialog = R.style.AppDialog;
        public static final int dialog = R.style.dialog;
        public static final int dialogAnimStyle = R.style.dialogAnimStyle;
        public static final int dialog_bottom_up_style = R.style.dialog_bottom_up_style;
    }

    /**
     * Texts for network and data errors.
     */
    public static final class string {
        public static final int network_not_connected = R.string.network_not_connected;
        public static final int network_request_timeout = R.string.network_request_timeout;
        public static final int the_unknown_domain_name = R.string.the_unknown_domain_name;
        public static final int data_format_exception = R.string.data_format_exception;
        public static final int token_expired = R.string.token_expired;
        public static final int no_data = R.string.no_data;
        public static final int network_request_failed = R.string.network_request_failed;
    }

    /**
     * The animation of a dialog leaving from top to bottom.
     */
    public static final class Anim {
        public static final int dialog_exit_top_to_bottom = R.anim.dialog_exit_top_to_bottom;
    }

    /**
     * Holds only this text colour; the primary colour is in color.
     */
    public static final class Color {
        public static final int colorTextStyleA9 = R.color.colorTextStyleA9;
    }

    /**
     * Texts for the app name and the version update download.
     */
    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int download_failed = R.string.download_failed;
        public static final int version_updating = R.string.version_updating;
    }

    /**
     * The PlaceholderView attributes as they are read from a layout.
     */
    public static final class Styleable {
        /**
         * The attribute array to pass to obtainStyledAttributes; the ints below are positions in
         * the array that it returns.
         */
        public static final int[] PlaceholderView = R.styleable.PlaceholderView;
        /**
         * For example, PlaceholderView_mode is the index to read from that TypedArray, not a
         * resource id.
         */
        public static final int PlaceholderView_empty_icon = R.styleable.PlaceholderView_empty_icon;
        public static final int PlaceholderView_empty_message = R.styleable.PlaceholderView_empty_message;
        public static final int PlaceholderView_mode = R.styleable.PlaceholderView_mode;
    }
}
