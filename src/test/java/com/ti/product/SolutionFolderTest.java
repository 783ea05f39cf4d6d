/*
 * Tests the application solution folder: opening it from a search result, its diagram, part groups
 * and part clicks, the e-mail it composes, and how it fails when the server is unreachable or
 * answers badly. Folders are opened either through the search activity's applications callback or,
 * in openFolder, with the intent that application browsing uses. The tests read the folder's
 * ExpandableListView adapter through groups and parts. Several tests change the "ti.server"
 * property and delete cache folders under TIConstants.CACHE_BASE, so which data is fetched and
 * which comes from the cache depends on the order of those steps.
 */
package com.ti.product;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.activities.TIApplicationSolutionFolderFromAppsBrowsingActivity;
import com.ti.product.activities.TIApplicationSolutionFolderFromSearchActivity;
import com.ti.product.activities.TIGenericSearchActivity;
import com.ti.product.activities.TIProductFolderActivity;
import com.ti.product.fragments.UI.TIAppGenericWebViewDialogFragment;
import com.ti.product.fragments.UI.TIApplicationSolutionFolderFragment;
import com.ti.product.fragments.appData.TISearchApplicationWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.ui.R;
import com.ti.product.utils.TIConstants;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** J22 the solution folder, J23 e-mailing it, and the folder's error paths. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)     // legacy graphics decode even an empty download into a bitmap
public class SolutionFolderTest extends AppTestBase {

    /**
     * This path prefix is where the server keeps block-diagram images. It builds both the URL the
     * diagram dialog loads and the URL used to fetch the served bytes.
     */
    private static final String DIAGRAMS = "/graphics/blockdiagram/blockdiagram_images/";

