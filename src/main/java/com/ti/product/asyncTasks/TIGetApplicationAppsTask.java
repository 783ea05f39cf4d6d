/*
 * Fetches one application's list of apps from a web service on a background thread, parses the
 * JSON into a TIApplicationApps holder with a sorted list of TIApplicationApp entries, and hands
 * the result to the retained fragment on the UI thread. doInBackground builds the request, fetches
 * it through TIWebServiceHelper under the application-tree cache key, and calls parseJsonResponse.
 * That parser fills the _applicationApps and _dataList fields, which onPostExecute reads
 * afterwards. A null response or any parse error yields false, and the fragment then receives null
 * under the same key.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIApplicationAppsWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationApps;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIGetApplicationAppsTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;
	/**
	 * Appended as-is to the base application path; it may be null when the task is created.
	 */
	String _requestSuffix;


	private ArrayList<TIApplicationApp> _dataList;
	private TIApplicationApps _applicationApps;

	public TIGetApplicationAppsTask(Activity activity, String requestSuffix, TIAppDataBaseFragment fragment) {
		super(activity);
		_retainedFragment = fragment;
		_requestSuffix = requestSuffix;
	}



	@Override
	protected Boolean doInBackground(Void... params) {

		Boolean rtn = false;

		// Concatenating a null String would insert the text "null" into the path, so null becomes
		// an empty suffix.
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

		// Never null here, because doInBackground returns either its false default or the parser's
		// result.
		if (result) {
			// The simple class name serves as the key that lets the fragment tell this callback
			// apart from others.
			_retainedFragment.onTaskBackParcelable(TIApplicationAppsWSFragment.class.getSimpleName(), _applicationApps);
		} else {
			_retainedFragment.onTaskBackParcelable(TIApplicationAppsWSFragment.class.getSimpleName(), null);
		}
	}


	private boolean parseJsonResponse(String responseString) {

		try {
			JSONTokener tokener = new JSONTokener(responseString);
			// The cast throws ClassCastException if the top-level JSON value is not an object, for
			// example an array; the catch below handles it.
			JSONObject  jsonObject = (JSONObject)tokener.nextValue();

			// getJSONObject and getString throw JSONException when a key is missing, so one absent
			// field fails the whole parse.
			JSONObject subObject  = jsonObject.getJSONObject("responseObject");


			_applicationApps = new TIApplicationApps();

			_applicationApps.setParentId(subObject.getString("PARENT_ID"));
			_applicationApps.setBlockDiagramFileDir(subObject.getString("GRAPHIC_FILES_DIR"));
			_applicationApps.setCategoryId(subObject.getString("CATEGORY_ID"));
			_applicationApps.setIsLeaf(subObject.getString("IS_LEAF"));


			JSONArray arrayList = subObject.getJSONArray("APPS");

			_dataList = new ArrayList<TIApplicationApp>();

			for (int ii = 0; ii < arrayList.length(); ii++) {
				TIApplicationApp item = new TIApplicationApp();

				JSONObject jO = arrayList.getJSONObject(ii);

				item.setAppName(jO.getString("APP_NAME"));
				item.setAppDescription(jO.getString("APP_DESC"));
				item.setGraphicFileName(jO.getString("GRAPHIC_FILE_NAME"));
				item.setBlockDiagramId(jO.getString("BLOCK_DIAGRAM_ID"));

				_dataList.add(item);
			}


			// Sorts by the natural ordering of TIApplicationApp, which must therefore be
			// Comparable, and does so before the list is stored.
			Collections.sort(_dataList);
			_applicationApps.setAppList(_dataList);

			TILog.d(_applicationApps.getCategoryId());
			TILog.d(_applicationApps.getParentId());
			TILog.d(_applicationApps.getBlockDiagramFileDir());

			TILog.d("size = " + _applicationApps.getAppList().size());

			return true;
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
		return false;
	}
}
