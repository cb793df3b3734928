/*
 * Shows all notices as one row in a vlayout page by handing the full item list to a
 * UIMarketNoticeView, with a 5 dp bottom margin. getItemCount collapses any non-empty list to a
 * single row, so bindViewHolder only ever binds position 0.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.iface.INoticeFace;
import com.miletro.school.widget.UIMarketNoticeView;

import me.pelsatix.android.util.DisplayUtils;

public class MarketNoticeAdapter<T extends INoticeFace> extends BaseListAdapter {

    /**
     * Differs from the banner (1000) and hot-sale (1005) types, so this row gets its own kind of
     * holder.
     */
    private static final int VIEW_TYPE_NOTICE = 1001;

    public MarketNoticeAdapter(Context context) {
        super(context);
    }

    // All notices are shown in a single row.
    @Override
    public int getItemCount() {
        // For example, three notices give 1 and none give 0, so the row disappears.
        return isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_NOTICE;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // The fixed 5 dp margin is converted to whole pixels each time a layout helper is created.
        layoutHelper.setMarginBottom((int) DisplayUtils.dpToPx(context, 5.0F));
        return layoutHelper;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_market_notice_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The full list goes to the notice view, which expects INoticeFace items.
        viewHolder.mNoticeView.setNotices(getItems());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_notice_item_view)     UIMarketNoticeView mNoticeView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
