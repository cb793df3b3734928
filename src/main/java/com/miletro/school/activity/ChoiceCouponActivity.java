/*
 * Lets the user pick one coupon from a list handed in by the caller and returns it. The intent
 * supplies the coupons under "data" and the current coupon id under "id", which is passed to the
 * adapter. The adapter calls back through CouponView: toggling a row flips its open flag and
 * redraws, while picking a coupon finishes with result code 3 and the coupon under "data".
 */
package com.miletro.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.adapter.CouponItemAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.CouponData;
import com.miletro.school.view.CouponView;

import java.util.List;

public class ChoiceCouponActivity extends BaseToolBarActivity implements CouponView {
    /**
     * Callers must compare the result code with 3; leaving with back keeps the default
     * RESULT_CANCELED.
     */
    private static final int RESULT_SELECTED = 3;

    private List<CouponData> coupons;
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private CouponItemAdapter couponAdapter;

    private int couponId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The id defaults to 0 when the caller sends none.
        couponId = intent.getIntExtra("id", 0);
        // Nothing is fetched here; the list comes only from the intent.
        coupons = intent.getParcelableArrayListExtra("data");
        setupList();
    }

    private void setupList() {
        // Pull-to-refresh is turned off because there is nothing to reload.
        mRefreshLayout.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        couponAdapter = new CouponItemAdapter(this);
        couponAdapter.setListener(this);
        couponAdapter.setSelectedId(couponId);
        couponAdapter.setHeaderVisible(true);
        couponAdapter.setItems(coupons);
        mRecyclerView.setAdapter(couponAdapter);
    }


    @Override
    public void showCoupons(List<CouponData> coupons, boolean isLastPage) {

    }

    @Override
    public void showCouponAt(int position, CouponData item) {
        // Flips the tapped coupon's open flag and redraws the list; position is not used.
        item.setIs_open(!item.is_open());
        couponAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCouponItem(CouponData couponData) {
        couponAdapter.notifyDataSetChanged();
        // Finishes at once, handing the chosen coupon back to the caller.
        finishWithResult(RESULT_SELECTED, couponData);
    }

    private void finishWithResult(int resultCode, CouponData couponData) {
        Intent intent = new Intent();
        intent.putExtra("data", couponData);
        setResult(resultCode, intent);
        finish();
    }
}
