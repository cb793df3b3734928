/*
 * Shows a paged list of school notices with pull-to-refresh and load-more, and marks a notice read
 * once the presenter confirms it. onRefresh resets to page 1 and flags the next result as a
 * replacement; onLoadMore advances the page and flags the result as an append. showNotices reads
 * that flag when NoticeListPresenter answers. The StateLayout wrapped around the refresh layout
 * switches between loading, empty and content, and tapping it reloads from page 1.
 */
package com.miletro.school.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.adapter.SchoolNoticeAdapter;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.presenter.NoticeListPresenter;
import com.miletro.school.model.NoticeData;
import com.miletro.school.view.NoticeListView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

public class SchoolNoticeActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, NoticeListView,
        StateLayout.OnStateClickListener, OnLoadMoreListener {

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private StateLayout stateLayout;
    private SchoolNoticeAdapter adapter;
    /**
     * Set from each page result; canLoadMore returns its negation, so scrolling stops asking for
     * pages once the server reports the last one.
     */
    private boolean isLastPage;
    private int pageIndex;
    /**
     * True for a page-1 reload and false for load-more; showNotices replaces the items when it is
     * true and appends them when it is false.
     */
    private boolean isRefreshing;
    private NoticeListPresenter presenter;
    /**
     * Only one pending id is kept, so a second readNotice before the first answer overwrites it.
     */
    private int currentNoticeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recyclerview);
        ButterKnife.bind(this);

        // 刷新滚动控件
        mRefreshLayout.setOnRefreshListener(this);

        // The state layout is attached over the refresh layout, so the loading and empty states
        // cover the list area.
        stateLayout = new StateLayout();
        stateLayout.attachToView(mRefreshLayout);
        stateLayout.setStateClickListener(this);
        stateLayout.showLoading();

        presenter = new NoticeListPresenter(this, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

        adapter = new SchoolNoticeAdapter(this);
        adapter.setListener(this);
        mRecyclerView.setAdapter(adapter);

        // 加载数据
        onRefresh();
    }

    @Override
    public void showNotices(List<NoticeData> data, boolean last) {
        isLastPage = last;

        // 隐藏刷新
        mRefreshLayout.setRefreshing(false);

        if (isRefreshing) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addAll(data);
            adapter.notifyDataSetChanged();
        }

        // Emptiness is checked after the merge, so an empty later page still leaves the earlier
        // items on screen.
        if (adapter.isEmpty()) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }
    }

    @Override
    public void showNoticeRead() {
        // Marks the notice whose id was kept in currentNoticeId by readNotice.
        markNoticeRead(currentNoticeId);
    }

    @Override
    public void readNotice(int noticeId) {
        // The value passed in is kept as the id of the notice to mark read, and the same value
        // goes to markNoticeRead.
        currentNoticeId = noticeId;
        presenter.markNoticeRead(noticeId);
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        isRefreshing = true;
        presenter.loadNoticeList(pageIndex);
    }

    @Override
    public void onStateClick(View v, int state) {
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The page number is advanced before the request; for example, after page 1 the next
        // load-more asks for page 2.
        pageIndex++;
        isRefreshing = false;
        presenter.loadNoticeList(pageIndex);
    }

    @Override
    public boolean canLoadMore(int itemCount) {
        return !isLastPage;
    }

    /**
     * 标记消息已读
     */
    private void markNoticeRead(int noticeId) {
        List<NoticeData> noticeList = adapter.getItems();
        NoticeData notice = null;
        int position = -1;
        // A linear search by id in which the first match wins. If the notice is no longer in the
        // list, for example after a refresh, nothing changes.
        for (int i = 0; i < noticeList.size(); i++) {
            if (noticeId == noticeList.get(i).getId()) {
                notice = noticeList.get(i);
                position = i;
                break;
            }
        }
        // Rows that are already read are left alone, so notifyItemChanged runs only for a real
        // change.
        if (notice != null && !notice.is_read()) {
            notice.setIs_read(true);
            adapter.notifyItemChanged(position);
        }
    }
}
