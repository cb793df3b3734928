/*
 * Market screen that shows the current depot's goods categories as tabs over a ViewPager, with a
 * cart badge and a grid popup for jumping between categories. On activity creation it uses the
 * depot cached in RoomSession or asks MarketPresenter for a default, and the presenter's callbacks
 * then drive the StateLayout, pages and badge. The tab listener, the popup adapter and showPage
 * keep the selected category in step across the tab bar and popup. Depot changes and login or
 * logout events from EventBus reload the badge and categories, and the root view is cached so it
 * survives view recreation.
 */
package com.miletro.school.fragment;

import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miletro.school.R;
import com.miletro.school.adapter.MarketPopupAdapter;
import com.miletro.school.app.RoomSession;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.event.EventName;
import com.miletro.school.model.DepotData;
import com.miletro.school.model.MarketNavData;
import com.miletro.school.presenter.MarketPresenter;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.util.Navigator;
import com.miletro.school.util.PermissionChecker;
import com.miletro.school.view.MarketView;
import com.miletro.school.widget.DrawableItemDecoration;
import com.miletro.school.widget.StateLayout;

import me.pelsatix.android.adapter.FragmentPageAdapter;
import me.pelsatix.android.log.Logger;
import me.pelsatix.android.util.ToastUtil;
import me.pelsatix.android.util.ViewUtil;

import java.util.List;

/**
 * 超市
 */
