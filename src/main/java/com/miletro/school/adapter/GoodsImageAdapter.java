/*
 * Shows a list of images, optionally preceded by one title row. When showTitle is set, adapter
 * position 0 is the header and every later position maps to the model item one before it, so
 * getItemCount, getItemViewType and getItem must agree on that offset. Each image row downloads
 * its picture as bytes and hands them to the view only if the row still shows the same ImageData.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.ImageData;
import com.miletro.school.widget.WrapImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.glide.GlideClient;

public class GoodsImageAdapter extends ModelRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Read by getItemCount, getItemViewType and getItem; changing it shifts every image row's
     * position by one.
     */
    private boolean showTitle = true;

    public GoodsImageAdapter(Context context) {
        super(context);
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // With no images there is no header either, so an empty list shows nothing. Example: three
        // images with showTitle give four rows; without showTitle, three.
        if (itemCount == 0) {
            itemCount = 0;
        } else if (showTitle) {
            itemCount++;
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return showTitle && position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Turns an adapter position into a model index: with the title shown, position 2 reads item 1.
     * Only image rows call it, since position 0 with the title shown would become index -1.
     */
    public ImageData getItem(int position) {
        if (showTitle) {
            position--;
        }
        return (ImageData) super.getItem(position);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new HeaderHolder(inflater.inflate(R.layout.adapter_goods_detail_image_title_view, parent, false)) : new ViewHolder(inflater.inflate(R.layout.adapter_goods_detail_image_item_view, parent, false));
    }

    @Override
    public void bindViewHolder(final View view, RecyclerView.ViewHolder viewHolder, int position, int itemViewType) {
        // Header rows need no binding; their title comes from the layout as it is.
        if (itemViewType == TYPE_ITEM) {
            final ImageData data = getItem(position);
            final ViewHolder itemHolder = (ViewHolder) viewHolder;

            // The image's own width and height go to the view before the download starts.
            itemHolder.mCoverImageView.setAspectRatio(data.getWidth(), data.getHeight());
            // The bytes are shown only while the holder still shows this image, as it may have been
            // recycled for another row before they arrive.
            itemHolder.mCoverImageView.setTag(R.id.id_item_data, data);
            GlideClient.download(context, Glide.with(context), data.getUrl(), new SimpleTarget<byte[]>() {
                @Override
                public void onResourceReady(@NonNull byte[] resource, @Nullable Transition<? super byte[]> transition) {
                    if (itemHolder.mCoverImageView.getTag(R.id.id_item_data) == data) {
                        itemHolder.mCoverImageView.setImageByteData(resource);
                    }
                }
            });
        }
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_imageView)
        WrapImageView mCoverImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
