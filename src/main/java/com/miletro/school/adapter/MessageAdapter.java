package com.miletro.school.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.MessageData;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.MessageListView;

import me.pelsatix.android.adapter.ModelRecyclerAdapter;

/**
 * 消息列表
 */
public class MessageAdapter extends ModelRecyclerAdapter<MessageData, MessageAdapter.ViewHolder> {

    /**
     * Shared by every row. The row's MessageData is read from the item view tag set in
     * bindViewHolder.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MessageData message = (MessageData) v.getTag();
            if (actionListener != null) {
                // The read request is made before the jump is handled, so clicking a message
                // reads it whether or not it has a jump target.
                actionListener.readMessage(message.getId());
            }
            JumpData jump = message.getJump();
            // A message without jump data is still read on click; only the navigation is
            // skipped.
            if (jump != null) {
                Navigator.handleJump(context, jump);
            }
        }
    };

    private MessageListView actionListener;

    public MessageAdapter(Context context) {
        super(context);
    }

    public void setActionListener(MessageListView actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.adapter_message_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View itemView, ViewHolder viewHolder, int position, int viewType) {
        MessageData item = getItem(position);
        viewHolder.mTitleTextView.setText(item.getTitle());
        viewHolder.mSchoolNameTextView.setText(item.getAuthor());
        viewHolder.mTimeTextView.setText(item.getTime());
        // The selected state marks messages that are already read, so the layout's selected style
        // is the read style.
        viewHolder.itemView.setSelected(item.isIs_read());
        // The listener depends on this tag. Changing it to a different object makes the cast in
        // onClick fail.
        viewHolder.itemView.setTag(item);
        viewHolder.itemView.setOnClickListener(itemClickListener);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_school_name_textView)
        TextView mSchoolNameTextView;
        @Bind(R.id.id_time_textView)
        TextView mTimeTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
