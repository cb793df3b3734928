/*
 * Holds the message screen: it inflates the layout, binds the tab layout and the view pager, and
 * unbinds them after the view is destroyed. createArguments builds a bundle with a "type" string,
 * the key MessageItemFragment reads its message type from.
 */
package com.miletro.school.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;

import me.pelsatix.android.adapter.FragmentPageAdapter;

public class MessageFragment extends BaseFragment {
    /**
     * Values meant for the "type" argument that createArguments builds.
     */
    private static final String TYPE_COMPLAINT = "complaint";
    private static final String TYPE_DORMITORY = "dormitory";
    private static final String TYPE_REPAIR = "repair";

    @Bind(R.id.id_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;

    private FragmentPageAdapter pageAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super and clears the bound fields, so the fragment does not hold views that
        // were destroyed.
        ButterKnife.unbind(this);
    }

    private Bundle createArguments(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        return bundle;
    }
}
