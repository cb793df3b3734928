/*
 * Shows recommended goods as cards in a two-column staggered grid: cover image, title and member
 * price. A tap on a card opens that goods item's detail screen. BaseListAdapter calls the
 * RecyclerView.ViewHolder overload of bindViewHolder, which casts the holder and forwards it to
 * the typed overload. The cast holds because createViewHolder only ever builds this class's
 * ViewHolder. The goods item travels from bind to ViewHolder.onClick as the row's tag.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.GoodsData;
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import me.pelsatix.android.util.DisplayUtils;

public class RecommendGoodsAdapter extends BaseListAdapter<GoodsData, RecyclerView.ViewHolder> {

    public RecommendGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The 5dp gap is converted to pixels for the current screen, for example 10 px at density
        // 2. The int cast drops any fraction.
        int margin = (int) DisplayUtils.dpToPx(context, 5.0f);
        // The first argument is the column count, and margin becomes the gap between cards.
        return new StaggeredGridLayoutHelper(2, margin);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_recommend_goods_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, int viewType) {
        bindViewHolder((ViewHolder) holder, position, viewType);
    }

    public void bindViewHolder(ViewHolder holder, int position, int viewType) {
        GoodsData item = getItem(position);
        // ViewHolder.onClick reads this tag back to pick which goods item to open.
        holder.itemView.setTag(item);
        holder.mTitleTextView.setText(item.getTitle());
        holder.mPriceTextView.setText(context.getString(R.string.string_market_item_member_price_text, item.getCurrent_price()));
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Glide loads the cover into the view with a placeholder and all disk caching, the same
        // options OrderImageAdapter uses.
        Glide.with(context)
                .load(item.getCover())
                .apply(options)
                .into(holder.mCoverImageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_cover_imageView)
        ImageView mCoverImageView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_member_price_textView)
        TextView mPriceTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.id_item_view)
        public void onClick(View view) {
            GoodsData goods = (GoodsData) view.getTag();
            // Appending "" turns the numeric id into text, so 42 becomes "42", which is what
            // openGoodsDetail receives.
            Navigator.openGoodsDetail(view.getContext(), goods.getGoods_id() + "");
        }
    }
}
