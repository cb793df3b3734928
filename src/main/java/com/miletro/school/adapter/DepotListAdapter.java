/*
 * Shows depots as a sectioned RecyclerView list in which each SectionData entry is either a
 * section title or a depot row, chosen by its key. getItemViewType maps the key to a row type,
 * createViewHolder inflates the matching layout, and bindViewHolder fills it. Title rows show the
 * entry value as text, and depot rows show the DepotData fields. Clicking a depot row passes its
 * DepotData to the DepotView listener.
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
import com.miletro.school.model.DepotData;
import com.miletro.school.model.SectionData;
import com.miletro.school.view.DepotView;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

/**
 * 可选门店列表
 */
public class DepotListAdapter extends ModelRecyclerAdapter<SectionData, RecyclerView.ViewHolder> {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_VALUE = 1;

    /**
     * Receives depot clicks. It may stay null, in which case clicks do nothing.
     */
    private DepotView listener;

    /**
     * Only its sign is used: a positive id highlights the first title row.
     */
    private int selectedDepotId;

    public DepotListAdapter(Context context, int selectedDepotId) {
        super( context );
        this.selectedDepotId = selectedDepotId;
    }

    public void setListener(DepotView listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        SectionData data = getItem( position );
        // Keys other than "_title" and "_value" fall back to the base type. A null key throws
        // here, because a string switch calls hashCode on it.
        switch (data.getKey()) {
            case "_title":
                type = TYPE_TITLE;
                break;
            case "_value":
                type = TYPE_VALUE;
                break;
            default:
                type = super.getItemViewType( position );
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Every type except TYPE_TITLE, including a fallback type from getItemViewType, gets the
        // depot row layout.
        if (viewType == TYPE_TITLE) {
            View view = inflater.inflate( R.layout.adapter_depot_title_item_view, parent, false );
            holder = new TitleHolder( view );
        } else {
            View view = inflater.inflate( R.layout.adapter_depot_list_item_view, parent, false );
            holder = new ViewHolder( view );
        }
        return holder;
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        SectionData data = getItem( position );
        if (viewType == TYPE_VALUE) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The value of a "_value" entry must be a DepotData, or this cast fails.
            final DepotData depot = (DepotData) data.getValue();
            holder.itemView.setTag( depot );
            holder.itemView.setOnClickListener( itemClickListener );
            holder.mDepotTitleTextView.setText( depot.getTitle() );
            holder.mDepotAddressTextView.setText( context.getString( R.string.string_select_depot_address_text, depot.getAddress() ) );
            holder.mDepotDistanceTextView.setText( depot.getDistance() );
            holder.mDepotRemarkTextView.setText( depot.getTag() );
            // The rest label is shown only for depots flagged is_rest.
            holder.mDepotResetTextView.setVisibility( depot.is_rest() ? View.VISIBLE : View.GONE );
        } else if (viewType == TYPE_TITLE) {
            TitleHolder holder = (TitleHolder) viewHolder;
            // Highlights only the first title, and only when selectedDepotId is positive, set once
            // in the constructor.
            holder.titleTextView.setSelected( selectedDepotId > 0 && position == 0 );
            // The title text comes from the entry value's toString.
            holder.titleTextView.setText( data.getValue().toString() );
        }
    }

    /**
     * Reads the DepotData tagged onto the row during binding, so the tag and the listener are
     * always set together there.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.showDepot( (DepotData) view.getTag() );
            }
        }
    };

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_depot_imageView)
        ImageView mDepotImageView;
        @Bind(R.id.id_depot_title_textView)
        TextView mDepotTitleTextView;
        @Bind(R.id.id_depot_address_textView)
        TextView mDepotAddressTextView;
        @Bind(R.id.id_depot_distance_textView)
        TextView mDepotDistanceTextView;
        @Bind(R.id.id_depot_remark_textView)
        TextView mDepotRemarkTextView;
        @Bind(R.id.id_depot_reset_textView)
        TextView mDepotResetTextView;

        public ViewHolder(View itemView) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }

    static class TitleHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;

        public TitleHolder(View itemView) {
            super( itemView );
            // The root of the inflated title layout must itself be a TextView, or this cast fails
            // when the holder is created.
            titleTextView = (TextView) itemView;
        }
    }
}
