/*
 * Shows one order's goods as a strip of cover images, and every image opens the detail screen of
 * that same order. The caller sets the owning order with setOrder before the items are bound.
 * bindViewHolder then stores that order as the tag of each item view. The single itemClickListener
 * reads the order back from the tag to get its order number for Navigator. Covers load through
 * Glide with a placeholder and all disk caching, and the second image view is shown only for goods
 * whose is_send is true.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.OrderData;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class OrderImageAdapter extends ModelRecyclerAdapter<GoodsData, OrderImageAdapter.ViewHolder> {
    private OrderData order;

    public OrderImageAdapter(Context context) {
        super(context);
    }

    public void setOrder(OrderData order) { this.order = order; }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_order_image_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View view, ViewHolder viewHolder, int position, int viewType) {
        GoodsData item = getItem(position);
        // The tag is the order, not the goods item, so every image in the strip leads to the same
        // order. setOrder has to be called before binding, because the click handler casts this
        // tag and reads its order number.
        viewHolder.itemView.setTag(order);
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context)
                .load(item.getCover())
                .apply(requestOptions)
                .into(viewHolder.mImageView);
        // Visibility is set in both branches, so a recycled holder never keeps the previous item's
        // state.
        viewHolder.mGiftImageView.setVisibility(item.is_send() ? View.VISIBLE : View.GONE);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * One listener instance serves all rows. It keeps no row state of its own and depends only on
     * the tag set in bindViewHolder.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OrderData order = (OrderData) v.getTag();
            Navigator.openOrderDetail(v.getContext(), order.getOrder_sn());
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_imageView)
        ImageView mImageView;
        @Bind(R.id.id_gift_imageView)
        ImageView mGiftImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
