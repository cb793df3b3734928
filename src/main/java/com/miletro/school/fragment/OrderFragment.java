/*
 * Shows one type of order, named by the "data" argument, in a paged list. onRefresh and onLoadMore
 * ask the presenter for a page, and showOrders receives it. It replaces the items after a refresh
 * and appends them otherwise, then switches the state layout to content or empty. Every resume
 * reloads from page 1. showOrder picks a depot and asks for buy info, and showBuyInfo then opens
 * the add-order screen with it, using the depot kept in buyDepotId.
 */
package com.miletro.school.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.miletro.school.R;
import com.miletro.school.adapter.OrderListAdapter;
import com.miletro.school.app.RoomSession;
import com.miletro.school.model.BuyInfoData;
import com.miletro.school.model.OrderData;
import com.miletro.school.presenter.OrderListPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.OrderListView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

public class OrderFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, OrderListView, StateLayout.OnStateClickListener, OnLoadMoreListener {

    @Bind(R.id.id_refreshLayout) SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.id_recyclerView) RecyclerView mRecyclerView;

    /**
     * Switches the wrapped refresh layout between loading, empty and content views; its clicks
     * come back to onStateClick.
     */
    private StateLayout pageLoader;
    private String orderType;
    /**
     * Page of the latest request, starting at 1; a refresh resets it and each load-more adds one
     * before requesting.
     */
    private int page = 1;
    /**
     * True from onRefresh until the next showOrders, which then replaces the items instead of
     * appending them.
     */
    private boolean refreshing;
    /**
     * Taken from each reply; while true, canLoadMore turns down further pages until a refresh.
     */
    private boolean isLastPage;
    private int buyDepotId;

    private OrderListAdapter adapter;
    private OrderListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments getArguments() is null and this throws; a missing "data" key leaves
        // orderType null, which is passed on to the presenter.
        orderType = getArguments().getString("data");
        pageLoader = new StateLayout();
        pageLoader.setStateClickListener(this);

        adapter = new OrderListAdapter(activity);
        presenter = new OrderListPresenter(activity, this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wrap_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);

        pageLoader.attachToView(mRefreshLayout);
        pageLoader.setEmptyMessage(R.string.string_order_list_item_empty_message_text);
        // Loading stays visible until the first showOrders switches to content or empty.
        pageLoader.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Example: with pages 1 to 3 loaded, a refresh requests page 1 again and its reply
        // replaces all three pages' items.
        page = 1;
        refreshing = true;
        presenter.loadOrders(orderType, page);
    }

    @Override
    public void showOrders(List<OrderData> items, boolean isLastPage) {
        this.isLastPage = isLastPage;
        mRefreshLayout.setRefreshing(false);
        if (refreshing) {
            refreshing = false;
            adapter.setListener(this);
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setListener(this);
            adapter.addAll(items);
            adapter.notifyDataSetChanged();
        }
        // Checked on the merged list, so an empty later page keeps the content view when earlier
        // pages have items.
        if (adapter.isEmpty()) {
            pageLoader.showEmpty();
        } else {
            pageLoader.showContent();
        }
    }

    @Override
    public void showOrder(OrderData order) {
        int depotId = RoomSession.getInstance().getDepotId();
        // A session depot id of 0 falls back to the order's depot_id; session 0 with order depot 7
        // requests 7, while session 3 requests 3 whatever the order says.
        int depot_id = depotId == 0 ? order.getDepot_id() : depotId;
        buyDepotId = depot_id;
        presenter.loadBuyInfo(order.getOrder_sn(), depot_id);
    }

    @Override
    public void showBuyInfo(BuyInfoData buy_info) {
        // A null reply does nothing. An empty buy info array only shows the message; otherwise the
        // add-order screen opens, preceded by a toast when the message is non-empty.
        if (buy_info != null) {
            if (com.alibaba.fastjson.JSON.parseArray(buy_info.getBuy_info()).isEmpty()) {
                ToastUtil.show(activity, buy_info.getMessage());
            } else {
                if (buy_info.getMessage().isEmpty()) {
                    saveBuyInfo(buy_info);
                } else {
                    ToastUtil.show(activity, buy_info.getMessage());
                    saveBuyInfo(buy_info);
                }
            }
        }
    }

    private void saveBuyInfo(BuyInfoData buy_info) {
        // The payload carries fresh=false, the buy info and the depot_id worked out in showOrder,
        // the depot the buy info was asked for.
        JSONObject object = new JSONObject();
        object.put("fresh", false);
        object.put("buyinfo", com.alibaba.fastjson.JSON.parseArray(buy_info.getBuy_info()));
        object.put("depot_id", buyDepotId);
        Navigator.openAddOrder(activity, object.toString(), true);
    }

    @Override
    public void onLoadMore() {
        // Example: with page 2 loaded this requests page 3; refreshing is false, so the reply is
        // appended.
        page += 1;
        presenter.loadOrders(orderType, page);
    }

    @Override
    public boolean canLoadMore(int position) {
        // The position is ignored; only the latest reply's flag decides.
        return !isLastPage;
    }

    @Override
    public void onStateClick(View statusView, @StateLayout.ViewState int viewState) {
        // Any state click, such as one on the empty view, shows loading and reloads page 1.
        pageLoader.showLoading();
        onRefresh();
    }
}
