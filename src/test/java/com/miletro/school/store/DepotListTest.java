/*
 * Robolectric tests of the depot picker. A test sets the process-wide location, opens
 * DepotListActivity through Navigator, and waits for either rows or the empty view, so open() also
 * serves the case with no depots near. Rows are read through row() and text(), which wait for a
 * bound holder. A pick is checked in three places: the posted "depotUpdate" event, RoomSession and
 * AppPreferences. tearDown resets the location and the chosen depot because both outlive a single
 * test.
 */
package com.miletro.school.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.miletro.school.R;
import com.miletro.school.activity.DepotListActivity;
import com.miletro.school.app.LocationInfo;
import com.miletro.school.app.RoomSession;
import com.miletro.school.event.EventBus;
import com.miletro.school.event.EventListener;
import com.miletro.school.model.DepotData;
import com.miletro.school.prefs.AppPreferences;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The depot list: the depots near the location, nearest first, with their distance; a choice is
 * stored, posted as "depotUpdate" and closes the list. Without a location all depots show with a
 * hint; with none near, the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class DepotListTest {

    @Rule
    public BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Both are set by open() and replaced on every call, so a test that opens twice reads the
     * latest list.
     */
    private DepotListActivity depots;
    private RecyclerView list;

    @After
    public void tearDown() {
        // process-wide: no location and no depot for the next tests
        LocationInfo.getInstance().setLocation(0, 0);
        // The depot is cleared through the application context that the stored choice was written
        // with.
        RoomSession.getInstance().setDepot(app, null);
    }

    /** Opens the list through its opener and waits for its rows or its empty state. */
    private void open() {
        Navigator.openDepotList(app, 0);
        depots = Robolectric.buildActivity(DepotListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        list = (RecyclerView) depots.findViewById(R.id.id_recyclerView);
        // Either condition ends the wait: rows for a located or unlocated list, the empty view
        // when no depot is near.
        Tests.await(() -> list.getAdapter().getItemCount() > 0 || depots.findViewById(R.id.viewEmpty).getVisibility() == View.VISIBLE);
    }

    /**
     * A holder exists only once its position is laid out, and it is fetched again after the wait.
     */
    private View row(int position) {
        Tests.await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theNearDepotsShowNearestFirstAndAChoiceIsStoredPostedAndCloses() {
        // 200 m south of the 银杏苑 depot
        LocationInfo.getInstance().setLocation(30.51030, 114.41320);
        List<Object> posted = new ArrayList<>();
        // Only "depotUpdate" payloads are kept; other events on the shared bus are ignored.
        EventListener listener = (name, data) -> {
            if ("depotUpdate".equals(name)) {
                posted.add(data);
            }
        };
        EventBus.getInstance().register(listener);
        try {
            open();
            assertEquals(View.GONE, depots.findViewById(R.id.id_location_hint_textView).getVisibility());
            // the group title, then 银杏苑, 梧桐苑, 图书馆 (resting)
            assertEquals(4, list.getAdapter().getItemCount());
            // Row 0 is a header whose item view is the TextView itself, hence the direct cast.
            assertEquals("附近站点", ((TextView) row(0)).getText().toString());
            assertEquals("银杏苑 5 栋与 6 栋之间", text(row(1), R.id.id_depot_title_textView));
            // The distance shows in metres with a trailing "m".
            assertEquals("200m", text(row(1), R.id.id_depot_distance_textView));
            assertEquals("地址：银杏苑 5 栋东侧连廊", text(row(1), R.id.id_depot_address_textView));
            assertEquals("梧桐苑 3 栋楼下", text(row(2), R.id.id_depot_title_textView));
            // The resting depot in row 3 is still listed, marked by its visible rest label.
            assertEquals(View.VISIBLE, row(3).findViewById(R.id.id_depot_reset_textView).getVisibility());

            // Row 2 is the second depot; its id is 1, and its stored name differs from the title
            // shown in the row.
            row(2).performClick();
            Tests.await(() -> !posted.isEmpty());
        } finally {
            // The listener is removed in finally so that an await failure does not leave it on the
            // process-wide bus.
            EventBus.getInstance().unregister(listener);
        }
        assertEquals(1, ((DepotData) posted.get(0)).getId());
        assertEquals(1, RoomSession.getInstance().getDepotId());
        assertEquals("梧桐苑便利柜", AppPreferences.getDepot(app).getName());
        // Picking a depot finishes the list activity.
        assertTrue(depots.isFinishing());
    }

    @Test
    public void withoutALocationAllDepotsShowWithTheHintAndWithNoneNearTheEmptyState() {
        // No location is set in this test, and tearDown's 0, 0 is what the list treats as none.
        open();
        assertEquals(View.VISIBLE, depots.findViewById(R.id.id_location_hint_textView).getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("全部站点", ((TextView) row(0)).getText().toString());
        assertEquals("梧桐苑 3 栋楼下", text(row(1), R.id.id_depot_title_textView));
        // Without a location the distance text is empty rather than a number.
        assertEquals("", text(row(1), R.id.id_depot_distance_textView));

        // Beijing: no depot within 5 km
        LocationInfo.getInstance().setLocation(39.9042, 116.4074);
        // The list is opened a second time in the same test, after the location moves, and open()
        // replaces the activity and list fields.
        open();
        assertEquals(View.VISIBLE, depots.findViewById(R.id.viewEmpty).getVisibility());
        // The empty state means no rows at all, not even the group title.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
