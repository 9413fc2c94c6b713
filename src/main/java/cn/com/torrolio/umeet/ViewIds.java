/*
 * Gathers view ids as int constants in the nested Ids class, each set from the R.id field of the
 * same name, so callers can write ViewIds.Ids.x in place of R.id.x.
 */
package cn.com.torrolio.umeet;

/**
 * View ids of the app's layouts, each pointing at R.id; the screens that look a view up add its
 * id here.
 */
public final class ViewIds {

    /**
     * No instances are made; the class only holds the nested group.
     */
    private ViewIds() {
    }

    /**
     * Each constant equals its R.id value, so comparing one with a clicked view's id matches the
     * same view.
     */
    public static final class Ids {
        public static final int bt_save = R.id.bt_save;
        public static final int et_service_address = R.id.et_service_address;
        public static final int iv_delete_service = R.id.iv_delete_service;
        public static final int layout_feedback = R.id.layout_feedback;
        public static final int layout_http_agreement = R.id.layout_http_agreement;
        public static final int layout_privacy_policy = R.id.layout_privacy_policy;
        public static final int layout_user_agreement = R.id.layout_user_agreement;
        public static final int tv_http_agreement = R.id.tv_http_agreement;
        public static final int tv_version = R.id.tv_version;

        private Ids() {
        }

        /**
         * A second run of ids, for a view pager, three page radio buttons and the index screen's
         * version text and buttons.
         */
        public static final int view_pager = R.id.view_pager;
        public static final int rb_page_1 = R.id.rb_page_1;
        public static final int rb_page_2 = R.id.rb_page_2;
        public static final int rb_page_3 = R.id.rb_page_3;
        public static final int tv_index_version = R.id.tv_index_version;
        public static final int btn_index_add_meeting = R.id.btn_index_add_meeting;
        public static final int btn_index_login = R.id.btn_index_login;
        public static final int btn_index_sso_login = R.id.btn_index_sso_login;
        public static final int layout_setting = R.id.layout_setting;
    }
}
