/*
 * Drives SearchActivity under Robolectric against the backend that BackendRule starts and re-seeds
 * before each test. It checks the hot words, that typed and hot-word searches start
 * SearchResultActivity, and how the history list grows and shrinks. open() must run first in each
 * test, since it sets the controller, search and history fields that every helper uses. After
 * searching, comeBack() cycles the activity so the history adapter shows the stored words.
 * Tests.await idles the main looper until backend answers are in before any assertion.
 */
package com.miletro.school.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.SearchActivity;
import com.miletro.school.activity.SearchResultActivity;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;
import com.miletro.school.util.Navigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The search screen: the hot words from the backend, a search (typed or a hot word) opens the
 * results and enters the history, which keeps its words in SQLite; one word is removed, or all.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SearchActivity> controller;
    private SearchActivity search;
    private RecyclerView history;

    private void open() {
        Navigator.openSearch(app, "goods");
        // The search intent is started on the application, so its shadow supplies it and the
        // activity is built with the same extras.
        controller = Robolectric.buildActivity(SearchActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        search = controller.get();
        history = (RecyclerView) search.findViewById(R.id.id_recyclerView);
    }

    /** Back from the results: the history is read again. */
    private void comeBack() {
        // The full pause-to-resume cycle stands for returning from the results screen; the
        // always-true await only idles until no request is in flight.
        controller.pause().stop().restart().start().resume();
        Tests.await(() -> true);
    }

    private View historyRow(int position) {
        // A row has a holder only after layout, so this waits for it; a position that never binds
        // fails after 10 s.
        Tests.await(() -> history.findViewHolderForAdapterPosition(position) != null);
        return history.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void click(View view) {
        view.performClick();
        // lets ButterKnife's debounced click listeners take the next click
        Tests.await(() -> true);
    }

    private void assertOpensResults(String keyword) {
        // getNextStartedActivity consumes the intent, so each search is asserted once, in the
        // order it was made.
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("goods", results.getStringExtra("type"));
        assertEquals(keyword, results.getStringExtra("data"));
    }

    @Test
    public void hotWordsAndTypedWordsSearchAndEnterTheHistory() {
        open();
        ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.id_tag_itemView);
        Tests.await(() -> hotWords.getChildCount() > 0);
        assertEquals(View.VISIBLE, search.findViewById(R.id.id_hot_search_view).getVisibility());
        assertEquals(6, hotWords.getChildCount());
        assertEquals("牛奶", ((TextView) hotWords.getChildAt(0)).getText().toString());
        // Before any search the adapter has no rows at all, not even the title and footer.
        assertEquals(0, history.getAdapter().getItemCount());

        EditText box = (EditText) search.findViewById(R.id.id_search_editText);
        // typed into: the box has the focus (Robolectric's activity keeps its own)
        shadowOf(search).setCurrentFocus(box);
        box.setText("薯片");
        click(search.findViewById(R.id.id_search_button));
        assertOpensResults("薯片");
        // A hot word starts the results directly, without the search button.
        hotWords.getChildAt(1).performClick();
        assertOpensResults("泡面");

        comeBack();
        // title, 薯片, 泡面, footer
        assertEquals(4, history.getAdapter().getItemCount());
        // Row 1 is the first word after the title, so the earlier search comes first; clicking row
        // 2 repeats "泡面" and the count stays 4, so a repeated word is not added again.
        assertEquals("薯片", ((TextView) historyRow(1).findViewById(R.id.id_textView)).getText().toString());
        click(historyRow(2));
        assertOpensResults("泡面");
        comeBack();
        assertEquals(4, history.getAdapter().getItemCount());
    }

    @Test
    public void oneWordIsRemovedThenAllAreCleared() {
        open();
        hotWordsSearched("牛奶", "泡面", "薯片");
        comeBack();
        // Title, three words and footer give 5.
        assertEquals(5, history.getAdapter().getItemCount());

        // The image in row 2 removes only that word, leaving 4 rows.
        click(historyRow(2).findViewById(R.id.id_imageView));
        assertEquals(4, history.getAdapter().getItemCount());
        comeBack();
        assertEquals("牛奶", ((TextView) historyRow(1).findViewById(R.id.id_textView)).getText().toString());
        assertEquals("薯片", ((TextView) historyRow(2).findViewById(R.id.id_textView)).getText().toString());

        // With title, 牛奶, 薯片 at rows 0 to 2, row 3 is the footer, which clears everything
        // including title and footer; comeBack shows the clear was stored.
        click(historyRow(3));
        assertEquals(0, history.getAdapter().getItemCount());
        comeBack();
        assertEquals(0, history.getAdapter().getItemCount());
    }

    /**
     * Clicks hot words by their text in the order given; a word with no matching hot word is
     * skipped.
     */
    private void hotWordsSearched(String... words) {
        ViewGroup hotWords = (ViewGroup) search.findViewById(R.id.id_tag_itemView);
        Tests.await(() -> hotWords.getChildCount() > 0);
        for (String word : words) {
            for (int i = 0; i < hotWords.getChildCount(); i++) {
                if (word.equals(((TextView) hotWords.getChildAt(i)).getText().toString())) {
                    hotWords.getChildAt(i).performClick();
                }
            }
        }
    }
}
