/*
 * Robolectric tests of the goods search results. open() starts SearchResultActivity through
 * Navigator with a keyword, finds its GoodsFragment and that fragment's view, and waits for rows
 * or the empty view. The tests work on the cart through the row buttons and check the badge in the
 * results page and the backend cart, which backendCart() copies. Other cases check that a failed
 * next page or refresh keeps the rows and stops the spinner, and that an empty result shows the
 * keyword in its message.
 */
package com.miletro.school.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.SearchResultActivity;
import com.miletro.school.fragment.GoodsFragment;
import com.miletro.school.model.UserData;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;
import backend.ShopModule;
import backend.Users;

/**
 * The search results: the goods found in the depot, plus and minus in the cart with the cart
 * badge; an empty result names the keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * All four fields are set by open(); goods is the fragment's root view, and the list and badge
     * are found inside it.
     */
    private SearchResultActivity results;
    private GoodsFragment fragment;
    private View goods;
    private RecyclerView list;

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /** Opens the results through their opener; goods is the view of the results page. */
    private void open(String keyword) {
        // The "goods" argument picks the goods results; the keyword is the search text.
        Navigator.openSearchResult(app, "goods", keyword);
        results = Robolectric.buildActivity(SearchResultActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The fragment is found by type among the activity's fragments; its view exists because
        // setup() has already resumed the activity.
        for (Fragment fragment : results.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GoodsFragment) {
                this.fragment = (GoodsFragment) fragment;
                goods = fragment.getView();
            }
        }
        list = (RecyclerView) goods.findViewById(R.id.id_recyclerView);
        // Either rows or the empty view ends the wait, so the same opener serves a search with no
        // match.
        Tests.await(() -> list.getAdapter().getItemCount() > 0 || goods.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
    }

    private View row(int position) {
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A hidden badge reads as "", so a wait for a count holds only once the badge is shown.
     */
    private String badge() {
        TextView badge = (TextView) goods.findViewById(R.id.id_cart_count_textView);
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    private static Map<Integer, Integer> backendCart(UserData user) {
        // The map is copied inside Backend.call, so later cart changes do not alter the copy that
        // the test asserts on.
        return Backend.call(() -> new java.util.LinkedHashMap<>(Backend.module(ShopModule.class).cart(user.getUser_id(), 1)));
    }

    @Test
    public void plusAndMinusChangeTheCartAndItsBadge() {
        // water x2 and biscuits x1 in the cart of the first depot
        UserData user = Tests.loginAs(Users.PHONE_SIGNED);
        open("牛奶");
        Tests.await(() -> "3".equals(badge()));
        // The keyword matches only the milk, so there is one row.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("蒙牛纯牛奶 250ml×6", ((TextView) row(0).findViewById(R.id.id_title_textView)).getText().toString());

        // The cart icon of a row that is not in the cart adds one item, which takes the badge from
        // 3 to 4.
        row(0).findViewById(R.id.id_market_cart_imageView).performClick();
        Tests.await(() -> "4".equals(badge()));
        assertEquals(Integer.valueOf(1), backendCart(user).get(4));
        // the results were loaded again: the row shows its count editor
        Tests.await(() -> row(0).findViewById(R.id.id_market_count_imageView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(0).findViewById(R.id.id_market_cart_imageView).getVisibility());

        // Minus on a count of 1 removes the goods: the backend key disappears rather than holding
        // 0.
        row(0).findViewById(R.id.id_less_value_view).performClick();
        Tests.await(() -> "3".equals(badge()));
        assertFalse(backendCart(user).containsKey(4));
        // At zero the row switches back from the count editor to the cart icon.
        Tests.await(() -> row(0).findViewById(R.id.id_market_cart_imageView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aFailedLoadStopsTheSpinnerAndANextPageKeepsTheGoodsShown() {
        open("牛奶");
        // the box cleared: the server refuses a search with no keyword
        results.findViewById(R.id.id_cleartext_imageView).performClick();
        // the next page, as the list's end asks for it
        fragment.onLoadMore();
        // As in the other tests, an await on true gives queued work a turn before the checks.
        Tests.await(() -> true);
        // The refused next page leaves the one row from the first search and does not show the
        // empty view.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, goods.findViewById(R.id.viewEmpty).getVisibility());

        SwipeRefreshLayout refresh = (SwipeRefreshLayout) goods.findViewById(R.id.id_refreshLayout);
        // The spinner is turned on by hand, as a pull would; the refused refresh must turn it off
        // again.
        refresh.setRefreshing(true);
        fragment.onRefresh();
        Tests.await(() -> true);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void anEmptyResultNamesTheKeyword() {
        // The keyword matches nothing in the seeded goods, so the empty view shows.
        open("榴莲");
        assertEquals(View.VISIBLE, goods.findViewById(R.id.viewEmpty).getVisibility());
        // The empty message puts the keyword inside the quotes.
        assertEquals("没有找到与“榴莲”相关的商品",
                ((TextView) goods.findViewById(R.id.empty_message_view)).getText().toString());
    }
}
