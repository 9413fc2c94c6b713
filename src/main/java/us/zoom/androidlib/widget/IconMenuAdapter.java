/*
 * Adapts a list of MenuItem2 entries to rows that show each label with one shared icon, visible
 * only beside selected items. Items are appended in call order, and an item's position doubles as
 * its row id. Each row reuses convertView when one is given and otherwise inflates the choice
 * layout. The optional text size, the icon and its description are then applied before the item is
 * bound.
 */
package us.zoom.androidlib.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.R;

public class IconMenuAdapter<MenuItemType extends MenuItem2>  extends BaseAdapter{

	private List<MenuItemType> mList = new ArrayList<MenuItemType>();
	private Context mContext;
	private int iconResId = 0;
	private String iconDescription;
	/**
	 * A value of 0 keeps the layout's own text size.
	 */
	private float textSize = 0;
	public IconMenuAdapter(Context context, int iconRes, String description){
		this.mContext  = context;
		this.iconResId = iconRes;
		this.iconDescription = description;
	}

	public IconMenuAdapter(Context context, int iconRes, String description, float textSize){
		this(context, iconRes, description);
		this.textSize = textSize;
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
		return position;
	}

	public void addItems(MenuItemType ... items){
		for(MenuItemType it : items){
			addItem(it);
		}
	}
	
	public void addItemList(List<MenuItemType> items){
		for(MenuItemType it : items){
			addItem(it);
		}		
	}
	
	public void addItem(MenuItemType item){
		mList.add(item);
	}
	
	public void clear(){
		mList.clear();
	}
	
	@Override
	@Nullable
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView != null){
			view = convertView;
		} else {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			// Inflated without a parent, so layout parameters on the root of the row layout are
			// not applied.
			view = inflater.inflate(R.layout.zm_item_with_choice, null);
		}
		TextView txtTitle = view.findViewById(R.id.txtTitle);
		if (textSize != 0) {
			txtTitle.setTextSize(textSize);
		}
		ImageView imgIcon = view.findViewById(R.id.imgIcon);
		// Every row gets the same icon and description, and only their visibility differs.
		imgIcon.setImageResource(iconResId);
		imgIcon.setContentDescription(iconDescription);
		MenuItemType item = mList.get(position);
		// A null entry yields no view, after the icon has already been set up on the reused row.
		if (item == null) {
			return null;
		}
		txtTitle.setText(item.getLabel());
		// GONE rather than INVISIBLE, so unselected rows reserve no space for the icon.
		imgIcon.setVisibility(item.isSelected()? View.VISIBLE : View.GONE);
		
		return view;
	}

}
