/*
 * Loads the repair categories once through RepairTypePresenter and lists them vertically; the
 * presenter answers with showRepairTypes, which replaces the adapter's items and redraws the list.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miletro.school.R;
import com.miletro.school.adapter.RepairTypeAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.RepairTypeData;
import com.miletro.school.presenter.RepairTypePresenter;
import com.miletro.school.view.RepairTypeListView;

import java.util.List;

/**
 * 报修类型: the repair categories, each with its child types; a child opens the fault description
 * screen (RepairTypeAdapter). Opened by Navigator.openRepairType.
 */
public class RepairTypeActivity extends BaseToolBarActivity implements RepairTypeListView {

    private RepairTypeAdapter mAdapter;
    private RepairTypePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_type);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RepairTypeAdapter(this);
        recyclerView.setAdapter(mAdapter);

        mPresenter = new RepairTypePresenter(this, this);
        // The request goes out only after the adapter is attached, so the answer always has a list
        // to fill.
        mPresenter.loadRepairTypes();
    }

    @Override
    public void showRepairTypes(List<RepairTypeData> repairTypes) {
        // Each answer replaces the whole item list rather than appending to it.
        mAdapter.setItems(repairTypes);
        mAdapter.notifyDataSetChanged();
    }
}
