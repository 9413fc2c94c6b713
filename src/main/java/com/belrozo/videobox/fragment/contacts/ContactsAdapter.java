/*
 * Backs a QuickSearchListView with a private list of ContactModel rows, each showing a contact's
 * name and number plus either an add button or an "added" marker. setData replaces the list,
 * getCount, getItem and getView serve the list view, and getItemSortKey gives the quick-search
 * index each contact's sortKey. Every row's add button shares this adapter as its click listener,
 * and the row's model travels as the button's tag to the OnAddClickListener.
 */
package com.belrozo.videobox.fragment.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.widget.QuickSearchListView;
import us.zoom.resources.R;

class ContactsAdapter extends QuickSearchListView.QuickSearchListDataAdapter implements View.OnClickListener {
    private static final String TAG = "ContactsAdapter";
    @Nullable
    private Context mContext;
    private OnAddClickListener listener;

    @NonNull
    private List<ContactModel> contacts = new ArrayList<>();

    /*
     * 构造方法
     */
    public ContactsAdapter(@Nullable Context context, OnAddClickListener listener) {
        // A null context is only logged, not rejected; it is stored as given and later used to
        // inflate rows.
        if (context == null) {
            ZMLog.e(TAG, "ContactsAdapter get a null context");
        }
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    @Nullable
    public String getItemSortKey(Object obj) {
        // Objects other than a ContactModel get a null sort key.
        if (obj instanceof ContactModel) {
            return ((ContactModel) obj).getContact().sortKey;
        }
        return null;
    }

    public void setData(@Nullable List<ContactModel> newData) {
        // The items are copied into the adapter's own list, so later changes to newData don't
        // reach it; a null argument just empties the list. This method does not itself notify the
        // list view of the change.
        contacts.clear();
        if (newData != null) {
            contacts.addAll(newData);
        }
    }

    /**
     * @return The number of items in the list.
     */
    @Override
    public int getCount() {
        return contacts.size();
    }

    @Nullable
    public ContactModel getContactAt(int position) {
        // Only positions at or past the end return null; for example, with 3 contacts, position 3
        // gives null and position 2 gives the last one.
        if (contacts.size() <= position) {
            return null;
        }
        return contacts.get(position);
    }

    /**
     * @return The data item at the specified position, or null if the position
     * is past the end of the list.
     */
    @Override
    @Nullable
    public Object getItem(int position) {
        return getContactAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    @Nullable
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Nullable
    private View createItemView(int position, @Nullable View convertView, ViewGroup parent) {
        ContactModel contactModel = getContactAt(position);
        // Past the end, the recycled view comes back unchanged, and it may be null.
        if (contactModel == null) {
            return convertView;
        }

        // reuse the recycled view only if it is a contact item
        View view;
        if (convertView != null && "ContactItem".equals(convertView.getTag())) {
            view = convertView;
        } else {
            view = View.inflate(mContext, R.layout.zm_item_contacts_in_zoom, null);
        }

        TextView txtContactName = view.findViewById(R.id.txtContactName);
        TextView txtContactNumber = view.findViewById(R.id.txtContactNumber);
        Button btnAdd = view.findViewById(R.id.btnAdd);
        View txtAdded = view.findViewById(R.id.txtAdded);

        // With no contact, the row keeps whatever text and visibility the layout or the recycled
        // view last held.
        if (contactModel.getContact() == null) {
            return view;
        }

        txtContactName.setText(contactModel.getContact().displayName);
        txtContactNumber.setText(contactModel.getContact().normalizedNumber);

        // An item that is already a contact or is pending shows the "added" marker instead of the
        // button. A missing item counts as not added.
        if (contactModel.getAddrBookItem() != null && (contactModel.getAddrBookItem().isMyContact() || contactModel.getAddrBookItem().isPending())) {
            btnAdd.setVisibility(View.GONE);
            txtAdded.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            txtAdded.setVisibility(View.GONE);
        }

        btnAdd.setOnClickListener(this);
        // The tag is reset on every bind, so a recycled button always carries the model of the row
        // it now shows.
        btnAdd.setTag(contactModel);

        return view;
    }

    @Override
    public void onClick(@NonNull View v) {
        // The id check keeps this shared listener acting only on add buttons.
        if (v.getId() == R.id.btnAdd) {
            ContactModel contactModel = (ContactModel) v.getTag();
            // With no listener, add clicks are ignored.
            if (listener != null) {
                listener.onAddClicked(contactModel);
            }
        }
    }

    public interface OnAddClickListener {
        void onAddClicked(ContactModel contact);
    }
}
