/*
 * Routes RecyclerView's callbacks to three abstract hooks. View types come from getDefItemViewType
 * and holders from onCreateDefViewHolder, and onBindViewHolder passes the item at that position in
 * dataList to convert. The list is kept by reference, so the caller's list and remove act on the
 * same list.
 */
package us.zoom.androidlib.widget.recycler;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter over a list of items: subclasses give each position its view type and holder, and
 * convert binds an item into its holder.
 */
public abstract class BaseItemAdapter<T, K extends ItemViewHolder> extends RecyclerView.Adapter<K> {
    protected List<T> dataList;

    public BaseItemAdapter(List<T> data) {
        this.dataList = data;
    }

    protected abstract int getDefItemViewType(int position);

    protected abstract K onCreateDefViewHolder(ViewGroup parent, int type);

    protected abstract void convert(K holder, T item);

    @Override
    public int getItemViewType(int position) {
        return getDefItemViewType(position);
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(ViewGroup parent, @LayoutRes int layoutResId) {
        // The cast is unchecked; it only yields a real K when K is ItemViewHolder itself.
        return (K) new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    public void remove(int position) {
        dataList.remove(position);
        notifyDataSetChanged();
    }
}
