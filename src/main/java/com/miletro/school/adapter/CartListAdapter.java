/*
 * Shows a shopping cart as shop header rows, each followed by its goods rows, and then one footer
 * row, and keeps a running list of checked goods. A section keyed "_title" holds a ShopData and
 * becomes a header; any other section holds a GoodsData. Clicking a check image flips the ShopData
 * or GoodsData flag, updates the checked list, tells the CartView listener and rebinds every row.
 * Count changes from a row's editor go to the listener with the row position. setItems and
 * setAllChecked rebuild the checked list and the goods total from the shop sections.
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

import com.miletro.school.R;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.SectionData;
import com.miletro.school.model.ShopData;
import com.miletro.school.util.AppUtils;
import com.miletro.school.view.CartView;
import com.miletro.school.widget.GoodsEditText;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class CartListAdapter extends ModelRecyclerAdapter<SectionData, RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on in createViewHolder and
     * bindViewHolder.
     */
    private static final int headerType = 0;
    private static final int itemType = 1;
    private static final int footerType = 2;

    /**
     * Total goods over all shops, counted in refreshCheckedGoods and lowered by removeGoods.
     * isAllGoodsChecked compares it with the checked list size.
     */
    private int goodsCount;
    private CartView listener;
    private boolean allChecked;
    private List<GoodsData> checkedGoods;
    /**
     * Read only when the footer binds, so a new value shows only after the footer row is rebound.
     */
    private boolean clearSellOut;

    public void setClearSellOut(boolean clearSellOut) {
        this.clearSellOut = clearSellOut;
    }

    public List<GoodsData> getCheckedGoods() {
        return checkedGoods;
    }

    public boolean isAllChecked() {
        return allChecked;
    }

    public void setAllChecked(boolean allChecked) {
        // The new flag is applied to every shop before the checked list and goods count are
        // rebuilt.
        this.allChecked = allChecked;
        refreshCheckedGoods();
    }

    /**
     * Compares sizes only. For example, with 4 goods and 4 entries in checkedGoods this returns
     * true.
     */
    public boolean isAllGoodsChecked() {
        return goodsCount == checkedGoods.size();
    }

    /**
     * Drops a goods that left the cart (its count went to 0): its row, and its place among its
     * shop's goods and in the selection, so that it is neither counted nor ordered any more.
     */
    public void removeGoods(int position, GoodsData goods) {
        removeAt(position);
        goods.getShopData().getList().remove(goods);
        goods.getShopData().resetAllChecked();
        checkedGoods.remove(goods);
        // Keeps goodsCount matched with the goods still listed, so isAllGoodsChecked stays correct
        // after a removal.
        goodsCount--;
    }

    public CartListAdapter(Context context, CartView listener) {
        super(context);
        this.listener = listener;
        checkedGoods = new ArrayList<>();
    }

    @Override
    public void setItems(List<SectionData> items) {
        super.setItems(items);
        // The checked list and goodsCount depend on the new sections, so they are rebuilt right
        // after the items change.
        refreshCheckedGoods();
    }

    /**
     * Resets the count and the checked list, then visits only "_title" sections, whose value is
     * cast to ShopData. Each shop gets the current allChecked flag and adds its goods to
     * goodsCount. When allChecked is true all its goods join the checked list; otherwise the list
     * stays as emptied by clear.
     */
    private void refreshCheckedGoods() {
        goodsCount = 0;
        checkedGoods.clear();
        Observable.from(getItems())
                .filter(new Func1<SectionData, Boolean>() {
                    @Override
                    public Boolean call(SectionData data) {
                        return TextUtils.equals(data.getKey(), "_title");
                    }
                })
                .map(new Func1<SectionData, ShopData>() {
                    @Override
                    public ShopData call(SectionData data) {
                        return (ShopData) data.getValue();
                    }
                })
                .subscribe(new Action1<ShopData>() {
                    @Override
                    public void call(ShopData data) {
                        data.setChecked(allChecked);
                        goodsCount += data.getList().size();
                        if (allChecked) {
                            checkedGoods.addAll(data.getList());
                        } else {
                            checkedGoods.removeAll(data.getList());
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {
        final int itemCount = super.getItemCount();
        // Adds one footer row whenever there is any section. For example, 5 sections give 6 rows
        // with the footer at position 5, and 0 sections give 0 rows, so there is no footer.
        return itemCount > 0 ? itemCount + 1 : itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer. Every other row is a header when its key is
        // "_title" and a goods row otherwise.
        return position == getItemCount() - 1 ? footerType : (TextUtils.equals(getItem(position).getKey(), "_title") ? headerType : itemType);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Each type gets its own layout. An unknown type yields null.
        return viewType == headerType ? new HeaderHolder(
                inflater.inflate(R.layout.adapter_cart_title_item_view, parent, false)) : viewType == itemType ? new ViewHolder(
                inflater.inflate(R.layout.adapter_cart_list_item_view, parent, false)) : viewType == footerType ? new FooterHolder(
                inflater.inflate(R.layout.adapeter_clear_cart_goods_view, parent, false)) : null;
    }

    @Override
    public void bindViewHolder(View convertView, RecyclerView.ViewHolder holder, int position, int viewType) {
        SectionData data = getItem(position);
        if (viewType == headerType) {
            HeaderHolder header = (HeaderHolder) holder;
            ShopData shopData = (ShopData) data.getValue();
            header.mStoreTextView.setText(shopData.getName());
            header.mCheckImageView.setTag(shopData);
            // The tag carries the ShopData so toggleStore can read it back from the clicked view.
            header.mCheckImageView.setSelected(shopData.isChecked());
            header.mCheckImageView.setOnClickListener(checkClickListener);
        } else if (viewType == itemType) {
            ViewHolder goods = (ViewHolder) holder;
            GoodsData goodsData = (GoodsData) data.getValue();
            goods.mTitleTextView.setText(goodsData.getTitle());
            goods.mOriginPriceTextView.setText(context.getString(R.string.string_market_item_origin_price_text, goodsData.getOriginal_price()));
            goods.mMemberPriceTextView.setText(context.getString(R.string.string_market_item_member_price_text, goodsData.getCurrent_price()));
            goods.mGoodsEditText.setTag(goodsData);
            // The adapter position is stored under a second key, which numberChangeListener reads
            // to pass the row position to the listener.
            goods.mGoodsEditText.setTag(R.id.id_position, position);
            goods.mGoodsEditText.setNumberValue(goodsData.getNum());
            goods.mGoodsEditText.setOnNumberChangeListener(numberChangeListener);
            RequestOptions options = new RequestOptions().placeholder(R.drawable.color_placeholder_drawable);
            Glide.with(context).load(goodsData.getCover()).apply(options)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(goods.mCoverImageView);
            goods.mCheckImageView.setTag(goodsData);
            goods.mCheckImageView.setSelected(goodsData.isChecked());
            goods.mCheckImageView.setOnClickListener(checkClickListener);
            // A count of 0 marks the goods as sold out: its check is disabled, the mask and
            // sold-out text show, and the count editor hides. Both branches set every view, so a
            // recycled row keeps none of its earlier state.
            if (goodsData.getNum() == 0) {
                goods.mCheckImageView.setEnabled(false);
                goods.mBackMaskView.setVisibility(View.VISIBLE);
                goods.mSellOutTextView.setVisibility(View.VISIBLE);
                goods.mGoodsEditText.setVisibility(View.GONE);
            } else {
                goods.mCheckImageView.setEnabled(true);
                goods.mBackMaskView.setVisibility(View.GONE);
                goods.mSellOutTextView.setVisibility(View.GONE);
                goods.mGoodsEditText.setVisibility(View.VISIBLE);
            }
        } else if (viewType == footerType) {
            FooterHolder footer = (FooterHolder) holder;
            // The footer text shows only while clearSellOut is set, and its click goes to the same
            // shared listener.
            footer.mClearSellOutTextView.setVisibility(clearSellOut ? View.VISIBLE : View.GONE);
            footer.mClearSellOutTextView.setOnClickListener(checkClickListener);
        }
    }

    /**
     * One listener serves the store checks, the goods checks and the footer text, and tells them
     * apart by view id. The footer click only asks the listener to show an empty cart.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_check_store_imageView:
                    toggleStore(v);
                    break;

                case R.id.id_check_goods_imageView:
                    toggleGoods(v);
                    break;
                case R.id.id_clear_sell_out_textView:
                    if (listener != null) {
                        listener.showEmptyCart();
                    }
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * Flips the shop's flag and syncs its goods into the checked list. On check, removeAll before
     * addAll avoids duplicates. For example, with goods A and B and only A already checked, A is
     * removed and A and B are added, giving [A, B].
     */
    private void toggleStore(View v) {
        ShopData data = (ShopData) v.getTag();
        data.setChecked(!data.isChecked());
        if (data.isChecked()) {
            checkedGoods.removeAll(data.getList());
            checkedGoods.addAll(data.getList());
        } else {
            checkedGoods.removeAll(data.getList());
        }
        if (listener != null) {
            listener.showGoodsList(getCheckedGoods());
        }
        // Rebinds every row so each check image rereads its shop or goods flag.
        notifyDataSetChanged();
    }

    /**
     * Flips one goods flag and lets its shop reset its own checked state through resetAllChecked.
     * The goods is then added to or removed from the checked list. The full rebind then redraws
     * the header too.
     */
    private void toggleGoods(View v) {
        GoodsData data = (GoodsData) v.getTag();
        data.setChecked(!data.isChecked());
        data.getShopData().resetAllChecked();
        if (data.isChecked()) {
            checkedGoods.add(data);
        } else {
            checkedGoods.remove(data);
        }
        if (listener != null) {
            listener.showGoodsList(getCheckedGoods());
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the GoodsData and position tags set in bindViewHolder. The adapter does not change the
     * count itself; it only forwards the change and its direction to the listener.
     */
    private GoodsEditText.OnNumberChangeListener numberChangeListener = new GoodsEditText.OnNumberChangeListener() {
        @Override
        public void onNumberChange(View v, CharSequence value, boolean isIncrease) {
            final GoodsData goodsData = (GoodsData) v.getTag();
            // The position tag holds the Integer put there at bind. It is parsed from its string
            // form.
            final int position = Integer.parseInt(v.getTag(R.id.id_position).toString());
            Logger.log("购买商品数目：" + value + " " + goodsData.getTitle());
            if (listener != null) {
                listener.changeGoodsNum(position, goodsData, isIncrease);
            }
        }
    };

    /**
     * Holds one shop header row. Its views are filled by ButterKnife.bind before the constructor
     * uses mStoreTextView.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_check_store_imageView)
        ImageView mCheckImageView;
        @Bind(R.id.id_store_textView)
        TextView mStoreTextView;
        @Bind(R.id.id_transport_textView)
        TextView mTransportTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // setCompoundDrawables draws with the drawable's own bounds, so the icon shows at the
            // start of the text only if it already has bounds.
            mStoreTextView.setCompoundDrawables(AppUtils.getCartIcon(itemView.getContext()), null, null, null);
        }
    }

    /**
     * Holds one goods row. The cover image is loaded by Glide in bindViewHolder, and the sold-out
     * mask is toggled there too.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_check_goods_imageView)
        ImageView mCheckImageView;
        @Bind(R.id.id_cover_imageView)
        ImageView mCoverImageView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_origin_price_textView)
        TextView mOriginPriceTextView;
        @Bind(R.id.id_member_price_textView)
        TextView mMemberPriceTextView;
        @Bind(R.id.id_market_count_imageView)
        GoodsEditText mGoodsEditText;
        @Bind(R.id.id_market_cart_imageView)
        ImageView mAddCartImageView;
        @Bind(R.id.id_sellOut_textView)
        TextView mSellOutTextView;
        @Bind(R.id.id_back_mask_view)
        View mBackMaskView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // OR-ing in the strike-through flag keeps the paint's other flags and crosses out the
            // original price for the life of the holder.
            mOriginPriceTextView.getPaint().setFlags(mOriginPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    /**
     * Holds the single footer row with the clear-sold-out text.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_clear_sell_out_textView)
        TextView mClearSellOutTextView;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
