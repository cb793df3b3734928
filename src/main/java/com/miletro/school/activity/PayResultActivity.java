/*
 * Shows the outcome of a payment followed by a list of recommended goods, all in one RecyclerView.
 * setupRecyclerView builds a vlayout DelegateAdapter whose first child is a single-view adapter
 * holding the pay result view and whose second is the goods adapter. onCreate then reads the "id"
 * and "data" extras and asks the presenter for the goods. showPayComplete either leaves the screen
 * on a null result or fills both parts.
 */
package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.miletro.school.R;
import com.miletro.school.adapter.RecommendGoodsAdapter;
import com.miletro.school.adapter.SingleViewAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.presenter.OrderGoodsPresenter;
import com.miletro.school.model.PayComplete;
import com.miletro.school.view.UIPayResultView;
import com.miletro.school.view.PayCompleteView;

public class PayResultActivity extends BaseToolBarActivity implements PayCompleteView {

    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.id_recyclerView)
    RecyclerView       mRecyclerView;

    private OrderGoodsPresenter presenter;
    private String                   orderId;
    private float amount;
    private UIPayResultView resultView;
    private RecommendGoodsAdapter    goodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);
        // Setup runs before the load, so resultView and goodsAdapter exist when showPayComplete is
        // called.
        setupRecyclerView();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("id");
        // A missing "data" extra gives an amount of 0f.
        amount = intent.getFloatExtra("data", 0f);
        presenter = new OrderGoodsPresenter(this, this);
        presenter.loadOrderGoods(orderId, amount);
    }

    private void setupRecyclerView() {
        // 禁用下拉刷新
        mRefreshLayout.setEnabled(false);

        // vlayout布局
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        mRecyclerView.setLayoutManager(virtualLayoutManager);
        // ViewPool
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 10 recycled holders of view type 0 in this pool, which the recycler then
        // uses in place of its default pool.
        viewPool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(viewPool);
        // adapter
        // 推荐商品列表
        goodsAdapter = new RecommendGoodsAdapter(this);
        // 支付结果
        resultView = new UIPayResultView(this, mRecyclerView);
        // 父容器adapter
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, false);
        // Adapters show in the order they are added, so the result view sits on top and the goods
        // appear below it.
        delegateAdapter.addAdapter(new SingleViewAdapter(this, resultView.getRootView()));
        delegateAdapter.addAdapter(goodsAdapter);
        mRecyclerView.setAdapter(delegateAdapter);
    }


    @Override
    public void showPayComplete(PayComplete payComplete) {
        if (payComplete == null) {
            // A null result means there is nothing to show, so the screen backs out.
            onBackPressed();
        } else {
            resultView.showPayResult(payComplete);
            // The goods list is replaced and then refreshed as a whole.
            goodsAdapter.setItems(payComplete.getIntro_list());
            goodsAdapter.notifyDataSetChanged();
        }
    }
}
