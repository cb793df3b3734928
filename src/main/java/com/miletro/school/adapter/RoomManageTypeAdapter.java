/*
 * Shows dormitory types as rows with a round header image and a name, with one row at a time
 * marked as chosen. A row tap records its position in selectedPosition and redraws the list so
 * only that row shows its cover image. It then passes the type's id to the DormitoryTypeView
 * listener. The base adapter's hooks route to createItemHolder and bindRoomType.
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

import com.miletro.school.R;
import com.miletro.school.model.DormitoryTypeData;
import com.miletro.school.view.DormitoryTypeView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class RoomManageTypeAdapter extends ModelRecyclerAdapter {

    private DormitoryTypeView listener;

    /**
     * Position of the chosen row, where -1 means none, so no cover shows until the first tap. It
     * is an index, not an id, so it stays on the same position if the items change.
     */
    private int selectedPosition = -1;

    public void setListener(DormitoryTypeView listener) {
        this.listener = listener;
    }

    public RoomManageTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createItemHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder holder, int position, int viewType) {
        bindRoomType(view, (ViewHolder) holder, position, viewType);
    }

    public ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_room_manage_type_item_view, parent, false);
        return new ViewHolder(view);
    }

    public void bindRoomType(View view, ViewHolder holder, int position, int viewType) {
        DormitoryTypeData typeData = (DormitoryTypeData) getItem(position);
        holder.mNameTextView.setText(typeData.getName());
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_mine_header);
        // The placeholder header drawable shows until the image has loaded.
        Glide.with(context).load(typeData.getImg_url()).apply(requestOptions).into(holder.mHeaderImageView);

        // The click listener parses this plain position tag back. The cover is reset on every
        // bind, so a recycled row never keeps another row's highlight.
        holder.itemView.setTag(position);
        holder.mCoverImageView.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(itemClickListener);
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int position = Integer.parseInt(view.getTag().toString());
            selectedPosition = position;
            // A full refresh is used because the previously chosen row's position is not kept, so
            // every visible row rebinds and re-checks selectedPosition.
            notifyDataSetChanged();

            DormitoryTypeData dormitoryTypeData = (DormitoryTypeData) getItem(position);
            if (listener != null) {
                listener.showSelectedType(dormitoryTypeData.getId());
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_header_imageView)
        CircleImageView mHeaderImageView;

        @Bind(R.id.id_name_textView)
        TextView mNameTextView;

        @Bind(R.id.id_cover_imageView)
        ImageView mCoverImageView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
