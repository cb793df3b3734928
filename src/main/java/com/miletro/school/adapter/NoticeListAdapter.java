/*
 * Renders a banner notice list as one vlayout section, with one row per NoticeData showing its
 * title, author, time and read state. bindViewHolder stores each notice as the row's tag and
 * attaches one shared listener. That listener opens the notice's jump target and then reports the
 * notice id to the HomeView given through setActionListener. A row keeps its read or unread look
 * until it is bound again, because the click itself changes no view.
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

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.miletro.school.R;
import com.miletro.school.model.NoticeData;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.HomeView;

import me.pelsatix.android.util.DisplayUtils;

/**
 * 横幅公告列表
 */
public class NoticeListAdapter extends BaseListAdapter<NoticeData, NoticeListAdapter.ViewHolder> {

    /**
     * Shared by all rows; the NoticeData comes from the item view tag. The jump is handled first,
     * then the notice is marked read by its id.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NoticeData notice = (NoticeData) v.getTag();
            // A notice without jump data still reaches readNotice.
            if (notice.getJump() != null) {
                Navigator.handleJump(context,notice.getJump());
            }
            // Without a listener the notice is still opened, but it is never reported as read.
            if (actionListener != null) {
                actionListener.readNotice(notice.getId());
            }
        }
    };

    private HomeView actionListener;
    /**
     * 每项所占高度
     */
    private int itemHeight;

    public NoticeListAdapter(Context context) {
        super(context);
        // 45 dp is converted to pixels for this screen and truncated to int, for example 135 px at
        // 3x density.
        itemHeight = (int) DisplayUtils.dpToPx(context, 45.0F);
    }

    public void setActionListener(HomeView actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A LinearLayoutHelper lays this adapter's rows out as a plain linear run inside the
        // vlayout host.
        return new LinearLayoutHelper();
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.adapter_notice_list_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position, int viewType) {
        NoticeData item = getItem(position);
        viewHolder.itemView.setTag(item);
        viewHolder.mNoticeTextView.setText(item.getTitle());
        viewHolder.mAuthorTextView.setText(item.getAuthor());
        viewHolder.mTimeTextView.setText(item.getTime());
        // Read state is shown through the selected flag on both the title and the cover, so their
        // selectors can style read notices differently.
        viewHolder.mNoticeTextView.setSelected(item.is_read());
        viewHolder.mCoverImageView.setSelected(item.is_read());
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_imageView)
        ImageView mCoverImageView;
        @Bind(R.id.id_notice_textView)
        TextView mNoticeTextView;
        @Bind(R.id.id_time_textView)
        TextView mTimeTextView;
        @Bind(R.id.id_author_textView)
        TextView mAuthorTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
