/*
 * Tests the search flow: submitting from Home's SearchView, then the three result tabs (products,
 * applications, tech docs), a query that is too short, no matches, a server failure, clicks on
 * results, application results that arrive late, and results restored from a parcel. The helpers
 * at the bottom are package-visible and SearchSuggestionsTest reuses them. launchHome, then
 * homeSearchView, then submit drive the real SearchView, and searchIntent starts the search
 * directly. waitForResults blocks until the activity holds all three result sets and the results
 * fragment has a view. tab switches the ViewPager and returns the list of the fragment shown at
 * that position.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.ti.product.activities.TIApplicationSolutionFolderFromSearchActivity;
import com.ti.product.activities.TIGenericSearchActivity;
import com.ti.product.activities.TIProductFolderFromSearchProductsActivity;
import com.ti.product.fragments.UI.TIAppGenericDialogBox;
import com.ti.product.fragments.UI.TIGenericSearchFragment;
import com.ti.product.fragments.UI.TISearchApplicationFragment;
import com.ti.product.fragments.UI.TISearchProductsFragment;
import com.ti.product.fragments.UI.TISearchTechDocFragment;
import com.ti.product.fragments.appData.TISearchApplicationWSFragment;
import com.ti.product.fragments.appData.TISearchPartNumberWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** J17 search from Home's SearchView, then no matches, short query, server failure, result clicks, late results. */
public class SearchTest extends AppTestBase {

    /**
     * The order must match the ViewPager's pages: position 0 is products, 1 is applications, 2 is
     * tech docs. tab uses this array to tell which child fragment belongs to a position.
     */
    private static final Class<?>[] TABS = {TISearchProductsFragment.class, TISearchApplicationFragment.class, TISearchTechDocFragment.class};

    @Test
    public void homeSearchShowsProductsApplicationsAndTechDocs() {
        Activity home = launchHome();
        TIGenericSearchActivity search = submit(home, "amp");
        assertEquals("Results for \"AMP\"", search.getTitle().toString());
        assertEquals(Arrays.asList("EVM-AMP1"), rows(tab(search, 0), R.id.main_text));
        assertEquals(Arrays.asList("Car Audio Amplifier"), rows(tab(search, 1), R.id.main_text));
        // The tech-docs tab lists every matching document in the order the adapter keeps them, so
        // this check is order-sensitive.
        assertEquals(Arrays.asList("Op amp basics for sensor front ends", "Amplifier evaluation module user guide",
                "EXA1001 datasheet", "EXA1002 datasheet", "EXA2001 datasheet", "EXA2002-Q1 datasheet"), rows(tab(search, 2), R.id.main_text));
    }

    @Test
    public void eachResultTypeOpensItsTarget() {
        // "EXA1001" matches a part number, so tab 0 has a product row and tab 2 has its datasheet
        // as row 0.
        TIGenericSearchActivity search = waitForResults(start(searchIntent("EXA1001")));
        tapRow(tab(search, 0), 0);
        Intent folder = nextStarted(search);
        assertEquals(TIProductFolderFromSearchProductsActivity.class.getName(), folder.getComponent().getClassName());
        // The product folder gets the part number through the "PDgpn" extra.
        assertEquals("EXA1001", folder.getStringExtra("PDgpn"));
        tapRow(tab(search, 2), 0);
        Intent doc = nextStarted(search);
        // A tech-doc row opens its document URL with a view intent rather than opening an activity
        // of the app.
        assertEquals(Intent.ACTION_VIEW, doc.getAction());
        assertEquals("http://www.parts-vendor.example/lit/ds/exa1001.pdf", doc.getDataString());

        // "amp" is used for the application row and the tool row, because "EXA1001" matches no
        // application.
        search = waitForResults(start(searchIntent("amp")));
        tapRow(tab(search, 1), 0);
        Intent app = nextStarted(search);
        assertEquals(TIApplicationSolutionFolderFromSearchActivity.class.getName(), app.getComponent().getClassName());
        // The chosen application is sent as a Parcelable under "PARCABLE_DATA". Both its name and
        // its block-diagram id survive the trip.
        TIApplicationApp chosen = app.getParcelableExtra("PARCABLE_DATA");
        assertEquals("Car Audio Amplifier", chosen.getAppName());
        assertEquals("5003", chosen.getBlockDiagramId());
        tapRow(tab(search, 0), 0);   // EVM-AMP1 is a tool: a Toast, nothing opens
        assertEquals("Currently Not support part type: toolSw", ShadowToast.getTextOfLatestToast());
        // Besides the toast, no activity was queued, so an unsupported part type leads nowhere.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void shortQueryShowsMinimumDialogAndStartsNothing() {
        FragmentActivity home = launchHome();
        // "op" has two characters, one fewer than the minimum of 3 formatted into the message
        // below. Submitting it must open a dialog instead of starting a search.
        homeSearchView(home).setQuery("op", true);
        // Runs the work posted to the main looper so that the dialog fragment is added before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        TIAppGenericDialogBox dialog = null;
        // Scans every fragment because the dialog's tag is not known. If several dialogs are
        // present, the last one wins.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof TIAppGenericDialogBox) dialog = (TIAppGenericDialogBox) f;
        assertEquals(String.format(home.getString(R.string.search_min_characters), 3),
                ((TextView) dialog.getView().findViewById(R.id.errorTextView)).getText().toString());
    }

