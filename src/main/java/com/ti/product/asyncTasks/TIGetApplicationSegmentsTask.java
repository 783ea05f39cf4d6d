/*
 * Loads the application segment list on a background thread and returns it to the retained
 * fragment. doInBackground fetches JSON through TIWebServiceHelper under the application-tree
 * cache key, and parseJsonResponse turns each entry of the responseObject array into a
 * TIApplicationSegment. The resulting list is sorted and kept in _dataList, which onPostExecute
 * passes to onTaskBackMultipleData, or null on failure.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIGetApplicationSegmentsTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;
	String _requestSuffix;


	/**
	 * Written in doInBackground and read only in onPostExecute, so the UI thread sees it after the
	 * parse has finished.
	 */
	private ArrayList<TIApplicationSegment> _dataList;

	public TIGetApplicationSegmentsTask(Activity activity, String requestSuffix, TIAppDataBaseFragment fragment) {
		super(activity);
		_retainedFragment = fragment;
		_requestSuffix = requestSuffix;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Boolean rtn = false;

		// A null suffix becomes empty so the concatenation does not add the text "null".
		if(_requestSuffix == null)
			_requestSuffix = "";

		String requestString = "https://m.ti.com/mobileapi/application/" +
				_requestSuffix;


		String responseString = TIWebServiceHelper.getJSONResponseInString(requestString, TIConstants.CACHEX_ApplicationTree);

		if (responseString != null)
			rtn = parseJsonResponse(responseString);


		return rtn;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);

		if (result) {
			_retainedFragment.onTaskBackMultipleData(_dataList);
		} else {
			_retainedFragment.onTaskBackMultipleData(null);
		}
	}

	private boolean parseJsonResponse(String responseString) {

		try {
			JSONTokener tokener = new JSONTokener(responseString);
			JSONObject  jsonObject = (JSONObject)tokener.nextValue();

			// Unlike the apps task, responseObject here is expected to be an array, and an object
			// in its place throws JSONException.
			JSONArray arrayList = jsonObject.getJSONArray("responseObject");

			_dataList = new ArrayList<TIApplicationSegment>();

			for (int ii = 0; ii < arrayList.length(); ii++) {

				TIApplicationSegment item = new TIApplicationSegment();

				JSONObject jO = arrayList.getJSONObject(ii);

				item.setCategoryId(jO.getString("CATEGORY_ID"));
				item.setCategoryName(jO.getString("CATEGORY_NAME"));
				item.setAppsCount(jO.getString("APPS_COUNT"));
				item.setSegmentLevel(jO.getString("SEGMENT_LEVEL"));
				// All five fields are required, so one missing key in any entry discards the
				// entire list.
				item.setIsLeaf(jO.getString("IS_LEAF"));


				_dataList.add(item);
			}

			// Uses the natural ordering of TIApplicationSegment.
			Collections.sort(_dataList);

			return true;
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
		return false;
	}
}
