/*
 * Adapts a list of MenuItem2 entries to menu rows with a label, an optional icon and an optional
 * check mark. Subclasses can change the row layout by overriding getLayoutId and the binding by
 * overriding bindItemView. getView reuses convertView or inflates that layout against the parent,
 * then passes each row to bindItemView. Whether icons and checks appear is decided for the whole
 * adapter, while label, icon, selection and disabled shading come from each item.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;

public class MenuAdapter<MenuItemType extends MenuItem2> extends BaseAdapter {
    private Context mContext;
    private List<MenuItemType> mList = new ArrayList<MenuItemType>();
    private boolean showIcon = false;
    private boolean showCheck = false;
    private boolean singleLine = false;
    private float textSize = 0;

    public MenuAdapter(Context context, boolean shouldShowIcon) {
        this.mContext = context;
        this.showIcon = shouldShowIcon;
    }

    /**
     * This form never shows icons, and a non-zero text size replaces the layout's size.
     */
    public MenuAdapter(Context context, boolean shouldSingleLineText, float textSize) {
        this(context, false);
        singleLine = shouldSingleLineText;
        this.textSize = textSize;
    }

    public void setShowCheck(boolean flag) {
        // Takes effect the next time rows are bound, since bindItemView reads the flag for every
        // row.
        this.showCheck = flag;
    }

    public boolean isShowIcon() {
        return this.showIcon;
    }

    public boolean isShowCheck() {
        return this.showCheck;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clear().
        return position;
    }

    public void addItems(MenuItemType... items) {
        for (MenuItemType item : items) {
            addItem(item);
        }
    }

    public void addItemList(List<MenuItemType> items) {
        for (MenuItemType item : items) {
            addItem(item);
        }
    }

    public void addItem(MenuItemType item) {
        mList.add(item);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflateItemView(inflater, parent);
        }
        MenuItemType item = mList.get(position);
        // A null item returns no view and leaves a reused row as it was.
        if (item == null) {
            return null;
        }
        bindItemView(view, item);
        return view;
    }

    private View inflateItemView(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false keeps the root's layout parameters without adding
        // the row to the list.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    protected int getLayoutId() {
        // An overriding layout must still contain check, imgIcon and txtLabel, because
        // bindItemView looks them up.
        return R.layout.zm_menu_item;
    }

    protected void bindItemView(@NonNull View itemView, @NonNull MenuItemType item) {
        ZMCheckedTextView chkCheck = itemView.findViewById(R.id.check);
        ImageView imgIcon = itemView.findViewById(R.id.imgIcon);
        TextView txtLabel = itemView.findViewById(R.id.txtLabel);
        // Set on every bind, because a reused row may have been bound to any earlier item.
        txtLabel.setSingleLine(singleLine);
        if (textSize != 0) {
            txtLabel.setTextSize(textSize);
        }
        // Disabled items get a gray background and others get white. Both are set on every bind,
        // so recycled rows never keep the wrong shade.
        if (item.isDisable()) {
            itemView.setBackgroundResource(R.color.zm_ui_kit_color_gray_E4E4ED);
        } else {
            itemView.setBackgroundResource(R.color.zm_ui_kit_color_white_ffffff);
        }
        txtLabel.setText(item.getLabel());

        if (isShowIcon()) {
            imgIcon.setVisibility(View.VISIBLE);
            imgIcon.setImageDrawable(item.getIcon());
        } else {
            imgIcon.setVisibility(View.GONE);
        }

        if (isShowCheck()) {
            chkCheck.setVisibility(View.VISIBLE);
            // The check state follows the item's selected flag.
            chkCheck.setChecked(item.isSelected());
        } else {
            chkCheck.setVisibility(View.GONE);
        }
    }
}
