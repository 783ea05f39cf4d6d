/*
 * Robolectric tests for the product folder screen: its four tabs, the pin and e-mail actions, the
 * tablet pane's full-screen action, and which entry points record history. Most tests start a
 * folder activity with a PDgpn extra through folderIntent and wait for the UI fragment tagged
 * TIProductFolderUIFragment. They then reach a tab's view through page, which selects that pager
 * item and asks the pager adapter for its fragment. Many steps idle the main looper, so clicks,
 * menu updates and fragment changes have run before the asserts. History is read straight from
 * TIDBHistoryAdapter, opened and closed on each call.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.activities.TIApplicationSolutionFolderFromAppsBrowsingActivity;
import com.ti.product.activities.TIProductFolderActivity;
import com.ti.product.activities.TIProductFolderBaseActivity;
import com.ti.product.activities.TIProductFolderFromHomeActivity;
import com.ti.product.activities.TIQGPNActivity;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.email.ProductEmailSender;
import com.ti.product.fragments.UI.TIAppGenericWebViewDialogFragment;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIHistory;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** J6-J12 the product folder and its tabs, J13 pin, J14 e-mail, J15 full screen; the history rule of the entry points. */
public class ProductFolderTest extends AppTestBase {

    /**
     * Common prefix of the data sheet links in the served data; tests append the lower-case part
     * name and ".pdf".
     */
    private static final String DS = "http://www.parts-vendor.example/lit/ds/";

