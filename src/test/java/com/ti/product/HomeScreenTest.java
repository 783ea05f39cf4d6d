/*
 * Exercises the Home screen and the new-products screens against the test server's data. It covers
 * the what's-new grid, the dashboard buttons, the announcement carousel, and the family-grouped
 * list both in the drawer and in its See all activity. It also covers that list through
 * re-creation, fetch failure and tablet layout. NEWEST and GROUPED hold the expected orders.
 * rows() turns any list or grid into the text it shows, a header or a title per row, by asking its
 * adapter for new views. Tests that need a stop, restart or re-creation keep an ActivityController
 * from launchHome or buildActivity.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.activities.TIGenericFullScreenWebViewActivity;
import com.ti.product.activities.TIHistoryActivity;
import com.ti.product.activities.TIHomeActivity;
import com.ti.product.activities.TINewProductsGroupedActivity;
import com.ti.product.activities.TIProductFolderActivity;
import com.ti.product.activities.TIProductFolderFromHomeActivity;
import com.ti.product.activities.TIProductFolderFromNewProductsActivity;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIApplicationSingleSegmentListFragment;
import com.ti.product.fragments.UI.TINewProductsUIFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.UI.TIProductsFamilyGenericListFragment;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import webservices.WebServicesStub;

/** J1 launch with data, J2 home dashboard, J3 announcements, J16 new products grouped by family. */
public class HomeScreenTest extends AppTestBase {

    /** data.json's parts with a release date, newest first. */
    private static final List<String> NEWEST = Arrays.asList(
            "EXA1002", "EXA2002-Q1", "EXL3002", "EXD4001", "EXN5001", "EXR6002", "EXC1001");
    /** The same parts grouped under their top-level family, group 0 open. */
    private static final List<String> GROUPED = Arrays.asList(
            "Amplifiers", "EXA1002", "EXA2002-Q1", "EXC1001", "Power Management", "Interface");

