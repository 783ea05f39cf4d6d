/*
 * Robolectric tests that drive product browsing on phone and tablet configurations and check the
 * rows shown, the intents started and the fragments left in place. Each test starts either from
 * launchApp or from an intent built by qgpnIntent. It then acts through the tap helpers of
 * AppTestBase and asserts on what the support fragment manager holds. listIn, pane and shownGpn
 * return null until their fragment and its view exist, so they can serve directly as waitUntil
 * conditions. historyGpns reads the history database itself to check which parts opening a folder
 * recorded.
 */
package com.ti.product;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ti.product.activities.TIProductFolderFromQGPNActivity;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.activities.TIProductsFamilyActivity;
import com.ti.product.activities.TIQGPNActivity;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import webservices.WebServicesStub;

/** J4 browse the product tree, J5 the parts of a leaf family; phone and tablet. */
public class ProductBrowseTest extends AppTestBase {

    /**
     * Qualifiers for a 600dp smallest width and a 1024x768dp landscape window; tests that use them
     * expect the two-pane layouts.
     */
    private static final String TABLET = "sw600dp-w1024dp-h768dp-land";

    @Test
    public void phoneDrillsFromTheRootFamiliesToALeaf() {
        // Drawer item 1 opens the product roots; the exact row order asserted below ties this test
        // to the served catalogue data.
        Activity home = launchApp();
        tapDrawerItem(home, 1);
        waitUntil(() -> listIn((FragmentActivity) home, R.id.container) != null);
        ListView roots = listIn((FragmentActivity) home, R.id.container);
        assertEquals(asList("Amplifiers", "More Products", "Interface", "Power Management"), rows(roots, R.id.mainText));

        // Tapping the first root starts the family screen; inside it, rows with children refill
        // the same ListView, so the list reference stays valid across the next taps.
        tapRow(roots, 0);
        TIProductsFamilyActivity family = startNext(home);
        assertEquals("Amplifiers", family.getTitle().toString());
        ListView list = listIn(family, R.id.list_container);
        assertEquals(asList("Comparators", "Op Amps"), rows(list, R.id.mainText));
        // "Op Amps" has children, so no activity starts here; the list now holds its two
        // sub-families.
        tapRow(list, 1);
        assertEquals(asList("General-Purpose Op Amps", "Precision Op Amps"), rows(list, R.id.mainText));
        // "Precision Op Amps" is a leaf, so this tap starts TIQGPNActivity carrying that family's
        // id and name as extras.
        tapRow(list, 1);
        Intent leaf = nextStarted(family);
        assertEquals(TIQGPNActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals("112", leaf.getStringExtra("FAMILY_ID"));
        assertEquals("Precision Op Amps", leaf.getStringExtra("FAMILY_NAME"));
    }

    /** Products while the server can't be reached shows the error; choosing Products again fetches again. */
    @Test
    public void productsFetchAgainAfterAFailure() {
        Activity home = launchApp();
        // The server property is first set to a loopback address the test treats as unreachable,
        // so the fetch fails; it must be restored before the second drawer tap for the refetch to
        // succeed.
        System.setProperty("ti.server", "http://127.0.0.1:1");
        tapDrawerItem(home, 1);
        // The failed fetch is detected by the container holding the information fragment rather
        // than a list.
        waitUntil(() -> ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.container) instanceof TIAppInformationFragment);
        System.setProperty("ti.server", "http://127.0.0.1:" + _server.port());
        tapDrawerItem(home, 1);
        waitUntil(() -> listIn((FragmentActivity) home, R.id.container) != null);
        assertEquals("Amplifiers", rows(listIn((FragmentActivity) home, R.id.container), R.id.mainText).get(0));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletBrowsesTwoPanesThenTheFamilyScreen() {
        Activity home = launchApp();
        tapDrawerItem(home, 1);
        // Waiting for the right pane covers both panes; at first the right pane shows the children
        // of the first root.
        waitUntil(() -> pane(home, "right") != null);
        assertEquals(asList("Amplifiers", "More Products", "Interface", "Power Management"), rows(pane(home, "left"), R.id.mainText));
        assertEquals(asList("Comparators", "Op Amps"), rows(pane(home, "right"), R.id.mainText));

        // Row 3, "Power Management", refills the right pane; right row 1 is a leaf and starts
        // TIQGPNActivity with family "210".
        tapRow(pane(home, "left"), 3);
        assertEquals(asList("DC/DC Converters", "Linear Regulators"), rows(pane(home, "right"), R.id.mainText));
        tapRow(pane(home, "right"), 1);
        Intent leaf = nextStarted(home);
        assertEquals(TIQGPNActivity.class.getName(), leaf.getComponent().getClassName());
        assertEquals("210", leaf.getStringExtra("FAMILY_ID"));

        // Back on "Amplifiers", right row 1 ("Op Amps") has children, so the family screen opens.
        // Its left list shows the second level with position 1 checked, and its right list shows
        // that row's children.
        tapRow(pane(home, "left"), 0);
        tapRow(pane(home, "right"), 1);
        TIProductsFamilyActivity family = startNext(home);
        ListView left = listIn(family, R.id.list_container);
        assertEquals(asList("Comparators", "Op Amps"), rows(left, R.id.mainText));
        assertEquals(1, left.getCheckedItemPosition());
        ListView right = listIn(family, R.id.right_list);
        assertEquals(asList("General-Purpose Op Amps", "Precision Op Amps"), rows(right, R.id.mainText));
        // Leaves can start TIQGPNActivity from either list: right row 0 gives "111", left row 0
        // ("Comparators") gives "120".
        tapRow(right, 0);
        assertEquals("111", nextStarted(family).getStringExtra("FAMILY_ID"));
        tapRow(left, 0);
        assertEquals("120", nextStarted(family).getStringExtra("FAMILY_ID"));
    }

    @Test
    public void phoneListsThePartsOfALeafAndOpensOne() {
        // The title comes from the FAMILY_NAME extra; the parts list then fills from the served
        // data for family "111".
        TIQGPNActivity qgpn = start(qgpnIntent("111", "General-Purpose Op Amps"));
        assertEquals("General-Purpose Op Amps", qgpn.getTitle().toString());
        waitUntil(() -> listIn(qgpn, R.id.list_container) != null);
        ListView parts = listIn(qgpn, R.id.list_container);
        assertEquals(asList("EXA1001", "EXA1002"), rows(parts, R.id.main_text));
        // The sub text of a part row carries its status in parentheses before the description.
        assertEquals("(PREVIEW) Dual general-purpose op amp", rows(parts, R.id.sub_text).get(1));
        tapRow(parts, 1);
        Intent folder = nextStarted(qgpn);
        assertEquals(TIProductFolderFromQGPNActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("EXA1002", folder.getStringExtra("PDgpn"));
        tapRow(parts, 1);   // back from the folder, the same part opens again
        assertEquals("EXA1002", nextStarted(qgpn).getStringExtra("PDgpn"));
    }

    @Test
    @Config(qualifiers = TABLET)
    public void tabletLoadsTheFirstPartInThePaneAndATapReloadsIt() {
        // On a tablet the first part loads into the folder pane without a tap, and its row is
        // checked.
        TIQGPNActivity qgpn = start(qgpnIntent("111", "General-Purpose Op Amps"));
        waitUntil(() -> "EXA1001".equals(shownGpn(qgpn)));
        assertEquals(0, listIn(qgpn, R.id.list_container).getCheckedItemPosition());
        tapRow(listIn(qgpn, R.id.list_container), 1);
        waitUntil(() -> "EXA1002".equals(shownGpn(qgpn)));
        // A tap loads the pane in place, so no activity is started.
        assertNull(shadowOf(qgpn).getNextStartedActivity());
        // Capturing the running request and tapping the shown part again proves that a repeat tap
        // starts no new background task.
        TIProductFolderWSFragment request = (TIProductFolderWSFragment) qgpn.getSupportFragmentManager()
                .findFragmentByTag("TIProductFolderWSFragment");
        Object shownRequest = request.getBackgroundTask();
        tapRow(listIn(qgpn, R.id.list_container), 1);
        assertSame(shownRequest, request.getBackgroundTask());
        // Both parts loaded into the pane end up in the history table.
        waitUntil(() -> historyGpns().containsAll(asList("EXA1001", "EXA1002")));
    }

    /** A request cancelled by a second quick tap leaves no spinner over the pane. */
    @Test
    @Config(qualifiers = TABLET)
    public void tabletSecondQuickTapEndsWithTheSecondFolderAndNoSpinner() {
        TIQGPNActivity qgpn = start(qgpnIntent("220", "DC/DC Converters"));
        waitUntil(() -> "EXD4001".equals(shownGpn(qgpn)));
        ListView parts = listIn(qgpn, R.id.list_container);
        // The two clicks go straight to the list with only pending transactions run between them,
        // so the second request can replace the first before it finishes.
        parts.performItemClick(null, 1, 1);
        qgpn.getSupportFragmentManager().executePendingTransactions();
        parts.performItemClick(null, 2, 2);
        waitUntil(() -> "EXD4003".equals(shownGpn(qgpn)));
        // Every fragment is checked, so a spinner left behind anywhere in the manager fails the
        // test.
        for (Fragment f : qgpn.getSupportFragmentManager().getFragments())
            assertFalse(f instanceof TIAppSpinnerFragment && f.isAdded());
    }

    /** A family without parts shows an empty list and loads no folder, neither then nor once recreated. */
    @Test
    @Config(qualifiers = TABLET)
    public void tabletEmptyPartListLoadsNoFolderBeforeOrAfterRecreation() {
        // A controller is kept so the activity can be recreated; family "110" has no parts in the
        // served data.
        ActivityController<TIQGPNActivity> qgpn = Robolectric.buildActivity(TIQGPNActivity.class, qgpnIntent("110", "Op Amps")).setup();
        waitUntil(() -> listIn(qgpn.get(), R.id.list_container) != null);
        assertEquals(0, listIn(qgpn.get(), R.id.list_container).getAdapter().getCount());
        // Even after recreation the folder slot stays empty.
        qgpn.recreate();
        assertNull(qgpn.get().getSupportFragmentManager().findFragmentById(R.id.product_folder));
    }

    /** The folder in the pane opens on its own screen once when the window narrows to one pane, not on each recreation. */
    @Test
    @Config(qualifiers = TABLET)
    public void paneFolderOpensOnceWhenTheWindowNarrowsToOnePane() {
        ActivityController<TIQGPNActivity> qgpn = Robolectric.buildActivity(TIQGPNActivity.class, qgpnIntent("111", "General-Purpose Op Amps")).setup();
        waitUntil(() -> "EXA1001".equals(shownGpn(qgpn.get())));
        // Narrowing the qualifiers before recreate makes the activity come back in its one-pane
        // layout with the folder that was in the pane.
        RuntimeEnvironment.setQualifiers("w400dp-h700dp");
        qgpn.recreate();
        assertEquals("EXA1001", nextStarted(qgpn.get()).getStringExtra("PDgpn"));
        // A second recreation must not start the folder again.
        qgpn.recreate();
        assertNull(shadowOf(qgpn.get()).getNextStartedActivity());
    }

    /** The "-1000" header row is inert; an unknown family shows the network error page. */
    @Test
    public void moreProductsHeaderIsInertAndAFailedPartListShowsTheNetworkError() {
        Activity home = launchApp();
        tapDrawerItem(home, 1);
        waitUntil(() -> listIn((FragmentActivity) home, R.id.container) != null);
        ListView roots = listIn((FragmentActivity) home, R.id.container);
        // Row 1 is the "More Products" header: tapping it starts nothing and leaves it unchecked.
        tapRow(roots, 1);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(roots.isItemChecked(1));

        // Family "999" has no parts in the served data, so the spinner slot ends up holding the
        // information fragment with the network error text.
        TIQGPNActivity qgpn = start(qgpnIntent("999", "Unknown"));
        waitUntil(() -> qgpn.getSupportFragmentManager().findFragmentById(R.id.spinner) instanceof TIAppInformationFragment);
        assertEquals(qgpn.getString(R.string.network_error_message),
                ((TextView) qgpn.findViewById(R.id.errorTextView)).getText().toString());
    }

    /** A catalogue without families opens empty panes on a tablet. */
    @Test
    @Config(qualifiers = TABLET)
    public void tabletOpensAnEmptyCatalogue() throws Exception {
        // The stub is stopped in finally, so it is shut down even when an assertion fails.
        WebServicesStub empty = serveData("{\"families\":[],\"parts\":[],\"docs\":[],\"segments\":[],\"announcements\":[]}");
        try {
            Activity home = launchApp();
            tapDrawerItem(home, 1);
            waitUntil(() -> pane(home, "right") != null);
            // The left pane is still created, just with zero rows.
            assertEquals(0, pane(home, "left").getCount());
        } finally {
            empty.stop();
        }
    }

    /**
     * Both extras are read by TIQGPNActivity: the id selects the parts and the name becomes the
     * title.
     */
    private static Intent qgpnIntent(String familyId, String familyName) {
        return new Intent(RuntimeEnvironment.getApplication(), TIQGPNActivity.class)
                .putExtra("FAMILY_ID", familyId).putExtra("FAMILY_NAME", familyName);
    }

    /**
     * Returns null unless the container holds a ListFragment whose view exists, so callers can use
     * it as a wait condition.
     */
    private static ListView listIn(FragmentActivity activity, int containerId) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(containerId);
        return f instanceof ListFragment && f.getView() != null ? ((ListFragment) f).getListView() : null;
    }

    /** A pane of the tablet's products root fragment, by its tag. */
    private static ListView pane(Activity home, String tag) {
        // The tablet root fragment is found by tag, and its panes by the child tags "left" and
        // "right"; a pane found there is assumed to be a ListFragment.
        Fragment root = ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("TIProductsTreeRootFragment");
        if (root == null || root.getView() == null) return null;
        FragmentManager children = root.getChildFragmentManager();
        Fragment f = children.findFragmentByTag(tag);
        return f != null && f.getView() != null ? ((ListFragment) f).getListView() : null;
    }

    /** The GPN the product folder pane shows, once its spinner is gone. */
    private static String shownGpn(FragmentActivity activity) {
        // Null until the folder slot holds the UI fragment; the gpn view is looked up only inside
        // the folder pane, and its text is returned only while it is shown.
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!(fm.findFragmentById(R.id.product_folder) instanceof TIProductFolderUIFragment)) return null;
        View gpn = activity.findViewById(R.id.product_folder).findViewById(R.id.gpn);
        return shown(gpn) ? ((TextView) gpn).getText().toString() : null;
    }

    /**
     * The adapter is closed before the rows are mapped; a null result counts as no rows.
     */
    private static List<String> historyGpns() {
        TIDBHistoryAdapter db = new TIDBHistoryAdapter(RuntimeEnvironment.getApplication());
        db.open();
        List<String> gpns = new ArrayList<>();
        List<TIHistory> rows = db.getAllHistoryItems();
        db.close();
        if (rows != null) for (TIHistory row : rows) gpns.add(row.getGpn());
        return gpns;
    }


}
