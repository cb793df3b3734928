/*
 * Shows the user's coupons in three swipeable tabs, each a CouponItemFragment told its kind
 * through a "type" argument. The pager adapter holds the pages and their titles, and the tab strip
 * is linked to the pager afterwards so it builds its tabs from those titles.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.fragment.CouponItemFragment;

import me.pelsatix.android.adapter.FragmentPageAdapter;

public class CouponActivity extends BaseToolBarActivity {

    /**
     * These values are passed to each page under the "type" key.
     */
    private static final String TAB_WAIT = "wait";
    private static final String TAB_USED = "used";
    private static final String TAB_EXPIRED = "expired";

    @Bind(R.id.id_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;

    private FragmentPageAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);

        setupTabs();
    }

    private void setupTabs() {
        // Pages appear in the order they are added: wait, used, expired.
        pagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager());
        pagerAdapter.addTitledPage(getString(R.string.string_coupon_type_wait_text), CouponItemFragment.class, createTypeArgs(TAB_WAIT));
        pagerAdapter.addTitledPage(getString(R.string.string_coupon_type_used_text), CouponItemFragment.class, createTypeArgs(TAB_USED));
        pagerAdapter.addTitledPage(getString(R.string.string_coupon_type_expired_text), CouponItemFragment.class, createTypeArgs(TAB_EXPIRED));
        mViewPager.setAdapter(pagerAdapter);
        // Linked after the adapter is set so the tabs are built from its page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Each page gets its own Bundle holding just the type.
     */
    private Bundle createTypeArgs(String couponType) {
        Bundle args = new Bundle();
        args.putString("type", couponType);
        return args;
    }
}
