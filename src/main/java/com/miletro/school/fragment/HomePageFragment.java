/*
 * Shows the home screen as a vertical list of sections built from HomeData and answers a presenter
 * that loads it. Every reload starts the same way, from a swipe, the first activity creation, a
 * bus event or a retry tap on the state overlay: the presenter is asked for depot data. When
 * showDepot receives a depot it loads index data and hot sales for that id, and showHome rebuilds
 * every section adapter and switches the overlay to content or empty. Notice reads go through
 * readNotice and then showNoticeRead, which share the noticeId field. On API 23 and up a "clock"
 * jump first needs camera, location and storage permissions, and the permission result opens the
 * punch screen.
 */
package com.miletro.school.fragment;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.miletro.school.R;
import com.miletro.school.adapter.AdSetAdapter;
import com.miletro.school.adapter.AppItemAdapter;
import com.miletro.school.adapter.BannerHeaderAdapter;
import com.miletro.school.adapter.HotSaleAdapter;
import com.miletro.school.adapter.NoticeListAdapter;
import com.miletro.school.adapter.UserAdapter;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.presenter.HomePresenter;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.model.AppItemData;
import com.miletro.school.model.BannerListData;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.HomeData;
import com.miletro.school.model.JumpData;
import com.miletro.school.model.MarketImageData;
import com.miletro.school.model.NoticeData;
import com.miletro.school.view.HomeView;
import com.miletro.school.view.UserProfileView;
import com.miletro.school.widget.StateLayout;

import java.util.ArrayList;
import java.util.List;

import me.pelsatix.android.util.ToastUtil;

public class HomePageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        EventListener, HomeView,StateLayout.OnStateClickListener {
    /**
     * Request codes matched in onRequestPermissionsResult; showHomeJump sends
     * REQUEST_CLOCK_PERMISSION.
     */
    private static final int REQUEST_CLOCK_PERMISSION = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * These view fields are filled by the binder in onCreateView and set back to null in
     * onDestroyView, so they are null whenever the fragment has no view.
     */
    @Bind(R.id.id_recyclerView)
    RecyclerView mRecyclerView;

    @Bind(R.id.id_refreshLayout)
    SwipeRefreshLayout mRefreshLayout;

    @Bind(R.id.id_background_view)
    ImageView mBackgroundView;
    @Bind(R.id.id_frameLayout)
    FrameLayout mFrameLayout;

