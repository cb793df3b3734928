/*
 * Turns a list of GoodsData into goods rows and reports cart changes to a GoodsView. bindItem
 * fills each recycled row, picks one of four states from the goods flags, and, while editable,
 * tags the count editor and cart button with a CartItemTag. The two shared listeners read that tag
 * back on a tap and pass the row's position, the cover's window location, the goods and the
 * direction to changeGoodsNum. A tap on the row itself opens the goods detail for its goods id.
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
import com.miletro.school.model.GoodsData;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.AppUtils;
import com.miletro.school.view.GoodsView;
import com.miletro.school.widget.GoodsEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.log.Logger;
import me.pelsatix.android.view.recycler.helper.RecyclerHelper;

public class GoodsListAdapter extends ModelRecyclerAdapter implements RecyclerHelper.HolderCallback<GoodsListAdapter.ViewHolder> {

    /**
     * Checked on each bind, so a change reaches rows only when they are rebound.
     */
    private boolean editable = true;
    private GoodsView cartListener;

    public GoodsListAdapter(Context context, GoodsView cartListener) {
        super(context);
        this.cartListener = cartListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateItemHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int itemViewType) {
        bindItem(view, (ViewHolder) viewHolder, position, itemViewType);
    }

    public ViewHolder inflateItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_market_goods_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(View view, ViewHolder holder, int position, int itemViewType) {
        // Every visible part of the row is set here, because the holder may still show values from
        // goods it was bound to earlier.
        final GoodsData data = (GoodsData) getItem(position);
        // The row carries its goods so the shared click handler can find it without holding a
        // position.
        holder.itemView.setTag(data);
        holder.mLabelTextView.setText(data.getSpecial_title());
        holder.mLabelTextView.setVisibility(TextUtils.isEmpty(data.getSpecial_title()) ? View.GONE : View.VISIBLE);
        holder.mTitleTextView.setText(data.getTitle());
        holder.mRemarkTextView.setText(data.getBrief());
        // One listener instance serves every row; which goods it acts on comes from the view's
        // tag.
        holder.mAddCartImageView.setOnClickListener(addCartClickListener);

        String originPrice = String.format("¥%.2f", data.getOriginal_price());
        String memberPrice = String.format("¥%.2f", data.getCurrent_price());
        // Example: a price of 12.5 becomes "¥12.50". The origin price's styled range starts at the
        // ¥ sign (index 0) and covers the whole string, while the member price range starts one
        // past it, so it covers "12.50" only; 12 and 16 are passed through to buildStyledText.
        holder.mOriginPriceTextView.setText(AppUtils.buildStyledText(originPrice, originPrice.indexOf("¥"), originPrice.length(), 12, false));
        holder.mMemberPriceTextView.setText(AppUtils.buildStyledText(memberPrice, memberPrice.indexOf("¥") + 1, memberPrice.length(), 16, false));

        holder.mGoodsEditText.setNumberValue(data.getBuy_count());
        holder.mGoodsEditText.setOnNumberChangeListener(countChangeListener);
        holder.mDividerView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // A colour placeholder shows until the cover loads; DiskCacheStrategy.ALL keeps both the
        // source data and the decoded image on disk.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).load(data.getCover()).apply(options).into(holder.mCoverImageView);

        // All state views start hidden so the branch below shows exactly one of them; otherwise a
        // recycled row could keep the sold-out mask of earlier goods.
        holder.mResetTextView.setVisibility(View.GONE);
        holder.mBackMaskView.setVisibility(View.GONE);
        holder.mSellOutTextView.setVisibility(View.GONE);
        holder.mPreSellTextView.setVisibility(View.GONE);
        holder.mGoodsEditText.setVisibility(View.GONE);
        holder.mAddCartImageView.setVisibility(View.GONE);

        // The first matching case wins: rest, then not on sale, then out of stock, then buyable.
        // Example: goods with is_rest true and stock 0 show only the rest text, not the sold-out
        // mask.
        if (data.is_rest()) {
            holder.mResetTextView.setVisibility(View.VISIBLE);
        } else if (!data.isGoods_is_sell()) {
            holder.mPreSellTextView.setVisibility(View.VISIBLE);
            holder.mPreSellTextView.setText(data.getSpecial_tips());
        } else if (data.getStock() <= 0) {
            holder.mBackMaskView.setVisibility(View.VISIBLE);
            holder.mSellOutTextView.setVisibility(View.VISIBLE);
        } else {
            // Buyable goods with no count yet show the cart button; once the count is above zero
            // the count editor replaces it.
            if (data.getBuy_count() <= 0) {
                holder.mAddCartImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mGoodsEditText.setVisibility(View.VISIBLE);
            }
        }

        // Cart tags are set only while editable (the default: the market's lists set nothing);
        // without them the cart listeners read a null tag.
        if (editable) {
            setItemTags(holder, position, position);
        }
    }

    /**
     * Builds one tag shared by the count editor and the cart button. The data position picks the
     * goods, and the other position is what the cart listener receives, so callers may pass
     * different values; bindItem passes the same one for both.
     */
    public void setItemTags(ViewHolder holder, int dataPosition, int imageTagPosition) {
        GoodsData data = (GoodsData) getItem(dataPosition);
        CartItemTag tag = new CartItemTag();
        tag.goods = data;
        tag.position = imageTagPosition;
        // The cover view is kept so handleCartChange can measure where it sits in the window.
        tag.coverView = holder.mCoverImageView;

        holder.mGoodsEditText.setTag(tag);
        holder.mAddCartImageView.setTag(tag);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_cover_imageView)
        ImageView mCoverImageView;
        @Bind(R.id.id_label_textView)
        TextView mLabelTextView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_remark_textView)
        TextView mRemarkTextView;
        @Bind(R.id.id_origin_price_textView)
        TextView mOriginPriceTextView;
        @Bind(R.id.id_member_price_textView)
        TextView mMemberPriceTextView;
        @Bind(R.id.id_sellout_textView)
        TextView mSellOutTextView;
        @Bind(R.id.id_pre_sell_textView)
        TextView mPreSellTextView;
        @Bind(R.id.id_reset_textView)
        TextView mResetTextView;
        @Bind(R.id.id_market_count_imageView)
        GoodsEditText mGoodsEditText;
        @Bind(R.id.id_market_cart_imageView)
        ImageView mAddCartImageView;
        @Bind(R.id.id_back_mask_view)
        View mBackMaskView;
        @Bind(R.id.id_divide_view)
        View mDividerView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // 添加删除线
            mOriginPriceTextView.getPaint().setFlags(mOriginPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @OnClick(R.id.id_item_view)
        public void onClick(View v) {
            // Expects the clicked view's tag to be a GoodsData; its id is turned into a string
            // before navigation.
            GoodsData data = (GoodsData) v.getTag();
            Navigator.openGoodsDetail(v.getContext(), data.getGoods_id() + "");
        }
    }

    /**
     * Links a tapped cart control back to its goods, its position and the cover view of the same
     * row.
     */
    private static class CartItemTag {
        private View coverView;
        public GoodsData goods;
        public int position;
    }

    private View.OnClickListener addCartClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            CartItemTag data = (CartItemTag) view.getTag();
            handleCartChange(data, true);
        }
    };

    /**
     * Shared by every row's count editor; increase tells whether the count went up or down and is
     * passed straight on.
     */
    private GoodsEditText.OnNumberChangeListener countChangeListener = new GoodsEditText.OnNumberChangeListener() {

        @Override
        public void onNumberChange(View view, CharSequence text, boolean increase) {
            CartItemTag data = (CartItemTag) view.getTag();
            handleCartChange(data, increase);
        }
    };

    private void handleCartChange(CartItemTag data, boolean increase) {
        if (cartListener != null) {
            // getLocationInWindow fills the array with the cover's x then y in window pixels,
            // which is handed to the listener with the position and goods.
            int[] location = new int[2];
            data.coverView.getLocationInWindow(location);
            cartListener.changeGoodsNum(data.position, location, data.goods, increase);
            Logger.debug("购买商品数目：" + data.goods.getTitle() + " " + data.position);
        }
    }
}
