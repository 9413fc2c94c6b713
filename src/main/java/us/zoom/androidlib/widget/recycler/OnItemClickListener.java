/*
 * Callback for taps and long presses on a list row, by position.
 */
package us.zoom.androidlib.widget.recycler;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
    boolean onItemLongClick(View view, int position);
}
