/*
 * Shows a list of titled rows with an icon on each item whose selected flag is set, and tracks one
 * chosen position. setSelectedPosition keeps the items' own selected flags in step with that
 * position. Binding reads the flag rather than the position, so the icon follows the item. Every
 * change to the list or the selection redraws all rows.
 */
package us.zoom.androidlib.widget.singlechoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import us.zoom.androidlib.R;

public class SingleChoiceAdapter extends RecyclerView.Adapter {
    private List<SingleChoiceItem> items;
    /**
     * -1 means nothing is selected.
     */
    private int mSelectedPos = -1;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders always come from createItemViewHolder, so the cast holds unless a subclass
        // overrides that method.
        bindViewHolder((SingleChoiceViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Replaces the list without resetting mSelectedPos; selection icons come from the new items'
     * own flags.
     */
    public void setItems(List<SingleChoiceItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return mSelectedPos;
    }

    /**
     * Clears the old item's flag, then sets the new one; e.g. moving from 0 to 2 unflags item 0
     * and flags item 2. A position outside the list is still stored but flags nothing.
     */
    public void setSelectedPosition(int selPosition) {
        if (mSelectedPos >= 0 && items != null && mSelectedPos < items.size()) {
            items.get(mSelectedPos).setSelected(false);
        }
        mSelectedPos = selPosition;
        if (mSelectedPos >= 0 && items != null && mSelectedPos < items.size()) {
            items.get(mSelectedPos).setSelected(true);
        }
        notifyDataSetChanged();
    }

    @Nullable
    public SingleChoiceItem getItem(int position) {
        // Returns null when there is no list or the position is outside it (-1: no selection).
        if (items != null && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @NonNull
    public SingleChoiceViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SingleChoiceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.zm_item_single_choice, parent, false));
    }

    public void bindViewHolder(@NonNull SingleChoiceViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public class SingleChoiceViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final ImageView iconView;
        final View dividerView;

        public SingleChoiceViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.txtTitle);
            iconView = view.findViewById(R.id.imgSelected);
            dividerView = view.findViewById(R.id.divider);
        }

        public void bind(final int position) {
            SingleChoiceItem item = items.get(position);
            titleView.setText(item.getTitle());
            iconView.setImageResource(item.getIconRes());
            iconView.setContentDescription(item.getIconDescription());
            // Invisible rather than gone, so the icon's space is kept.
            iconView.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
            // Only the last row hides its divider: with three items, position 2.
            dividerView.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
