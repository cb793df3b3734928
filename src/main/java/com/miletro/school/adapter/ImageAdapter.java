/*
 * Shows a list of photo URL strings as square thumbnails. Tapping one opens an image preview at
 * that position, with a transition from the tapped view. bindViewHolder stores each cell's
 * position as a tag. The single shared click listener reads that tag back and passes it, with the
 * full item list, to Navigator.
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
import com.miletro.school.util.Navigator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.util.DisplayUtils;

public class ImageAdapter extends ModelRecyclerAdapter {

    /**
     * Thumbnail edge length in pixels, converted once at construction from 100 dp.
     */
    private int imageSize;

    public ImageAdapter(Context context) {
        super(context);
        imageSize = (int)  DisplayUtils.dpToPx(context, 100.0F);
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.adapter_repair_detail_image_view, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(View itemView, RecyclerView.ViewHolder holder, int position, int viewType) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String photoUrl = (String) getItem(position);

        // Decodes at an imageSize square, skips the memory cache, keeps both source and resized
        // data on disk, and first shows a thumbnail at 20% of the target size.
        Glide.with(context).load(photoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(0.2F)
                .override(imageSize, imageSize).into(viewHolder.mPhotoImageView);

        // The position is read back by the click listener.
        viewHolder.mPhotoImageView.setTag(R.id.id_position, position);
        viewHolder.mPhotoImageView.setOnClickListener(clickListener);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the Integer position set in bindViewHolder, and getItems supplies all
            // URLs so the preview can page among them.
            int position = (Integer) v.getTag(R.id.id_position);
            Navigator.openImagePreviewWithTransition(context, v, position, getItems());
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_photo_imageView)      ImageView mPhotoImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