    @Test
    public void noMatchesShowNoItemsInEachTab() {
        TIGenericSearchActivity search = waitForResults(start(searchIntent("zzzz")));
        // Each of the three tabs must show the "no items" text in its empty view, and emptyText
        // also requires each adapter to be empty.
        for (int i = 0; i < 3; i++) assertEquals(search.getString(R.string.ws_no_return_items), emptyText(tab(search, i)));
    }

    @Test
    public void serverFailureShowsNetworkErrorInEachTab() {
        Activity home = launchHome();
        // The server is changed only after Home has launched, so the search requests are the ones
        // that go to a port with no listener.
        System.setProperty("ti.server", "http://127.0.0.1:1");
        TIGenericSearchActivity search = submit(home, "amp");
        for (int i = 0; i < 3; i++) assertEquals(search.getString(R.string.network_error_message), emptyText(tab(search, i)));
    }

    /** The part-number result builds the result screen; an applications result arriving before that screen is attached still reaches its tab. */
    @Test
    public void applicationsArrivingBeforeResultScreenIsAttachedFillTheirTab() {
        // A completed search provides real products and applications to feed back through the
        // retained-fragment callback.
        TIGenericSearchActivity search = waitForResults(start(searchIntent("amp")));
        TISearchApplications apps = search.getApplications();
        // Delivers the part-number result first, which builds the results screen. The applications
        // result follows right away, before the screen's fragments are attached.
        search.onRetainedFragmentParcelable(TISearchPartNumberWSFragment.class.getSimpleName(), search.getProducts());
        search.onRetainedFragmentParcelable(TISearchApplicationWSFragment.class.getSimpleName(), apps);
        // Lets the posted attach work run, so the tab can show the applications delivered early.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Car Audio Amplifier"), rows(tab(search, 1), R.id.main_text));
    }

    /** Application entries without a total count as many as they are. */
    @Test
    public void applicationResultsWithoutTotalCountTheirEntries() throws Exception {
        // The answer is wrapped in callback(...), and its keywordResult has one entry but no total
        // field. The tab must still count that single entry.
        HttpServer own = answerEveryRequest("callback({\"response\":{\"responseStatus\":\"success\",\"KeyWordFinalResultValue\":{\"keywordResult\":["
                + "{\"title\":\"Window Lift\",\"appName\":\"Window Lift\",\"appId\":\"11\",\"blockDiagramId\":\"5001\",\"blockDiagramImage\":\"/bd_5001.png\"}]}}});");
        TIGenericSearchActivity search = waitForResults(start(searchIntent("window")));
        assertEquals(Arrays.asList("Window Lift"), rows(tab(search, 1), R.id.main_text));
        // Stops the server this test started so that it does not answer later tests.
        own.stop(0);
    }

    /** Part-number results, as the products tab saves them, come back whole from a parcel. */
    @Test
    public void productResultsComeBackFromAParcel() {
        TIGenericSearchActivity search = waitForResults(start(searchIntent("EXA1001")));
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(search.getProducts(), 0);
        // The read position must be rewound to 0 after writing, or readParcelable would start at
        // the end of the data.
        parcel.setDataPosition(0);
        TISearchProducts back = parcel.readParcelable(TISearchProducts.class.getClassLoader());
        // The total and the first part number both survive the round trip.
        assertEquals(1, back.getTotalResults());
        assertEquals("EXA1001", back.getProductSearchList().get(0).getPartNumber());
    }

