/*
 * Drives the app from its launcher through application browsing against the web-service
 * replacement, checking what each list shows and the extras each started intent carries. The phone
 * test walks one activity per level, from segments down to the solution folder, while the tablet
 * test uses two panes where a left tap reloads the right. Two tests point the app at a closed port
 * or at a server answering "[]" and expect the network error text. Lists fill from background
 * tasks, so the private helpers poll through waitUntil until a list fragment has drawn enough
 * rows.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.activities.TIApplicationAppsActivity;
import com.ti.product.activities.TIApplicationHomeActivity;
import com.ti.product.activities.TIApplicationPhoneAppsActivity;
import com.ti.product.activities.TIApplicationPhoneHomeActivity;
import com.ti.product.activities.TIApplicationSolutionFolderFromAppsBrowsingActivity;
import com.ti.product.activities.TIProductFolderFromApplicationAppsActivity;
import com.ti.product.fragments.UI.TIApplicationHomeFragment;
import com.ti.product.fragments.UI.TIApplicationSolutionFolderFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.Supplier;

/** J21 application browsing on phone and tablet, down to the solution folder. */
public class ApplicationBrowseTest extends AppTestBase {

    @Test
    public void phoneBrowsesSegmentsSubSegmentsAndApps() {
        FragmentActivity home = launchApp();
        // Drawer position 2 brings up the segment list; list waits for two drawn rows because the
        // segments arrive from the server after the fragment is added.
        tapDrawerItem(home, 2);
        ListView roots = list(home, "TIApplicationSingleSegmentListFragment", 2);
        assertEquals(List.of("Automotive", "Industrial"), rows(roots, R.id.mainText));
        // Top-level rows hide their right-edge text, while the sub-segment rows below show it as
        // "2".
        assertEquals(View.INVISIBLE, roots.getChildAt(0).findViewById(R.id.rightEdgeText).getVisibility());

        tapRow(roots, 0);
        Intent subIntent = nextStarted(home);
        // The request parameter carries the tapped segment's id; one level down, the apps request
        // joins parent and child ids as "1/12".
        assertEquals("1", subIntent.getStringExtra("REQUEST_PARAMETER"));
        TIApplicationPhoneHomeActivity sub = start(subIntent);
        assertEquals("Automotive", sub.getTitle().toString());
        ListView subs = list(sub, "TIApplicationSingleSegmentListFragment", 2);
        assertEquals(List.of("Body Electronics", "Infotainment"), rows(subs, R.id.mainText));
        assertEquals(List.of("2", "2"), rows(subs, R.id.rightEdgeText));

        tapRow(subs, 1);
        Intent appsIntent = nextStarted(sub);
        assertEquals("1/12", appsIntent.getStringExtra("REQUEST_PARAMETER"));
        TIApplicationPhoneAppsActivity apps = start(appsIntent);
        assertEquals("Infotainment", apps.getTitle().toString());
        ListView appList = list(apps, "TIApplicationSingleAppsListFragment", 2);
        assertEquals(List.of("Car Audio Amplifier", "Telematics Gateway"), rows(appList, R.id.main_text));

        tapRow(appList, 0);
        Intent folderIntent = nextStarted(apps);
        // An app row goes straight to the solution folder, with the whole TIApplicationApp passed
        // as a Parcelable extra rather than a request string.
        assertEquals(TIApplicationSolutionFolderFromAppsBrowsingActivity.class.getName(), folderIntent.getComponent().getClassName());
        assertEquals("5003", ((TIApplicationApp) folderIntent.getParcelableExtra("PARCABLE_DATA")).getBlockDiagramId());
        FragmentActivity folder = start(folderIntent);
        // The folder's views appear only after its data loads, so the name is read after the wait.
        waitUntil(() -> folder.findViewById(R.id.app_name) != null);
        assertEquals("Car Audio Amplifier", ((TextView) folder.findViewById(R.id.app_name)).getText().toString());
        // parts are sorted by GPN within their block (the server sends EXL3002 first)
        ExpandableListAdapter parts = ((ExpandableListView) folder.findViewById(R.id.list)).getExpandableListAdapter();
        assertEquals("Power", parts.getGroup(1));
        assertEquals("EXD4002", ((TIApplicationSolutionFolderPart) parts.getChild(1, 0)).getGpn());
        assertEquals("EXL3002", ((TIApplicationSolutionFolderPart) parts.getChild(1, 1)).getGpn());
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletBrowsesInTwoPanesAndLeftClicksReloadTheRight() {
        FragmentActivity home = launchApp();
        // A view tagged like the fragment opens browsing here, and the fragment it adds is found
        // under that same tag once the transaction runs.
        home.getWindow().getDecorView().findViewWithTag("TIApplicationHomeFragment").performClick();
        waitUntil(() -> home.getSupportFragmentManager().findFragmentByTag("TIApplicationHomeFragment") != null);
        Fragment panes = home.getSupportFragmentManager().findFragmentByTag("TIApplicationHomeFragment");
        assertTrue(panes instanceof TIApplicationHomeFragment);
        ListView left = paneList(panes, R.id.list_container, 2);
        assertEquals(List.of("Automotive", "Industrial"), rows(left, R.id.mainText));
        // The first segment starts checked and the right pane already lists its sub-segments
        // without a tap.
        assertEquals(0, left.getCheckedItemPosition());
        assertEquals(List.of("Body Electronics", "Infotainment"), rows(paneList(panes, R.id.right_list, 2), R.id.mainText));

        tapRow(left, 1);
        // The right pane is replaced in the background, so the wait is on its rows; rowsNow gives
        // an empty list while the new fragment has no view.
        waitUntil(() -> rowsNow(panes.getChildFragmentManager().findFragmentById(R.id.right_list), R.id.mainText).contains("Factory Automation"));
        ListView right = paneList(panes, R.id.right_list, 2);
        assertEquals(List.of("Building Automation", "Factory Automation"), rows(right, R.id.mainText));
        assertEquals(List.of("2", "2"), rows(right, R.id.rightEdgeText));

        tapRow(right, 1);
        // The started activity gets "2" as its parameter, then shows the tapped sub-segment as
        // title with that row checked.
        Intent segIntent = nextStarted(home);
        assertEquals("2", segIntent.getStringExtra("REQUEST_PARAMETER"));
        TIApplicationHomeActivity segment = start(segIntent);
        assertEquals("Factory Automation", segment.getTitle().toString());
        assertEquals(1, list(segment, "TIApplicationSegmentListFragment", 2).getCheckedItemPosition());
        assertEquals(List.of("Motor Drive", "PLC Analog Input Module"),
                rows(list(segment, "TIApplicationAppsListFragment", 2), R.id.main_text));
        tapRow(list(segment, "TIApplicationSegmentListFragment", 2), 0);
        waitUntil(() -> rowsNow(segment.getSupportFragmentManager().findFragmentByTag("TIApplicationAppsListFragment"), R.id.main_text).contains("Smart Thermostat"));
        assertEquals(List.of("HVAC Controller", "Smart Thermostat"), rows(list(segment, "TIApplicationAppsListFragment", 2), R.id.main_text));

        tapRow(list(segment, "TIApplicationAppsListFragment", 2), 1);
        TIApplicationAppsActivity apps = startNext(segment);
        assertEquals("Smart Thermostat", apps.getTitle().toString());
        // The apps screen opens with the tapped app's folder on the right; a left tap must reload
        // that pane, so each wait compares the folder name.
        waitUntil(() -> "Smart Thermostat".equals(folderName(apps)));
        tapRow(list(apps, "TIApplicationAppsListFragment", 2), 0);
        waitUntil(() -> "HVAC Controller".equals(folderName(apps)));

        TIApplicationSolutionFolderFragment folder = (TIApplicationSolutionFolderFragment)
                apps.getSupportFragmentManager().findFragmentById(R.id.product_folder);
        ListView parts = (ListView) folder.getView().findViewById(R.id.list);
        // Row 2 must be drawn before it can be clicked.
        waitUntil(() -> parts.getChildCount() > 2);
        parts.performItemClick(parts.getChildAt(2), 2, 0);       // header, "Sensing", its first part
        Intent product = nextStarted(apps);
        assertEquals(TIProductFolderFromApplicationAppsActivity.class.getName(), product.getComponent().getClassName());
        // The product folder receives the part number under "PDgpn".
        assertEquals("EXA1001", product.getStringExtra("PDgpn"));
    }

    @Test
    public void subSegmentFailureShowsTheNetworkError() {
        FragmentActivity home = launchApp();
        tapDrawerItem(home, 2);
        ListView roots = list(home, "TIApplicationSingleSegmentListFragment", 2);
        // Switching to port 1, where nothing answers, after the roots loaded makes only the
        // sub-segment request fail.
        System.setProperty("ti.server", "http://127.0.0.1:1");
        tapRow(roots, 1);
        TIApplicationPhoneHomeActivity sub = startNext(home);
        waitUntil(() -> shown(sub.findViewById(R.id.errorTextView)));
        assertEquals(sub.getString(R.string.network_error_message),
                ((TextView) sub.findViewById(R.id.errorTextView)).getText().toString());
    }

    /** Answers whose root is a JSON array, not an object, fail as the network does. */
    @Test
    public void answersThatAreNoObjectShowTheNetworkError() throws Exception {
        FragmentActivity home = launchApp();
        tapDrawerItem(home, 2);
        ListView roots = list(home, "TIApplicationSingleSegmentListFragment", 2);
        tapRow(roots, 0);
        FragmentActivity sub = startNext(home);
        ListView subs = list(sub, "TIApplicationSingleSegmentListFragment", 2);
        // Set after both lists loaded, so only the later apps and sub-segment requests receive the
        // array.
        HttpServer array = answerEveryRequest("[]");
        tapRow(subs, 1);
        assertEquals(home.getString(R.string.network_error_message), errorText(startNext(sub)));     // apps
        tapRow(roots, 1);
        assertEquals(home.getString(R.string.network_error_message), errorText(startNext(home)));    // sub-segments
        // pointAppAtServer resets ti.server before the next test.
        array.stop(0);
    }

    private static String errorText(Activity activity) {
        waitUntil(() -> shown(activity.findViewById(R.id.errorTextView)));
        return text(activity, R.id.errorTextView);
    }

    /** The list of the fragment with this tag, once it shows at least n rows. */
    private static ListView list(FragmentActivity activity, String tag, int n) {
        // The fragment is looked up again on each poll, because it may be replaced while the test
        // waits.
        return shownList(() -> activity.getSupportFragmentManager().findFragmentByTag(tag), n);
    }

    /** The list of the child list fragment in a pane of TIApplicationHomeFragment. */
    private static ListView paneList(Fragment panes, int paneId, int n) {
        return shownList(() -> panes.getChildFragmentManager().findFragmentById(paneId), n);
    }

    private static ListView shownList(Supplier<Fragment> fragment, int n) {
        ListView[] list = new ListView[1];
        // The lambda stores the list in a one-element array, since it cannot assign a local; the
        // wait ends once rowsShown returns non-null.
        waitUntil(() -> (list[0] = rowsShown(fragment.get(), n)) != null);
        return list[0];
    }

    private static ListView rowsShown(Fragment f, int n) {
        // Null until the fragment is a ListFragment with a created view and at least n drawn rows;
        // checking getView first keeps getListView from being called too early.
        return f instanceof ListFragment && f.getView() != null && ((ListFragment) f).getListView().getChildCount() >= n
                ? ((ListFragment) f).getListView() : null;
    }

    /** The rows a list fragment shows now (none while it is not there). */
    private static List<String> rowsNow(Fragment f, int textId) {
        ListView list = rowsShown(f, 1);
        return list == null ? List.of() : rows(list, textId);
    }



    /** The name shown by the solution folder in the right pane, or null while it loads. */
    private static String folderName(FragmentActivity activity) {
        // Null while the right pane holds anything but a solution folder, so waits keep polling.
        View name = activity.getSupportFragmentManager().findFragmentById(R.id.product_folder) instanceof TIApplicationSolutionFolderFragment
                ? activity.findViewById(R.id.app_name) : null;
        return name == null ? null : ((TextView) name).getText().toString();
    }
}
