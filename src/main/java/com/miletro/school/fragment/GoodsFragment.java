/*
 * Shows a paged list of goods search results with a cart count badge. The host activity supplies
 * the data: onRefresh and onLoadMore call its searchPage, and it answers through showSearchGoods
 * with a JSON array that is parsed and then either replaces or extends the adapter's items.
 * Quantity changes from the list go to CartPresenter one at a time. On success the fragment posts
 * a "cartCount" event on the shared EventBus, which it also listens to, so the list and the badge
 * count reload. Registration on the bus runs from onCreate to onDestroy.
 */
package com.miletro.school.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.miletro.school.R;
import com.miletro.school.adapter.GoodsListAdapter;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.model.GoodsData;
import com.miletro.school.presenter.CartPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.GoodsPageView;
import com.miletro.school.view.SearchResultView;
import com.miletro.school.view.GoodsSearchView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

public class GoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, EventListener,
        SearchResultView, GoodsPageView,
        StateLayout.OnStateClickListener, OnLoadMoreListener {

    /**
     * Updated only by a successful page and read by canLoadMore.
     */
    private boolean isLastPage;
    private int pageNumber = 1;

    /**
     * True while an increase or decrease request is pending.
     */
    private boolean isRequesting;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mSwipeRefresh;
    @Bind(R.id.id_cart_count_textView)
    TextView mCartCountTextView;
    private StateLayout statusView;
    private CartPresenter goodsPresenter;
    private GoodsListAdapter goodsAdapter;
    /**
     * The host activity, which performs the actual search paging.
     */
    private GoodsSearchView goodsDataSource;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement GoodsSearchView, otherwise attaching throws
        // ClassCastException.
        goodsDataSource = ((GoodsSearchView) activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getInstance().register(this);
        goodsPresenter = new CartPresenter(activity, this);
        goodsAdapter = new GoodsListAdapter(activity, this);
        goodsAdapter.setEditable(true);
        statusView = new StateLayout();
        statusView.setStateClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_goods, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefresh.setOnRefreshListener(this);
        statusView.attachToView(mSwipeRefresh);
        // Loading stays visible until the first showSearchGoods result arrives.
        statusView.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(goodsAdapter);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        DividerItemDecoration divider = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the app's item divider drawable.
        divider.setDrawable(ContextCompat.getDrawable(activity, R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(divider);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the cart badge count loads on start; the goods list is filled when the activity
        // calls back into showSearchGoods.
        goodsPresenter.loadCartTotalCount();
    }

    @Override
    public void onRefresh() {
        pageNumber = 1;
        // true marks a refresh, so showSearchGoods replaces the list.
        goodsDataSource.searchPage(pageNumber, true);
    }

    @Override
    public void showSearchGoods(String rawJson, boolean isRefreshing, boolean isLastPage, String keyword) {
        // A null result (a failed load) stops the spinner too: a failed refresh shows the empty
        // state, a failed next page keeps the items shown and its page number for the next try.
        mSwipeRefresh.setRefreshing(false);
        if (rawJson == null) {
            // For example, a failed page 3 lowers pageNumber from 3 to 2, so the next onLoadMore
            // asks for page 3 again.
            if (isRefreshing) statusView.showEmpty();
            else pageNumber -= 1;
        } else {
            // fastjson maps each array element to a GoodsData; malformed JSON throws here.
            List<GoodsData> items = JSON.parseArray(rawJson, GoodsData.class);
            // The last-page flag changes only on success, so a failed call does not stop paging.
            this.isLastPage = isLastPage;
            if (isRefreshing) {
                goodsAdapter.setItems(items);
                goodsAdapter.notifyDataSetChanged();
            } else {
                goodsAdapter.addAll(items);
                goodsAdapter.notifyDataSetChanged();
            }
            if (goodsAdapter.isEmpty()) {
                // The empty message is formatted with the search keyword.
                statusView.setEmptyMessage(getString(R.string.string_search_result_empty_text, keyword));
                statusView.showEmpty();
            } else {
                statusView.showContent();
            }
        }
    }

    @Override
    public void onLoadMore() {
        pageNumber += 1;
        // false marks a next page, so showSearchGoods appends.
        goodsDataSource.searchPage(pageNumber, false);
    }

    @Override
    public boolean canLoadMore(int totalCount) {
        // The count is ignored; paging depends only on the last-page flag.
        return !isLastPage;
    }

    @Override
    public void showError(Throwable throwable) {
        // Releases the guard in changeGoodsNum so later quantity changes are accepted after a
        // failure.
        isRequesting = false;
    }

    @Override
    public void onStateClick(View view, @StateLayout.ViewState int code) {
        statusView.showLoading();
        onRefresh();
    }

    @OnClick(R.id.id_cart_badge_imageView)
    public void openCartList() {
        Navigator.openCartList(activity);
    }

    @Override
    public void onDestroy() {
        // Unregistered before super, matching the registration in onCreate.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEvent(@EventName String eventName, Object eventData) {
        // Matched against the "cartCount" event this fragment also posts in showGoodsNumChanged, so
        // the list and the badge reload after a cart change.
        if (TextUtils.equals(eventName, "cartCount")) {
            onRefresh();
            goodsPresenter.loadCartTotalCount();
            Logger.debug("搜索商品列表数据开始刷新");
        }
    }

    @Override
    public void showGoodsNumChanged() {
        isRequesting = false;
        // Every registered listener receives this event, including this fragment, whose onEvent
        // then reloads the list and the badge count.
        EventBus.getInstance().post("cartCount");
    }

    @Override
    public void changeGoodsNum(int position, int[] location, GoodsData data, boolean isIncrease) {
        // Only one quantity change may be in flight; taps are dropped until showGoodsNumChanged
        // or showError resets the flag.
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        if (isIncrease) {
            // Only the goods id is sent; position and location are not used here.
            goodsPresenter.increaseGoodsNum(data.getGoods_id());
        } else {
            goodsPresenter.decreaseGoodsNum(data.getGoods_id());
        }
    }

    @Override
    public void showCartCount(String count) {
        // count must be a decimal integer string; null or any other text makes parseInt throw
        // NumberFormatException.
        int result = Integer.parseInt(count);
        if (result > 0) {
            // For example, 120 shows "99+", 42 shows "42", and 0 or a negative value hides the
            // badge.
            if (result >= 100) {
                mCartCountTextView.setText("99+");
            } else {
                mCartCountTextView.setText(count);
            }
            mCartCountTextView.setVisibility(View.VISIBLE);
        } else {
            mCartCountTextView.setVisibility(View.GONE);
        }
    }
}