    @Test
    public void descriptionTabOpensDatasheetDiagramAndFullSite() {
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXA1001"));
        // The wait requires exactly one diagram in the image row, so the description tab is fully
        // bound before the checks.
        waitUntil(() -> diagramRow(folder) != null && diagramRow(folder).getChildCount() == 1);
        assertEquals("EXA1001", folder.getTitle().toString());
        assertEquals("EXA1001", text(folder, R.id.gpn));
        assertEquals("Low-power rail-to-rail op amp", text(folder, R.id.gpn_short_desc));
        assertTrue(shadowOf((WebView) folder.findViewById(R.id.description_content)).getLastLoadDataWithBaseURL().data
                .contains("A single-channel op amp for battery-powered sensing."));
        // The parametric block has three children; the child at index 1 is expected to show "Vs
        // (Min) (V)" with value 1.8.
        ViewGroup params = (ViewGroup) folder.findViewById(R.id.parametric_content);
        assertEquals(3, params.getChildCount());
        assertEquals("Vs (Min) (V)", ((TextView) params.getChildAt(1).findViewById(R.id.para_name)).getText().toString());
        assertEquals("1.8", ((TextView) params.getChildAt(1).findViewById(R.id.para_value)).getText().toString());

        // The data sheet line joins the date, the file type and the size.
        assertEquals("2014-04-20 (pdf 812 KB)", text(folder, R.id.sheet_date));
        folder.findViewById(R.id.data_sheet_section).performClick();
        assertView(DS + "exa1001.pdf", nextStarted(folder));

        // Clicking the diagram opens a web view dialog. The looper is idled so the dialog fragment
        // is added before the search, and if several match, the last one found is used.
        diagramRow(folder).getChildAt(0).findViewById(R.id.imageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TIAppGenericWebViewDialogFragment dialog = null;
        for (Fragment f : folder.getSupportFragmentManager().getFragments())
            if (f instanceof TIAppGenericWebViewDialogFragment) dialog = (TIAppGenericWebViewDialogFragment) f;
        assertNotNull(dialog);
        assertEquals("http://www.parts-vendor.example/graphics/folders/exa1001_fbd.png",
                shadowOf((WebView) dialog.getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        // The full-site button opens a view intent whose link ends in the product path with
        // site_preference=NORMAL.
        folder.findViewById(R.id.full_site_button).performClick();
        Intent site = nextStarted(folder);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertTrue(site.getDataString().endsWith("/product/exa1001?site_preference=NORMAL"));
    }

    @Test
    public void docsAndPriceTabsOpenADocumentAndTheDistributor() {
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXA1001"));
        waitUntil(() -> uiFragment(folder) != null);

        // Tab 1 holds the documents: two groups, each header showing its title and item count.
        ExpandableListView docs = (ExpandableListView) page(folder, 1).findViewById(R.id.list);
        assertEquals(2, docs.getExpandableListAdapter().getGroupCount());
        assertEquals("Application notes (1)", ((TextView) docs.getExpandableListAdapter()
                .getGroupView(0, true, null, docs).findViewById(R.id.header)).getText().toString());
        // Group 1, child 0 is a user guide; clicking it opens its PDF in a view intent.
        clickChild(docs, 1, 0);
        assertView("http://www.parts-vendor.example/lit/ug/exug001.pdf", nextStarted(folder));
        // The parsed model is checked as well: the data sheet's document number, and the first
        // document of the first group.
        TIProductFolder product = folder.getProductFolder();
        assertEquals("DS-EXA1001", product.getBaseInfo().getDataSheet().getDataSheet().getDocNumber());
        assertEquals("EXAN001", product.getTechDocs().getTotalDocList().get(0).getDocList().get(0).getDocNumber());

        // Tab 2 lists orderable parts. The first is in stock and shows the distributor button; the
        // second hides it.
        ListView prices = (ListView) page(folder, 2).findViewById(R.id.price_listView);
        View inStock = prices.getAdapter().getView(0, null, prices);
        View noStock = prices.getAdapter().getView(1, null, prices);
        assertEquals("EXA1001DBVR (SOT-23)", ((TextView) inStock.findViewById(R.id.opn)).getText().toString());
        assertEquals("In Stock", ((TextView) inStock.findViewById(R.id.inventory_value)).getText().toString());
        assertEquals(View.GONE, noStock.findViewById(R.id.distributor_button).getVisibility());
        assertEquals(View.VISIBLE, inStock.findViewById(R.id.distributor_button).getVisibility());
        // The distributor button opens the sample-and-buy page for the part.
        inStock.findViewById(R.id.distributor_button).performClick();
        Intent buy = nextStarted(folder);
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertTrue(buy.getDataString().endsWith("/product/exa1001/samplebuy?site_preference=NORMAL"));
    }

    @Test
    public void relatedTabOpensEndEquipmentAndReloadsARelatedProductInPlace() {
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXA1001"));
        waitUntil(() -> uiFragment(folder) != null);
        // Tab 3 has group 0 for end equipment and group 1 for related products.
        ExpandableListView related = (ExpandableListView) page(folder, 3).findViewById(R.id.list);
        assertEquals("Window Lift", childText(related, 0, 0));
        assertEquals("EXA1002", childText(related, 1, 0));

        // An equipment row starts the application solution screen with a parcelable carrying the
        // block diagram id "5001".
        clickChild(related, 0, 0);
        Intent equipment = nextStarted(folder);
        assertEquals(TIApplicationSolutionFolderFromAppsBrowsingActivity.class.getName(), equipment.getComponent().getClassName());
        assertEquals("5001", ((TIApplicationApp) equipment.getParcelableExtra("PARCABLE_DATA")).getBlockDiagramId());

        // A related product reloads the same activity: the title and the fragment's gpn both
        // change, and no activity is started.
        clickChild(related, 1, 0);
        waitUntil(() -> "EXA1002".equals(folder.getTitle().toString()) && "EXA1002".equals(uiFragment(folder).getGpn()));
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("EXA1002", ((TextView) page(folder, 0).findViewById(R.id.gpn)).getText().toString());
    }

    /** Turning the device while a related product's diagrams load: they reach the new screen. */
    @Test
    public void rotationWhileRelatedDiagramsLoadShowsThem() {
        ActivityController<TIProductFolderActivity> controller = Robolectric.buildActivity(TIProductFolderActivity.class,
                folderIntent(TIProductFolderActivity.class, "EXA1001")).setup();
        waitUntil(() -> diagramRow(controller.get()) != null && diagramRow(controller.get()).getChildCount() == 1);
        // Background tasks now run only on runAll. The first run and idle load the related folder,
        // then the activity is recreated before the next run, so work queued by then finishes
        // against the new activity.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        clickChild((ExpandableListView) page(controller.get(), 3).findViewById(R.id.list), 1, 0);
        tasks.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EXA1002", controller.get().getTitle().toString());
        controller.recreate();
        tasks.runAll();
        // The new screen must show the related part's two diagrams.
        waitUntil(() -> uiFragment(controller.get()) != null
                && ((ViewGroup) page(controller.get(), 0).findViewById(R.id.imageSection)).getChildCount() == 2);
    }

    /** Home new products pass HISTORY_KEY "Y" and are saved; the home history grid passes "N" and leaves its row alone. */
    @Test
    public void homeGridsSaveToHistoryOnlyForNewProducts() {
        // An unpinned row is seeded and its row id kept, to prove later that opening from the
        // history grid leaves the row unchanged.
        String rowId = insertHistory("EXL3001", TIHistory.UNPINNED);
        Activity home = launchApp();
        GridView history = (GridView) home.findViewById(R.id.history);
        waitUntil(() -> history.getAdapter() != null && history.getAdapter().getCount() == 1);
        // The history grid tile opens the home folder activity with HISTORY_KEY "N"; the folder is
        // started and loaded so any save it made would show up below.
        history.performItemClick(null, 0, 0);
        Intent fromHistory = nextStarted(home);
        assertEquals(TIProductFolderFromHomeActivity.class.getName(), fromHistory.getComponent().getClassName());
        assertEquals("N", fromHistory.getStringExtra("HISTORY_KEY"));
        Activity seen = start(fromHistory);
        waitUntil(() -> uiFragment(seen) != null);

        GridView newProducts = (GridView) home.findViewById(R.id.what_new);
        // Tile 0 of the new-products grid is "EXA1002" and passes HISTORY_KEY "Y".
        newProducts.performItemClick(null, 0, 0);
        Intent fromNew = nextStarted(home);
        assertEquals("EXA1002", fromNew.getStringExtra("PDgpn"));
        assertEquals("Y", fromNew.getStringExtra("HISTORY_KEY"));
        Activity fresh = start(fromNew);
        // Two rows result: the seeded one with its original row id, and the newly saved "EXA1002".
        waitUntil(() -> history(fresh).size() == 2);
        for (TIHistory row : history(fresh))
            if (row.getGpn().equals("EXL3001")) assertEquals(rowId, row.getRowId());
            else assertEquals("EXA1002", row.getGpn());
    }

    @Test
    public void pinFromTheActionBarTogglesHistoryAndIcon() {
        TIProductFolderBaseActivity folder = start(folderIntent(TIProductFolderBaseActivity.class, "EXC1001"));
        waitUntil(() -> uiFragment(folder) != null);
        // The white icon marks an unpinned part.
        assertEquals(R.drawable.ic_pin_white, pinIcon(folder));

        // Pinning goes through onOptionsItemSelected with a fake menu item. It stores a pinned row
        // with the folder's description and data sheet link, and the icon turns teal.
        uiFragment(folder).onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        assertEquals(TIHistory.PINNED, history(folder).get(0).getPinStatus());
        assertEquals("Nanopower push-pull comparator", history(folder).get(0).getGpnDescription());
        assertEquals(DS + "exc1001.pdf", history(folder).get(0).getDataSheetURL());
        assertEquals(R.drawable.ic_pin_teal, pinIcon(folder));

        // A second toggle keeps the single row but sets it unpinned, and the icon turns white
        // again.
        uiFragment(folder).onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));
        assertEquals(1, history(folder).size());
        assertEquals(TIHistory.UNPINNED, history(folder).get(0).getPinStatus());
        assertEquals(R.drawable.ic_pin_white, pinIcon(folder));
    }

    @Test
    public void emailSendsTheProductAsHtmlThroughAChooser() {
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXA1001"));
        waitUntil(() -> uiFragment(folder) != null);
        uiFragment(folder).onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        Intent mail = nextMail(folder);
        // The mail is typed as RFC 822, its subject is the part name, and its HTML body holds the
        // heading link, the status and description, the data sheet link, bulleted features and the
        // sample-and-buy link.
        assertEquals("message/rfc822", mail.getType());
        assertEquals("EXA1001", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String html = mail.getStringExtra(Intent.EXTRA_HTML_TEXT);
        assertTrue(html.contains("<h2>EXA1001 - <a href=\"http://www.productcatalog.example/product/EXA1001\">"));
        assertTrue(html.contains("ACTIVE Low-power rail-to-rail op amp"));
        assertTrue(html.contains("<a href=\"" + DS + "exa1001.pdf\">"));
        assertTrue(html.contains("• Rail-to-rail I/O"));
        assertTrue(html.contains("http://www.productcatalog.example/product/EXA1001/samplebuy"));

        // features whose items stand in no <ul>, here an ordered list, still make the mail
        TIProductFolder product = folder.getProductFolder();
        // The sender is called directly with the edited model, bypassing the menu, to check that
        // ordered-list features still come out as bullets.
        product.getBaseInfo().setGpnHTMLFeatures("<ol><li>Rail-to-rail I/O</li></ol>");
        new ProductEmailSender(folder).onTaskBackProductFolder(product);
        assertTrue(nextMail(folder).getStringExtra(Intent.EXTRA_HTML_TEXT).contains("• Rail-to-rail I/O"));
    }

    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletPaneOpensFullScreenWithoutItsFullScreenItem() {
        TIQGPNActivity qgpn = start(new Intent(RuntimeEnvironment.getApplication(), TIQGPNActivity.class)
                .putExtra("FAMILY_ID", "120").putExtra("FAMILY_NAME", "Comparators"));
        // Family "120" loads its first part, "EXC1001", into the tablet pane, whose menu offers
        // full screen.
        waitUntil(() -> diagramRow(qgpn) != null && diagramRow(qgpn).getChildCount() == 1);
        assertEquals("EXC1001", uiFragment(qgpn).getGpn());
        assertNotNull(shadowOf(qgpn).getOptionsMenu().findItem(R.id.action_fullscreen));

        // Full screen starts the base folder activity for the same part; on that screen the
        // full-screen item is absent.
        uiFragment(qgpn).onOptionsItemSelected(new RoboMenuItem(R.id.action_fullscreen));
        Intent full = nextStarted(qgpn);
        assertEquals(TIProductFolderBaseActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("EXC1001", full.getStringExtra("PDgpn"));
        TIProductFolderBaseActivity fullScreen = start(full);
        waitUntil(() -> uiFragment(fullScreen) != null);
        assertEquals("EXC1001", fullScreen.getTitle().toString());
        assertNull(shadowOf(fullScreen).getOptionsMenu().findItem(R.id.action_fullscreen));
        // Pinning on the full screen changes only the database: the pane icon stays white until
        // the result returns, and a cancelled result is enough to refresh it to teal.
        uiFragment(fullScreen).onOptionsItemSelected(new RoboMenuItem(R.id.action_pin));

        assertEquals(R.drawable.ic_pin_white, pinIcon(qgpn));
        shadowOf(qgpn).receiveResult(full, Activity.RESULT_CANCELED, null);
        assertEquals(R.drawable.ic_pin_teal, pinIcon(qgpn));
    }

    /** A related part opens on its own screen; its row in the part list still loads it into the pane. */
    @Test
    @Config(qualifiers = "sw600dp-w1024dp-h768dp-land")
    public void tabletRelatedPartOpensApartAndItsRowStillLoadsThePane() {
        TIQGPNActivity qgpn = start(new Intent(RuntimeEnvironment.getApplication(), TIQGPNActivity.class)
                .putExtra("FAMILY_ID", "120").putExtra("FAMILY_NAME", "Comparators"));
        waitUntil(() -> uiFragment(qgpn) != null);
        // Inside the pane, a related product starts its own activity instead of reloading the
        // pane.
        clickChild((ExpandableListView) page(qgpn, 3).findViewById(R.id.list), 1, 0);
        assertEquals("EXC1002", nextStarted(qgpn).getStringExtra("PDgpn"));
        // The part list is reached through android.R.id.list inside list_container; its row 1 is
        // the same part, and it still loads into the pane.
        tapRow((ListView) qgpn.findViewById(R.id.list_container).findViewById(android.R.id.list), 1);
        waitUntil(() -> "EXC1002".equals(uiFragment(qgpn).getGpn()));
    }

    /** Sections flagged "N" show their empty texts; nothing in them can be opened. */
    @Test
    public void sectionsFlaggedNShowTheirEmptyTexts() {
        // "EXD4003" has its sections flagged "N", so the data sheet, diagram and parametric
        // sections are gone.
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXD4003"));
        waitUntil(() -> uiFragment(folder) != null);
        for (int id : new int[] {R.id.data_sheet_section, R.id.diagram_section, R.id.parametric_section})
            assertEquals(View.GONE, folder.findViewById(id).getVisibility());

        // The documents tab shows the generic no-items text, while the price and related sections
        // fill the empty-items template with their own section names.
        assertEquals(folder.getString(R.string.ws_no_return_items), ((TextView) page(folder, 1).findViewById(R.id.empty)).getText().toString());
        assertEquals(empty(folder, R.string.sample_and_buy), ((TextView) page(folder, 2).findViewById(R.id.empty)).getText().toString());
        ExpandableListView related = (ExpandableListView) page(folder, 3).findViewById(R.id.list);
        assertEquals(empty(folder, R.string.related_equipment), childText(related, 0, 0));
        assertEquals(empty(folder, R.string.related_products), childText(related, 1, 0));
        // Clicking the empty related rows starts nothing and leaves the title unchanged.
        clickChild(related, 0, 0);
        clickChild(related, 1, 0);
        assertNull(shadowOf(folder).getNextStartedActivity());
        assertEquals("EXD4003", folder.getTitle().toString());
    }

    @Test
    public void unknownPartShowsTheNetworkErrorAndIsNotSaved() throws Exception {
        // An unknown part puts the information fragment in the main container with the network
        // error text. No UI fragment is created and nothing is saved.
        TIProductFolderActivity folder = start(folderIntent(TIProductFolderActivity.class, "EXZ0000"));
        waitUntil(() -> folder.getSupportFragmentManager().findFragmentById(R.id.screen_main_container) instanceof TIAppInformationFragment);
        assertEquals(folder.getString(R.string.network_error_message), text(folder, R.id.errorTextView));
        assertNull(uiFragment(folder));
        assertTrue(history(folder).isEmpty());

        // an answer that names an error fails the same way, with no blank folder
        HttpServer errors = answerEveryRequest("{\"errors\":\"No such part\"}");
        TIProductFolderActivity answered = start(folderIntent(TIProductFolderActivity.class, "EXA1001"));
        waitUntil(() -> answered.getSupportFragmentManager().findFragmentById(R.id.screen_main_container) instanceof TIAppInformationFragment);
        assertNull(uiFragment(answered));
        assertTrue(history(answered).isEmpty());
        errors.stop(0);
    }

    /**
     * The activity class is a parameter, so one helper serves the several folder activities that
     * read PDgpn.
     */
    private static Intent folderIntent(Class<? extends Activity> type, String gpn) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("PDgpn", gpn);
    }

    /**
     * Null until the tagged fragment's view exists, so it can serve as a wait condition.
     */
    private static TIProductFolderUIFragment uiFragment(Activity activity) {
        Fragment f = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("TIProductFolderUIFragment");
        return f != null && f.getView() != null ? (TIProductFolderUIFragment) f : null;
    }

    /** The view of a folder tab, after selecting it. */
    private static View page(Activity activity, int tab) {
        // The pager jumps to the tab without smooth scrolling and the looper is idled; the adapter
        // then gives the fragment at that position, whose view is returned.
        TIProductFolderUIFragment ui = uiFragment(activity);
        ((ViewPager) ui.getView().findViewById(R.id.page_viewpager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = (Fragment) ui.getPagerAdapter().instantiateItem(
                (ViewGroup) ui.getView().findViewById(R.id.page_viewpager), tab);
        return page.getView();
    }

    private static ViewGroup diagramRow(Activity activity) {
        // Null when the activity's current layout has no image row.
        return (ViewGroup) activity.findViewById(R.id.imageSection);
    }


    /**
     * Fills the empty-items template with the section's name; for example,
     * R.string.related_products gives the text expected under that group.
     */
    private static String empty(Activity activity, int section) {
        return String.format(activity.getString(R.string.ws_return_empty_items), activity.getString(section));
    }

    private static String childText(ExpandableListView list, int group, int child) {
        // The child view is built directly from the adapter, so the group need not be expanded to
        // read it.
        View cell = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) cell.findViewById(R.id.main_text)).getText().toString();
    }

    private static void clickChild(ExpandableListView list, int group, int child) {
        // A child has a flat list position only while its group is expanded, so the group is
        // expanded before the packed position is converted; the looper is idled after the click.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, child);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks both the view action and the exact link.
     */
    private static void assertView(String url, Intent intent) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private static int pinIcon(Activity activity) {
        // Idling first lets any pending menu refresh run; the icon is identified by the resource
        // it was created from.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        return shadowOf(menu.findItem(R.id.action_pin).getIcon()).getCreatedFromResId();
    }

    /**
     * Rows are read for "100" and the adapter is closed; null becomes an empty list so callers can
     * call size and isEmpty.
     */
    private static List<TIHistory> history(Activity activity) {
        TIDBHistoryAdapter db = new TIDBHistoryAdapter(activity);
        db.open();
        List<TIHistory> rows = db.getHistoryItems("100");
        db.close();
        return rows == null ? new ArrayList<>() : rows;
    }

    /**
     * The row is inserted, then read back by gpn to learn the row id the database assigned; get(0)
     * expects that row to exist.
     */
    private static String insertHistory(String gpn, int pin) {
        TIHistory row = new TIHistory();
        row.setGpn(gpn);
        row.setGpnDescription("seeded");
        row.setPinStatus(pin);
        TIDBHistoryAdapter db = new TIDBHistoryAdapter(RuntimeEnvironment.getApplication());
        db.open();
        db.insertDataToDB(row);
        String id = db.getHistoryItemsByGPN(gpn).get(0).getRowId();
        db.close();
        return id;
    }
}
