/*
 * Checks that user data, the bottom menu and the market switch travel from the backend through the
 * app to what it shows. Two tests build MainActivity for a logged-in user and wait for the
 * nickname, the mall tab and the agreement dialog. One calls UserMarketPresenter's loaders
 * directly, with RecordingView catching each callback, and the last feeds onResult an answer with
 * no data.
 */
package com.miletro.school.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.miletro.school.R;
import com.miletro.school.activity.MainActivity;
import com.miletro.school.app.UserSession;
import com.miletro.school.model.BottomData;
import com.miletro.school.model.HttpResult;
import com.miletro.school.model.UserData;
import com.miletro.school.prefs.AppPreferences;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.view.UserProfileView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;
import backend.HomeModule;
import backend.Users;

/**
 * The app's requests reach the stand-in backend and its answers reach the views.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMarketPresenterTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void mainActivityLoadsTheUserFromTheBackend() {
        Tests.loginAs(Users.PHONE_SIGNED);
        // The nickname is changed in the backend before the activity is built, so it can only
        // reach UserSession through a load the activity makes.
        Backend.call(() -> Backend.users().byPhone(Users.PHONE_SIGNED).nickname = "林同学");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Tests.await(() -> "林同学".equals(UserSession.getInstance().getUser().getNickname()));
        assertTrue(UserSession.getInstance().isLoggedIn());
        // the bottom menu shows the mall tab, and the Mine page's order shortcuts with it
        Tests.await(() -> activity.findViewById(R.id.id_tab_market_textView).getVisibility() == View.VISIBLE);
        assertTrue(AppPreferences.isShowMarket(activity));
        // the user has signed the dormitory agreement: no request to sign it
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SecurityProtocolFragment"));
    }

    @Test
    public void userWhoHasNotSignedIsAskedToSign() {
        Tests.loginAs(Users.PHONE_UNSIGNED);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // An unsigned user gets the agreement fragment, under the tag the first test finds absent.
        Tests.await(() -> activity.getSupportFragmentManager().findFragmentByTag("SecurityProtocolFragment") != null);
    }

    @Test
    public void bottomMenuAndMarketSwitchReachTheView() {
        Backend.call(() -> {
            // The backend's market switch is set off, so loadMarketVisibility must report false;
            // the block returns null for Backend.call.
            Backend.module(HomeModule.class).setShowMarket(false);
            return null;
        });
        RecordingView view = new RecordingView();
        UserMarketPresenter presenter = new UserMarketPresenter(RuntimeEnvironment.getApplication(), view);

        presenter.loadBottomData();
        presenter.loadMarketVisibility();

        // Both loads may answer later, so the test waits until both callbacks have filled their
        // fields.
        Tests.await(() -> view.menu != null && view.showMarket != null);
        assertEquals(4, view.menu.size());
        // Index 1 is the mall entry and is hidden; index 0 is shown and has an Android default
        // icon.
        BottomData mall = view.menu.get(1);
        assertEquals("mall", mall.getType());
        assertFalse(mall.isIs_show());
        assertTrue(view.menu.get(0).isIs_show());
        assertNotNull(view.menu.get(0).getAndroid_default_icon());
        assertFalse(view.showMarket);
        assertNull(view.error);
    }

    /**
     * Records what the presenter hands to the view and ignores the other callbacks. showMarket is
     * a Boolean, so null means never called, as distinct from false.
     */
    private static class RecordingView implements UserProfileView {
        List<BottomData> menu;
        Boolean showMarket;
        Throwable error;

        @Override
        public void showUser(UserData user) {
        }

        @Override
        public void showMarketVisibility(boolean showMarket) {
            this.showMarket = showMarket;
        }

        @Override
        public void showLocationTime(int time) {
        }

        @Override
        public void showBottomMenu(List<BottomData> menuList) {
            menu = menuList;
        }

        @Override
        public void switchTab(int index) {
        }

        @Override
        public void showError(Throwable error) {
            this.error = error;
        }
    }

    @Test
    public void aMarketAnswerWithoutDataKeepsTheMarketSetting() {
        AppPreferences.setShowMarket(RuntimeEnvironment.getApplication(), true);
        RecordingView view = new RecordingView();
        UserMarketPresenter presenter = new UserMarketPresenter(RuntimeEnvironment.getApplication(), view);
        // app/show-market answered with success and no data
        HttpResult<String> answer = new HttpResult<>();
        answer.setCode("SUCCESS");

        // onResult is called directly with the show-market task tag. An answer whose code is
        // SUCCESS but whose data is null must neither reach the view nor change the stored true
        // setting.
        presenter.onResult("GET_SHOW_MARKET_TASK", answer);

        assertNull(view.showMarket);
        assertTrue(AppPreferences.isShowMarket(RuntimeEnvironment.getApplication()));
    }
}
