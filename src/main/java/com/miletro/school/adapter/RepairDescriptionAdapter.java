/*
 * Feeds a grid of repair photos capped at maxCount cells, with one extra add cell after the photos
 * while there is still room. getItemCount sizes the list, and the base adapter's create and bind
 * hooks route to createItemHolder and bindImageItem. Photo and delete taps read the position
 * stored on the view and forward it to the ClickableListView listener, if one is set.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.view.ClickableListView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.util.DisplayUtils;

public class RepairDescriptionAdapter extends ModelRecyclerAdapter {

    /**
     * Side of each loaded photo in pixels, converted from 80dp at construction.
     */
    private int imageSize; // 图片大小
    /**
     * Upper bound on visible cells, add cell included; setMaxCount changes it but does not refresh
     * the list itself.
     */
    private int maxCount = 4;

    private ClickableListView listener;

    public void setListener(ClickableListView listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public RepairDescriptionAdapter(Context context) {
        super(context);
        this.imageSize = (int) DisplayUtils.dpToPx(context, 80);
    }

    /**
     * With fewer stored images than maxCount, one more position is reported for the add cell, and
     * at or over the cap the count is clamped. With maxCount 4, 2 images give 3 cells, 4 give 4
     * with no add cell, and 6 show only the first 4.
     */
    @Override
    public int getItemCount() {
        // 需要显示的图片
        int image_count = super.getItemCount();
        if (image_count >= maxCount) {
            return maxCount;
        }
        return image_count + 1;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return createItemHolder(layoutInflater, viewGroup, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        bindImageItem(view, (ViewHolder) viewHolder, position, viewType);
    }

    public ViewHolder createItemHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.adapter_repair_description_image_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindImageItem(View view, ViewHolder viewHolder, int position, int viewType) {
        // A null or empty item string selects the add-cell branch. Holders are recycled, so each
        // branch resets the selection, badge visibility, image and listeners that the other branch
        // sets.
        String url = (String) getItem(position);
        if (TextUtils.isEmpty(url)) {
            view.setSelected(true);
            viewHolder.deleteView.setVisibility(View.GONE);
            viewHolder.imageView.setImageResource(R.drawable.ic_upload_goods_detail);
            // A photo cell recycled as the add slot drops its photo listener, so a tap reaches the
            // row's add action.
            viewHolder.imageView.setOnClickListener(null);
            viewHolder.imageView.setClickable(false);
        } else {
            view.setSelected(false);
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // Glide skips the memory cache but keeps all disk-cached forms, shows a 20% size
            // thumbnail first, and decodes at an imageSize square.
            Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.2f)
                    .override(imageSize, imageSize).into(viewHolder.imageView);
            // Both views carry the position from this bind, so preview and delete report the same
            // index to the listener.
            viewHolder.imageView.setTag(R.id.id_position, position);
            viewHolder.imageView.setOnClickListener(imageClickListener);
            viewHolder.deleteView.setTag(R.id.id_position, position);
            viewHolder.deleteView.setOnClickListener(deleteClickListener);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_photo_imageView)
        ImageView imageView;

        @Bind(R.id.id_photo_deleteView)
        ImageView deleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private View.OnClickListener imageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // The add slot has this listener taken off, so a tap there never reaches this code
            // through this adapter.
            int position = (Integer) view.getTag(R.id.id_position);
            if (listener != null) {
                listener.previewImage(view, position);
            }
        }
    };

    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int position = (Integer) view.getTag(R.id.id_position);
            if (listener != null) {
                listener.removeImage(position);
            }
        }
    };
}
