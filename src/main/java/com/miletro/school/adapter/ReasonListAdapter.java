/*
 * Lists reason strings as a numbered single-choice list. The chosen reason is kept as text in
 * reason, which callers read with getReason or preset with setReason. A tap stores the tapped
 * row's string and rebinds all rows. Each row shows its check image only when its text equals the
 * stored reason.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class ReasonListAdapter extends ModelRecyclerAdapter<String, ReasonListAdapter.ViewHolder> {

    /**
     * The choice is matched by text, so two rows with identical strings are checked together. A
     * null reason leaves every non-null row unchecked.
     */
    private String reason;

    public ReasonListAdapter(Context context) {
        super(context);
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_refund_reason_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View view, ViewHolder viewHolder, int position, int viewType) {
        String item = getItem(position);
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(clickListener);
        // Numbering starts at 1, so the item "Too late" at position 0 shows as "1. Too late".
        viewHolder.mReasonTitleTextView.setText(String.format("%d. %s", position + 1, item));
        viewHolder.mCheckImageView.setVisibility(
                TextUtils.equals(item, reason) ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row's own string, so toString returns it unchanged.
            String reason = v.getTag().toString();
            setReason(reason);
            // A full rebind is needed so the check moves off whichever row held it before.
            notifyDataSetChanged();
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_reason_title_textView)
        TextView mReasonTitleTextView;
        @Bind(R.id.id_check_imageView)
        ImageView mCheckImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
