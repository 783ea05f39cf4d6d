/*
 * Checks that a query submitted from Home's SearchView is offered again as a search suggestion,
 * and that choosing that suggestion starts the same search. It also checks that a view intent
 * carrying a query opens the same results as a search. Suggestions are read by calling
 * SearchManager's getSuggestions through reflection, with the searchable info that SearchTest
 * builds from Home's meta-data. Launching, submitting and waiting all go through SearchTest and
 * AppTestBase helpers. The first test only works because its submit of "amp" runs before the
 * suggestions are polled.
 */
package com.ti.product;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import com.ti.product.activities.TIGenericSearchActivity;
import com.ti.product.ui.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** J18: an earlier query comes back as a suggestion in Home's SearchView, and choosing it runs it again. */
public class SearchSuggestionsTest extends AppTestBase {

    @Test
    public void earlierQueryIsSuggestedAndChoosingItRunsItAgain() {
        Activity home = SearchTest.launchHome();
        SearchTest.submit(home, "amp");

        // What the SearchView's suggestions adapter asks for when "am" is typed.
        SearchView view = SearchTest.homeSearchView(home);
        SearchManager manager = (SearchManager) home.getSystemService(Context.SEARCH_SERVICE);
        Cursor[] found = new Cursor[1];
        // Polls until exactly one suggestion matches "am". A lambda may only capture effectively
        // final locals, so the one-element array is how the last cursor gets out of the lambda for
        // the checks below.
        waitUntil(() -> (found[0] = suggestions(manager, SearchTest.searchableInfo(home), "am")).getCount() == 1);
        found[0].moveToFirst();
        assertEquals("amp", found[0].getString(found[0].getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // Text that matches no earlier query gives an empty cursor, which shows the suggestions
        // are filtered by what is typed.
        assertEquals(0, suggestions(manager, SearchTest.searchableInfo(home), "xyz").getCount());

        // Choosing the row: Home's suggestion listener returns false, so the SearchView fires the search.
        view.getSuggestionsAdapter().changeCursor(found[0]);
        // The SearchView's inner text field has a framework id, not an app id, so its id is looked
        // up by its "android:" name.
        AutoCompleteTextView text = (AutoCompleteTextView) view.findViewById(
                home.getResources().getIdentifier("android:id/search_src_text", null, null));
        // Calls the field's item-click listener for position 0, the only row in the cursor, the
        // way a tap on that row would.
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        Intent again = nextStarted(home);
        assertEquals(Intent.ACTION_SEARCH, again.getAction());
        assertEquals("amp", again.getStringExtra(SearchManager.QUERY));
        // The title shows the query in upper case, so "amp" appears as "AMP".
        TIGenericSearchActivity search = SearchTest.waitForResults(start(again));
        assertEquals("Results for \"AMP\"", search.getTitle().toString());
        assertEquals(Arrays.asList("Car Audio Amplifier"), rows(SearchTest.tab(search, 1), R.id.main_text));
    }

    /** A suggestion sent as a view intent carries its query the same way. */
    @Test
    public void suggestionSentAsViewNamesItsQuery() {
        // The intent names the search activity's class explicitly, so it reaches that activity
        // without matching on its action.
        TIGenericSearchActivity search = start(new Intent(Intent.ACTION_VIEW).putExtra(SearchManager.QUERY, "amp")
                .setClass(RuntimeEnvironment.getApplication(), TIGenericSearchActivity.class));
        assertEquals("Results for \"AMP\"", search.getTitle().toString());
    }

    /**
     * Calls SearchManager's getSuggestions through reflection with the searchable info, the typed
     * text and a row limit of 50, and returns its cursor.
     */
    private static Cursor suggestions(SearchManager manager, SearchableInfo info, String typed) {
        return ReflectionHelpers.callInstanceMethod(manager, "getSuggestions", ClassParameter.from(SearchableInfo.class, info),
                ClassParameter.from(String.class, typed), ClassParameter.from(int.class, 50));
    }
}
