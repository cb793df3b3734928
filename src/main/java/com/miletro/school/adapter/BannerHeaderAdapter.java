/*
 * Shows the whole item list as one banner row: any non-empty list becomes a single row whose pager
 * pages through every item the adapter holds. The pager's ratio comes from setRatio and the row's
 * bottom margin from setVerticalSpacing. A ratio change applies at the next bind, and a spacing
 * change applies only when the next layout helper is created.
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
import com.miletro.school.model.BannerItemData;

import me.pelsatix.android.util.DisplayUtils;
import me.pelsatix.android.viewpager.ExtraViewPager;

public class BannerHeaderAdapter extends BaseListAdapter {

    private static final int VIEW_TYPE_BANNER = 1000;

    /**
     * Passed to the pager on every bind; defaults to 2.0 until setRatio is called.
     */
    private float ratio = 2.0f;

    /**
     * Bottom margin in dp, converted to pixels when the layout helper is created. Set it before
     * onCreateLayoutHelper runs; until then it is 0.
     */
    private float verticalSpacing;

    public BannerHeaderAdapter(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setMarginBottom((int) DisplayUtils.dpToPx(context, this.verticalSpacing));
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        bindItem((ViewHolder) viewHolder, position, viewType);
    }

    @Override
    public int getItemCount() {
        // Unlike AdSetAdapter, this single row shows every item, e.g. five banners give one row
        // with five pages.
        return isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The same fixed type is returned for every position, since this adapter only ever has the
        // banner row.
        return VIEW_TYPE_BANNER;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.ultra_viewpager)
        ExtraViewPager ultraViewPager;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void bindItem(ViewHolder viewHolder, int position, int viewType) {
        // A new pager adapter is built on each bind from all current items, so the pager shows the
        // list as it is at bind time.
        BannerItemPagerAdapter<BannerItemData> pagerAdapter = new BannerItemPagerAdapter<>(context);
        pagerAdapter.replaceItems(getItems());

        viewHolder.ultraViewPager.setRatio(ratio);
        viewHolder.ultraViewPager.setAdapter(pagerAdapter);
        // Auto-scroll is started on every bind with the same value 5000 as the pagers in
        // AdSetAdapter.
        viewHolder.ultraViewPager.setAutoScroll(5000);
    }

    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, leaving it to the RecyclerView to attach the row.
        return new ViewHolder(inflater.inflate(R.layout.adapter_home_banner_item_view, parent, false));
    }
}