    @Test
    public void searchResultOpensFolderWithDiagramAndParts() {
        Intent query = new Intent(RuntimeEnvironment.getApplication(), TIGenericSearchActivity.class)
                .setAction(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "window");
        TIGenericSearchActivity search = start(query);
        TISearchApplicationWSFragment results = (TISearchApplicationWSFragment)
                search.getSupportFragmentManager().findFragmentByTag("TISearchApplicationWSFragment");
        // Waits for the applications web-service fragment to finish, then passes its first
        // application to the activity's handler, as a click on that row would.
        waitUntil(() -> results.getApplications() != null);
        search.OnSearchApplicationsInteraction(results.getApplications().getApplicationSearchList().get(0));
        Intent open = nextStarted(search);
        assertEquals(TIApplicationSolutionFolderFromSearchActivity.class.getName(), open.getComponent().getClassName());
        FragmentActivity folder = start(open);
        // The app name view becomes visible only once the folder content has loaded.
        waitUntil(() -> shown(folder.findViewById(R.id.app_name)));

        assertEquals("Window Lift", folder.getTitle().toString());
        assertEquals("Window Lift", text(folder, R.id.app_name));
        assertEquals("Motor control for power windows", text(folder, R.id.app_desp));
        ImageView diagram = (ImageView) folder.findViewById(R.id.block_image);
        // A drawable on the block image shows that the diagram was downloaded and decoded.
        assertNotNull(diagram.getDrawable());
        assertFalse(shown(folder.findViewById(R.id.error_message)));
        // "Motor Driver" has no parts and is dropped
        assertEquals(List.of("Current Sense", "Power", "Vehicle Bus"), groups(folder));
        // The first group, "Current Sense", has these two parts in this order.
        assertEquals(List.of("EXA1001", "EXA2002-Q1"), parts(folder, 0));

        diagram.performClick();
        // Clicking the diagram opens a WebView dialog. The check waits until that dialog exists
        // and has its view.
        waitUntil(() -> dialog(folder) != null && dialog(folder).getView() != null);
        assertEquals("http://www.parts-vendor.example" + DIAGRAMS + "bd_5001.png",
                shadowOf((WebView) dialog(folder).getView().findViewById(R.id.web_view)).getLastLoadedUrl());

        ExpandableListView list = (ExpandableListView) folder.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(3), 3, 0);        // header, "Current Sense", EXA1001, EXA2002-Q1
        Intent product = nextStarted(folder);
        assertEquals(TIProductFolderActivity.class.getName(), product.getComponent().getClassName());
        // A part row opens the product folder, which receives the row's part number in "PDgpn".
        assertEquals("EXA2002-Q1", product.getStringExtra("PDgpn"));
    }

    @Test
    public void emailCarriesPartLinksAndTheDownloadedDiagram() throws Exception {
        FragmentActivity folder = openFolder("5002", "Seat Heater Control");
        // Clears the whole cache, so the e-mail action has to download the diagram itself instead
        // of finding a copy already saved.
        FileUtils.deleteQuietly(new File(TIConstants.CACHE_BASE));     // the sender downloads the image itself
        // Calls the folder fragment's menu handler directly with the e-mail item, as choosing that
        // menu entry would.
        folderFragment(folder).onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        Intent mail = nextMail(folder);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Seat Heater Control", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        String html = mail.getStringExtra(Intent.EXTRA_HTML_TEXT);
        for (String gpn : new String[]{"EXA2001", "EXC1001", "EXD4001", "EXN5002"})
            assertTrue(gpn, html.contains(gpn + " - <a href=\"" + folder.getString(R.string.productFolderURL, gpn) + "\">"));

        Uri image = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        File saved = new File(image.getPath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "bd_5002.png"), saved);
        try (InputStream served = new URL("http://127.0.0.1:" + _server.port() + DIAGRAMS + "bd_5002.png").openStream()) {
            // The attachment must hold exactly the bytes the server serves for the diagram,
            // fetched here on a separate connection.
            assertArrayEquals(served.readAllBytes(), FileUtils.readFileToByteArray(saved));
        }
    }

    @Test
    public void failuresShowNetworkErrorOrNoImageAndMailWithoutAttachment() throws Exception {
        // Saves the working server so it can be restored halfway through the test.
        String live = System.getProperty("ti.server");
        System.setProperty("ti.server", "http://127.0.0.1:1");
        FragmentActivity offline = openFolder("5001", "Window Lift");
        // With nothing listening, the folder shows the network error message instead of its
        // content.
        assertEquals(offline.getString(R.string.network_error_message), text(offline, R.id.errorTextView));
        // A server that answers "[]" everywhere makes the folder data unusable, and this must also
        // produce the network error. It is stopped before the cached-data part of the test.
        HttpServer array = answerEveryRequest("[]");                   // an answer whose root is no object
        assertEquals(offline.getString(R.string.network_error_message), text(openFolder("5002", "Seat Heater Control"), R.id.errorTextView));
        array.stop(0);

        // folder data cached, diagram not reachable: the folder shows without its image
        System.setProperty("ti.server", live);
        // Opening once against the working server caches the folder data.
        openFolder("5001", "Window Lift");
        // Deletes only the cached "bytes" folder, so the reopened folder finds its data cached but
        // has to fetch the diagram, which then fails.
        FileUtils.deleteQuietly(new File(TIConstants.CACHE_BASE, "bytes"));
        System.setProperty("ti.server", "http://127.0.0.1:1");
        FragmentActivity folder = openFolder("5001", "Window Lift");
        assertEquals(folder.getString(R.string.block_dialog_image_empty), text(folder, R.id.error_message));
        // Without an image, the diagram has no click listener, so no dialog can open.
        assertFalse(folder.findViewById(R.id.block_image).hasOnClickListeners());
        assertEquals(List.of("Current Sense", "Power", "Vehicle Bus"), groups(folder));

        folderFragment(folder).onOptionsItemSelected(new RoboMenuItem(R.id.action_email));
        Intent mail = nextMail(folder);
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT).contains(folder.getString(R.string.productFolderURL, "EXN5001")));
        // The e-mail is still sent, with its part links but without an attachment.
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Opens a solution folder as application browsing does, and waits for its content or its error. */
    private static FragmentActivity openFolder(String blockDiagramId, String name) {
        TIApplicationApp app = new TIApplicationApp();
        app.setAppName(name);
        app.setBlockDiagramId(blockDiagramId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TIApplicationSolutionFolderFromAppsBrowsingActivity.class)
                .putExtra("PARCABLE_DATA", app).putExtra("GENERIC_SINGLE_DATA", name);
        FragmentActivity folder = start(intent);
        // Waits for either the content or the error text, so callers can open folders that are
        // expected to fail.
        waitUntil(() -> shown(folder.findViewById(R.id.app_name)) || shown(folder.findViewById(R.id.errorTextView)));
        return folder;
    }

    private static TIApplicationSolutionFolderFragment folderFragment(FragmentActivity folder) {
        return (TIApplicationSolutionFolderFragment) folder.getSupportFragmentManager().findFragmentByTag("TIApplicationSolutionFolderFragment");
    }

    /** The diagram dialog, which the folder shows under the tag "". */
    private static TIAppGenericWebViewDialogFragment dialog(FragmentActivity folder) {
        return (TIAppGenericWebViewDialogFragment) folder.getSupportFragmentManager().findFragmentByTag("");
    }


    /**
     * Collects each group title in adapter order. Groups that have no parts are not listed, as the
     * first test shows.
     */
    private static List<String> groups(FragmentActivity folder) {
        ExpandableListAdapter adapter = ((ExpandableListView) folder.findViewById(R.id.list)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getGroupCount(); i++) out.add((String) adapter.getGroup(i));
        return out;
    }

    private static List<String> parts(FragmentActivity folder, int group) {
        ExpandableListAdapter adapter = ((ExpandableListView) folder.findViewById(R.id.list)).getExpandableListAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getChildrenCount(group); i++)
            out.add(((TIApplicationSolutionFolderPart) adapter.getChild(group, i)).getGpn());
        return out;
    }
}
