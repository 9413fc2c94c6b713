/*
 * Shows each PasswordItem as one TextView row carrying its rule text and a left-hand mark for
 * whether it is met. updateItems swaps in a new list and redraws every row.
 */
package com.belrozo.videobox.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrozo.videobox.confapp.meeting.PasswordItem;

import java.util.List;

import us.zoom.app.R;

/**
 * Rows of meeting-password rules; a met rule shows the met mark, an unmet one the unmet mark.
 */
public class PasswordAdapter extends RecyclerView.Adapter<PasswordAdapter.RuleHolder> {

    @NonNull
    private final Context mContext;
    /**
     * Held as given, with no copy, so edits made to this list show at the next bind.
     */
    private List<PasswordItem> items;

    public PasswordAdapter(@NonNull Context context, List<PasswordItem> items) {
        mContext = context;
        this.items = items;
    }

    public void updateItems(List<PasswordItem> newItems) {
        items = newItems;
        // Redraws every row, since no single changed rule is known.
        notifyDataSetChanged();
    }

    @Override
    public RuleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because it is cast to one and also serves as the
        // holder's text view.
        return new RuleHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.zm_schedule_password_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RuleHolder holder, int position) {
        PasswordItem item = items.get(position);
        holder.txtRule.setText(item.getRuleTxt());
        // The mark goes on the left only; 0 leaves top, right and bottom without a drawable.
        holder.txtRule.setCompoundDrawablesWithIntrinsicBounds(item.isCorrect()
                ? R.drawable.zm_ic_password_rule_met : R.drawable.zm_ic_password_rule_unmet, 0, 0, 0);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The row view is the text view itself, so the holder keeps just that one reference.
     */
    static class RuleHolder extends RecyclerView.ViewHolder {
        final TextView txtRule;

        RuleHolder(TextView itemView) {
            super(itemView);
            txtRule = itemView;
        }
    }
}
