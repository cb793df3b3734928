/*
 * Lists HomeData user entries in a vertical vlayout section. Each row inflates
 * adapter_homepage_title_item_view. Binding loads the user's face URL into a round image with
 * Glide and fills the name and address text views from the title and content. Item storage and the
 * count come from BaseListAdapter.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.HomeData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAdapter extends BaseListAdapter<HomeData.UserInfo, UserAdapter.ViewHolder> {
    public UserAdapter(Context context) {
        super(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflateHolder(inflater, parent, viewType);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int position, int viewType) {
        bindUserHolder(holder, position, viewType);
    }

    public void bindUserHolder(ViewHolder holder, int position, int viewType) {
        // Positions range up to getItemCount, which is the list size, so getItem returns a real
        // entry here and never its past-the-end null.
        HomeData.UserInfo userInfo = getItem(position);
        // ic_header shows while the face image loads.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_header);
        Glide.with(context).load(userInfo.getFace_url()).apply(options).into(holder.mHeaderImageView);
        holder.mNameTextView.setText(userInfo.getTitle());
        holder.mAddressTextView.setText(userInfo.getContent());
    }

    public ViewHolder inflateHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_homepage_title_item_view, parent, false));
    }


    /**
     * The fields are package-private so that the binder in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_header_imageView)     CircleImageView mHeaderImageView;
        @Bind(R.id.id_name_textView)        TextView mNameTextView;
        @Bind(R.id.id_address_textView)     TextView mAddressTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
