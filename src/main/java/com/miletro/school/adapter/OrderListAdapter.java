/*
 * Lists orders, one row per order. Each row shows the store, the order number, the status, the
 * creation time, the total price, a horizontal strip of goods images and an optional action
 * button. Each ViewHolder builds its own OrderImageAdapter once, and bindOrder refills it with the
 * order's goods on every bind, so scrolling reuses the inner list rather than rebuilding it. The
 * order is stored as the tag of both the row and the action button. A row tap opens the order
 * detail through Navigator. A gray-styled button instead calls showOrder on the OrderListView
 * passed to setListener.
 */
package com.miletro.school.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.model.ActionData;
import com.miletro.school.model.OrderData;
import com.miletro.school.util.AppUtils;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.OrderListView;
import com.miletro.school.widget.UIExpressView;
import me.pelsatix.android.adapter.ModelRecyclerAdapter;

public class OrderListAdapter extends ModelRecyclerAdapter<OrderData, OrderListAdapter.ViewHolder> {

    /**
     * clickListener calls this directly, so it has to be set before any gray action button can be
     * tapped.
     */
    private OrderListView listener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    public void setListener(OrderListView listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_order_list_item_view, viewGroup, false));
    }

    @Override
    public void bindViewHolder(View view, ViewHolder viewHolder, int position, int viewType) {
        OrderData item = getItem(position);
        // onItemClick casts the clicked view's tag to OrderData, so the row carries the order
        // object itself.
        viewHolder.itemView.setTag(item);
        viewHolder.mStoreTextView.setText(item.getDepot_name());
        viewHolder.mOrderSnTextView.setText(context.getString(R.string.string_order_list_item_ordersn_text, item.getOrder_sn()));
        viewHolder.mExpressView.setStatuses(item.getStatus());
        viewHolder.mTimeTextView.setText(item.getCreate_time());
        // The price is formatted with two decimals in the default locale. For example, 12.5
        // becomes "￥12.50", and a locale that uses a comma as the decimal mark gives "￥12,50".
        viewHolder.mTotalPriceTextView.setText(String.format("￥%.2f", item.getTotal_price()));
        viewHolder.bindOrder(item);
        ActionData action = item.getAction();
        // The button's tag is set even when it is hidden, so clickListener always finds the order
        // of the row now shown and never that of a recycled one.
        viewHolder.mOrderDetailButton.setTag(item);
        // Both branches set visibility, so a holder recycled from a row with a button hides it
        // when the new order has no action.
        if (action != null) {
            applyActionStyle(viewHolder.mOrderDetailButton, action);
            viewHolder.mOrderDetailButton.setText(action.getText());
            viewHolder.mOrderDetailButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mOrderDetailButton.setVisibility(View.GONE);
        }
    }

    /**
     * Any style other than "orange" falls to the gray look, and only that gray branch sets the
     * click listener to showOrder. An "orange" button takes no action of its own: its listener is
     * cleared and it is left unclickable, so a tap on it reaches the row, which opens the order.
     */
    private void applyActionStyle(TextView view, ActionData action) {
        int drawableId;
        int textColorId;
        // A switch on a String calls its hashCode, so a null style throws NullPointerException.
        // Any action that is present therefore needs a style.
        switch (action.getStyle()) {
            default:
                drawableId = R.drawable.bg_order_gray;
                textColorId = R.color.color_gray;
                // setOnClickListener also makes the view clickable again, which undoes the
                // setClickable(false) left by an earlier orange bind on the same recycled holder.
                view.setOnClickListener(clickListener);
                break;
            case "orange":
                drawableId = R.drawable.bg_order_yellow;
                textColorId = R.color.color_white;
                view.setOnClickListener(null);
                view.setClickable(false);
                break;
        }
        view.setTextColor(ContextCompat.getColor(context, textColorId));
        view.setBackgroundDrawable(ContextCompat.getDrawable(context, drawableId));
    }

    /**
     * One listener is shared by every gray button, and it takes the order from the button's tag
     * set in bindViewHolder.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.showOrder((OrderData) v.getTag());
        }
    };

    /**
     * Holds one order row's views and its own inner image adapter for the goods strip.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.id_store_textView)
        TextView mStoreTextView;
        @Bind(R.id.id_ordersn_textView)
        TextView mOrderSnTextView;
        @Bind(R.id.id_recyclerView)
        RecyclerView mRecyclerView;
        @Bind(R.id.id_time_textView)
        TextView mTimeTextView;
        @Bind(R.id.id_order_detail_button)
        TextView mOrderDetailButton;
        @Bind(R.id.id_express_item_view)
        UIExpressView mExpressView;
        @Bind(R.id.id_total_price_textview)
        TextView mTotalPriceTextView;

        /**
         * Created once per holder in initRecyclerView and reused for every order bound to this
         * holder.
         */
        private OrderImageAdapter imageAdapter;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because initRecyclerView uses the bound mStoreTextView and
            // mRecyclerView fields.
            ButterKnife.bind(this, itemView);
            initRecyclerView(itemView.getContext());
        }

        private void initRecyclerView(Context context) {
            // setCompoundDrawables draws using the drawable's own bounds, so the icon appears only
            // if getCartIcon returns it with bounds already set.
            mStoreTextView.setCompoundDrawables(
                    AppUtils.getCartIcon(context), null, null, null);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            // Marks the strip's size as not depending on adapter changes, so refilling the goods
            // does not by itself request a new layout of the strip.
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(layoutManager);
            imageAdapter = new OrderImageAdapter(context);
            mRecyclerView.setAdapter(imageAdapter);
        }

        /**
         * setOrder runs before setItems so that any image bound after the new items arrive already
         * tags the new order. notifyDataSetChanged then rebinds every image in the strip.
         */
        public void bindOrder(OrderData item) {
            imageAdapter.setOrder(item);
            imageAdapter.setItems(item.getGoods_list());
            imageAdapter.notifyDataSetChanged();
        }

        /**
         * Reached through the binder's debouncing listener on id_item_view.
         */
        @OnClick(R.id.id_item_view)
        public void onItemClick(View view) {
            OrderData order = (OrderData) view.getTag();
            Navigator.openOrderDetail(view.getContext(), order.getOrder_sn());
        }

    }
}
