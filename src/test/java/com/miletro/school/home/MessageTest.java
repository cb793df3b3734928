/*
 * Opens MessageActivity against the backend and works on its dormitory tab, which is found among
 * the tab fragments by their "type" argument. The logged-in test checks three things. First, there
 * are three tabs and a first page of 10 out of 12 messages. Second, a tap starts
 * RecordDetailActivity with the message's jump value as its id and marks the message read, both on
 * the row and on the server. Third, once a short page arrives, no further page is requested. The
 * logged-out test checks the empty view and that tapping it opens the login screen. tearDown
 * destroys the activity after each test.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.miletro.school.R;
import com.miletro.school.activity.MessageActivity;
import com.miletro.school.activity.MobileLoginActivity;
import com.miletro.school.activity.RecordDetailActivity;
import com.miletro.school.fragment.MessageItemFragment;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * The message screen: three tabs of the user's messages, paged; a tap marks a message read and
 * follows its jump.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Set by startMessages, which both tests call, so tearDown can use it without a null check.
     */
    private ActivityController<MessageActivity> controller;
    private MessageActivity activity;

    @After
    public void tearDown() {
        // its fragments leave the process-wide EventBus
        controller.pause().stop().destroy();
    }

    /** The dormitory tab, the first. */
    private View startMessages() {
        controller = Robolectric.buildActivity(MessageActivity.class).setup();
        activity = controller.get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments are matched by class and by their "type" argument; the first dormitory one
            // is returned, and its view holds either the list or the empty view.
            if (fragment instanceof MessageItemFragment && "dormitory".equals(fragment.getArguments().getString("type"))) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no dormitory tab");
    }

    /** Scrolls to the end of the list as a finger would, and lets it come to rest. */
    private void scrollToEnd(RecyclerView list) {
        // Scrolling to the last adapter position brings the end of the list into view, and the
        // screen answers by asking for the next page, as the counts after each scroll show.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The smooth scroll runs on posted frames, so the main looper is advanced two seconds of
        // clock time for it to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Reads the server's messages for the user in the order the module returns them and keeps only
     * the dormitory ones; index 0 matches the first row shown.
     */
    private static List<HomeModule.Message> dormitory(UserData user) {
        List<HomeModule.Message> list = new ArrayList<>();
        for (HomeModule.Message message : Backend.module(HomeModule.class).messages(user.getUser_id())) {
            if ("dormitory".equals(message.type)) {
                list.add(message);
            }
        }
        return list;
    }

    @Test
    public void messagesComeInPagesAndATapMarksOneReadAndFollowsItsJump() {
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        RecyclerView list = (RecyclerView) startMessages().findViewById(R.id.id_recyclerView);
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.id_tabLayout)).getTabCount());
        // 12 dormitory messages: a page of 10, then the last 2
        Tests.await(() -> list.getAdapter().getItemCount() == 10);

        HomeModule.Message newest = Backend.call(() -> dormitory(user).get(0));
        assertFalse(list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The message's jump value is a string on the server and arrives parsed as the int extra
        // "id".
        assertEquals(Integer.parseInt(newest.jumpValue), detail.getIntExtra("id", 0));
        // The row's selected state shows it as read; it may turn on after the click has returned,
        // hence the wait.
        Tests.await(() -> list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        assertTrue(Backend.call(() -> dormitory(user).get(0).read));

        scrollToEnd(list);
        // Reaching the end brings the second page, which holds the last 2 of the 12.
        Tests.await(() -> list.getAdapter().getItemCount() == 12);
        // the last page came: no more are asked for, though the server now has more
        Backend.call(() -> {
            for (int i = 0; i < 10; i++) {
                // Adds 10 more dormitory messages on the server, a full page, so any further
                // request would change the count.
                Backend.module(HomeModule.class).addMessage(user.getUser_id(), "dormitory", "查寝通知", "宿管中心", "dormitory_detail", "400");
            }
            return null;
        });
        scrollToEnd(list);
        // the answer, were a page asked for
        Tests.await(() -> true);
        // Still 12: a page shorter than 10 ended the paging, so the second scroll asked for
        // nothing.
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTheListIsEmptyAndRetryOpensLogin() {
        View page = startMessages();
        View empty = page.findViewById(R.id.viewEmpty);
        // With no login, the dormitory tab shows its empty view instead of messages.
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The empty view's retry sends a guest to MobileLoginActivity.
        empty.performClick();
        assertEquals(MobileLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
