/*
 * Lists the goods of an order being submitted, grouped by store, as a flat list of SectionData
 * rows that mixes store headers and goods items. getItemViewType reads each row's key to pick the
 * kind, createViewHolder inflates the matching layout, and bindViewHolder casts the row value to
 * DepotData or GoodsData to match. A goods row shows the title, the struck-through original price,
 * the current price, the count, a gift badge and a cover loaded with Glide. Tapping a goods row
 * opens its detail page when it has a positive id.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.SectionData;
import com.miletro.school.util.AppUtils;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

/**
 * 订单提交商品
 */
public class OrderGoodsAdapter extends ModelRecyclerAdapter<SectionData, RecyclerView.ViewHolder> {

    // Section Header
    private static final int TYPE_HEADER = 0;
    // Goods item
    private static final int TYPE_ITEM = 1;


    public OrderGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        SectionData item = getItem(position);
        // A row whose key equals "_title" is a store header holding DepotData; every other row is
        // a goods row holding GoodsData. The casts in bindViewHolder rely on this pairing.
        return TextUtils.equals(item.getKey(), "_title") ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(layoutInflater.inflate(R.layout.adapter_order_goods_title_item_view, viewGroup, false));
        } else if (viewType == TYPE_ITEM) {
            return new ViewHolder(layoutInflater.inflate(R.layout.adapter_order_goods_list_item_view, viewGroup, false));
        }
        return null;
    }

    @Override
    public void bindViewHolder(View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        SectionData item = getItem(position);
        if (viewType == TYPE_HEADER) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            DepotData depot = (DepotData) item.getValue();
            // Only the store text view is tagged with the DepotData, and the header's goods count
            // view is not written here.
            headerHolder.mStoreTextView.setTag(depot);
            headerHolder.mStoreTextView.setText(depot.getName());
        } else if (viewType == TYPE_ITEM) {
            ViewHolder contentHolder = (ViewHolder) holder;
            GoodsData goods = (GoodsData) item.getValue();
            // ViewHolder.onClick casts the clicked view's tag to GoodsData, so that view must
            // carry the tag set here.
            contentHolder.itemView.setTag(goods);
            // is_send switches the price line to the activity price string and shows the gift
            // icon. Otherwise the member price string is used and the icon is gone.
            contentHolder.mTitleTextView.setText(goods.getTitle());
            // 显示原价
            contentHolder.mOriginPriceTextView.setText(context.getString(R.string.string_market_item_origin_price_text, goods.getOriginal_price()));
            // 显示当前价格
            contentHolder.mMemberPriceTextView.setText(goods.is_send() ? context.getString(R.string.string_market_item_activity_price_text, goods.getCurrent_price())
                    : context.getString(R.string.string_market_item_member_price_text, goods.getCurrent_price()));

            // The count is prefixed with x, so a quantity of 3 shows as "x3".
            contentHolder.mGoodsCountTextView.setText(String.format("x%d", goods.getNum()));
            // 赠品图标
            contentHolder.mGiftImageView.setVisibility(goods.is_send() ? View.VISIBLE : View.GONE);
            // The placeholder shows while the cover loads, so a recycled row does not keep showing
            // the previous goods' image.
            RequestOptions options = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
            Glide.with(context).load(goods.getCover()).apply(options).into(contentHolder.mCoverImageView);
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_store_textView)
        TextView mStoreTextView;
        @Bind(R.id.id_goods_count_textView)
        TextView mGoodsCountTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setCompoundDrawables draws the icon with whatever bounds it already has. It is set
            // once per holder because the icon is the same for every store.
            mStoreTextView.setCompoundDrawables(AppUtils.getCartIcon(itemView.getContext()), null, null, null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_cover_imageView)
        ImageView mCoverImageView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_origin_price_textView)
        TextView mOriginPriceTextView;
        @Bind(R.id.id_member_price_textView)
        TextView mMemberPriceTextView;
        @Bind(R.id.id_goods_count_textView)
        TextView mGoodsCountTextView;
        @Bind(R.id.id_gift_imageView)
        ImageView mGiftImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strike-through is added to the paint's own flags, so anti-aliasing stays. This is
            // done once per holder because recycled views keep it.
            mOriginPriceTextView.getPaint().setFlags(mOriginPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * The view binder attaches this method to id_item_view through a debouncing listener.
         */
        @OnClick(R.id.id_item_view)
        public void onClick(View view) {
            GoodsData goods = (GoodsData) view.getTag();
            // Goods with an id of zero or below open no page, while an id of 15 opens the detail
            // page for "15".
            if (goods.getId() > 0) {
                Navigator.openGoodsDetail(view.getContext(), String.valueOf(goods.getId()));
            }
        }
    }
}
