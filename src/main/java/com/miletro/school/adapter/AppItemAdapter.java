/*
 * Shows the home page's function shortcuts as a white four-column grid, one cell per AppItemData
 * with its name and a Glide-loaded icon. bindItem stores each item as its cell's tag. The shared
 * click listener reads that tag back and hands the item's jump to the HomeView set through
 * setListener.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.AppItemData;
import com.miletro.school.model.JumpData;
import com.miletro.school.view.HomeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import me.pelsatix.android.util.DisplayUtils;

/**
 * 首页A功能Item适配器
 */
public class AppItemAdapter extends BaseListAdapter {

    /**
     * May stay null, in which case clicks do nothing. It is read at click time, so setting it
     * after binding still takes effect.
     */
    private HomeView listener;

    public AppItemAdapter(Context context) {
        super(context);
    }

    public void setListener(HomeView homeView) {
        this.listener = homeView;
    }

    /**
     * Field initializers run after the super constructor returns, so context here is whatever the
     * base constructor has stored by then. For example, 45 dp becomes 90 px at a density of 2.0.
     */
    private int iconSize = (int) DisplayUtils.dpToPx(context, 45.0f);

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The cast relies on bindItem having tagged the item view with its AppItemData. A null
            // jump is ignored rather than passed on.
            AppItemData appData = (AppItemData) v.getTag();
            JumpData jump = appData.getJump();
            if (jump != null && listener != null) {
                listener.showHomeJump(jump);
            }
        }
    };

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        bindItem((ViewHolder) viewHolder, position, viewType);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        int margin = (int) DisplayUtils.dpToPx(context, 10.0f);
        // Places four items per row with a 10 dp gap between rows. The 10 dp value is converted to
        // pixels for the current screen each time the helper is created.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(4);
        layoutHelper.setBgColor(Color.WHITE);
        // Turning auto-expand off keeps the cells of a short last row at single-column width
        // instead of stretching them across the row.
        layoutHelper.setAutoExpand(false);
        layoutHelper.setVGap(margin);
        return layoutHelper;
    }

    public ViewHolder createHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_app_list_new_item_view, parent, false));
    }

    public void bindItem(ViewHolder viewHolder, int position, int viewType) {
        AppItemData data = (AppItemData) getItem(position);
        // The tag is reset on every bind, so a recycled cell always carries the item for its
        // current position.
        viewHolder.itemView.setTag(data);
        viewHolder.mTextView.setText(data.getName());
        viewHolder.itemView.setOnClickListener(clickListener);
        // Every icon is decoded at the same 45 dp square, and the placeholder drawable shows while
        // it loads.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.ic_air_conditioner_fee)
                .override(iconSize, iconSize);
        Glide.with(context).load(data.getIcon_url()).apply(requestOptions).into(viewHolder.mImageView);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_item_view)
        TextView mTextView;

        @Bind(R.id.id_imageView)
        ImageView mImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