    @Test
    public void launchShowsNewestNewProductsUpToTheGridLimit() {
        Activity home = launchApp();
        // The grid's limit comes from a resource. Asserting that it is below the seven parts makes
        // sure the test sees the list cut short.
        int max = home.getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view);
        assertTrue(max < NEWEST.size());
        assertEquals(NEWEST.subList(0, max), rows(home.findViewById(R.id.what_new)));
        // Cell 0 is EXA1002, the newest part, so its release date is the latest in the data.
        assertEquals("2015-06-01", text(cell(home.findViewById(R.id.what_new), 0), R.id.release_date));
    }

    @Test
    public void dashboardButtonsLeadToTheirScreens() {
        ActivityController<TIHomeActivity> controller = launchHome();
        TIHomeActivity home = controller.get();
        home.findViewById(R.id.products_button).performClick();
        waitUntil(() -> container(home) instanceof TIProductsFamilyGenericListFragment);
        // Drawer position 0 brings Home back into the container, so the next dashboard button is
        // pressed on Home.
        tapDrawerItem(home, 0);
        home.findViewById(R.id.applications_button).performClick();
        waitUntil(() -> container(home) instanceof TIApplicationSingleSegmentListFragment);
        tapDrawerItem(home, 0);
        home.findViewById(R.id.what_new_button).performClick();
        waitUntil(() -> container(home) instanceof TINewProductsUIFragment);
        tapDrawerItem(home, 0);

        home.findViewById(R.id.what_new_section_see_all_button).performClick();
        // See all beside what's new starts the grouped activity rather than changing Home's
        // container.
        assertEquals(TINewProductsGroupedActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // History "See all" shows once a product opened from the grid is in history.
        assertFalse(shown(home.findViewById(R.id.history_section_see_all_button)));
        tapRow((AdapterView<?>) home.findViewById(R.id.what_new), 0);
        Intent folder = nextStarted(home);
        assertEquals(TIProductFolderFromHomeActivity.class.getName(), folder.getComponent().getClassName());
        // Home is paused and stopped before the folder starts, as it would be when the folder
        // covers it. The later restart then takes Home through its resume path.
        controller.pause().stop();
        start(folder);
        // Opening the folder must raise the shared helper's history refresh flag before Home comes
        // back.
        waitUntil(() -> TIAppHelper.instance().needRefreshHistory());
        controller.restart().resume();
        waitUntil(() -> shown(home.findViewById(R.id.history_section_see_all_button)));
        // Only the product opened from grid position 0, the newest one, is in history.
        assertEquals(Arrays.asList(NEWEST.get(0)), rows(home.findViewById(R.id.history)));
        home.findViewById(R.id.history_section_see_all_button).performClick();
        assertEquals(TIHistoryActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void announcementArrowsStepAndTitlesOpenTheirPages() {
        Activity home = launchApp();
        waitUntil(() -> shown(home.findViewById(R.id.announcement_section)));
        TextView title = (TextView) home.findViewById(R.id.announcement_title);
        View previous = home.findViewById(R.id.previous), next = home.findViewById(R.id.next);
        assertEquals("New EXA1002 dual op amp now sampling", title.getText().toString());
        // The first announcement has no previous one and the last has no next one, so the arrow at
        // each end is disabled.
        assertFalse(previous.isEnabled());
        assertTrue(next.isEnabled());
        title.performClick();                                           // tag "1": the browser
        Intent browser = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.vendor.example/news/exa1002", browser.getDataString());

        next.performClick();
        assertEquals("Site maintenance on Sunday 02:00-04:00 UTC", title.getText().toString());
        assertTrue(previous.isEnabled() && next.isEnabled());
        title.performClick();                                           // tag "0": the app's web view
        Activity page = startNext(home);
        assertTrue(page instanceof TIGenericFullScreenWebViewActivity);
        assertEquals("http://www.vendor.example/maintenance",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());

        next.performClick();
        assertEquals("Design guide for isolated RS-485 buses", title.getText().toString());
        assertTrue(previous.isEnabled());
        assertFalse(next.isEnabled());
        // Stepping back from the last announcement shows the middle one again.
        previous.performClick();
        assertEquals("Site maintenance on Sunday 02:00-04:00 UTC", title.getText().toString());
    }

    @Test
    public void newProductsGroupedByFamilyOpenFoldersOnPhone() {
        Activity home = launchApp();
        tapDrawerItem(home, 3);
        waitUntil(() -> container(home) instanceof TINewProductsUIFragment);
        ExpandableListView list = ((TINewProductsUIFragment) container(home)).getListView();
        // Headers come with the children of the open group only. Amplifiers is open with three
        // parts, while Power Management and Interface stay closed.
        assertEquals(GROUPED, rows(list));
        // Position 2 is EXA2002-Q1, because 0 is the Amplifiers header and 1 is EXA1002.
        tapRow(list, 2);
        Intent fromDrawer = nextStarted(home);
        // Opened from the drawer, the folder is TIProductFolderActivity; from See all below, it is
        // TIProductFolderFromNewProductsActivity.
        assertEquals(TIProductFolderActivity.class.getName(), fromDrawer.getComponent().getClassName());
        assertEquals("EXA2002-Q1", fromDrawer.getStringExtra("PDgpn"));

        tapDrawerItem(home, 0);
        home.findViewById(R.id.what_new_section_see_all_button).performClick();
        TINewProductsGroupedActivity grouped = startNext(home);
        waitUntil(() -> grouped.getSupportFragmentManager().findFragmentById(R.id.list_container) instanceof TINewProductsUIFragment);
        ExpandableListView groupedList = ((TINewProductsUIFragment) grouped.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getListView();
        assertEquals(GROUPED, rows(groupedList));
        // Position 3 is EXC1001, the last part under Amplifiers.
        tapRow(groupedList, 3);
        Intent fromSeeAll = nextStarted(grouped);
        assertEquals(TIProductFolderFromNewProductsActivity.class.getName(), fromSeeAll.getComponent().getClassName());
        assertEquals("EXC1001", fromSeeAll.getStringExtra("PDgpn"));
        tapRow(groupedList, 3);   // back from the folder, the same product opens again
        assertEquals("EXC1001", nextStarted(grouped).getStringExtra("PDgpn"));
    }

    @Test
    public void newProductsGroupedKeepsItsListThroughRotations() {
        ActivityController<TINewProductsGroupedActivity> grouped = Robolectric.buildActivity(TINewProductsGroupedActivity.class).setup();
        waitUntil(() -> groupedList(grouped.get()) != null);
        // Two re-creations in a row, then a tap and a third re-creation, must leave the groups and
        // their open state unchanged.
        grouped.recreate();
        grouped.recreate();
        tapRow(groupedList(grouped.get()), 3);
        grouped.recreate();
        assertEquals(GROUPED, rows(groupedList(grouped.get())));
    }

    /** The family a user opened stays open, and closes on a tap, after the screen is re-created. */
    @Test
    public void openFamilyStaysOpenWhenTheScreenIsRecreated() {
        ActivityController<TIHomeActivity> controller = launchHome();
        tapDrawerItem(controller.get(), 3);
        waitUntil(() -> newProducts(controller.get()) != null);
        // Position 4 is the Power Management header. Opening it closes Amplifiers, so Power
        // Management becomes row 1 with its parts after it.
        tapRow(newProducts(controller.get()), 4);
        List<String> opened = rows(newProducts(controller.get()));
        assertEquals("Power Management", opened.get(1));
        // The open family must survive re-creation and give the same rows as before.
        controller.recreate();
        waitUntil(() -> newProducts(controller.get()) != null);
        assertEquals(opened, rows(newProducts(controller.get())));
        tapRow(newProducts(controller.get()), 1);       // a tap on the open family closes it
        assertEquals(Arrays.asList("Amplifiers", "Power Management", "Interface"), rows(newProducts(controller.get())));
    }

    /** Asked again after the grouped fetch failed, What's New fetches again instead of crashing. */
    @Test
    public void newProductsFetchAgainAfterAFailure() {
        Activity home = launchApp();
        // The server is switched off only after Home has loaded, so only the drawer's grouped
        // fetch fails and the information fragment takes the list's place.
        System.setProperty("ti.server", "http://127.0.0.1:1");
        tapDrawerItem(home, 3);
        waitUntil(() -> container(home) instanceof TIAppInformationFragment);
        System.setProperty("ti.server", "http://127.0.0.1:" + _server.port());
        // Going back to Home and then to position 3 again asks for the list anew, now from the
        // running test server.
        tapDrawerItem(home, 0);
        tapDrawerItem(home, 3);
        waitUntil(() -> newProducts(home) != null);
        // The first row being the first family header shows that the second fetch filled the list.
        assertEquals("Amplifiers", rows(newProducts(home)).get(0));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void newProductsGroupedLoadsTheFirstFolderBesideTheListOnTablet() {
        Activity home = launchApp();
        home.findViewById(R.id.what_new_section_see_all_button).performClick();
        TINewProductsGroupedActivity grouped = startNext(home);
        // On a tablet the grouped screen also loads a folder pane, which must show the newest
        // part, the first in the list.
        waitUntil(() -> {
            Fragment pane = grouped.getSupportFragmentManager().findFragmentById(R.id.product_folder);
            return pane instanceof TIProductFolderUIFragment && ((TIProductFolderUIFragment) pane).getGpn().equals(NEWEST.get(0));
        });
        assertEquals(GROUPED, rows(((TINewProductsUIFragment) grouped.getSupportFragmentManager()
                .findFragmentById(R.id.list_container)).getListView()));
        waitUntil(() -> TIAppHelper.instance().needRefreshHistory());   // the shown folder went to history
    }

    /** With no new products the tablet shows the empty list and loads no folder, neither then nor once recreated. */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void newProductsGroupedWithoutProductsLoadsNoFolderOnTablet() throws Exception {
        // The stub serves an empty object as the data, so there are no new products. It is stopped
        // in finally, even when an assertion fails.
        WebServicesStub empty = serveData("{}");
        try {
            ActivityController<TINewProductsGroupedActivity> grouped = Robolectric.buildActivity(TINewProductsGroupedActivity.class).setup();
            waitUntil(() -> groupedList(grouped.get()) != null);
            grouped.recreate();
            // No folder pane appears, either after the first load or after re-creation.
            assertNull(grouped.get().getSupportFragmentManager().findFragmentById(R.id.product_folder));
        } finally {
            empty.stop();
        }
    }

    /** launchApp(), keeping the home activity's controller to take it through a stop and a restart. */
    private static ActivityController<TIHomeActivity> launchHome() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity starts Home. Its intent is taken and Home is built from it with a
        // controller, so Home gets the same extras the app gives it.
        Intent toHome = nextStarted(start(launcher));
        return Robolectric.buildActivity(TIHomeActivity.class, toHome).setup();
    }

    private static ExpandableListView groupedList(FragmentActivity grouped) {
        Fragment f = grouped.getSupportFragmentManager().findFragmentById(R.id.list_container);
        // Null until the list fragment is in place, which the callers wait for.
        return f instanceof TINewProductsUIFragment ? ((TINewProductsUIFragment) f).getListView() : null;
    }

    private static Fragment container(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static ExpandableListView newProducts(Activity activity) {
        Fragment f = container(activity);
        // The fragment's view must exist too, since the list lives in it.
        return f instanceof TINewProductsUIFragment && f.getView() != null ? ((TINewProductsUIFragment) f).getListView() : null;
    }

    private static View cell(View adapterView, int position) {
        AdapterView<?> view = (AdapterView<?>) adapterView;
        return view.getAdapter().getView(position, null, view);
    }

    /** The text of each row as the view draws it: a section header or a cell's title. */
    private static List<String> rows(View adapterView) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((AdapterView<?>) adapterView).getAdapter().getCount(); i++) {
            View cell = cell(adapterView, i);
            // A row with a header view is a family header; any other row is read by its title.
            rows.add(text(cell, cell.findViewById(R.id.header) != null ? R.id.header : R.id.title));
        }
        return rows;
    }

    private static String text(View cell, int id) {
        return ((TextView) cell.findViewById(id)).getText().toString();
    }

}
