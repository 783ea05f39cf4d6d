/*
 * Fetches the new-products list from a web service on a worker thread, parses it into Parcelable
 * product objects, and hands the list to a retained data fragment on the UI thread, or null on
 * failure. The request flag chooses the result: exactly "pageSize" gives a flat list limited by a
 * resource value, and any other value gives products grouped into families. doInBackground fetches
 * the text and calls parseJsonResponse, which stores its output in _arrayList. onPostExecute later
 * reads that field, so it is the only state carried from the background step to the delivery step.
 * On the flat path, an md5 value kept in SharedPreferences decides whether the response counts as
 * changed.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcelable;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.TINewProduct;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
 * TIAsyncTask
 * Async task loading the new products list
 * on a separate thread
 */
public class TIWSGetNewProductsTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;
	/**
	 * Written by parseJsonResponse on the worker thread and read in onPostExecute. It holds
	 * TIFamilyNewProductList items for the grouped request and TINewProduct items for the
	 * "pageSize" request, so the receiver must know which flag it asked for.
	 */
	private ArrayList<? extends Parcelable> _arrayList;
	/**
	 * Compared with equals in both doInBackground and parseJsonResponse, so a null flag throws.
	 * The two methods must see the same value, because the URL and the parser must agree on the
	 * response shape.
	 */
	String _requestFlag;
	/**
	 * Consulted only on the flat path, and only when the stored md5 equals the incoming one. In
	 * that case true yields an empty list instead of the parsed items.
	 */
	boolean _ignoreMD5 = false;

	
	public TIWSGetNewProductsTask(Activity activity, String requestFlag, TIAppDataBaseFragment fragment, boolean ignoreMD5){
		super(activity);
		_requestFlag = requestFlag;
		_retainedFragment = fragment;
		this._ignoreMD5 = ignoreMD5;
	}

	// automatically done on worker thread (separate from UI thread) 
	@Override
    // get JSON from web service call
	protected Boolean doInBackground(Void... voids) {

        // Stays false when the web service returns null, so onPostExecute passes null to the
        // fragment.
        Boolean result = false;


        String url = "https://mobile.example/mobileapi/newproducts/";

		if (_requestFlag.equals("pageSize")) {
			// The page size comes from an integer resource. For example, a value of 8 makes the
			// request end in "newproducts/?pageSize=8".
			int maxItems = _activity.getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view);
            url += "?pageSize=" + maxItems;
            // Both branches pass the same cache constant to the helper and differ only in the URL
            // suffix.
            String JSONResponse = TIWebServiceHelper.getJSONResponseInString(url, TIConstants.CACHEX_NewProducts);
			if (JSONResponse != null) {
				result = parseJsonResponse(JSONResponse);
			}
		} else {
            // The grouped request appends "grouped" straight to the base path, with no query
            // string.
            url += "grouped";
			String JSONResponse = TIWebServiceHelper.getJSONResponseInString(url, TIConstants.CACHEX_NewProducts);
			if (JSONResponse != null) {
				result = parseJsonResponse(JSONResponse);
			}
		}


        return result;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		// The callback fires only when the fragment implements the result interface. Otherwise the
		// outcome is only logged and the list is dropped.
		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
			// False covers both a null fetch and any exception caught in parseJsonResponse. The
			// fragment cannot tell these two cases apart.
			if (result) {
				_retainedFragment.onTaskBackGenericList(_arrayList);
			} else {
				_retainedFragment.onTaskBackGenericList(null);
			}
		} else {
			TILog.d("TIWSGetNewProductsTask:  onPostExecute: Activity Exception!!");
		}
		
		
	}

    // handle data from app data API
    private boolean parseJsonResponse(String JSONResponseStr) {

        try {


            // The cast assumes the root is a JSON object. An array or any other value throws
            // ClassCastException, which the catch at the end turns into false.
            JSONObject rootJSONObject = (JSONObject) new JSONTokener(JSONResponseStr).nextValue();
            JSONArray responseObjs = rootJSONObject.getJSONArray("responseObject");

            if (!_requestFlag.equals("pageSize")) {
                // process data to create universal object Family + NewProduct
                ArrayList<TIFamilyNewProductList> newProductsList = new ArrayList<TIFamilyNewProductList>();
                for (int i = 0; i < responseObjs.length(); i++) {
                    TIFamilyNewProductList newProductFamilyItem = new TIFamilyNewProductList();
                    JSONObject responseObj = responseObjs.getJSONObject(i);
                    // Each family needs an "items" array. A missing array throws and fails the
                    // whole parse, not just that family.
                    JSONArray responseObjItemsArray = responseObj.getJSONArray("items");
                    ArrayList<TINewProduct> productList = new ArrayList<TINewProduct>();

                    for (int k = 0; k < responseObjItemsArray.length(); k++) {

                        TINewProduct newProductItem = new TINewProduct();
                        JSONObject responseObjItem = responseObjItemsArray.getJSONObject(k);
                        // The fields gpn, releaseDate and status are required (getString throws
                        // when one is missing). A missing description becomes "" before HTML
                        // formatting.
                        newProductItem.setGpn(responseObjItem.getString("gpn"));
                        newProductItem.setDescription(TIAppHelper.instance().formatHtmlString(responseObjItem.optString("description", "")));
                        newProductItem.setReleaseDate(responseObjItem.getString("releaseDate"));
                        newProductItem.setStatus(responseObjItem.getString("status"));
                        productList.add(newProductItem);

                    }
                    // Families with no items or with an empty name are dropped. For example, three
                    // families where one has an empty "items" array produce a list of size 2.
                    if (productList.size() > 0) {
                        if (responseObj.optString("name", "").length() > 0) {
                            newProductFamilyItem.setRootFamilyName(TIAppHelper.instance().formatHtmlString(responseObj.optString("name", "")));
                            newProductFamilyItem.setFamilyProductList(productList);
                            newProductsList.add(newProductFamilyItem);
                        }
                    }
                }
                _arrayList = newProductsList;
                TILog.d("TIWSGetNewProductsTask: list size " + _arrayList.size());

            } else {


                // process data to create Universal object array
                ArrayList<TINewProduct> newProductsList = new ArrayList<TINewProduct>();
                // A missing md5 becomes "". The comparison below then treats "" as an ordinary
                // value.
                String md5IncomingStr = rootJSONObject.optString("md5", "");
                // commit() writes synchronously, and this runs on the worker thread.
                SharedPreferences mainSharedPref = _activity.getSharedPreferences("com.ti.product.app", Context.MODE_PRIVATE);
                String md5OldStr = mainSharedPref.getString("NEW_PRODUCTS_MD5", null);


                // new md5 arrived - store it and rebuild the new products list
                if ((md5OldStr == null) || (!md5OldStr.equals(md5IncomingStr))) {

                    TILog.d("TIWSGetNewProductsTask:  MD5 value changed to = " + md5IncomingStr);


                    SharedPreferences.Editor editor = mainSharedPref.edit();
                    editor.putString("NEW_PRODUCTS_MD5", md5IncomingStr);
                    editor.commit();


                    for (int i = 0; i < responseObjs.length(); i++) {

                        TINewProduct newProductItem = new TINewProduct();
                        JSONObject responseObj = responseObjs.getJSONObject(i);
                        newProductItem.setGpn(responseObj.getString("gpn"));
                        // The one-argument optString returns "" for a missing key, which matches
                        // the grouped path's explicit default.
                        newProductItem.setDescription(TIAppHelper.instance().formatHtmlString(responseObj.optString("description")));
                        newProductItem.setReleaseDate(responseObj.getString("releaseDate"));
                        newProductItem.setStatus(responseObj.getString("status"));
                        newProductsList.add(newProductItem);

                    }

                    _arrayList = newProductsList;
                    return true;


                } else {
                    // An unchanged md5 with _ignoreMD5 false parses exactly as the changed case
                    // does, so the result depends on the md5 only when _ignoreMD5 is true.
                    if (!_ignoreMD5) {

                        for (int i = 0; i < responseObjs.length(); i++) {

                            TINewProduct newProductItem = new TINewProduct();
                            JSONObject responseObj = responseObjs.getJSONObject(i);
                            newProductItem.setGpn(responseObj.getString("gpn"));
                            newProductItem.setDescription(TIAppHelper.instance().formatHtmlString(responseObj.optString("description")));
                            newProductItem.setReleaseDate(responseObj.getString("releaseDate"));
                            newProductItem.setStatus(responseObj.getString("status"));
                            newProductsList.add(newProductItem);


                        }

                        _arrayList = newProductsList;
                        return true;
                    } else {
                        // An unchanged md5 with _ignoreMD5 true still reports success. The
                        // fragment therefore receives an empty list, not null.
                        _arrayList = new ArrayList<TINewProduct>();
                        return true;

                    }

                }
            }
            // Only the grouped path reaches this line. Each flat-path branch returns on its own.
            return true;

        } catch (Exception e) {
            // Any exception lands here, including JSONException, ClassCastException and a null
            // flag. Each one makes the task report false.
            TILog.d("TIWSGetNewProductsTask: !!Exception: " + e.getMessage());
            return false;
        }


    }

}
