/*
 * Shows three titled pages of messages: dormitory, repair and complaint. Each page is a
 * MessageItemFragment that gets its category as a "type" string in a Bundle, and the TabLayout
 * follows the pager's pages and titles.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.fragment.MessageItemFragment;

import me.pelsatix.android.adapter.FragmentPageAdapter;

public class MessageActivity extends BaseToolBarActivity {

    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.id_tabLayout)
    TabLayout mTabLayout;

    private FragmentPageAdapter pagerAdapter;

    private static final String DORMITORY_TYPE = "dormitory";
    private static final String REPAIR_TYPE = "repair";
    private static final String COMPLAINT_TYPE = "complaint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        // Binding must follow setContentView so both ids resolve in the inflated layout.
        ButterKnife.bind(this);

        initialize();
    }

    private void initialize() {
        setupTabs();
    }

    private void setupTabs() {
        pagerAdapter = new FragmentPageAdapter(this, getSupportFragmentManager());
        // The order of addTitledPage calls sets the tab order: 0 dormitory, 1 repair, 2 complaint.
        pagerAdapter.addTitledPage(getString(R.string.string_message_dormitory_manage_text), MessageItemFragment.class, createTypeArgs(DORMITORY_TYPE));
        pagerAdapter.addTitledPage(getString(R.string.string_message_one_click_repair_text), MessageItemFragment.class, createTypeArgs(REPAIR_TYPE));
        pagerAdapter.addTitledPage(getString(R.string.string_message_other_suggestion_text), MessageItemFragment.class, createTypeArgs(COMPLAINT_TYPE));
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds its tabs from the adapter's page titles, so the adapter must
        // be set on the pager first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private Bundle createTypeArgs(String type) {
        // Each page gets its own Bundle holding only the "type" key, handed to the adapter with
        // the page class.
        Bundle args = new Bundle();
        args.putString("type", type);
        return args;
    }

}
