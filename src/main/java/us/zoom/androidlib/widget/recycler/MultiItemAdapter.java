/*
 * Maps each item's own type to a layout registered with addItemType and builds view holders from
 * it. Null items use a default type set up by setDefaultLayout; unregistered types resolve to
 * NO_LAYOUT.
 */
package us.zoom.androidlib.widget.recycler;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.IntRange;
import androidx.annotation.LayoutRes;

import java.util.List;

import us.zoom.androidlib.widget.recyclerview.MultiItemEntity;

public abstract class MultiItemAdapter<T extends MultiItemEntity, K extends ItemViewHolder>
        extends BaseItemAdapter<T, K> {
    /**
     * Type reported for null items.
     */
    private static final int DEFAULT_ITEM_TYPE = -255;
    public static final int NO_LAYOUT = -404;

    private SparseIntArray layoutIds;

    public MultiItemAdapter(List<T> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        MultiItemEntity item = dataList.get(position);
        if (item != null) {
            return item.getItemType();
        } else {
            return DEFAULT_ITEM_TYPE;
        }
    }

    protected void setDefaultLayout(@LayoutRes int layoutResId) {
        addItemType(DEFAULT_ITEM_TYPE, layoutResId);
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int type) {
        return createBaseViewHolder(parent, getLayoutId(type));
    }

    private int getLayoutId(int type) {
        return layoutIds.get(type, NO_LAYOUT);
    }

    /**
     * The map is created on first registration, so types must be added before view holders are
     * created; re-adding a type replaces its layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layoutIds == null) {
            layoutIds = new SparseIntArray();
        }
        layoutIds.put(type, layoutResId);
    }

    /**
     * Out-of-range positions, e.g. 3 in a three-item list, return without touching the list.
     */
    @Override
    public void remove(@IntRange(from = 0L) int position) {
        if (dataList == null || position < 0 || position >= dataList.size()) {
            return;
        }
        super.remove(position);
    }
}
