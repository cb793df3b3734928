/*
 * Pages through the user's records of one category. onCreate reads the type, wires a vertical list
 * whose scroll listener is this activity, puts a StateLayout into its loading state and requests
 * page 1. Each page arrives in showRecords, which empties the adapter only for page 1, appends the
 * rows and switches StateLayout to empty or content. The isEnd flag of the latest page stops
 * further loads through canLoadMore, and showError surfaces only while the list is still empty.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.miletro.school.R;
import com.miletro.school.adapter.HistoryListAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.model.RecordData;
import com.miletro.school.presenter.RecordListPresenter;
import com.miletro.school.view.RecordListView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

/**
 * 记录列表: the user's records of one category ("repair", "complaint" or "dormitory", the extra
 * "type") with their status; a record opens its detail (HistoryListAdapter). Opened by
 * Navigator.openRepairRecordList.
 */
public class RepairRecordListActivity extends BaseToolBarActivity implements RecordListView, OnLoadMoreListener {

    private HistoryListAdapter mAdapter;
    private RecordListPresenter mPresenter;
    private StateLayout mStateLayout;

    private String mType;
    /**
     * The page number of the latest request; it starts at 1 and only grows, one step per
     * onLoadMore.
     */
    private int mPage = 1;
    /**
     * Set from each answered page; while it is false, scrolling may ask for another page.
     */
    private boolean mIsEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_record_list);
        mType = getIntent().getStringExtra("type");

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.id_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Scrolling consults this activity through canLoadMore and onLoadMore to decide whether
        // and when to fetch the next page.
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        mAdapter = new HistoryListAdapter(this);
        // Repairs target nobody, so their rows hide the people circle.
        mAdapter.setOptions("repair".equals(mType), mType);
        recyclerView.setAdapter(mAdapter);

        mStateLayout = new StateLayout();
        mStateLayout.attachToView(recyclerView);
        mStateLayout.setEmptyMessage(R.string.string_record_list_empty_text);
        // The loading state stays until the first answer switches it in showRecords or showError.
        mStateLayout.showLoading();

        mPresenter = new RecordListPresenter(this, this);
        mPresenter.loadRecords(mType, mPage);
    }

    @Override
    public void showRecords(List<RecordData> records, boolean isEnd) {
        mIsEnd = isEnd;
        // Page 1 replaces the rows; a later page appends, so pages of 10 and 10 leave 20 rows.
        if (mPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(records);
        mAdapter.notifyDataSetChanged();
        // The check runs after appending, so an empty later page keeps the earlier rows on screen.
        if (mAdapter.isEmpty()) {
            mStateLayout.showEmpty();
        } else {
            mStateLayout.showContent();
        }
    }

    @Override
    public void onLoadMore() {
        // The counter moves before the request; after page 1, the first scroll to the end asks for
        // page 2.
        mPage++;
        mPresenter.loadRecords(mType, mPage);
    }

    @Override
    public boolean canLoadMore(int position) {
        // The position is ignored; only the end flag of the latest page decides.
        return !mIsEnd;
    }

    @Override
    public void showError(Throwable error) {
        // When rows are already shown, the error is dropped and the list stays as it is.
        if (mAdapter.isEmpty()) {
            mStateLayout.showError();
        }
    }
}
