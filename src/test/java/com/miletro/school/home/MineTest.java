/*
 * Starts MainActivity, switches to the Mine tab and finds MineFragment and its RecyclerView.
 * Position 0 of that list is the header, and the later positions are the rows from
 * res/xml/mine_state. Clicks go through a helper that waits after each one and returns the class
 * it started, if any. The tests cover a logged-in header and rows, a guest sent to login, and a
 * login that must reach a header whose view was rebuilt after the fragment was detached and
 * attached again. Each test sets the show-market flag before starting.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.OrderListActivity;
import com.miletro.school.activity.RepairRecordListActivity;
import com.miletro.school.activity.SettingActivity;
import com.miletro.school.fragment.MineFragment;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import backend.Users;

/**
 * The Mine tab: its header, its order shortcuts and its rows from res/xml/mine_state.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by startMine; list and header must be fetched again whenever the fragment's view is
     * rebuilt.
     */
    private MainActivity main;
    private MineFragment mine;
    private RecyclerView list;
    private View header;

    /**
     * Set by startMine, which every test calls, so tearDown can drive the activity down to
     * destroy.
     */
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // its fragments leave the process-wide EventBus
        controller.pause().stop().destroy();
        Glide.tearDown();
    }

    private void startMine() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.id_tab_mine_textView).performClick();
        // The loop keeps the last MineFragment it meets and takes the list from that fragment's
        // current view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
                list = (RecyclerView) fragment.getView().findViewById(R.id.id_recyclerView);
            }
        }
        // The header is kept as a view and read again through name(), so it goes stale if the
        // fragment view is rebuilt.
        header = row(0);
    }

    /** The row at that position of the list (0: the header), scrolled into view. */
    private View row(int position) {
        // The RecyclerView binds only rows near its visible window, so the row is scrolled in and
        // awaited before its holder is read.
        list.scrollToPosition(position);
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String click(View view) {
        view.performClick();
        // lets the debounced click listeners of ButterKnife take the next click
        Tests.await(() -> true);
        // Returns null when the click started nothing, so a test can tell a click that did nothing
        // from one that launched a screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private String name() {
        return ((TextView) header.findViewById(R.id.id_name_textView)).getText().toString();
    }

    @Test
    public void loggedInTheHeaderShowsTheUserAndTheRowsOpenTheirScreens() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // Every test sets this flag before startMine, so all of them build the screen under the
        // same setting.
        AppPreferences.setShowMarket(RuntimeEnvironment.getApplication(), true);
        startMine();

        assertEquals(user.getNickname(), name());
        // The order shortcuts in the header are visible for a logged-in user.
        assertEquals(View.VISIBLE, header.findViewById(R.id.id_order_state_view).getVisibility());
        header.findViewById(R.id.id_order_wait_pay_textView).performClick();
        Intent orders = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The wait-to-pay shortcut passes "confirmed" as the order list's "data" extra.
        assertEquals("confirmed", orders.getStringExtra("data"));
        // Lets the click debounce pass before the row clicks below.
        Tests.await(() -> true);

        // rows 1 (repair) to 9 (setting) of res/xml/mine_state, dividers between
        assertEquals(R.id.id_mine_repair, row(1).getId());
        assertEquals(RepairRecordListActivity.class.getName(), click(row(1)));
        assertEquals(R.id.id_mine_setting, row(9).getId());
        assertEquals(SettingActivity.class.getName(), click(row(9)));
    }

    @Test
    public void aGuestIsAskedToLogIn() {
        AppPreferences.setShowMarket(RuntimeEnvironment.getApplication(), true);
        startMine();

        // A guest's header shows the login-or-register string in place of a nickname.
        assertEquals(main.getString(R.string.string_mine_header_login_register_text), name());
        // The order item view, the name and the first row each send a guest to
        // MobileLoginActivity.
        assertEquals(MobileLoginActivity.class.getName(), click(header.findViewById(R.id.id_order_item_view)));
        assertEquals(MobileLoginActivity.class.getName(), click(header.findViewById(R.id.id_name_textView)));
        assertEquals(MobileLoginActivity.class.getName(), click(row(1)));
    }

    @Test
    public void aLoginReachesTheHeaderAfterTheViewIsBuiltAgain() {
        AppPreferences.setShowMarket(RuntimeEnvironment.getApplication(), true);
        startMine();
        // the view destroyed and built again, the fragment kept (as a back stack does)
        FragmentManager fragments = main.getSupportFragmentManager();
        // commitNow applies the detach at once, destroying the fragment's view while the fragment
        // instance stays in the manager.
        fragments.beginTransaction().detach(mine).commitNow();
        fragments.beginTransaction().attach(mine).commitNow();
        // The old list and header belong to the destroyed view, so both are fetched again from the
        // new one.
        list = (RecyclerView) mine.getView().findViewById(R.id.id_recyclerView);
        header = row(0);
        assertEquals(main.getString(R.string.string_mine_header_login_register_text), name());

        // posts "userUpdate", as a login does
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // Gives the posted update time to reach the rebuilt header before the name is read.
        Tests.await(() -> true);
        assertEquals(user.getNickname(), name());
    }
}