public class MarketFragment extends BaseFragment
    implements
        EventListener,
        MarketView,
        StateLayout.OnStateClickListener {

    /**
     * Request code passed to requestPermissions for the camera and matched again in
     * onRequestPermissionsResult.
     */
    private final static int permissionRequestCode = 2;
    /**
     * Overlay attached to the view pager that switches between loading, empty, error and content
     * states.
     */
    private StateLayout stateLayout;
    @Bind(R.id.id_search_imageView)
    ImageView mSearchImageView;
    @Bind(R.id.id_title_textView)
    TextView mTitleTextView;
    @Bind(R.id.id_cart_count_textView)
    TextView mCartCountTextView;
    @Bind(R.id.id_cart_imageView)
    ImageView mCartImageView;

    @Bind(R.id.id_anim_imageView)
    ImageView mAnimationView;
    @Bind(R.id.id_qrcode_imageView)
    ImageView mQrCodeImageView;

    @Bind(R.id.id_tabLayout)
    TabLayout mTabLayout;
    @Bind(R.id.id_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.id_popup_imageView)
    ImageView mPopupImageView;

    /**
     * Cart icon position, filled in once layout has run. It is handed out through
     * getCartPosition and stays (0,0) until then.
     */
    private PointF cartPosition = new PointF();
    private MarketPresenter presenter;

    private FragmentPageAdapter pagerAdapter;
    private MarketPopupAdapter popupAdapter;
    private PopupWindow popupWindow;
    private boolean popupShowing;
    /**
     * Cached so onCreateView inflates and binds only once and later returns the same view tree.
     */
    private View rootView;

    /**
     * Id of the depot whose pages are shown; it stays 0 until the first depot is shown and is
     * compared in showDepot.
     */
    private int depotId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, including while its view is destroyed.
        EventBus.getInstance().register(this);
        // The presenter reports back through the MarketView methods of this fragment.
        presenter = new MarketPresenter(activity, this);
        stateLayout = new StateLayout();
        stateLayout.setStateClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A second onCreateView call reuses rootView; onDestroyView removes it from its old parent
        // so it can be returned again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_market, container, false);
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after ButterKnife.bind in onCreateView, so mViewPager is already set.
        stateLayout.attachToView(mViewPager);
        stateLayout.setEmptyMessage(R.string.string_select_depot_empty_text);
        stateLayout.setEmptyButtonText(R.string.string_select_depot_title_text);
        stateLayout.setEmptyButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty state's button opens the depot list with the current depotId.
                Navigator.openDepotList(activity, depotId);
            }
        });
        // Loading stays on until a depot and its navigation data arrive.
        stateLayout.showLoading();
        pagerAdapter = new FragmentPageAdapter(activity, getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setOnTabSelectedListener(tabSelectedListener);
        popupAdapter = new MarketPopupAdapter(activity);
        // The fragment itself is handed to the popup adapter as its listener.
        popupAdapter.setPopupListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cart icon position is read only after layout, because getX and getY are still 0
        // before it.
        ViewUtil.runOnLayout(mCartImageView, cartPositionUpdater);
        // A depot already held in RoomSession skips the presenter request; null means none has
        // been chosen yet.
        DepotData cache = RoomSession.getInstance().getDepot();
        if (cache == null) {
            presenter.loadDefaultDepot();
        } else {
            showDepot(cache);
        }
    }

    @Override
    public void showMarketDepot(DepotData data) {
        // A null depot from the presenter shows the empty state and opens the depot list with id
        // 0.
        if (data == null) {
            stateLayout.showEmpty();
            Navigator.openDepotList(activity, 0);
        } else {
            // Storing the depot in RoomSession lets the next onActivityCreated use it from the
            // cache.
            RoomSession.getInstance().setDepot(activity, data);
            showDepot(data);
        }
    }

    private void showDepot(DepotData data) {
        // Reloads only when the depot changed or no pages exist; e.g. id 5 with 3 pages already
        // loaded does nothing, while id 5 with 0 pages after an empty result loads again.
        if (data.getId() != depotId || pagerAdapter.getCount() <= 0) {
            depotId = data.getId();
            mTitleTextView.setText(data.getTitle());
            mQrCodeImageView.setVisibility(View.VISIBLE);
            stateLayout.showLoading();
            loadCartCount();
            presenter.loadNavData();
        }
    }

    @Override
    public void showNavigation(List<MarketNavData> data) {
        // A null or empty list shows the empty state and leaves any earlier pages in place.
        if (data != null && !data.isEmpty()) {
            // Tabs and pages are cleared first so the rebuilt set matches the new list one for
            // one, each page a MarketItemFragment carrying its nav item.
            mTabLayout.removeAllTabs();
            pagerAdapter.clearPages();
            for (MarketNavData item : data) {
                pagerAdapter.addTitledPage(item.getName(), MarketItemFragment.class, buildNavBundle(item));
            }
            // Tab 0 exists here because the list is non-empty and each item added one page.
            mTabLayout.getTabAt(0).select();
            stateLayout.showContent();
            // The popup gets the same list in the same order, so a popup position is also a tab
            // position.
            popupAdapter.setItems(data);
            popupAdapter.setSelectedPosition(0);
            popupAdapter.notifyDataSetChanged();
        } else {
            stateLayout.showEmpty();
        }
    }

    @Override
    public void showPage(int position) {
        mTabLayout.getTabAt(position).select();
        popupAdapter.setSelectedPosition(position);
        popupAdapter.notifyDataSetChanged();
        popupWindow.dismiss();
    }

    @Override
    public ImageView getAnimationView() {
        return mAnimationView;
    }

    @Override
    public PointF getCartPosition() {
        return cartPosition;
    }

    @Override
    public void loadCartCount() {
        // Cart count is only fetched for a logged-in user. For a guest the badge is hidden.
        if (UserSession.getInstance().isLoggedIn()) {
            presenter.loadCartCount();
        } else {
            mCartCountTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCartCount(String count) {
        // The count must be a decimal integer string: "7" shows 7, "150" shows "99+", and "0" or a
        // negative value hides the badge.
        int num = Integer.parseInt(count);
        if (num > 0) {
            if (num >= 100) {
                mCartCountTextView.setText("99+");
            } else {
                mCartCountTextView.setText(count);
            }
            mCartCountTextView.setVisibility(View.VISIBLE);
        } else {
            mCartCountTextView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.id_search_imageView, R.id.id_title_textView, R.id.id_cart_imageView,
            R.id.id_qrcode_imageView, R.id.id_popup_imageView})
    public void onClick(View view) {
        // The case ids match the ids given to @OnClick and wired in the view binder.
        switch (view.getId()) {
            case R.id.id_search_imageView:
                Navigator.openSearch(activity, "goods");
                break;

            case R.id.id_popup_imageView:
                // The popup icon's selected state marks the popup as open; any dismissal also
                // clears it through the listener set in showNavigationPopup.
                if (!popupShowing) {
                    showNavigationPopup();
                    mPopupImageView.setSelected(true);
                } else {
                    mPopupImageView.setSelected(false);
                    popupWindow.dismiss();
                }
                break;

            case R.id.id_cart_imageView:
                Navigator.openCartList(activity);
                break;

            case R.id.id_qrcode_imageView:
                // Without camera permission a request is made and the scanner opens later from
                // onRequestPermissionsResult if the user grants it.
                if (PermissionChecker.lacksCameraPermission(getContext())) {
                    requestPermissions(PermissionChecker.CAMERA_PERMISSIONS, permissionRequestCode);
                } else {
                    Navigator.openScanPayCode(activity);
                }
                break;
            case R.id.id_title_textView:
                Navigator.openDepotList(activity, depotId);
                break;
            default:
                break;
        }
    }

    @Override
    public void showError(Throwable error) {
        // The error state's tap is handled in onStateClick.
        stateLayout.showError();
    }

    @Override
    public void onStateClick(View clickView, @StateLayout.ViewState int state) {
        // 重新加载
        if (state == StateLayout.STATE_ERROR) {
            stateLayout.showLoading();
            presenter.loadDefaultDepot();
        }
    }

    /**
     * The cached rootView is detached from its container here because adding a view that still has
     * a parent throws IllegalStateException when onCreateView returns it again.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup)rootView.getParent()).removeView(rootView);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate.
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 事件监听回调
     * @param name      事件名
     * @param args      事件参数
     */
    @Override
    public void onEvent(@EventName String name, Object args) {
        // For "depotUpdate" args must be a DepotData, or the cast throws; showDepot reloads only
        // if the id differs, and the id is saved as the chosen location.
        if (TextUtils.equals(name, "depotUpdate")) {
            DepotData data = (DepotData) args;
            showDepot(data);
            AppPreferences.saveChoiceLocation(activity, data.getId());
        }
        // The cart count and navigation both depend on the login state, so either login event
        // reloads both; this check runs even after the depot branch.
        if (TextUtils.equals(name, "userLogin")
            || TextUtils.equals(name, "userLogout")) {
            Logger.log("用户状态变化通知数据更新");
            loadCartCount();
            presenter.loadNavData();
        }
    }

    /**
     * Number of columns in the popup's category grid.
     */
    private static final int spanCount = 4;
    /**
     * A new popup and content view are built on each opening; the content is inflated without a
     * parent because the PopupWindow hosts it.
     */
    private void showNavigationPopup() {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.widget_navigation_popup_item, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.id_recyclerView);
        View backgroundView = contentView.findViewById(R.id.id_background_view);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, spanCount);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DrawableItemDecoration(activity,
            R.drawable.recyclerview_recharge_divider_drawable));
        recyclerView.setAdapter(popupAdapter);

        // The popup is full width, wraps its content height and drops below the tab bar; focusable
        // together with outside touchable lets a tap outside close it.
        popupWindow = new PopupWindow(contentView,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(mTabLayout);
        // Clearing the icon highlight on dismiss covers every way of closing: an outside tap, the
        // background view, showPage or the icon itself.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mPopupImageView.setSelected(false);
            }
        });

        // The background view below the grid closes the popup when tapped.
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private Runnable cartPositionUpdater = new Runnable() {
        @Override
        public void run() {
        // getX and getY are relative to the icon's parent, not screen coordinates.
        cartPosition.set(mCartImageView.getX(), mCartImageView.getY());
        }
    };

    /**
     * Each page receives its nav item under the key "data", so MarketNavData has to be Parcelable.
     */
    private Bundle buildNavBundle(MarketNavData data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        return bundle;
    }

    /**
     * Mirrors tab selection into the popup so the highlighted grid item follows swipes and tab
     * taps.
     */
    private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            popupAdapter.setSelectedPosition(tab.getPosition());
            popupAdapter.notifyDataSetChanged();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; other codes fall through to default and do
        // nothing.
        switch (requestCode) {
            case permissionRequestCode:
                // grantResults[0] is the camera result for the single request made with this code;
                // an interrupted request delivers an empty array.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show(getActivity(), R.string.string_lay_click_permission_camera_text);
                } else {
                    Navigator.openScanPayCode(activity);
                }
                break;
            default:
                break;
        }
    }
}