    /**
     * The host activity, cast in onAttach and handed to the hot-sale section.
     */
    private UserProfileView listener;
    private DelegateAdapter delegateAdapter;
    /**
     * Section adapters in display order, cleared and refilled on every showHome.
     */
    private List<DelegateAdapter.Adapter> adapters;
    private HomePresenter presenter;
    /**
     * The notice section from the latest build that had a notice list; markNoticeRead looks
     * notices up in it.
     */
    private NoticeListAdapter noticeAdapter;
    private StateLayout loadingView;
    /**
     * Id from the last readNotice call, read back when the presenter reports that the read is
     * done.
     */
    private int noticeId;
    private List<GoodsData> goodsList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement UserProfileView, otherwise this cast throws ClassCastException
        // during attach.
        listener = (UserProfileView) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapters = new ArrayList<DelegateAdapter.Adapter>();
        // Created once per fragment instance, so the presenter and the adapters list outlive
        // re-creation of the view.
        presenter = new HomePresenter(getContext(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @Bind fields; initView uses them, so binding has to happen before
        // onViewCreated.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Registered only once the views exist, because onEvent may call initView.
        EventBus.getInstance().register(this);
    }

    private void initView() {
        mRefreshLayout.setOnRefreshListener(this);
        // The state overlay sits over mFrameLayout and starts in the loading state until showHome
        // or showError replaces it.
        loadingView = new StateLayout();
        loadingView.attachToView(mFrameLayout);
        loadingView.setStateClickListener(this);
        loadingView.showLoading();
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRecyclerView.setLayoutManager(layoutManager);

        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // A pool owned by this list, in which view type 0 keeps up to 10 recycled rows.
        viewPool.setMaxRecycledViews(0, 10);
        mRecyclerView.setRecycledViewPool(viewPool);

        // With false, each section's view types are kept apart from those of the other sections.
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mRecyclerView.setAdapter(delegateAdapter);
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // A square background sized from the screen width less 200 px: on a 1080 px wide screen it
        // is 880 by 880 px, centred horizontally with a 30 px bottom margin.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                outMetrics.widthPixels-200, outMetrics.widthPixels-200);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = 30;
        mBackgroundView.setLayoutParams(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after initView has prepared the list and the overlay.
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields. Unregistering stops onEvent, which calls initView on
        // the views.
        ButterKnife.unbind(this);
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Every reload starts from depot data; the rest of the home data follows once showDepot
        // receives it.
        presenter.loadDepotData();
    }

    @Override
    public void onStateClick(View view, int state) {
        // Any tap on the overlay retries the same way; the state argument is not checked.
        loadingView.showLoading();
        presenter.loadDepotData();
    }

    @Override
    public void showError(Throwable e) {
        // A failure can arrive after the view is gone.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        loadingView.showError();
    }

    @Override
    public void showHome(HomeData data) {

        // Clearing first keeps sections from the previous load from repeating; with null data the
        // list stays empty and the empty state is shown.
        adapters.clear();
        mRefreshLayout.setRefreshing(false);
        if (data != null) {
            buildAdapters(data);
            delegateAdapter.setAdapters(adapters);
            // vlayout's view types follow each section's index, so the rows of the old sections,
            // recycled into the list's own pool by setting the adapter again, are dropped from it
            mRecyclerView.setAdapter(delegateAdapter);
            mRecyclerView.getRecycledViewPool().clear();
        }
        // A HomeData whose section fields are all null also ends in the empty state.
        if (adapters.isEmpty()) {
            loadingView.showEmpty();
        } else {
            loadingView.showContent();
        }
    }

    @Override
    public void showHomeJump(JumpData data) {
        // Only "clock" jumps are gated by permissions. Below API 23 permissions are granted at
        // install, so those devices navigate directly.
        if (data.getJump_type().equals("clock")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PermissionChecker.lacksCameraLocationStoragePermission(getActivity())) {
                    // Navigation for this case continues in onRequestPermissionsResult, which
                    // opens the punch screen instead of calling handleJump.
                    requestPermissions(PermissionChecker.CAMERA_LOCATION_STORAGE_PERMISSIONS, REQUEST_CLOCK_PERMISSION);
                } else {
                    Navigator.handleJump(getActivity(), data);//跳转
                }
            } else {
                Navigator.handleJump(getActivity(), data);//跳转
            }
        } else {
            Navigator.handleJump(getActivity(), data);//跳转
        }
    }

    @Override
    public void showNoticeRead() {

        // Marks the notice whose id was last passed to readNotice, so readNotice must come
        // first.
        markNoticeRead(noticeId);
    }

    @Override
    public void readNotice(int noticeId) {
        this.noticeId = noticeId;
        // Storing the id first is what lets showNoticeRead find the notice later; a second call
        // before the first read completes overwrites it.
        presenter.readMessage(noticeId);
    }

    @Override
    public void showDepot(DepotData data) {
        // A depot result leads straight into loading the index data and hot sales for that depot id.
        presenter.loadIndexData(data.getId());
        presenter.loadHotSales(data.getId());
    }

    @Override
    public void showHomeGoods(List<GoodsData> data) {
        goodsList = data;
    }

