/*
 * Renders each GoodsData as a grid tile and opens the goods detail screen on tap. A tile has a
 * cover, a title, the current price, a struck-through original price and an optional corner image.
 * bindViewHolder tags the row view with its GoodsData, and the holder's onClick reads that tag
 * back to get the goods id. HotSaleAdapter creates one of these per grid and fills it with its
 * item list.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class HotSaleItemAdapter extends ModelRecyclerAdapter {

    public HotSaleItemAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_homepage_hotsale_subitem_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GoodsData goodsData = (GoodsData) getItem(position);

        // onClick reads the tag from the view with id id_item_view, so that view must be this row
        // root for the lookup to find the GoodsData.
        viewHolder.itemView.setTag(goodsData);
        viewHolder.mTitleTextView.setText(goodsData.getTitle());
        // Both prices go through the same format string, so they are formatted identically.
        viewHolder.mCurrentPriceTextView.setText(context.getString(R.string.string_index_hotsale_price_text, goodsData.getCurrent_price()));
        viewHolder.mOriginPriceTextView.setText(context.getString(R.string.string_index_hotsale_price_text, goodsData.getOriginal_price()));

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable);
        // The placeholder shows until loading finishes, so a recycled tile does not keep the
        // previous cover in the meantime.
        Glide.with(context).load(goodsData.getCover())
                .apply(requestOptions).into(viewHolder.mCoverImageView);

        RequestOptions sizeOption = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable);
        // Here getTag is the goods' corner image source, not a view tag.
        Glide.with(context).load(goodsData.getTag())
                .apply(sizeOption).into(viewHolder.mTopImageView);

        // An empty tag hides the corner image; a null tag throws at this equals call.
        viewHolder.mTopImageView.setVisibility(goodsData.getTag().equals("") ? View.GONE : View.VISIBLE);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder  {
        @Bind(R.id.id_cover_imageView)          ImageView mCoverImageView;
        @Bind(R.id.id_title_textView)           TextView  mTitleTextView;
        @Bind(R.id.id_current_price_textView)   TextView  mCurrentPriceTextView;
        @Bind(R.id.id_origin_price_textView)    TextView  mOriginPriceTextView;
        @Bind(R.id.id_top_imageView)            ImageView  mTopImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Strikes through the original price, keeping the paint's other flags.
            mOriginPriceTextView.getPaint().setFlags(mOriginPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        /**
         * Called through the debounced listener that the ViewBinder puts on the tile view.
         */
        @OnClick(R.id.id_item_view)
        public void onClick(View view) {
            GoodsData goodsData = (GoodsData) view.getTag();
            // Concatenating with an empty string passes the goods id as a String.
            Navigator.openGoodsDetail(view.getContext(), "" + goodsData.getGoods_id());
        }
    }
}
