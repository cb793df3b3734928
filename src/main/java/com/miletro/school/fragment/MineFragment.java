/*
 * Shows the account page as one RecyclerView, with a header view on top and setting rows parsed
 * from an XML resource below it, joined by a MergeAdapter. While its view exists, the fragment
 * listens on the global event bus and redraws the header on login, logout and user-update events.
 * Each resume with a logged-in session asks the presenter for user data. The reply arrives in
 * showUser, which brings up the security protocol dialog while the user has not signed. The
 * swipe-to-refresh container is kept but disabled.
 */
package com.miletro.school.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.miletro.school.R;
import com.miletro.school.adapter.MineAdapter;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.presenter.PushAliasPresenter;
import com.miletro.school.util.DeviceInfo;
import com.miletro.school.util.NotificationUtils;
import com.miletro.school.util.SettingXmlParser;
import com.miletro.school.view.UserView;
import com.miletro.school.widget.UIMineHeaderView;

import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.view.recycler.support.MergeAdapter;

public class MineFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, EventListener, UserView {

    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Built in onViewCreated from the recycler view; the bus is registered only after it is set,
     * so event handling finds it in place.
     */
    private UIMineHeaderView headerView;
    /**
     * Created in onCreate, so it outlives view re-creation; onActivityCreated refills its rows
     * each time.
     */
    private MineAdapter adapter;
    private PushAliasPresenter presenter;
    /**
     * Created on the first non-null user and then reused, so every showUser call works with the
     * same dialog instance.
     */
    private SecurityProtocolFragment protocolFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new MineAdapter(activity);
        presenter = new PushAliasPresenter(getContext(), this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The swipe gesture is switched off and no refresh listener is set here, so onRefresh does
        // nothing.
        mRefreshLayout.setEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(activity, layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(activity, R.drawable.ll_divide_trans_drawable));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        // This adapter replaces the one set above as the list's adapter; the header view comes
        // first, then the setting rows, in the order added.
        MergeAdapter wrapAdapter = new MergeAdapter();
        mRecyclerView.setAdapter(wrapAdapter);
        headerView = new UIMineHeaderView(activity, mRecyclerView);
        wrapAdapter.addView(headerView.getView());
        wrapAdapter.addAdapter(adapter);

        // Fills the header from the session before the bus starts delivering events.
        refreshUserInfo();
        EventBus.getInstance().register(this); // 注册全局监听
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppPreferences.record(getActivity());

        // Runs after onViewCreated, so the adapter is already in the list when it is refilled.
        adapter.setItems(SettingXmlParser.parseSettingXml(activity, R.xml.mine_state));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here, not in onDestroy, stops events from reaching refreshUserInfo after the
        // views are unbound, when headerView and the list would no longer be usable.
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onEvent(String type, Object data) {
        // Types are compared by exact string, unknown types are ignored, and a null type throws. A
        // security protocol event reloads user data so that showUser decides again whether the
        // dialog is needed.
        if (type.equals("userLogin") || type.equals("userLogout") || type.equals("userUpdate")) {
            refreshUserInfo();
        } else if (type.equals("securityProtocol")) {
            presenter.loadUserData();
        } else if (type.equals("oppo")) {
            // The last event type opens the system notification settings.
            NotificationUtils.openNotificationSettings(activity);
        }
    }

    private void refreshUserInfo() {
        headerView.refreshUserInfo();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out session triggers neither the user load nor the notification check.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadUserData();
            checkOppoNotification();
        }
    }

    @Override
    public void showUser(UserData user) {
        if (user != null) {
            if (protocolFragment == null) {
                protocolFragment = new SecurityProtocolFragment();
            }
            // The dialog shows only while isIs_sign() is false; since onResume reloads the user
            // each time, an unsigned user meets it again on every resume.
            if (!user.isIs_sign()) {
                protocolFragment.showDialog(getFragmentManager());
            }
        }
    }

    /**
     * Acts only when the device brand string equals the checked value exactly and app
     * notifications are off; it then registers the user's push alias through the presenter and
     * shows a 5000 ms toast.
     */
    private void checkOppoNotification() {
        if (DeviceInfo.getBrand().equals("OPPO")) {
            boolean isNotifyEnabled = NotificationUtils.isNotificationEnabled(getActivity());
            if (!isNotifyEnabled) {
                UserData user = UserSession.getInstance().getUser();
                presenter.registerOppoAlias(user.getAlias());
                ToastUtil.show(getActivity(), R.string.string_mine_notification_text, 5000);
            }
        }
    }
}
