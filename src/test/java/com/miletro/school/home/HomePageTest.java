/*
 * Exercises the home page inside MainActivity against the seeded backend. startHome builds the
 * activity, finds its HomePageFragment and keeps that fragment's RecyclerView. sections() counts
 * the sub-adapters of its DelegateAdapter: 5 for a guest and 6 with the user card. Tests await
 * that count after a login, a logout, a profile update or a rebuilt view, and use itemAt to scroll
 * a position into view before reading or clicking it. tearDown destroys the activity and resets
 * Glide after each test.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.GoodsDetailActivity;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.activity.MessageActivity;
import com.miletro.school.activity.RepairTypeActivity;
import com.miletro.school.activity.SchoolNoticeActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.fragment.HomePageFragment;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * The home page loads the default depot, then its index data and hot sales, and its items open
 * their targets.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private MainActivity main;
    private HomePageFragment home;
    private RecyclerView list;

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // its fragments leave the process-wide EventBus
        controller.pause().stop().destroy();
        Glide.tearDown();
    }

    private void startHome() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                home = (HomePageFragment) fragment;
            }
        }
        // Kept in a field because the rebuild test must fetch it again from the new view.
        list = (RecyclerView) home.getView().findViewById(R.id.id_recyclerView);
    }

    private int sections() {
        // The cast holds only while the list uses vlayout's DelegateAdapter.
        return ((DelegateAdapter) list.getAdapter()).getAdaptersCount();
    }

    /** The item view at that position of the home list, scrolled into view. */
    private View itemAt(int position) {
        // Only laid-out positions have a view holder, so the position is scrolled to first and
        // then polled for.
        list.scrollToPosition(position);
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String startedActivity() {
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null when nothing was started; each call consumes one recorded intent.
        return next == null ? null : next.getComponent().getClassName();
    }

    private void click(View view) {
        view.performClick();
        // lets the debounced click listeners of ButterKnife take the next click
        Tests.await(() -> true);
    }

    @Test
    public void homeShowsTheIndexSectionsAndItsItemsOpenTheirTargets() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        startHome();
        // banner, apps, user card, ad sets, hot sale, notices
        Tests.await(() -> sections() == 6);
        // Positions count items across all sections, so they run past the count of six sections: 2
        // is an app entry and 5 is the user card's name.
        assertEquals("一键报修", ((TextView) itemAt(2).findViewById(R.id.id_item_view)).getText().toString());
        assertEquals(user.getNickname(), ((TextView) itemAt(5).findViewById(R.id.id_name_textView)).getText().toString());

        click(itemAt(2));
        assertEquals(RepairTypeActivity.class.getName(), startedActivity());

        // the first banner is the school notices
        ViewGroup banner = (ViewGroup) ((ViewGroup) itemAt(0).findViewById(R.id.ultra_viewpager)).getChildAt(0);
        for (int i = 0; i < banner.getChildCount(); i++) {
            // Several pages can be children at once, so only the child aligned with the scroll
            // offset, the page on screen, is clicked.
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) {
                click(banner.getChildAt(i));
            }
        }
        assertEquals(SchoolNoticeActivity.class.getName(), startedActivity());

        // the hot sale of depot 1, best seller first
        View hotSale = itemAt(7);
        assertTrue(((TextView) hotSale.findViewById(R.id.id_title_textView)).getText().toString().startsWith("梧桐苑便利柜"));
        RecyclerView goods = (RecyclerView) hotSale.findViewById(R.id.id_recyclerview);
        Tests.await(() -> goods.getChildCount() > 0);
        // The first goods cell is the best seller; its detail intent carries id "2".
        click(goods.getChildAt(0));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("id"));

        // the newest notice: its text shows (an "alert" jump) and it is marked read
        HomeModule.Notice notice = Backend.module(HomeModule.class).notices().get(0);
        // Position 8 holds the newest notice, whose title is compared with the backend's first
        // notice.
        View noticeView = itemAt(8);
        assertEquals(notice.title, ((TextView) noticeView.findViewById(R.id.id_notice_textView)).getText().toString());
        click(noticeView);
        assertEquals(notice.body, ShadowToast.getTextOfLatestToast());
        // Being marked read shows as a selected view once the list rebinds.
        Tests.await(() -> itemAt(8).findViewById(R.id.id_notice_textView).isSelected());
        assertTrue(Backend.call(() -> Backend.module(HomeModule.class).isNoticeRead(user.getUser_id(), notice.id)));

        // The message icon sits in the activity, outside the list.
        click(main.findViewById(R.id.id_message_imageView));
        assertEquals(MessageActivity.class.getName(), startedActivity());
    }

    @Test
    public void loginAndLogoutReloadTheHomePage() {
        startHome();
        // a guest has no user card
        Tests.await(() -> sections() == 5);

        // as the login screens do
        Tests.loginAs(Users.PHONE_SIGNED);
        EventBus.getInstance().post("userLogin");
        Tests.await(() -> sections() == 6);

        // No event is posted here: the logout alone must bring the count back to 5.
        UserSession.getInstance().logout();
        Tests.await(() -> sections() == 5);
    }

    @Test
    public void aGuestHomeShowsTheUserCardOnAProfileUpdate() {
        startHome();
        Tests.await(() -> sections() == 5);

        // UserSession.updateUser posts "userUpdate" alone, without a login event
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        // The card appears from the profile update alone.
        Tests.await(() -> sections() == 6);
        assertEquals(user.getNickname(), ((TextView) itemAt(5).findViewById(R.id.id_name_textView)).getText().toString());
    }

    @Test
    public void aLoginReloadsTheHomePageAfterItsViewIsBuiltAgain() {
        startHome();
        Tests.await(() -> sections() == 5);
        // the view destroyed and built again, the fragment kept (as a back stack does)
        FragmentManager fragments = main.getSupportFragmentManager();
        // Detach destroys the fragment's view and attach builds a new one, so the old RecyclerView
        // is stale and is looked up again.
        fragments.beginTransaction().detach(home).commitNow();
        fragments.beginTransaction().attach(home).commitNow();
        list = (RecyclerView) home.getView().findViewById(R.id.id_recyclerView);
        Tests.await(() -> sections() == 5);

        Tests.loginAs(Users.PHONE_SIGNED);
        EventBus.getInstance().post("userLogin");
        // The rebuilt view must still answer the login event.
        Tests.await(() -> sections() == 6);
    }

    @Test
    public void anInterruptedPermissionRequestOfTheClockInButtonOpensNothing() {
        startHome();
        click(main.findViewById(R.id.id_punch_button));
        // With the permission not granted, the click only starts Robolectric's permission-request
        // intent.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        // an interrupted request is answered with empty arrays
        main.onRequestPermissionsResult(shadowOf(main).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // With no grant in the answer, no activity follows.
        assertNull(startedActivity());
    }
}
