/*
 * Shows one type of message as a pull-to-refresh, paged list. Refresh and load-more ask the
 * presenter for a page, and showMessages replaces or appends the items depending on the refreshing
 * flag set just before the request. Reading a message saves its id and asks the presenter for its
 * read status. When showNewMessageCount answers, that row is marked read and the new unread count
 * is broadcast. The event-bus registration follows the view's lifetime, and login state decides
 * between loading and the empty state.
 */
package com.miletro.school.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.adapter.MessageAdapter;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.model.MessageData;
import com.miletro.school.presenter.MessagePresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.view.MessageListView;
import com.miletro.school.widget.StateLayout;

import java.util.List;

import me.pelsatix.android.view.OnLoadMoreListener;
import me.pelsatix.android.view.recycler.support.LoadMoreScrollListener;

/**
 * 消息列表
 */
public class MessageItemFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, EventListener,
        MessageListView, StateLayout.OnStateClickListener, OnLoadMoreListener {
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    private StateLayout statusView;

    private MessagePresenter presenter;
    private MessageAdapter messageAdapter;
    /**
     * Taken from the "type" argument and sent with every page request.
     */
    private String messageType;

    private boolean refreshing;
    private int page = 1;
    private boolean isLastPage;
    /**
     * 当前操作的消息id
     */
    private int selectedMessageId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageType = getArguments().getString("type");

        statusView = new StateLayout();
        statusView.setStateClickListener(this);

        presenter = new MessagePresenter(getActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrap_view, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setOnRefreshListener(this);
        statusView.attachToView(mRefreshLayout);
        statusView.setEmptyMessage(R.string.string_notice_no_message_text);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        messageAdapter = new MessageAdapter(activity);
        messageAdapter.setActionListener(this);
        mRecyclerView.setAdapter(messageAdapter);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logged-out users see the empty state and no request is sent; tapping it then opens the
        // login screen.
        if (UserSession.getInstance().isLoggedIn()) {
            statusView.showLoading();
            onRefresh();
        } else {
            statusView.showEmpty();
        }
    }

    @Override
    public void onRefresh() {
        // Page 1 with refreshing set makes showMessages replace the list instead of appending to
        // it.
        page = 1;
        refreshing = true;
        presenter.loadMessages(page, messageType);
    }

    @Override
    public void onStateClick(View view, int state) {
        // Tapping the state view reloads when logged in; otherwise it keeps the empty state and
        // opens the login screen.
        if (UserSession.getInstance().isLoggedIn()) {
            statusView.showLoading();
            onRefresh();
        } else {
            statusView.showEmpty();
            Navigator.openMobileLogin(getActivity());
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        // Clearing refreshing makes showMessages append this page to the existing rows.
        refreshing = false;
        presenter.loadMessages(page, messageType);
    }

    @Override
    public boolean canLoadMore(int position) {
        // The position is ignored; only the last-page flag from the latest answer counts.
        return !isLastPage;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Events reload into the views, so they stop with them; onActivityCreated reloads a new view.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void showMessages(List<MessageData> messages, boolean isLastPage) {
        // A null list shows the empty state and leaves isLastPage and the refresh spinner unchanged.
        if (messages == null) {
            statusView.showEmpty();
            return;
        }
        this.isLastPage = isLastPage;
        mRefreshLayout.setRefreshing(false);
        if (refreshing) {
            // Example: after two pages of 10 rows, a refresh replaces all 20 with the new first
            // page, while a load-more would make 30.
            messageAdapter.setItems(messages);
            messageAdapter.notifyDataSetChanged();
        } else {
            messageAdapter.addAll(messages);
            messageAdapter.notifyDataSetChanged();
        }
        if (messageAdapter.isEmpty()) {
            statusView.showEmpty();
        } else {
            statusView.showContent();
        }
    }

    /**
     * The read result applies to the id saved in readMessage. The new unread count is broadcast
     * as "messageNum".
     */
    @Override
    public void showNewMessageCount(int num) {
        markMessageRead(selectedMessageId);
        EventBus.getInstance().post("messageNum", num);
    }

    @Override
    public void readMessage(int messageId) {
        // Saved so showNewMessageCount can find the row once the read-status result arrives.
        this.selectedMessageId = messageId;
        presenter.loadReadStatus(messageId);
    }

    private void markMessageRead(int selectedMessageId) {
        // Finds the first row with this id. If no row matches or it is already read, nothing
        // changes, so -1 is never passed on.
        int positionOfList = -1;
        MessageData messageData = null;
        List<MessageData> messages = messageAdapter.getItems();
        for (int i = 0; i < messages.size(); i++) {
            if (selectedMessageId == messages.get(i).getId()) {
                positionOfList = i;
                messageData = messages.get(i);
                break;
            }
        }
        if (messageData != null && !messageData.isIs_read()) {
            messageData.setIs_read(true);
            // Only the changed row is redrawn.
            messageAdapter.notifyItemChanged(positionOfList);
        }
    }

    @Override
    public void onEvent(String name, Object params) {
        // Login and profile updates reload page 1; logout shows the empty state but leaves the
        // adapter's rows as they are.
        switch (name) {
            case "userLogin":
            case "userUpdate":
                onRefresh();
                break;
            case "userLogout":
                statusView.showEmpty();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
