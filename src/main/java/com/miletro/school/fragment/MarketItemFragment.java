/*
 * Shows one market category as a pull-to-refresh, paged list built from modules the server
 * returns. Pages requested through the presenter come back in showMarkets, which turns each module
 * into a sub-adapter inside one MergeAdapter. The page, refreshing, loadingMore and isLastPage
 * flags tie refresh, load-more, footer and error handling together. Add and remove taps go through
 * changeGoodsNum, which locks pendingBuy until showGoodsNumChanged, showError or a one-second
 * timer releases it; adds also fly the cover image toward the parent's cart. The root view is
 * inflated once and reused each time the view is recreated.
 */
package com.miletro.school.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.miletro.school.R;
import com.miletro.school.adapter.GoodsListAdapter;
import com.miletro.school.adapter.MarketNoticeAdapter;
import com.miletro.school.adapter.MarketHeaderAdapter;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.MarketData;
import com.miletro.school.model.MarketImageData;
import com.miletro.school.model.MarketNavData;
import com.miletro.school.model.MarketNoticeData;
import com.miletro.school.presenter.GoodsListPresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.ItemState;
import com.miletro.school.view.MarketListView;
import com.miletro.school.view.MarketView;
import com.miletro.school.widget.StateLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import me.pelsatix.android.log.Logger;
import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;
import me.pelsatix.android.view.recycler.support.MergeAdapter;

