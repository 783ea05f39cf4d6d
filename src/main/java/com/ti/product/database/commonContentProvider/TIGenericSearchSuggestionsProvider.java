/*
 * Recent-query search suggestion provider whose authority is its own class name. The superclass
 * stores saved queries and answers query; this class only sets the authority and mode and reports
 * MIME types for the two paths it matches.
 */
package com.ti.product.database.commonContentProvider;

import android.app.SearchManager;
import android.content.SearchRecentSuggestionsProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class TIGenericSearchSuggestionsProvider extends SearchRecentSuggestionsProvider {

    public static final String AUTHORITY = TIGenericSearchSuggestionsProvider.class.getName();
    /**
     * DATABASE_MODE_QUERIES stores each saved query as a single line of suggestion text.
     */
    public static final int MODE = SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES;

    public static final Uri CONTENT_URI = Uri
            .parse("content://" + AUTHORITY);

    private static final int SUGGESTIONS_CODE = 0;

    private static final int GET_GPN = 1;


    // Matches the suggestion query and GPN paths
    private static final UriMatcher _uriMatcher = buildUriMatcher();

    public TIGenericSearchSuggestionsProvider() {
        // The authority and mode must be set before the framework calls query, so this happens in
        // the constructor.
        setupSuggestions(AUTHORITY, MODE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {

        return super.query(uri, projection, selection,
                selectionArgs, sortOrder);
    }

    private static UriMatcher buildUriMatcher() {
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = AUTHORITY;

        matcher.addURI(authority, SearchManager.SUGGEST_URI_PATH_QUERY,
                SUGGESTIONS_CODE);

        // The "gpns" path affects only getType; query passes every URI to the superclass.
        matcher.addURI(authority, "gpns", GET_GPN);

        return matcher;
    }

    @Override
    public String getType(Uri uri) {
        switch (_uriMatcher.match(uri)) {

            case GET_GPN:
            case SUGGESTIONS_CODE:
                // Both matched paths report the search suggestion MIME type, and any other URI
                // throws.
                return SearchManager.SUGGEST_MIME_TYPE;

            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
    }

}
