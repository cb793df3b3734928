/*
 * Lists school notices showing title, author, time and read state. bindNoticeItem fills a row and
 * tags its root view with the NoticeData. On a tap, the shared itemClickListener reads that tag,
 * follows the notice's jump through Navigator when one is set, and then reports the notice id to
 * the NoticeListView listener. The read flag drives the selected state of the title and icon.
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
import com.miletro.school.model.NoticeData;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.NoticeListView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;
import me.pelsatix.android.util.DisplayUtils;

public class SchoolNoticeAdapter extends ModelRecyclerAdapter {

    /**
     * Icon side in pixels, converted from 45dp at construction.
     */
    private int iconSize;

    private NoticeListView listener;

    public void setListener(NoticeListView listener) {
        this.listener = listener;
    }

    public SchoolNoticeAdapter(Context context) {
        super(context);
        this.iconSize = (int) DisplayUtils.dpToPx(context, 45);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return createItemHolder(inflater, viewGroup, viewType);
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        bindNoticeItem(view, (ViewHolder) viewHolder, position, viewType);
    }

    public ViewHolder createItemHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        View view = inflater.inflate(R.layout.adapter_school_notice_item_view, viewGroup, false);
        return new ViewHolder(view);
    }

    public void bindNoticeItem(View view, ViewHolder viewHolder, int position, int viewType) {
        NoticeData schoolNotice = (NoticeData) getItem(position);
        // The row's tag is the NoticeData itself, not a position, so the click listener acts on
        // the notice most recently bound to this row.
        viewHolder.itemView.setTag(schoolNotice);
        viewHolder.mTitleTextView.setText(schoolNotice.getTitle());
        // The author is shown in the type text view.
        viewHolder.mTypeTextView.setText(schoolNotice.getAuthor());
        viewHolder.mTimeTextView.setText(schoolNotice.getTime());
        // Selected state mirrors the read flag on both title and icon. It is reset on every bind,
        // so recycled rows do not keep another notice's state.
        viewHolder.mTitleTextView.setSelected(schoolNotice.is_read());
        viewHolder.mIconImageView.setSelected(schoolNotice.is_read());
        viewHolder.itemView.setTag(schoolNotice);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    /**
     * Public and shared by every row, it relies on the root view's tag holding a NoticeData.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            NoticeData noticeData = (NoticeData) view.getTag();
            // Notices without a jump still reach the listener below; only the navigation is
            // skipped.
            if (noticeData.getJump() != null) {
                Navigator.handleJump(context, noticeData.getJump());
            }

            if (listener != null) {
                // The notice id goes to the listener, which marks it read.
                listener.readNotice(noticeData.getId());
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_icon_imageView)
        ImageView mIconImageView;

        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;

        @Bind(R.id.id_type_textView)
        TextView mTypeTextView;

        @Bind(R.id.id_more_imageView)
        ImageView mMoreImageView;

        @Bind(R.id.id_time_textView)
        TextView mTimeTextView;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