    // ------------------------------------------------------------------ helpers

    /** Home for a user who has seen the drawer once: it stays closed, so the options menu holds the search box. */
    static <T extends Activity> T launchHome() {
        // commit() writes the preference synchronously, so Home sees it when launchApp starts it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("navigation_drawer_learned", true).commit();
        return launchApp();
    }

    /**
     * Home's SearchView as its options menu sets it up. Robolectric's SearchManager answers no
     * searchable info, so the view gets the one the system's search service would give Home: from
     * Home's default_searchable meta-data, the searchable activity's android.app.searchable XML.
     */
    static SearchView homeSearchView(Activity home) {
        // Home fills a Robolectric menu through its own onCreateOptionsMenu, and the SearchView is
        // the action view of the action_search item.
        Menu menu = new RoboMenu(home);
        assertTrue(home.onCreateOptionsMenu(menu));
        SearchView view = (SearchView) menu.findItem(R.id.action_search).getActionView();
        view.setSearchableInfo(searchableInfo(home));
        return view;
    }

    /**
     * Builds the SearchableInfo as the system would. It reads Home's
     * "android.app.default_searchable" meta-data to find the searchable activity, then parses that
     * activity's meta-data through SearchableInfo's getActivityMetaData, called by reflection with
     * user id 0.
     */
    static SearchableInfo searchableInfo(Activity home) {
        try {
            PackageManager pm = home.getPackageManager();
            ActivityInfo own = pm.getActivityInfo(home.getComponentName(), PackageManager.GET_META_DATA);
            ComponentName target = new ComponentName(home, own.metaData.getString("android.app.default_searchable"));
            ActivityInfo searchable = pm.getActivityInfo(target, PackageManager.GET_META_DATA);
            return ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                    ClassParameter.from(Context.class, home), ClassParameter.from(ActivityInfo.class, searchable),
                    ClassParameter.from(int.class, 0));
        } catch (PackageManager.NameNotFoundException e) {
            // A missing activity means the manifest does not declare what the search relies on, so
            // the test fails instead of going on with no searchable info.
            throw new AssertionError(e);
        }
    }

    /** Submits the query in Home's SearchView and opens the search it starts. */
    static TIGenericSearchActivity submit(Activity home, String query) {
        // Passing true submits the query, as pressing the search key would. The intent this starts
        // is read back and started by hand.
        homeSearchView(home).setQuery(query, true);
        Intent intent = nextStarted(home);
        assertEquals(Intent.ACTION_SEARCH, intent.getAction());
        assertEquals(query, intent.getStringExtra(SearchManager.QUERY));
        return waitForResults(start(intent));
    }

    /**
     * Only the package is set, not a class, so the intent is resolved by its ACTION_SEARCH action
     * within the app.
     */
    private static Intent searchIntent(String query) {
        return new Intent(Intent.ACTION_SEARCH).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(SearchManager.QUERY, query);
    }

    static TIGenericSearchActivity waitForResults(Activity activity) {
        TIGenericSearchActivity search = (TIGenericSearchActivity) activity;
        // The results fragment and its view are checked as well as the three result sets, because
        // tab needs the fragment's ViewPager.
        waitUntil(() -> search.getProducts() != null && search.getApplications() != null && search.getTechDocs() != null
                && results(search) != null && results(search).getView() != null);
        return search;
    }

    private static TIGenericSearchFragment results(TIGenericSearchActivity search) {
        return (TIGenericSearchFragment) search.getSupportFragmentManager().findFragmentByTag(TIGenericSearchFragment.class.getSimpleName());
    }

    /** Shows the tab and returns its list. */
    static ListView tab(TIGenericSearchActivity search, int position) {
        // After selecting the page, idling the main looper lets the ViewPager create that page's
        // fragment and view before the search below.
        TIGenericSearchFragment results = results(search);
        ((ViewPager) results.getView().findViewById(R.id.page_viewpager)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : results.getChildFragmentManager().getFragments())
            if (TABS[position].isInstance(f) && f.getView() != null) return (ListView) f.getView().findViewById(R.id.listView);
        throw new AssertionError("no tab " + position);
    }


    /**
     * Requires the list to be empty before it returns the empty view's text.
     */
    private static String emptyText(ListView list) {
        assertEquals(0, list.getAdapter().getCount());
        return ((TextView) list.getEmptyView()).getText().toString();
    }

}