    /**
     * Adds one section for each non-null HomeData field, in a fixed order: banners, applications,
     * user info, bottom ad set, hot sales, notices. fastjson parses the JSON string fields into
     * item lists, and a missing field just drops its section.
     */
    private void buildAdapters(HomeData data) {
        if (data.getBanner_list() != null) {
            BannerHeaderAdapter headerAdapter = new BannerHeaderAdapter(activity);
            headerAdapter.setItems(JSON.parseArray(data.getBanner_list(), MarketImageData.class));
            adapters.add(headerAdapter);
        }
        if (data.getApplication_list() != null) {
            AppItemAdapter itemAdapter = new AppItemAdapter(activity);
            itemAdapter.setListener(this);
            itemAdapter.setItems(JSON.parseArray(data.getApplication_list(), AppItemData.class));
            itemAdapter.notifyDataSetChanged();
            adapters.add(itemAdapter);
        }
        if (data.getUser_info() != null) {
            UserAdapter userAdapter = new UserAdapter(activity);

            // The single user_info value is wrapped in a one-element list, and the list's
            // toString() is parsed as a JSON array, so this depends on that value's toString()
            // producing JSON.
            List dataList = new ArrayList();
            dataList.add(data.getUser_info());
            userAdapter.setItems(JSON.parseArray(dataList.toString(), HomeData.UserInfo.class));
            adapters.add(userAdapter);
        }
        if (data.getBottom() != null) {
            AdSetAdapter adSetAdapter = new AdSetAdapter(activity);

            // Uses the same one-element wrapping as user_info, parsed into BannerListData.
            List dataList = new ArrayList();
            dataList.add(data.getBottom());
            adSetAdapter.setItems(JSON.parseArray(dataList.toString(), BannerListData.class));
            adapters.add(adSetAdapter);
        }
        if (data.getHotSale() != null) {
            HotSaleAdapter hotSaleAdapter = new HotSaleAdapter(activity, listener);
            // A missing title becomes an empty string rather than null.
            hotSaleAdapter.setTitle(data.getHotSale_title() == null ? "" : data.getHotSale_title());
            hotSaleAdapter.setItems(JSON.parseArray(data.getHotSale(), GoodsData.class));
            adapters.add(hotSaleAdapter);
        }
        if (data.getNotice_list() != null) {
            noticeAdapter = new NoticeListAdapter(activity);
            noticeAdapter.setActionListener(this);
            noticeAdapter.setItems(JSON.parseArray(data.getNotice_list(), NoticeData.class));
            adapters.add(noticeAdapter);
        }
    }

    @Override
    public void onEvent(String event, Object o) {
        // Profile updates and "switch" only reload. Login and logout also rerun initView, which
        // attaches a new state overlay and installs a new layout manager and DelegateAdapter
        // before the reload.
        if (event.equals("userUpdate") || event.equals("switch")) {
            onRefresh();
        } else if (event.equals("userLogout") || event.equals("userLogin")) {
            initView();
            onRefresh();
        }
    }

    private void markNoticeRead(int id) {
        NoticeData update = null;
        int position = -1;
        // A linear search by id in which the first match wins. Example: for ids 5, 9 and 12, an
        // unread id 9 gives position 1, which is marked read and redrawn on its own.
        List<NoticeData> noticeList = noticeAdapter.getItems();
        for (int i = 0; i < noticeList.size(); i++) {
            if (id == noticeList.get(i).getId()) {
                update = noticeList.get(i);
                position = i;
                break;
            }
        }
        // An id that is not found, or a notice already read, changes nothing and triggers no
        // redraw.
        if (update != null && !update.is_read()) {
            update.setIs_read(true);
            noticeAdapter.notifyItemChanged(position);
        }
    }

    @OnClick({R.id.id_message_imageView})
    public void onClick(View view) {
        // Only the message icon is wired to this handler by the binder.
        switch (view.getId()) {
            case R.id.id_message_imageView:
                Navigator.openMessage(activity);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CLOCK_PERMISSION: {
                // Results are checked in array order. The first denied permission shows its own
                // message and stops, and the punch screen opens only when all three are granted.
                // An interrupted request answers with empty arrays: nothing to do.
                if (grantResults.length < 3) {
                    return;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(getActivity(), R.string.string_lay_click_permission_camera_text);
                    return;
                } else if (grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(getActivity(), R.string.string_lay_click_permission_location_text);
                    return;
                } else if (grantResults[2] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(getActivity(), R.string.string_lay_click_permission_storage_text);
                    return;
                } else {
                    Navigator.openPunch(getActivity());
                }
                break;
            }
            case REQUEST_CAMERA_PERMISSION:
                // This request needs only its first result, the camera permission; when it is
                // granted the pay-code scanner opens.
                if (grantResults.length == 0) {
                    return;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(getActivity(), R.string.string_lay_click_permission_camera_text);
                    return;
                } else {
                    Navigator.openScanPayCode(activity);
                }
                break;
            default:
                break;
        }
    }
}
