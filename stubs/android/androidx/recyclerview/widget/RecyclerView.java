/*
 * Stand-in for androidx.recyclerview.widget.RecyclerView (androidx recyclerview is not served here):
 * a vertical list that creates and binds a view holder for every item of its adapter, again each
 * time the adapter reports a change; item decorations give each row its offsets as margins.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {

    private Adapter adapter;
    private LayoutManager layoutManager;
    private final List<ItemDecoration> decorations = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        bindAll();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Stored but never consulted: rows are always stacked vertically, whereas in androidx the
        // manager lays out the children.
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        bindAll();
    }

    @SuppressWarnings("unchecked")
    void bindAll() {
        // Every change discards all rows and builds a fresh holder per item, with no recycling and
        // no skipping of off-screen items as in androidx.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        State state = new State();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView);
            if (!decorations.isEmpty()) {
                Rect offsets = new Rect();
                for (ItemDecoration decoration : decorations) {
                    decoration.getItemOffsets(offsets, holder.itemView, this, state);
                }
                // Offsets become layout margins here; androidx applies them during layout without
                // changing the item's layout params.
                MarginLayoutParams lp = (MarginLayoutParams) holder.itemView.getLayoutParams();
                lp.setMargins(offsets.left, offsets.top, offsets.right, offsets.bottom);
            }
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getLayoutPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
