/*
 * Runs an application keyword search against the site-search web service and hands the parsed
 * result to a retained fragment. doInBackground builds the request URL and fetches the body
 * through the cached web-service helper. It accepts the body only if it is wrapped in
 * "callback(...)", strips that wrapper and parses it into _applications. onPostExecute, on the UI
 * thread, then passes _applications to the fragment under the TISearchApplicationWSFragment class
 * name, or null when fetching or parsing failed. The fragment hears nothing unless it is non-null
 * and implements TIAppDataResultBackFromTaskBaseInterface.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.fragments.appData.TISearchApplicationWSFragment;
import com.ti.product.objects.searches.TISearchApplication;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TISearchGetApplicationTask extends TIBaseAsyncTask<Void, Void, Boolean> {

    TIAppDataBaseFragment _retainedFragment;
    String _searchString;
    /**
     * Written by parseJsonResponse on the background thread and read by onPostExecute afterwards.
     * It is assigned even when parsing throws, and then holds whatever was filled in before the
     * failure.
     */
    TISearchApplications _applications;

    public TISearchGetApplicationTask(Activity activity, String queryString,
                                      TIAppDataBaseFragment fragment) {
        super(activity);
        _searchString = queryString;
        _retainedFragment = fragment;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String response = null;
        // Stays false when the URL cannot be built, the fetch returns null or the body lacks the
        // prefix, so onPostExecute sends null to the fragment.
        Boolean rtn = false;

        String url = getApplicationKeywordSearchRequestURL();
        if (url != null) {
            response = TIWebServiceHelper.getCachedResponseInString(url, TIConstants.CACHEX_ApplicationSearch);
            String prefex = "callback(";
            if (response != null) {
                // For example, "callback({\"response\":{}});\n" becomes "{\"response\":{}}": the
                // substring drops the 9-character prefix and the regex removes one trailing ");"
                // together with any whitespace after it.
                if (response.startsWith(prefex)) {
                    // process JSONP -- Remove the response prefix to convert to
                    // plain JSON; only the wrapper goes, the data inside is kept
                    response = response.substring(prefex.length()).replaceFirst("\\);\\s*$", "");
                } else {
                    // Not JSONP -- the response is ignored
                    response = null;
                }
                // Perform JSON parse on the response.
                if (response != null) {
                    // parseJsonResponse returns false only when it throws; a non-success status or
                    // an empty result list still counts as success, with zero results.
                    rtn = parseJsonResponse(response);
                }
            }
        }
        return rtn;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (_retainedFragment != null
                && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
            // True sends a TISearchApplications object, which may have no list and a total of 0.
            // False sends null, which the fragment has to read as a connection or parse failure.
            if (aBoolean) {
                _retainedFragment
                        .onTaskBackParcelable(
                                TISearchApplicationWSFragment.class
                                        .getSimpleName(), _applications);

                TILog.d("TISearchGetApplicationTask: status = FINISH!!!! = ");

            } else {
                TILog.d("TISearchGetApplicationTask:  onPostExecute: Connection Exception!!");
                _retainedFragment.onTaskBackParcelable(
                        TISearchApplicationWSFragment.class.getSimpleName(),
                        null);

            }
        } else {
            TILog.d("TISearchGetApplicationTask:  onPostExecute: Activity Exception!!");
        }
    }

    /**
     * Builds a GET URL for the first page of application results: topic "en_app", link id 5,
     * startNum 0 and num 50, with JSON output and the mobile flag. The search text is URL-encoded
     * as UTF-8, so "power amp" becomes "power+amp". The method returns null only if that encoding
     * throws, and doInBackground then skips the request.
     */
    public String getApplicationKeywordSearchRequestURL() {
        String r = null;
        String currentLan = "en";

        int start = 0, end = 50;

        String encodedSearchString = null;
        try {
            encodedSearchString = URLEncoder.encode(_searchString, "utf-8");
            r = "http://www.product-search.example/sitesearch/docs/keywordsearchresults.tsp?selectedTopic="
                    + currentLan + "_app"
                    + "&linkId=5"
                    + "&searchTerm="
                    + encodedSearchString
                    + "&jsonResponse=keywordsearchresults&toHide=keywordsearchresults&output=json&mobile=y"
                    + "&startNum=" + start
                    + "&num=" + end;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            r = null;
        }
        return r;
    }

    /**
     * Reads response.responseStatus and, on "success" in any letter case, maps each entry of
     * KeyWordFinalResultValue.keywordResult to a TISearchApplication. A missing required key, or a
     * top-level value that is not an object, throws. The exception is logged and the method
     * returns false.
     */
    private boolean parseJsonResponse(String response) {
        boolean rtn = false;
        TISearchApplications searchApps = new TISearchApplications();
        try {
            Object json = new JSONTokener(response).nextValue();
            JSONObject responseObject = ((JSONObject) json)
                    .getJSONObject("response");
            String responseStatus = responseObject
                    .getString("responseStatus");

            if (responseStatus
                    .equalsIgnoreCase("success")) {

                JSONObject keywordFinalResultValue = responseObject
                        .getJSONObject("KeyWordFinalResultValue");

                JSONArray keywordResultArray = keywordFinalResultValue
                        .getJSONArray("keywordResult");

                // An empty array sets a total of 0 and attaches no list.
                if (keywordResultArray != null && keywordResultArray.length() > 0) {
                    ArrayList<TISearchApplication> appList = new ArrayList<TISearchApplication>();
                    for (int i = 0; i < keywordResultArray.length(); i++) {
                        TISearchApplication searchApp = new TISearchApplication();
                        JSONObject gsaObject = keywordResultArray
                                .getJSONObject(i);
                        if (gsaObject
                                .getString("blockDiagramId") != null) {
                            // Only the title and the description pass through
                            // removeRedundantCharacters; the other fields are stored as read.
                            searchApp
                                    .setTitle(TIAppHelper
                                            .instance()
                                            .removeRedundantCharacters(
                                                    gsaObject
                                                            .optString(
                                                                    "title",
                                                                    "")));
                            searchApp
                                    .setAppDesc(TIAppHelper
                                            .instance()
                                            .removeRedundantCharacters(
                                                    gsaObject
                                                            .optString(
                                                                    "appDscrpt",
                                                                    "")));
                            searchApp
                                    .setAppName(gsaObject
                                            .getString("appName"));
                            searchApp
                                    .setAppId(gsaObject
                                            .getString("appId"));

                            searchApp
                                    .setBlockDiagramId(gsaObject
                                            .getString("blockDiagramId"));
                            String imageUrl = gsaObject
                                    .getString("blockDiagramImage");
                            // The stored image URL is the part from the last slash on, with the
                            // slash kept: "img/bd/x.png" gives "/x.png". When there is no slash,
                            // or the only slash is at index 0, no image URL is set.
                            int urlLastSlashIdx = imageUrl.lastIndexOf("/");
                            if (urlLastSlashIdx > 0) {
                                searchApp
                                        .setBlockDiagramImageUrl(gsaObject
                                                .getString(
                                                        "blockDiagramImage")
                                                .substring(urlLastSlashIdx));
                            }
                            searchApp
                                    .setMimeType(gsaObject
                                            .optString(
                                                    "mimeType",
                                                    ""));
                            searchApp
                                    .setParentId(gsaObject
                                            .optString(
                                                    "parentId",
                                                    ""));
                            appList.add(searchApp);
                            // While the count is still negative, the total is read from the
                            // current entry; an entry without one leaves it negative. The end is
                            // fixed at 50 to match the page size requested in the URL.
                            if (searchApps.getTotalResults() < 0) {
                                searchApps
                                        .setTotalResults(gsaObject
                                                .optInt("totalResults", -1));
                                searchApps
                                        .setEnd(50);
                            }
                        }
                    }
                    // If the total is still negative after the loop, the number of parsed entries
                    // is used instead: 12 entries give a total of 12 with end 50.
                    if (searchApps.getTotalResults() < 0) {
                        searchApps.setTotalResults(appList.size());
                        searchApps
                                .setEnd(50);
                    }
                    searchApps.setApplicationSearchList(appList);
                } else {
                    searchApps.setTotalResults(0);
                }
                rtn = true;
            } else {
                // A non-success status still counts as a finished search and is reported as zero
                // results rather than as a failure.
                searchApps.setTotalResults(0);
                rtn = true;

            }
        } catch (Exception e) {
            TILog.d("TISearchGetPartNumberTask:  Exception !!!");
        }
        _applications = searchApps;
        return rtn;
    }
}
