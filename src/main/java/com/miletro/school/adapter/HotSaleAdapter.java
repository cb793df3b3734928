/*
 * Renders all hot-sale goods as one block in a vlayout page: a title, a "more" link and a nested
 * three-column grid. getItemCount collapses any non-empty list to one row. bindViewHolder hands
 * the whole list to the HotSaleItemAdapter that each holder created for its grid. The "more" link
 * asks the UserProfileView given to the constructor to switch to tab 1.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.view.UserProfileView;

public class HotSaleAdapter extends BaseListAdapter {

    private static final int VIEW_TYPE_BASE = 1;
    /**
     * Evaluates to 1005, which differs from the banner (1000) and notice (1001) types, so this
     * block never reuses their holders.
     */
    private static final int VIEW_TYPE_HOT_SALE = VIEW_TYPE_BASE + 1004;
    private static final int SPAN_COUNT = 3;

    private String title;
    /**
     * May be null, in which case tapping "more" does nothing.
     */
    private UserProfileView moreClickListener;

    public HotSaleAdapter(Context context, UserProfileView view) {
        super(context);
        this.moreClickListener = view;
    }

    /**
     * Read on bind, so a new title shows once the block is bound again.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    // All goods are shown in a single row holding a nested grid.
    @Override
    public int getItemCount() {
        // For example, seven goods give a count of 1, and an empty list gives 0, so no block is
        // shown.
        return super.getItemCount() > 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_HOT_SALE;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_homepage_hotsale_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitleTextView.setText(title);
        // A new listener is set on each bind and replaces the one from the holder's previous bind.
        viewHolder.mMoreTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.switchTab(1);
                }
            }
        });

        // The cast relies on setupRecyclerView having installed a HotSaleItemAdapter when this
        // holder was built.
        HotSaleItemAdapter itemAdapter = (HotSaleItemAdapter) viewHolder.mRecyclerView.getAdapter();
        // The outer adapter's items are handed to the grid adapter, and notifyDataSetChanged
        // redraws the whole grid because no finer change is known.
        itemAdapter.setItems(getItems());
        itemAdapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_title_textView)      TextView         mTitleTextView;
        @Bind(R.id.id_recyclerview)        RecyclerView     mRecyclerView;
        @Bind(R.id.id_more_textView)       TextView         mMoreTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            setupRecyclerView(itemView.getContext());
        }

        private void setupRecyclerView(Context context) {
            // Three spans lay the goods out three per row; for example, seven goods fill three
            // grid rows of 3, 3 and 1.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, SPAN_COUNT);
            // Declares that adapter changes don't alter the grid's own size, so item updates don't
            // force a relayout of the grid view itself.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            HotSaleItemAdapter itemAdapter = new HotSaleItemAdapter(context);
            mRecyclerView.setAdapter(itemAdapter);
        }
    }
}
