/*
 * Backs a single-choice list. The items are fixed at construction and setIndex moves the check.
 * getView reuses a recycled row or inflates the platform single-choice layout, then sets its text
 * and check state.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Rows for a single-choice dialog list: each item's text, with the check on the row at index.
 */
class SelectAdapter extends BaseAdapter {
    private final CharSequence[] items;
    private final Context context;
    /**
     * -1 matches no position, so no row is checked until setIndex is called.
     */
    private int index = -1;

    SelectAdapter(CharSequence[] items, Context context) {
        this.items = items;
        this.context = context;
    }

    void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        view.setText(items[position]);
        // Set on every bind, because a recycled row may still carry the check from the position it
        // showed before.
        view.setChecked(position == index);
        return view;
    }
}
