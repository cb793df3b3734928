/*
 * Shows pickup depots grouped under section titles and lets the user pick one. DepotPresenter does
 * the loading and answers through the DepotView callbacks showDepotList or showError. A pull to
 * refresh, a tap on the state view or a "storeAddress" event on the shared EventBus each reload
 * the list. showDepot saves the chosen depot in RoomSession, posts "depotUpdate" and finishes. The
 * activity registers on EventBus in onCreate and unregisters in onDestroy, and a tap on the
 * location hint opens an information dialog.
 */
package com.miletro.school.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.adapter.DepotListAdapter;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.base.BaseToolBarActivity;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.DepotList;
import com.miletro.school.model.SectionData;
import com.miletro.school.presenter.DepotPresenter;
import com.miletro.school.view.DepotView;
import com.miletro.school.widget.CenterTextView;
import com.miletro.school.widget.StateLayout;
import com.miletro.school.app.RoomSession;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.log.Logger;

/**
 * 提货点选择页面
 */

public class DepotListActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener,
        EventListener, DepotView, StateLayout.OnStateClickListener {

    /**
     * Dialog id shared by showLocationHintDialog and onCreateDialog; any other id falls through to
     * the superclass.
     */
    private static final int DEPOT_DIALOG_ID = 1000;

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.id_location_hint_textView)
    CenterTextView mLocationHintTextView;

    private StateLayout mStateView;
    private DepotListAdapter mAdapter;
    private DepotPresenter mPresenter;

    /**
     * Read from the "id" intent extra, 0 when the extra is absent, and only handed on to the
     * adapter.
     */
    private int mDepotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depot_list);
        // Binding must come before initViews, which uses mRefreshLayout and mRecyclerView.
        ButterKnife.bind(this);
        mDepotId = getIntent().getIntExtra("id", 0);
        EventBus.getInstance().register(this);
        // initViews creates mPresenter as its last step, so it has to run before the first
        // onRefresh, which calls into the presenter.
        initViews();
        onRefresh();
    }

    private void initViews() {
        // The state layout wraps the refresh layout and stays in loading state until the presenter
        // replies.
        mStateView = new StateLayout();
        mStateView.setStateClickListener(this);
        mStateView.attachToView(mRefreshLayout);
        mStateView.showLoading();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new DepotListAdapter(this, mDepotId);
        mAdapter.setListener(this);
        mRecyclerView.setAdapter(mAdapter);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                linearLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this,
                R.drawable.ll_divide_item_drawable));
        mRecyclerView.addItemDecoration(dividerItemDecoration);
        mRefreshLayout.setOnRefreshListener(this);
        mPresenter = new DepotPresenter(this, this);
    }

    @Override
    public void onRefresh() {
        // The spinner and the state view are reset only later, in showDepotList or showError.
        mPresenter.loadDepots();
    }

    @Override
    public void showDepotList(List<DepotList> depotLists) {
        mRefreshLayout.setRefreshing(false);
        if (depotLists != null && !depotLists.isEmpty()) {
            // Flattens the groups into one row list. For example, group A with 2 depots and group
            // B with 1 give 5 rows: title A, two values, title B, one value.
            List<SectionData> items = new ArrayList<>();
            for (DepotList list : depotLists) {
                items.add(new SectionData("_title", list.getName()));
                for (DepotData data : list.getList()) {
                    items.add(new SectionData("_value", data));
                }
            }
            // The whole list is replaced and redrawn, so a reload never keeps old rows.
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
            mStateView.showContent();

            Pair<Double, Double> location = LocationInfo.getInstance().getLocation();
            // The hint shows only when both coordinates are 0.0, which LocationInfo answers while it
            // has no location fix.
            if (location.first.equals(0.0d) &&
                    location.second.equals(0.0d)) {
                mLocationHintTextView.setVisibility(View.VISIBLE);
            } else {
                mLocationHintTextView.setVisibility(View.GONE);
            }
        } else {
            // A null or empty result shows the empty state and leaves the hint visibility as it
            // was.
            mStateView.showEmpty();
        }
    }

    @Override
    public void showDepot(DepotData data) {
        Logger.log("切换提货点：" + data.getName());
        // The depot is saved first, then announced as "depotUpdate" with the depot as data, and
        // finish runs last.
        RoomSession.getInstance().setDepot(this, data);
        EventBus.getInstance().post("depotUpdate", data);
        finish();
    }

    @Override
    public void onStateClick(View view, @StateLayout.ViewState int state) {
        // A tap on the state view in any state returns it to loading and reloads.
        mStateView.showLoading();
        onRefresh();
    }

    @Override
    public void showError(Throwable e) {
        // The error view is shown and the refresh spinner stopped.
        mRefreshLayout.setRefreshing(false);
        mStateView.showError();
    }

    @OnClick(R.id.id_location_hint_textView)
    public void showLocationHintDialog() {
        showDialog(DEPOT_DIALOG_ID);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // The only button has no listener, so tapping it just closes the dialog. The Activity
        // dialog cache builds this dialog once and reuses it for later showDialog calls.
        if (id == DEPOT_DIALOG_ID) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.string_select_depot_dialog_title_text);
            builder.setMessage(R.string.string_select_depot_dialog_content_text);
            builder.setPositiveButton(R.string.string_select_depot_dialog_ensure_text, null);
            dialog = builder.create();
        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public void onEvent(@EventName String event, Object data) {
        // Reloads without switching the state view to loading, so the current list stays visible
        // until the reply.
        if (event.equals("storeAddress")) {
            mPresenter.loadDepots();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getInstance().unregister(this);
    }
}
