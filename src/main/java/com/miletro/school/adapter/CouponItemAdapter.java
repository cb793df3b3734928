/*
 * Shows a list of coupons in a RecyclerView, optionally preceded by one header row that counts the
 * coupons and offers a not-used choice. Whenever the header is on, positions shift by one, so
 * getItemCount, getItemViewType, getCouponData and bindViewHolder must all agree on hasHeader.
 * Binding reads selectedId and state to mark the chosen coupon and to restyle used or expired
 * ones. Both click listeners hand the tagged CouponData to the CouponView listener. The setters
 * only store values, so a change appears the next time rows are bound.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.model.CouponData;
import com.miletro.school.util.AppUtils;
import com.miletro.school.view.CouponView;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class CouponItemAdapter extends ModelRecyclerAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Id of the coupon drawn as checked. The value 0 checks the header's not-used box instead.
     */
    private int selectedId;
    private boolean hasHeader = false;
    private CouponView listener;
    /**
     * Compared against the used and expired string resources. Null or any other value leaves rows
     * in their normal style.
     */
    private String state;

    @Override
    public Object getItem(int position) {
        // Goes through getCouponData, so callers get the header-adjusted coupon, or null for the
        // header row.
        return getCouponData( position );
    }

    public CouponItemAdapter(Context context) {
        super( context );
        this.context = context;
    }

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public void setListener(CouponView listener) {
        this.listener = listener;
    }

    public void setHeaderVisible(boolean visible) {
        this.hasHeader = visible;
    }

    public void setState(String state) {
        this.state = state;
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0 even with the header on, so the header never appears alone. For
        // example, 3 coupons give 4 rows with the header and 3 without it.
        int count = super.getItemCount();
        if (count == 0) {
            return 0;
        }
        return hasHeader ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        return (hasHeader && position == 0) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // Any view type other than the two constants yields null.
        if (viewType == TYPE_HEADER) {
            View view = inflater.inflate( R.layout.adapter_choice_coupon_header_view, parent, false );
            return new HeaderHolder( view );
        } else if (viewType == TYPE_ITEM) {
            View view = inflater.inflate( R.layout.adapter_coupon_list_item_view, parent, false );
            return new ViewHolder( view );
        }
        return null;
    }

    public CouponData getCouponData(int position) {
        // the header row has no coupon of its own
        if (hasHeader && position == 0) {
            return null;
        }
        // With the header on, adapter position 1 maps to list index 0. Without it, positions map
        // one to one.
        return (CouponData) super.getItem( hasHeader ? position - 1 : position );
    }

    @Override
    public void bindViewHolder(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType) {
        CouponData data = getCouponData( position );

        if (viewType == TYPE_HEADER) {
            HeaderHolder holder = (HeaderHolder) viewHolder;
            // data is null at this point, because position 0 is the header, so clicking the
            // not-used box sends null to showCouponItem.
            holder.mNoUsedTextView.setTag( data );
            // Counts the backing list rather than getItemCount, so the header row itself is not
            // included in the number.
            holder.mCouponNumberTextView.setText( context.getString( R.string.string_choice_coupon_list_item_number_text, getItems().size() ) );
            holder.mNoUsedTextView.setChecked( selectedId == 0 );
            holder.mNoUsedTextView.setOnClickListener( itemClickListener );
        } else if (viewType == TYPE_ITEM) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.mTitleTextView.setText( data.getTitle() );
            holder.mUseTimeTextView.setText( data.getStart_time() + " ~ " + data.getEnd_time() );
            holder.mPriceTypeTextView.setText( data.getType() );
            holder.mBriefTextView.setText( data.is_limit() ? context.getString( R.string.string_coupon_item_limit_true_text ) : context.getString( R.string.string_coupon_item_limit_false_text ) );
            holder.mSurplusTimeTextView.setText( data.getResidue() );
            // For a price of 12.5 the text becomes "¥ 12.50". The range handed to
            // AppUtils.buildStyledText starts at index 1, just after the symbol, and runs to the
            // end, so it covers " 12.50".
            String price = String.format( "¥ %.2f", data.getPrice() );
            holder.mPriceTextView.setText( AppUtils.buildStyledText( price, price.indexOf( "¥" ) + 1, price.length(), 18, true ) );
            // item 元素
            holder.mCouponMoneyTextView.setVisibility( data.is_enable() ? View.VISIBLE : View.GONE );
            holder.mCouponMoneyTextView.setTag( data );
            holder.itemView.setTag( data );
            // Disabled coupons get no row click listener, and their checkbox is hidden above, so
            // they cannot be picked from this row.
            holder.itemView.setOnClickListener( data.is_enable() ? itemClickListener : null );
            holder.mCouponMoneyTextView.setChecked( selectedId == data.getId() );
            holder.mCouponMoneyTextView.setOnClickListener( itemClickListener );
            holder.mNewImageView.setVisibility( data.is_new() ? View.VISIBLE : View.GONE );
            // A disabled coupon is drawn selected, and its explanation text is filled, only when
            // the header is on.
            if (hasHeader) {
                holder.itemView.setSelected( !data.is_enable() );
                holder.mExplainTextView.setText( data.getText() );
            }
            // 已用 事件
            if (state != null && context.getResources().getString( R.string.string_coupon_state_used_text ).equals( state )) {
                applyInactiveStyle( holder );
                holder.mUsedImageView.setVisibility( View.VISIBLE );
            }
            // 过期 事件
            if (state != null && context.getResources().getString( R.string.string_coupon_state_expired_text ).equals( state )) {
                applyInactiveStyle( holder );
                holder.itemView.setSelected( true );
            }
            // 限定商品
            holder.mCheckContentImageView.setTag( data );
            // The position is stored under the id_position key next to the plain tag, so
            // checkClickListener can read both the row position and the coupon.
            holder.mCheckContentImageView.setTag( R.id.id_position, position );
            holder.mCheckContentImageView.setOnClickListener( checkClickListener );
            holder.mCheckContentImageView.setVisibility( data.is_limit() ? View.VISIBLE : View.GONE );
            holder.mCheckContentImageView.setSelected( data.is_open() );
            // is_open drives the image's selected state, the choice between the two backgrounds,
            // and whether the brief text shows, so all three change together.
            holder.mLimitRelativeLayout.setBackground( data.is_open() ? ContextCompat.getDrawable( context, R.drawable.ic_coupon_item_buttom ) : ContextCompat.getDrawable( context, R.drawable.ic_coupon_item_center ) );
            holder.mLimitTypeTextView.setText( data.getBrief() );
            holder.mLimitTypeTextView.setVisibility( !data.is_open() ? View.GONE : View.VISIBLE );
        }
    }

    /**
     * Marks the row selected and hides the new badge and the remaining-time text. Both the used
     * branch and the expired branch call it.
     */
    private void applyInactiveStyle(ViewHolder holder) {
        holder.itemView.setSelected( true );
        holder.mNewImageView.setVisibility( View.GONE );
        holder.mSurplusTimeTextView.setVisibility( View.GONE );
    }

    /**
     * Shared by the header checkbox, the row and the coupon checkbox. The coupon comes from the
     * clicked view's tag, and nothing happens while no listener is set.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.showCouponItem( (CouponData) view.getTag() );
            }
        }
    };

    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id_position tag holds the boxed position and is turned back into an int through
            // its string form. With the header on, this is the adapter position, not the list
            // index.
            String position = view.getTag( R.id.id_position ).toString();
            if (listener != null) {
                listener.showCouponAt( Integer.parseInt( position ), (CouponData) view.getTag() );
            }
        }
    };

    /**
     * Holds the header's not-used checkbox and count text, which ButterKnife fills in the
     * constructor.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_no_used_textView)
        CheckBox mNoUsedTextView;
        @Bind(R.id.id_coupon_number_textView)
        TextView mCouponNumberTextView;

        public HeaderHolder(View itemView) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field, so a layout missing any
     * listed id fails when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_new_imageView)
        ImageView mNewImageView;
        @Bind(R.id.id_used_imageView)
        ImageView mUsedImageView;
        @Bind(R.id.id_expired_imageView)
        ImageView mExpiredImageView;
        @Bind(R.id.id_price_textView)
        TextView mPriceTextView;
        @Bind(R.id.id_title_textView)
        TextView mTitleTextView;
        @Bind(R.id.id_price_type_textView)
        TextView mPriceTypeTextView;
        @Bind(R.id.id_use_time_textView)
        TextView mUseTimeTextView;
        @Bind(R.id.id_explain_textView)
        TextView mExplainTextView;
        @Bind(R.id.id_surplus_time_textView)
        TextView mSurplusTimeTextView;
        @Bind(R.id.id_coupon_money_textView)
        CheckBox mCouponMoneyTextView;
        @Bind(R.id.id_brief_textView)
        TextView mBriefTextView;
        @Bind(R.id.id_item_view)
        LinearLayout mItemView;
        @Bind(R.id.id_limit_relativeLayout)
        RelativeLayout mLimitRelativeLayout;
        @Bind(R.id.id_check_content_imageView)
        ImageView mCheckContentImageView;
        @Bind(R.id.id_limit_type_textView)
        TextView mLimitTypeTextView;

        public ViewHolder(View itemView) {
            super( itemView );
            ButterKnife.bind( this, itemView );
        }
    }
}
