/*
 * Feeds a RecyclerView with at most one row, a banner for the goods detail passed to setDetail.
 * The row count is one while a detail is present and zero otherwise, so bindBanner only runs with
 * a non-null detail. Binding copies the title, brief, prices and sold count into the holder's
 * views and puts the detail's covers into an auto-scrolling pager.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.GoodsDetail;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.viewpager.ExtraViewPager;

public class GoodsBannerAdapter extends ModelRecyclerAdapter {

    private FragmentManager fragmentManager;
    /**
     * Null until setDetail is called; getItemCount reads it to decide whether the banner row
     * exists.
     */
    private GoodsDetail detail;

    public GoodsBannerAdapter(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only stores the detail; nothing here asks the list to redraw.
     */
    public void setDetail(GoodsDetail detail) {
        this.detail = detail;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateItemHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int itemViewType) {
        bindBanner(view, (ViewHolder) viewHolder, position, itemViewType);
    }

    @Override
    public int getItemCount() {
        return detail != null ? 1 : 0;
    }

    public ViewHolder inflateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_goods_detail_banner_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void bindBanner(View view, ViewHolder holder, int position, int itemViewType) {
        holder.mTitleTextView.setText(detail.getTitle());
        holder.mRemarkTextView.setText(detail.getBrief());
        // Prices and sold count go through format strings, each detail value being that string's
        // argument.
        holder.mOriginPriceTextView.setText(context.getString(R.string.string_market_item_origin_price_text, detail.getOriginal_price()));
        holder.mMemberPriceTextView.setText(context.getString(R.string.string_market_item_member_price_text, detail.getCurrent_price()));
        holder.mSaleCountTextView.setText(context.getString(R.string.string_goods_detail_sale_count_text, detail.getSold_count()));
        // The sold-count line is hidden, not just emptied, when the detail says not to show it.
        holder.mSaleCountTextView.setVisibility(detail.isSold_show() ? View.VISIBLE : View.GONE);

        // A new pager adapter is built on each bind and filled with the detail's covers before it
        // is attached to the pager.
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter<>(context);
        pagerAdapter.replaceItems(detail.getCovers());
        holder.ultraViewPager.setRatio(1.0f);
        holder.ultraViewPager.setAdapter(pagerAdapter);
        holder.ultraViewPager.setAutoScroll(3000);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_viewPager)
        ExtraViewPager ultraViewPager;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_remark_textView)
        TextView mRemarkTextView;
        @Bind(R.id.id_origin_price_textView)
        TextView mOriginPriceTextView;
        @Bind(R.id.id_member_price_textView)
        TextView mMemberPriceTextView;
        @Bind(R.id.id_sale_count_imageView)
        TextView mSaleCountTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fields stay null until this bind, so it must come before the strike-through setup
            // below, which reads mOriginPriceTextView.
            ButterKnife.bind(this, itemView);

            // 添加删除线
            mOriginPriceTextView.getPaint().setFlags(mOriginPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
