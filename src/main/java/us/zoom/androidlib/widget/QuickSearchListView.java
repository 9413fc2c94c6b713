package us.zoom.androidlib.widget;

import android.widget.BaseAdapter;

/**
 * The quick-search list; only its adapter type, which gives each item the key that quick search
 * goes by, is used here.
 */
public class QuickSearchListView {

    public abstract static class QuickSearchListDataAdapter extends BaseAdapter {
        public abstract String getItemSortKey(Object item);
    }
}
