/*
 * Shows a fixed, read-only list of goods passed in through the intent. The parcelable list under
 * "data" is wrapped item by item into SectionData entries for an OrderGoodsAdapter. The
 * RecyclerView gets a vertical divider, and pull-to-refresh is turned off because nothing is
 * reloaded.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.adapter.OrderGoodsAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.SectionData;

import java.util.List;

public class GoodsListActivity extends BaseToolBarActivity {

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private List<GoodsData> goodsList;
    private OrderGoodsAdapter orderGoodsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);

        // The caller must supply the "data" extra; a missing list is null, and the loop in
        // setupRecyclerView would then throw.
        goodsList = getIntent().getParcelableArrayListExtra("data");
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Refresh is disabled because the list comes only from the intent and is never reloaded.
        mRefreshLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The default divider is replaced with the app's own drawable.
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(itemDecoration);

        orderGoodsAdapter = new OrderGoodsAdapter(this);
        // Every item gets the same "_value" tag, in intent order, before the adapter is attached,
        // so the first layout already shows the full list.
        for (GoodsData goods : goodsList) {
            orderGoodsAdapter.add(new SectionData("_value", goods));
        }
        mRecyclerView.setAdapter(orderGoodsAdapter);
    }
}
