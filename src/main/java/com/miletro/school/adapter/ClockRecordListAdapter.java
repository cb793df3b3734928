/*
 * Shows each clock record as a day label. The label's text colour and circular background follow
 * the record's punch type: white on red for a failed punch, white on green for a success, and
 * black on white otherwise. Items come from the base adapter's list, and every row uses one
 * layout.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.ClockRecordData;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class ClockRecordListAdapter extends ModelRecyclerAdapter<ClockRecordData, ClockRecordListAdapter.ViewHolder> {
    public ClockRecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves adding the row to the parent to the
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.adapter_clock_record_item_view, parent, false));
    }

    @Override
    public void bindViewHolder(View convertView, ViewHolder holder, int position, int viewType) {
        final ClockRecordData data = getItem(position);
        // The day text is set before the type switch, so it updates for every row whatever its
        // type.
        holder.mTimeTextView.setText(data.getDay());
        // A null or unrecognised type is styled as not punched, so a recycled view keeps none of
        // the colours it had before.
        switch (data.getType() != null ? data.getType() : "") {
            case "not_punch":
            default:
                holder.mTimeTextView.setTextColor(context.getResources().getColor(R.color.color_black));
                holder.mTimeTextView.setBackground(context.getDrawable(R.drawable.bg_circle_white));
                break;
            // A failed punch shows white text on a red circle.
            case "failed_punch":

                holder.mTimeTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.mTimeTextView.setBackground(context.getDrawable(R.drawable.bg_circle_red));
                break;
            // A successful punch shows white text on a green circle.
            case "success_punch":
                holder.mTimeTextView.setTextColor(context.getResources().getColor(R.color.white));
                holder.mTimeTextView.setBackground(context.getDrawable(R.drawable.bg_circle_green));
                break;
        }

    }

    /**
     * Holds the single time text view, which ButterKnife.bind fills in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_time_textView)
        TextView mTimeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
