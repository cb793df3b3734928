/*
 * Shows people as colored name circles with single selection. A tap records the row's position as
 * selectedPosition, and notifyDataSetChanged rebinds every row so that only the selected one shows
 * its cover view. The selected person's id is then passed to showSelectedPeople on the
 * OpinionView, if one was set. The position travels from bind to click as the row's tag.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.OtherOpinionPeopleData;
import com.miletro.school.view.OpinionView;
import com.miletro.school.widget.CircleTextView;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class OtherOpinionPeopleAdapter extends ModelRecyclerAdapter<OtherOpinionPeopleData, OtherOpinionPeopleAdapter.ViewHolder> {

    private OpinionView listener;

    /**
     * The value -1 means nothing is selected. No adapter position equals it, so every cover starts
     * hidden.
     */
    private int selectedPosition = -1;

    public OtherOpinionPeopleAdapter(Context context) {
        super(context);
    }

    public void setListener(OpinionView listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_other_opinion_people_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View view, ViewHolder viewHolder, int position, int viewType) {
        OtherOpinionPeopleData item = getItem(position);
        viewHolder.mNameTextView.setText(item.getName());
        // getColor is expected without the leading '#', so for example "FF8800" becomes "#FF8800".
        // Color.parseColor throws IllegalArgumentException for any value that does not parse as a
        // color.
        viewHolder.mNameTextView.setBackColor(Color.parseColor("#" + item.getColor()));
        // The position is stored at bind time and reflects the item order of that bind.
        viewHolder.itemView.setTag(position);
        // Both outcomes are set here, so a recycled holder never keeps the cover from an earlier
        // row.
        viewHolder.mCoverTextView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the boxed Integer from bindViewHolder. Its text parses back to the same
            // number, so 3 becomes "3" and then 3 again.
            int position = Integer.parseInt(v.getTag().toString());
            selectedPosition = position;
            // The full rebind is what hides the cover on the previously selected row, because that
            // row's position is not kept anywhere else.
            notifyDataSetChanged();
            OtherOpinionPeopleData item = getItem(position);
            if (listener != null) {
                listener.showSelectedPeople(item.getId());
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_name_textView)
        CircleTextView mNameTextView;
        @Bind(R.id.id_cover_textView)
        TextView mCoverTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
