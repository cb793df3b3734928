/*
 * Shows a list of RecordData rows and opens a record's detail screen when its row is tapped. Each
 * row has a coloured type badge, the time, the content and a processed or unprocessed badge.
 * setOptions stores whether the first badge is hidden and a category; bindViewHolder and the
 * shared click listener read these on each later bind or click, so a change reaches rows only when
 * they are bound again. Each bind tags the row view with the record id, and the listener reads
 * that tag back to build the navigation call.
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
import com.miletro.school.model.RecordData;
import com.miletro.school.util.Navigator;
import com.miletro.school.widget.CircleTextView;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class HistoryListAdapter extends ModelRecyclerAdapter {

    /**
     * When true, the first badge (mPeopleTextView) is hidden on every row bound afterwards.
     */
    public boolean hidePeople;
    /**
     * Passed unchanged to Navigator.openRecordDetail on each click.
     */
    public String category;

    public HistoryListAdapter(Context context) {
        super(context);
    }

    public void setOptions(boolean hidePeople, String category) {
        this.hidePeople = hidePeople;
        this.category = category;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_repair_record_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;

        RecordData repairData = (RecordData) getItem(position);
        // A missing color clears the background the recycled view last had; the value is
        // expected as hex digits without the leading hash, e.g. "FF0000".
        if (repairData.getColor() != null) {
            viewHolder.mPeopleTextView.setBackColor(Color.parseColor("#" + repairData.getColor()));
        } else {
            viewHolder.mPeopleTextView.setBackColor(Color.TRANSPARENT);
        }
        viewHolder.mPeopleTextView.setText(repairData.getType() != null ? repairData.getType() : "");
        viewHolder.mTimeTextView.setText(repairData.getTime());
        viewHolder.mTitleTextView.setText(repairData.getContent());

        viewHolder.mPeopleTextView.setVisibility(hidePeople ? View.GONE : View.VISIBLE);
        // Any status other than exactly "not_deal" is shown as processed, including unknown
        // values; a null status throws here instead of falling into either branch.
        if (!repairData.getStatus().equals("not_deal")) {
            viewHolder.mTypeTextView.setBackColor(context.getResources().getColor(R.color.color_gray_light));
            viewHolder.mTypeTextView.setText(context.getResources().getString(R.string.string_record_detail_processed_text));
        } else {
            viewHolder.mTypeTextView.setBackColor(context.getResources().getColor(R.color.color_dark_red));
            viewHolder.mTypeTextView.setText(context.getResources().getString(R.string.string_record_detail_unprocessed_text));
        }

        // The record id is read back by the click listener.
        viewHolder.itemView.setTag(R.id.id_position, repairData.getId());
        // One listener instance serves every row and tells rows apart only by the tag set just
        // above.
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxing requires the tag to be the Integer id stored in bindViewHolder under the
            // same key.
            int recordId = (Integer) v.getTag(R.id.id_position);
            Navigator.openRecordDetail(context, recordId, category);
        }
    };

    /**
     * Holds the four row views, which ButterKnife.bind fills from the row inflated in
     * createViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_people_textView) CircleTextView mPeopleTextView;
        @Bind(R.id.id_title_textView) TextView mTitleTextView;
        @Bind(R.id.id_time_textView)  TextView mTimeTextView;
        @Bind(R.id.id_type_textView)  CircleTextView mTypeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
