/*
 * Runs a part-number search against the site-search service and hands the result to a retained
 * fragment. doInBackground URL-encodes the search text, builds the request and fetches it through
 * the cached web-service helper under the part-number cache key. It accepts only a body wrapped in
 * "partnum(...)", strips that wrapper and parses the rest into _searchProducts. onPostExecute then
 * passes _searchProducts to the fragment under the TISearchPartNumberWSFragment class name, or
 * null on failure. The fragment is called only when it is non-null and implements
 * TIAppDataResultBackFromTaskBaseInterface.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.fragments.appData.TISearchPartNumberWSFragment;
import com.ti.product.objects.searches.TISearchProduct;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TISearchGetPartNumberTask extends TIBaseAsyncTask<Void, Void, Boolean> {

    TIAppDataBaseFragment _retainedFragment;

    String _searchString;

    /**
     * Set by parseJsonResponse once response.searchResults has been read. It is left unset when
     * parsing fails before that point.
     */
    private TISearchProducts _searchProducts;

    public TISearchGetPartNumberTask(Activity activity, String searchString,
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
        Boolean rtn = false;
        try {

            // Encoding happens here, because the URL builder inserts its argument as given. An
            // UnsupportedEncodingException leaves rtn false.
            String requestURL = getPartNumberKeywordSearchRequestURL(URLEncoder
                    .encode(_searchString, "utf-8"));
            String response = TIWebServiceHelper
                    .getCachedResponseInString(requestURL, TIConstants.CACHEX_PartnumSearch);

            if (response != null) {
                String prefex = "partnum(";
                // The prefix matches the callbackFn=partnum in the request URL. For example,
                // "partnum({...});" becomes "{...}" after the 8-character prefix and the trailing
                // ");" are removed.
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
                    rtn = parseJsonResponse(response);
                }
            }

        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return rtn;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {

        super.onPostExecute(aBoolean);
        TILog.d("TISearchGetPartNumberTask:  onPostExecute return = " + aBoolean);
        if (_retainedFragment != null
                && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {

            // False means the fetch, the prefix check or the outer parse failed, and null is sent
            // in place of results.
            if (aBoolean) {

                _retainedFragment.onTaskBackParcelable(
                        TISearchPartNumberWSFragment.class.getSimpleName(),
                        _searchProducts);
                TILog.d("TISearchGetPartNumberTask: status = FINISH!!!! = ");
            } else {
                TILog.d("TISearchGetPartNumberTask:  onPostExecute: Connection Exception!!");
                _retainedFragment.onTaskBackParcelable(
                        TISearchPartNumberWSFragment.class.getSimpleName(),
                        null);

            }
        } else {
            TILog.d("TISearchGetPartNumberTask:  onPostExecute: Activity Exception!!");
        }
    }

    /**
     * Parsing runs inside two try blocks. A failure in the outer one (top level not an object, no
     * response, no searchResults) returns false. A failure in the inner one (no PartNoArray, no
     * filter, or a required field missing on any item) is caught and reported as zero results with
     * true.
     */
    private boolean parseJsonResponse(String response) {
        boolean rtn = false;
        TISearchProducts searchProducts = new TISearchProducts();
        try {
            Object json = new JSONTokener(response).nextValue();

            JSONObject responseObject = ((JSONObject) json).getJSONObject(
                    "response");
            JSONObject searchResults = responseObject
                    .getJSONObject("searchResults");

            try {
                JSONArray partNoArray = searchResults
                        .getJSONArray("PartNoArray");

                // The filter gives the paging. For example, start 0, NoOfResults 200 and
                // MaxRecordCount 512 become start 0, end 200 and total 512.
                if (partNoArray.length() > 0) {

                    JSONObject filter = searchResults
                            .getJSONObject("filter");
                    searchProducts
                            .setStart(filter
                                    .getInt("start"));
                    searchProducts
                            .setEnd(filter
                                    .getInt("NoOfResults"));
                    searchProducts
                            .setTotalResults(filter
                                    .getInt("MaxRecordCount"));
                    TILog.d("TISearchGetPartNumberTask: partNoArray.length() = "
                            + partNoArray.length());

                    ArrayList<TISearchProduct> productList = new ArrayList<TISearchProduct>();

                    for (int i = 0; i < partNoArray.length(); i++) {
                        TISearchProduct product = new TISearchProduct();
                        JSONObject gsaObject = partNoArray.getJSONObject(i);
                        product.setDeviceDesc(gsaObject.optString(
                                "DeviceDescription", ""));
                        product.setPartType(gsaObject
                                .getString("PartType"));
                        product.setPartNumber(gsaObject
                                .getString("PartNumber"));
                        product.setFamilyId(gsaObject
                                .getString("FamilyId"));
                        // The MarketingDescription text is stored as the product's status.
                        product.setStatus(gsaObject
                                .getString("MarketingDescription"));
                        productList.add(product);
                    }

                    TILog
                            .d("TISearchGetPartNumberTask:productList = "
                                    + productList.size());
                    searchProducts.setProductSearchList(productList);
                } else {
                    searchProducts.setTotalResults(0);
                }
                rtn = true;
            } catch (Exception e) {
                // A failure partway through the items leaves the partly built list unattached and
                // sets the total to 0.
                searchProducts.setTotalResults(0);
                rtn = true;

            }
            // Handed on in every case above, so no matches show as zero results.
            _searchProducts = searchProducts;

        } catch (Exception e) {
            TILog.d("TISearchGetPartNumberTask: Exception!!!");
        }

        return rtn;
    }

    /**
     * Requests the first 200 device parts whose number contains the search string, with marketing
     * status 0 and refType direct. The callback name partnum must match the prefix that
     * doInBackground strips. The argument must already be URL-encoded.
     */
    private String getPartNumberKeywordSearchRequestURL(String searchString) {

        int start = 0, end = 200;
        String requestURL = null, partType = "device";
        int marketingStatus = 0;
        requestURL = "http://www.product-search.example/sitesearch/docs/partnumsearch.tsp?familyId=0"
                + "&callbackFn=partnum"
                + "&output=json"
                + "&startingPosition=" + start
                + "&partType=" + partType
                + "&jsonResponse=searchresults"
                + "&termPlacement=CONTAINS"
                + "&partNumber=" + searchString
                + "&marketingStatus="
                + marketingStatus
                + "&refType=direct"
                + "&noOfResults=" + end;

        return requestURL;

    }

}
