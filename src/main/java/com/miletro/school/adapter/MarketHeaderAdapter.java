/*
 * Shows all banner items as one auto-scrolling pager row in a vlayout page, sized by an aspect
 * ratio and followed by a bottom margin. getItemCount turns any non-empty list into a single row.
 * Each bind builds a fresh BannerPagerAdapter from the whole list. The ratio is read on every
 * bind, but the spacing only when the layout helper is created.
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

import me.pelsatix.android.util.DisplayUtils;
import me.pelsatix.android.viewpager.ExtraViewPager;

public class MarketHeaderAdapter extends BaseListAdapter {

    private static final int VIEW_TYPE_BANNER = 1000;

    /**
     * Passed to the pager on every bind, so setAspectRatio takes effect from the next bind;
     * defaults to 2.5.
     */
    private float aspectRatio = 2.5f;
    /**
     * Bottom margin in dp; it stays 0 unless setVerticalSpacing is called.
     */
    private float verticalSpacing;

    public MarketHeaderAdapter(Context context) {
        super(context);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Read in onCreateLayoutHelper, so it must be set before the layout helper is created.
     */
    public void setVerticalSpacing(float verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        // The dp value is converted to whole pixels, and the fraction is dropped by the int cast.
        layoutHelper.setMarginBottom((int) DisplayUtils.dpToPx(context, verticalSpacing));
        return layoutHelper;
    }

    // All banners are shown in a single pager row.
    @Override
    public int getItemCount() {
        // For example, four banners give 1 and none give 0, so the row disappears.
        return isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_BANNER;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_market_banner_item_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // A new pager adapter is built on every bind, so the pager shows the current list rather
        // than one kept from an earlier bind.
        BannerPagerAdapter bannerPagerAdapter = new BannerPagerAdapter<>(context);
        bannerPagerAdapter.replaceItems(getItems());
        viewHolder.ultraViewPager.setRatio(aspectRatio);
        viewHolder.ultraViewPager.setAdapter(bannerPagerAdapter);
        viewHolder.ultraViewPager.setAutoScroll(5000);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ultra_viewpager)     ExtraViewPager ultraViewPager;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
