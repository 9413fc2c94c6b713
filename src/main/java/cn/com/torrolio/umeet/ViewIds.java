package cn.com.torrolio.umeet;

/**
 * View ids of the app's layouts, each pointing at R.id; the screens that look a view up add its
 * id here.
 */
public final class ViewIds {

    private ViewIds() {
    }

    public static final class Ids {

        private Ids() {
        }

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