public class MarketItemFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EventListener,
        MarketListView, StateLayout.OnStateClickListener, OnLoadMoreListener {
    /**
     * Inflated once and kept across view recreations; onDestroyView detaches it from its old
     * parent so onCreateView can return it again.
     */
    private FrameLayout rootView;
    /**
     * Set only when the parent fragment implements MarketView, otherwise it stays null; cart-count
     * updates and the fly animation call it directly.
     */
    private MarketView parentCallback;
    private StateLayout statusView;

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Keeps the end-of-list footer from being added twice; onRefresh resets it.
     */
    private boolean footerAdded;
    /**
     * 1-based page sent to the presenter; onLoadMore raises it and showError lowers it again after
     * a failed load-more.
     */
    private int page = 1;
    private int categoryId;
    private GoodsListPresenter presenter;
    private MergeAdapter listAdapter;
    private DividerItemDecoration itemDecoration;

    private FragmentManager childFragmentManager;

    private MarketNavData navData;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean isLastPage;
    /**
     * The change in flight: selected blocks further taps, value is the item, position its index,
     * enabled is true for an add, indices the tap location.
     */
    private ItemState<GoodsData> pendingBuy;

    private Handler handler = new Handler();
    /**
     * Releases the lock one second after a tap, so an answer that never comes cannot block taps;
     * it changes no counts.
     */
    private Runnable resetBuyRunnable = new Runnable() {
        @Override
        public void run() {
            pendingBuy.setSelected(false);
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Fragment fragment = getParentFragment();
        if (fragment instanceof MarketView) {
            parentCallback = (MarketView) fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);

        // Requires a "data" parcelable argument, since its id is read on the next line.
        navData = getArguments().getParcelable("data");
        categoryId = navData.getId();

        statusView = new StateLayout();
        statusView.setStateClickListener(this);

        pendingBuy = new ItemState<>();
        childFragmentManager = getChildFragmentManager();
        presenter = new GoodsListPresenter(activity, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only on the first call; later calls return the same root with the
        // views already bound.
        if (rootView == null) {
            rootView = (FrameLayout) inflater.inflate(R.layout.fragment_wrap_view, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRefreshLayout.setOnRefreshListener(this);
        statusView.attachToView(mRefreshLayout);
        statusView.showLoading();

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The cached recycler view keeps the listener of an earlier view creation.
        mRecyclerView.clearOnScrollListeners();
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        // Removes the divider added by an earlier view creation, so the reused recycler view does
        // not get a second one.
        mRecyclerView.removeItemDecoration(itemDecoration);
        itemDecoration = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);
        // A new MergeAdapter for each view creation; showMarkets adds one sub-adapter per module
        // to it.
        listAdapter = new MergeAdapter();
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void loadData() {
        // Starts a first-page load the same way a pull-down does.
        onRefresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting these makes showMarkets clear the list and lets the footer be added again,
        // then page 1 of this category is requested.
        page = 1;
        refreshing = true;
        footerAdded = loadingMore = false;
        presenter.loadGoods(categoryId, page);
    }

    @Override
    public void showMarkets(List<MarketData> markets, boolean isLastPage) {
        this.isLastPage = isLastPage;
        mRefreshLayout.setRefreshing(false);

        // Only a refresh clears the list; a load-more page appends its modules after the earlier
        // ones.
        if (refreshing) {
            listAdapter.clear();
        }

        for (MarketData market : markets) {
            addModuleView(market);
        }
        // Nothing shown after this page means the empty state; otherwise the footer is tried and
        // the content shown.
        if (listAdapter.getItemCount() == 0) {
            statusView.showEmpty();
        } else {
            addLoadMoreFooter();
            statusView.showContent();
        }
        // Cleared only after addLoadMoreFooter has read it, since the footer depends on a
        // load-more being in flight.
        loadingMore = false;
    }

    private void addModuleView(MarketData market) {
        // No modules are built once the fragment has no activity.
        if (activity == null) {
            return;
        }

        // The module name picks the JSON type for its data array; an unknown name adds nothing.
        switch (market.getModule()) {
            case "slide":
                MarketHeaderAdapter bannersAdapter = new MarketHeaderAdapter(activity);
                bannersAdapter.setItems(JSON.parseArray(market.getData(), MarketImageData.class));
                listAdapter.addAdapter(bannersAdapter);
                break;
            case "notice":
                MarketNoticeAdapter noticeAdapter = new MarketNoticeAdapter(activity);
                noticeAdapter.setItems(JSON.parseArray(market.getData(), MarketNoticeData.class));
                listAdapter.addAdapter(noticeAdapter);
                break;
            case "goods_list":
                GoodsListAdapter goodsListAdapter = new GoodsListAdapter(activity, this);
                goodsListAdapter.setItems(JSON.parseArray(market.getData(), GoodsData.class));
                listAdapter.addAdapter(goodsListAdapter);
                break;
        }

    }

    private void addLoadMoreFooter() {
        // The footer is added once, when a load-more brings the page the server marked as the last:
        // isLastPage holds the answer's is_end (see canLoadMore).
        if (isLastPage && loadingMore && !footerAdded) {
            // Example: page 1 arrives from a refresh with isLastPage false, then page 2 arrives
            // from a load-more with isLastPage true, so the footer is added here. A category whose
            // first page is already the last gets no footer, because loadingMore is false after a
            // refresh.
            footerAdded = true;
            View footerView = LayoutInflater.from(activity)
                    .inflate(R.layout.adapter_list_item_load_more_view, mRecyclerView, false);
            listAdapter.addView(footerView);
        }
    }

    @Override
    public void changeGoodsNum(int position, int[] location, GoodsData data, boolean isIncrease) {
        // Logged-out users go to the login screen and nothing is recorded.
        if (!UserSession.getInstance().isLoggedIn()) {
            Navigator.openMobileLogin(activity);
            return;
        }

        // One change at a time: taps while pendingBuy is selected are ignored until it is
        // released.
        if (!pendingBuy.isSelected()) {
            pendingBuy.setSelected(true);
            pendingBuy.setValue(data);
            pendingBuy.setPosition(position);
            pendingBuy.setEnabled(isIncrease);
            pendingBuy.setIndices(location);

            // location holds the tapped item's on-screen x and y. They are kept for the animation
            // start.
            if (isIncrease) {
                flyToCart(data, location);
                presenter.addGoodsNum(data.getGoods_id());
            } else {
                // A remove with a count below 1 releases the lock and sends no request.
                if (data.getBuy_count() < 1) {
                    pendingBuy.setSelected(false);
                    return;
                }
                presenter.reduceGoodsNum(data.getGoods_id());
            }

            // Restarts the one-second release timer for this tap.
            handler.removeCallbacks(resetBuyRunnable);
            handler.postDelayed(resetBuyRunnable, 1000);
        }
    }

    @Override
    public void showGoodsNumChanged() {
        // Applies the confirmed change to the saved item, +1 for an add and -1 for a remove; the
        // local count changes only here, not at the tap.
        GoodsData data = pendingBuy.getValue();
        boolean isAdd = pendingBuy.isEnabled();
        if (isAdd) {
            data.setBuy_count(data.getBuy_count() + 1);
        } else {
            data.setBuy_count(data.getBuy_count() - 1);
        }
        pendingBuy.setSelected(false);
        // The position is the item's place in its own module's adapter, not in the merged list.
        listAdapter.notifyDataSetChanged();
        // Asks the parent to reload the cart count after the change succeeds.
        parentCallback.loadCartCount();
    }

    @Override
    public void showEmptyMarkets() {
        // An empty market opens the depot list instead of showing an empty page.
        Navigator.openDepotList(activity, 0);
    }

    @Override
    public void onEvent(@EventName String name, Object params) {
        // Only the "cartCount" event is handled: it reloads the cart count and the list from page
        // 1.
        if (TextUtils.equals(name, "cartCount")) {
            Logger.debug("商品列表数据开始刷新");
            parentCallback.loadCartCount();
            onRefresh();
        }
    }

    @Override
    public void onStateClick(View view, @StateLayout.ViewState int state) {
        // Tapping the state view shows loading and reloads from page 1.
        statusView.showLoading();
        onRefresh();
    }

    @Override
    public boolean canLoadMore(int position) {
        // The position is ignored; only the last-page flag from the latest answer decides.
        return !isLastPage;
    }

    @Override
    public void onLoadMore() {
        // Clearing refreshing makes showMarkets append; loadingMore tells addLoadMoreFooter and
        // showError that a load-more is in flight.
        page++;
        refreshing = false;
        loadingMore = true;
        presenter.loadGoods(categoryId, page);
    }

    private void flyToCart(GoodsData data, int[] location) {
        // Loads the cover onto the parent's animation view and places it at the tap location, 50
        // px higher, before the flight starts.
        final ImageView animationImageView = parentCallback.getAnimationView();

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.color_placeholder_drawable);
        Glide.with(activity).load(data.getCover())
                .apply(requestOptions).into(animationImageView);

        // The cast requires the parent's animation view to sit in a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                animationImageView.getLayoutParams();
        layoutParams.leftMargin = location[0];
        layoutParams.topMargin = location[1] - 50;
        animationImageView.setLayoutParams(layoutParams);

        playFlyAnimation();
    }

    private void playFlyAnimation() {
        // Flies the view from its margin position toward the cart point for 400 ms. Example: a tap
        // at (100, 800) with the cart at (600, 1500) translates to (450, 700), because x also
        // subtracts 50, while the view shrinks from 0.8 to 0.2 scale.
        int[] location = pendingBuy.getIndices();
        final PointF pointF = parentCallback.getCartPosition();
        final ImageView animationImageView = parentCallback.getAnimationView();
        ObjectAnimator translateX = ObjectAnimator.ofFloat(animationImageView,
                "translationX", 0, pointF.x - location[0] - 50);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(animationImageView,
                "translationY", 0, pointF.y - location[1]);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(animationImageView, "scaleX", 0.8f, 0.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(animationImageView, "scaleY", 0.8f, 0.2f);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(animationImageView, "alpha", 0.8f, 0.7f);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(translateX, translateY, scaleX, scaleY, alpha);
        set.setInterpolator(new LinearInterpolator());
        // The view is visible only while the flight runs and is hidden when it ends.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animationImageView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animationImageView.setVisibility(View.GONE);
            }
        });
        set.setDuration(400);
        set.start();
    }

    @Override
    public void showError(Throwable e) {
        // Any failure releases a pending buy and stops the spinner.
        pendingBuy.setSelected(false);
        mRefreshLayout.setRefreshing(false);
        // A failed load-more asks for the same page again next time.
        if (loadingMore) {
            page--;
            loadingMore = false;
        }
        // A failure after content was shown keeps the list.
        if (listAdapter.getItemCount() == 0) {
            statusView.showEmpty();
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the pending release of pendingBuy along with any other work posted to this
        // handler.
        handler.removeCallbacksAndMessages(null);

        // Detaches the kept root from its old container; adding a view that still has a parent to
        // a new container throws.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        parent.removeView(rootView);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Paired with the register in onCreate, so events still arrive while the view is being
        // recreated.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
