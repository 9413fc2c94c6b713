package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list whose adapter gives each item the key that quick search goes by.
 */
public class QuickSearchListView extends ListView {

    public QuickSearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class QuickSearchListDataAdapter extends BaseAdapter {
        public abstract String getItemSortKey(Object item);
    }
}
