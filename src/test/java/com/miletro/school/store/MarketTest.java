package com.miletro.school.store;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.fragment.MarketFragment;
import com.miletro.school.fragment.MarketItemFragment;
import com.miletro.school.model.GoodsData;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.HomeModule;
import backend.ShopModule;
import backend.Users;

/**
 * The native market, which nothing in the app hosts: hosted here in a plain activity. Its first
 * category of the first depot lists water (two in the signed user's cart) and milk (none).
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MarketFragment market;

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    private void open() {
        // A bare FragmentActivity is the host. commitNow adds the fragment at once, so its views
        // exist before the wait starts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        market = new MarketFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, market).commitNow();
        // Waits for the page on screen and for its second row, milk, which the tests tap.
        Tests.await(() -> items() != null && row(1) != null);
    }

    /** The category page on screen. */
    private MarketItemFragment items() {
        for (Fragment fragment : market.getChildFragmentManager().getFragments()) {
            // The pager keeps pages that are off screen too; the user-visible hint picks the one
            // shown.
            if (fragment instanceof MarketItemFragment && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return (MarketItemFragment) fragment;
            }
        }
        return null;
    }

    private View row(int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) items().getView().findViewById(R.id.id_recyclerView))
                .findViewHolderForAdapterPosition(position);
        // Null until the row is laid out, so waits can poll this helper.
        return holder == null ? null : holder.itemView;
    }

    private static Map<Integer, Integer> cart(UserData user) {
        // Copied inside the backend call, so the test reads a snapshot and not the backend's live
        // map.
        return Backend.call(() -> new java.util.HashMap<>(Backend.module(ShopModule.class).cart(user.getUser_id(), 1)));
    }

    @Test
    public void anInterruptedCameraRequestShowsTheHint() {
        open();
        // the system answers an interrupted permission dialog with empty arrays
        market.onRequestPermissionsResult(2, new String[0], new int[0]);
        Tests.await(() -> "请在设置中开启相机权限".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReduceOnAZeroCountLeavesTheNextTapFree() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        open();
        // the call the row's minus makes for milk, none of which is in the cart
        items().changeGoodsNum(1, new int[2], (GoodsData) row(1).getTag(), false);
        // The tap after the refused reduce must still go through and add one.
        row(1).findViewById(R.id.id_market_cart_imageView).performClick();
        Tests.await(() -> cart(user).containsKey(4));
        // The milk started at none, so one add makes 1.
        assertEquals(Integer.valueOf(1), cart(user).get(4));
    }

    @Test
    public void aFailedCartChangeOrRefreshKeepsTheList() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        open();
        View list = items().getView().findViewById(R.id.id_refreshLayout);
        // the water left the cart elsewhere: its minus is refused
        Backend.call(() -> Backend.module(ShopModule.class).cart(user.getUser_id(), 1).remove(1));
        row(0).findViewById(R.id.id_less_value_view).performClick();
        Tests.await(() -> "购物袋中没有该商品".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must not swap the list for an error or empty view.
        assertEquals(View.VISIBLE, list.getVisibility());

        // the depot closes, and a pull to refresh is refused
        Backend.call(() -> Backend.module(HomeModule.class).depot(1).rest = true);
        ((SwipeRefreshLayout) list).setRefreshing(true);
        // The spinner is set first, so the refusal can be seen to clear it.
        items().onRefresh();
        Tests.await(() -> !((SwipeRefreshLayout) list).isRefreshing());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aRecreatedViewLoadsMoreOnOneListener() throws Exception {
        open();
        MarketItemFragment page = items();
        FragmentManager manager = market.getChildFragmentManager();
        // Detach and attach destroy and rebuild the page's view while keeping the same fragment
        // instance.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        Tests.await(() -> row(0) != null);
        // each listener asks for the next page on the same scroll
        Field listeners = RecyclerView.class.getDeclaredField("mScrollListeners");
        listeners.setAccessible(true);
        // Exactly one: a listener left over from the first view would make a second.
        assertEquals(1, ((List<?>) listeners.get(page.getView().findViewById(R.id.id_recyclerView))).size());
    }
}
