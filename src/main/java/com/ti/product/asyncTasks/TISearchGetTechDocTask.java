/*
 * Runs a technical-document keyword search and passes the result to a retained fragment.
 * doInBackground builds the URL and fetches the body through the cached web-service helper under
 * the techdoc cache key. It parses the body directly as JSON into _techDocs, with no wrapper
 * stripped. onPostExecute sends _techDocs to the fragment under the TISearchTechDocWSFragment
 * class name, or null on failure. It does this only when the fragment is non-null and implements
 * the result interface.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.fragments.appData.TISearchTechDocWSFragment;
import com.ti.product.objects.searches.TISearchTechDoc;
import com.ti.product.objects.searches.TISearchTechDocs;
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

public class TISearchGetTechDocTask extends TIBaseAsyncTask<Void, Void, Boolean> {

    TIAppDataBaseFragment _retainedFragment;
    String _searchString;
    /**
     * Replaced by a new object at the start of each parse, so it is non-null whenever parsing has
     * begun, even if parsing later threw.
     */
    private TISearchTechDocs _techDocs;

    public TISearchGetTechDocTask(Activity activity, String searchString,
                                  TIAppDataBaseFragment fragment) {
        super(activity);
        _searchString = searchString;
        _retainedFragment = fragment;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        String response = null;
        Boolean rtn = false;
        String url = getTechDocKeywordSearchRequestURL();
        if (url != null) {
            response = TIWebServiceHelper.getCachedResponseInString(url, TIConstants.CACHEX_TechdocSearch);
            // No JSONP prefix is checked or removed here, so the body must be plain JSON;
            // otherwise the parse throws and the task returns false.
            if (response != null) {

                rtn = parseJsonResponse(response);
            } else {
                rtn = false;
            }

        }
        return rtn;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        TILog.d("TISearchGetTechDocTask:  onPostExecute return = " + aBoolean);
        if (_retainedFragment != null
                && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
            // True sends a TISearchTechDocs object that may hold zero results; false sends null.
            if (aBoolean) {
                _retainedFragment.onTaskBackParcelable(
                        TISearchTechDocWSFragment.class.getSimpleName(),
                        _techDocs);
                TILog.d("TISearchGetTechDocTask: status = FINISH!!!! = ");
            } else {
                TILog.d("TISearchGetTechDocTask:  onPostExecute: Connection Exception!!");
                _retainedFragment.onTaskBackParcelable(
                        TISearchTechDocWSFragment.class.getSimpleName(), null);

            }
        } else {
            TILog.d("TISearchGetTechDocTask:  onPostExecute: Activity Exception!!");
        }
    }

    /**
     * Uses the same layout as the application search: response.responseStatus, then
     * KeyWordFinalResultValue.keywordResult. Any thrown exception is printed and gives false. A
     * non-success status or an empty array gives true with a total of 0.
     */
    private boolean parseJsonResponse(String response) {
        boolean rtn = false;
        try {

            _techDocs = new TISearchTechDocs();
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
                if (keywordResultArray != null && keywordResultArray.length() > 0) {

                    ArrayList<TISearchTechDoc> list = new ArrayList<TISearchTechDoc>();
                    for (int i = 0; i < keywordResultArray.length(); i++) {
                        TISearchTechDoc doc = new TISearchTechDoc();
                        JSONObject gsaObject = keywordResultArray
                                .getJSONObject(i);

                        doc.setTitle(TIAppHelper
                                .instance()
                                .removeRedundantCharacters(
                                        gsaObject
                                                .optString(
                                                        "title",
                                                        "")));
                        doc.setSnippet(TIAppHelper
                                .instance()
                                .removeRedundantCharacters(
                                        gsaObject
                                                .optString(
                                                        "snippet",
                                                        "")));
                        // url and mimeType are required: if either is missing, the loop throws and
                        // the whole parse fails.
                        doc.setDocUrl(gsaObject
                                .getString("url"));

                        // Keep only the subtype, e.g. "pdf" from "application/pdf"
                        String mimeType = gsaObject
                                .getString("mimeType");
                        int indexOfSlash = mimeType.indexOf("/");
                        // A mime type with no slash leaves the document's mime type unset.
                        if (indexOfSlash >= 0) {
                            doc.setMimeType(mimeType.substring(indexOfSlash + 1));
                        }
                        list.add(doc);

                    }
                    // If the total is still negative, both the total and the end become the number
                    // of entries: 50 entries give total 50 and end 50.
                    if (_techDocs.getTotalResults() < 0) {
                        _techDocs.setTotalResults(list.size());
                        _techDocs.setEnd(list.size());
                    }
                    _techDocs.setDocSearchList(list);

                } else {
                    _techDocs.setTotalResults(0);
                }
                rtn = true;
            } else {
                _techDocs.setTotalResults(0);
                rtn = true;

            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return rtn;
    }

    /**
     * Builds the URL for topic "en_techdoc", link id 3, startNum 0 and num 50, without the mobile
     * flag. It returns null if encoding throws, and doInBackground then returns false without
     * sending a request.
     */
    private String getTechDocKeywordSearchRequestURL() {

        String r = null;
        String currentLan = "en";
        int start = 0, end = 50;

        String encodedSearchString = null;
        try {
            encodedSearchString = URLEncoder.encode(_searchString, "utf-8");
            r = "http://www.product-search.example/sitesearch/docs/keywordsearchresults.tsp?selectedTopic="
                    + currentLan
                    + "_techdoc"
                    + "&linkId=3"
                    + "&searchTerm="
                    + encodedSearchString
                    + "&jsonResponse=keywordsearchresults&toHide=keywordsearchresults&output=json"
                    + "&startNum=" + start
                    + "&num=" + end;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            r = null;
        }

        return r;
    }
}
