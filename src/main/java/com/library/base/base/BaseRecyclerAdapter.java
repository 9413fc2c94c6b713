/*
 * Generic RecyclerView adapter that inflates one layout for every row, lets subclasses build and
 * fill holders through createViewHolder and bindItem, and sends row clicks and long clicks to one
 * optional listener. Each method that changes the list refreshes the whole list with
 * notifyDataSetChanged.
 */
package com.library.base.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseRecyclerAdapter<D, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    protected Context context;
    protected List<D> data;
    private ItemClickListener listener;
    private int layoutResId;

    public BaseRecyclerAdapter(Context context, List<D> data, int layoutResId) {
        this.context = context;
        // The list is stored by reference, not copied, so it must support addAll and clear for the
        // methods that change it.
        this.data = data;
        this.layoutResId = layoutResId;
    }

    public boolean isEmpty() {
        return this.data.isEmpty();
    }

    public void addItems(List<D> list) {
        this.data.addAll(list);
        this.notifyDataSetChanged();
    }

    public void setItems(List<D> data) {
        // The same list handed in again is kept as it is.
        if (this.data != data) {
            // The previously held list is emptied in place before the new one is adopted, so any
            // other reference to it also sees it empty.
            this.data.clear();
        }
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void clearItems() {
        this.data.clear();
        this.notifyDataSetChanged();
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    protected abstract T createViewHolder(View itemView);

    @Override
    public void onBindViewHolder(final T holder, int position) {
        // Listeners are set again on each bind and read the holder's position at click time, so a
        // row that has moved reports its current slot.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null)
                    listener.onItemClick(view, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null)
                    listener.onItemLongClick(view, holder.getLayoutPosition());
                // Returning true consumes the long click even when no listener is set, so no plain
                // click follows it.
                return true;
            }
        });

        // Positions beyond the data list are bound with a null item
        D item = null;
        // With three items, position 2 binds item 2, while position 3 fails the check and binds
        // null.
        if (data.size() - 1 >= position) {
            item = data.get(position);
        }
        bindItem(holder, position, item);
    }

    protected abstract void bindItem(T holder, int position, D item);

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
