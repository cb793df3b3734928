/*
 * Shows navigation entries in a popup list, with one tappable text row per MarketNavData. The row
 * whose index matches the stored selected position is highlighted. Each bind writes the row's
 * name, its selected state and its position as a tag, then attaches one shared click listener. A
 * tap reads that tag back and passes the index to the MarketView given through setPopupListener,
 * so that listener must be set before any row can be tapped.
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
import com.miletro.school.model.MarketNavData;
import com.miletro.school.view.MarketView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

/**
 * 商城popupWindow
 */
public class MarketPopupAdapter extends ModelRecyclerAdapter<MarketNavData, MarketPopupAdapter.ViewHolder> {

    /**
     * One listener is shared by every row; the clicked row is identified by the position tag set
     * in bindViewHolder, not by a captured variable.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer boxed in bindViewHolder, so for row 3 it becomes "3" and
            // parses back to 3 for showPage.
            String position = v.getTag(R.id.id_position).toString();
            popupListener.showPage(Integer.parseInt(position));
        }
    };

    private int selectedPosition;
    private MarketView popupListener;

    public MarketPopupAdapter(Context context) {
        super(context);
    }

    public void setPopupListener(MarketView popupListener) {
        this.popupListener = popupListener;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only rows bound after this call show the new highlight, because nothing here refreshes
        // the adapter.
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.adapter_market_popup_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View itemView, ViewHolder viewHolder, int position, int viewType) {
        MarketNavData item = getItem(position);
        viewHolder.mContentTextView.setText(item.getName());
        viewHolder.mContentTextView.setSelected(selectedPosition == position);
        viewHolder.mContentTextView.setTag(R.id.id_position, position);
        viewHolder.mContentTextView.setOnClickListener(itemClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_content_textView)
        TextView mContentTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
