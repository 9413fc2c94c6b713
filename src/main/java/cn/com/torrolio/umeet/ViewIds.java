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
    }
}
