/*
 * Shows a home-page block of banners as one row in a vlayout-based list: however many items the
 * base list holds, it exposes a single row built from the first BannerListData. bindItem fills
 * that row with two auto-scrolling pagers, one for featured offers and one for specials, and a
 * single work-study image with its title. Tapping the image follows the JumpData stored in the
 * image's tag through Navigator.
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

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.BannerItemData;
import com.miletro.school.model.BannerListData;
import com.miletro.school.model.JumpData;
import com.miletro.school.util.AppUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.widget.RoundImageView;
import com.bumptech.glide.Glide;

import me.pelsatix.android.viewpager.ExtraViewPager;

/**
 * 首页广告条目适配器
 */
public class AdSetAdapter extends BaseListAdapter {
    private float aspectRatio = 0.72f;

    /**
     * Reads the jump stored under id_item_data at click time. When bindItem found no work-study
     * entry the tag is null, so the tap does nothing even though the listener may still be
     * attached from an earlier bind.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumpData data = (JumpData) v.getTag(R.id.id_item_data);
            if (data != null) {
                Navigator.handleJump(context, data);
            }
        }
    };

    public AdSetAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A single-item helper matches getItemCount, which never reports more than one row.
        return new SingleLayoutHelper();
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
        // Collapses any non-empty list to one row, e.g. three items give 1 and none give 0. Only
        // position 0 is ever bound, so items after the first are never shown.
        return super.getItemCount() > 0 ? 1 : 0;
    }

    /**
     * Each of the three blocks runs only when its list is non-null and non-empty; otherwise its
     * views are hidden or cleared, so a reused holder keeps nothing of an earlier bind.
     */
    public void bindItem(ViewHolder viewHolder, int position, int viewType) {
        // With getItemCount capped at one, position is 0 here, so this reads the first stored
        // item, which must be a BannerListData for the cast to succeed.
        BannerListData data = (BannerListData) getItem(position);
        if (data.getFeatured_offers() != null && data.getFeatured_offers().size() != 0) {
            viewHolder.mAdViewpager.setVisibility(View.VISIBLE);
            // A fresh pager adapter is made on each bind, so a recycled holder does not keep pages
            // from a previous list.
            BannerItemPagerAdapter<BannerItemData> adPagerAdapter = new BannerItemPagerAdapter<>(context);
            adPagerAdapter.replaceItems(data.getFeatured_offers());
            // Titles are derived from the same offers list that feeds the pager adapter.
            viewHolder.mAdViewpager.setData(AppUtils.getTitles(data.getFeatured_offers()));
            viewHolder.mAdViewpager.setAdapter(adPagerAdapter);
            // Auto-scroll is started with the value 5000; the special pager below uses the same
            // value.
            viewHolder.mAdViewpager.setAutoScroll(5000);
        } else {
            viewHolder.mAdViewpager.setVisibility(View.GONE);
        }

        if (data.getSpecial() != null && data.getSpecial().size() != 0) {
            viewHolder.mStoreViewpager.setVisibility(View.VISIBLE);
            BannerItemPagerAdapter<BannerItemData> specialPagerAdapter = new BannerItemPagerAdapter<>(context);
            specialPagerAdapter.replaceItems(data.getSpecial());
            viewHolder.mStoreViewpager.setData(AppUtils.getTitles(data.getSpecial()));
            viewHolder.mStoreViewpager.setAdapter(specialPagerAdapter);
            viewHolder.mStoreViewpager.setAutoScroll(5000);
        } else {
            viewHolder.mStoreViewpager.setVisibility(View.GONE);
        }

        if (data.getWork_study() != null && data.getWork_study().size() != 0) {
            // Only the first work-study entry is used; any further entries are ignored.
            BannerItemData workStudyData = data.getWork_study().get(0);
            viewHolder.mWorkImageView.setTag(R.id.id_item_data, null);
            Glide.with(context).load(workStudyData.getPic()).into(viewHolder.mWorkImageView);
            viewHolder.mTitleTextView.setText(workStudyData.getTitle());
            viewHolder.mWorkImageView.setTag(R.id.id_item_data, workStudyData.getJump());
            viewHolder.mWorkImageView.setOnClickListener(clickListener);
        } else {
            viewHolder.mWorkImageView.setTag(R.id.id_item_data, null);
            // Clearing the Glide request stops a pending load from an earlier bind from filling
            // the reused image view. The empty title replaces any old text.
            Glide.with(context).clear(viewHolder.mWorkImageView);
            viewHolder.mTitleTextView.setText("");
        }
    }

    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, leaving it to the RecyclerView to add the row to its
        // parent.
        return new ViewHolder(inflater.inflate(R.layout.adapter_ad_set_item_view, parent, false));
    }

    /**
     * The binder assigns these package-private fields directly, so their names and types must
     * match the ones it uses.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_ad_viewpager)
        ExtraViewPager mAdViewpager;

        @Bind(R.id.id_work_imageView)
        RoundImageView mWorkImageView;

        @Bind(R.id.id_store_viewpager)
        ExtraViewPager mStoreViewpager;

        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
