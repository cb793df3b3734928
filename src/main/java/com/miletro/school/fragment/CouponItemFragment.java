/*
 * Shows a paged list of coupons of the type passed in the "type" argument. onRefresh and
 * onLoadMore set the page number and an isRefreshing flag, then ask CouponPresenter for that page.
 * The presenter calls back showCoupons, which replaces the adapter's items on a refresh or appends
 * them for a later page. A StateLayout laid over the refresh layout switches between loading,
 * empty and content. Paging stops once a response marks the last page, and showCouponAt flips one
 * coupon's open flag and redraws only that row.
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

import com.miletro.school.R;
import com.miletro.school.adapter.CouponItemAdapter;
import com.miletro.school.model.CouponData;
import com.miletro.school.presenter.CouponPresenter;
import com.miletro.school.view.CouponView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

public class CouponItemFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        CouponView, StateLayout.OnStateClickListener, OnLoadMoreListener {

    private String couponType;
    private CouponPresenter couponPresenter;
    private CouponItemAdapter couponAdapter;
    private boolean isRefreshing;
    private StateLayout statusView;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    private boolean isLastPage;
    private int pageNumber = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no arguments bundle was set, getArguments() returns null and this line throws, so
        // callers must supply one with a "type" string.
        couponType = getArguments().getString("type");
        statusView = new StateLayout();
        statusView.setStateClickListener(this);
        couponPresenter = new CouponPresenter(activity, this);
        // The coupon type goes to the presenter before any load, so every page request uses it.
        couponPresenter.setStatus(couponType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrap_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        statusView.attachToView(mRefreshLayout);
        statusView.setEmptyMessage(R.string.string_coupon_null_number_text);
        // Loading stays visible until the first showCoupons call switches to empty or content.
        statusView.showLoading();
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        couponAdapter = new CouponItemAdapter(activity);
        mRecyclerView.setAdapter(couponAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested only here, after onViewCreated has built the adapter that
        // showCoupons fills.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resets to page 1, and the flag tells showCoupons to replace the list rather than append
        // to it.
        pageNumber = 1;
        isRefreshing = true;
        couponPresenter.loadCouponList(pageNumber);
    }

    @Override
    public void showCoupons(List<CouponData> items, boolean isLastPage) {
        this.isLastPage = isLastPage;
        // Stops the pull-to-refresh spinner whether this was a refresh or a next page.
        mRefreshLayout.setRefreshing(false);
        if (isRefreshing) {
            couponAdapter.setListener(this);
            couponAdapter.setState(couponType);
            couponAdapter.setItems(items);
            couponAdapter.notifyDataSetChanged();
        } else {
            couponAdapter.setListener(this);
            couponAdapter.setState(couponType);
            couponAdapter.addAll(items);
            couponAdapter.notifyDataSetChanged();
        }
        // Checked after merging, so an empty later page keeps the content view while earlier items
        // remain; only an empty total shows the empty message.
        if (couponAdapter.isEmpty()) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    @Override
    public void onLoadMore() {
        // After page 1 this requests page 2, then 3, and so on until canLoadMore returns false.
        pageNumber += 1;
        isRefreshing = false;
        couponPresenter.loadCouponList(pageNumber);
    }

    @Override
    public void onStateClick(View view, @StateLayout.ViewState int code) {
        // Tapping the empty or error state shows loading again and restarts from page 1.
        statusView.showLoading();
        onRefresh();
    }

    @Override
    public boolean canLoadMore(int index) {
        // The index is ignored; paging depends only on the last-page flag from the latest
        // response.
        return !isLastPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showCouponItem(CouponData data) {
    }

    @Override
    public void showCouponAt(int position, CouponData data) {
        // Toggles the coupon's open flag in place and redraws only that position instead of the
        // whole list.
        data.setIs_open(!data.is_open());
        couponAdapter.notifyItemChanged(position);
    }
}
