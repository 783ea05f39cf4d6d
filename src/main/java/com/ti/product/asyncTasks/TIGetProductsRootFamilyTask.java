/*
 * Downloads the root product families on a background thread and returns them to the retained
 * fragment as a generic list. doInBackground fetches the product-tree endpoint through
 * TIWebServiceHelper, and parseJsonResponse maps each element of the responseObject array to a
 * TIProductRootFamily. onPostExecute forwards the list on success or null on failure, but only
 * when the fragment is non-null and implements TIAppDataResultBackFromTaskBaseInterface.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIGetProductsRootFamilyTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;



	/**
	 * Filled only by parseJsonResponse and kept in response order.
	 */
	private ArrayList<TIProductRootFamily> _arrayList;



	public TIGetProductsRootFamilyTask(Activity activity, TIAppDataBaseFragment fragment) {
		super(activity);
		_retainedFragment = fragment;
	}



	@Override
	protected Boolean doInBackground(Void... params) {


		Boolean rtn = false;



		// This endpoint takes no suffix, so every instance requests the same resource.
		String requestString = "https://m.ti.com/mobileapi/producttree/";

		String responseString = TIWebServiceHelper.getJSONResponseInString(requestString, TIConstants.CACHEX_ProductTree);

		if (responseString != null)
			rtn = parseJsonResponse(responseString);


		return rtn;
	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected void onPostExecute(Boolean aBoolean) {
		super.onPostExecute(aBoolean);

		TILog.d("TIGetProductsRootFamilyTask:  onPostExecute return = "+ aBoolean);

		// If the fragment is null or lacks the interface, no callback is made and the result is
		// only logged.
		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {

			if (aBoolean) {
				_retainedFragment.onTaskBackGenericList(_arrayList);
				// _arrayList is non-null here because a true result means the parser assigned it.
				TILog.d("TIGetProductsRootFamilyTask: status = FINISH!!!! = " + _arrayList.size());
			} else {
				TILog.d("TIGetProductsRootFamilyTask:  onPostExecute: Connection Exception!!");
				_retainedFragment.onTaskBackGenericList(null);
			}
		} else {
			TILog.d("TIGetProductsRootFamilyTask:  onPostExecute: Activity Exception!!");
		}
	}


	private boolean parseJsonResponse(String responseString) {

		try {
			JSONTokener tokener = new JSONTokener(responseString);
			JSONObject jsonObject = (JSONObject) tokener.nextValue();

			// A responseObject that is missing or not an array throws and leads to a false result.
			JSONArray jsonArray = jsonObject.getJSONArray("responseObject");

			_arrayList = new ArrayList<TIProductRootFamily>();


			for (int i = 0; i < jsonArray.length(); i++) {
				TIProductRootFamily item = new TIProductRootFamily();

				JSONObject jO = jsonArray.getJSONObject(i);

				item.setFamilyId(jO.getString("familyID"));
				item.setFamilyName(jO.getString("familyName"));
				// inGroup is stored as the raw string from the response.
				item.setInGroup(jO.getString("inGroup"));

				_arrayList.add(item);

			}


			TILog.d("TIGetProductsRootFamilyTask: list size "+_arrayList.size());

			return true;
		} catch (Exception e) {
			TILog.d("TIGetProductsRootFamilyTask: !!Exception: "+e.getMessage());

		}
		return false;
	}




}
