/*
 * Loads a solution folder (block diagram metadata plus its components and their parts) on a
 * background thread and hands it to the retained fragment. doInBackground fetches JSON from the
 * block-diagram path under its own cache key, and parseJsonResponse builds a
 * TIApplicationSolutionFolder whose component list holds TIApplicationSolutionFolderComponent
 * items, each carrying a sorted TIApplicationSolutionFolderPart list. onPostExecute sends the
 * folder, or null on failure, keyed by the simple name of TIApplicationSolutionFolderWSFragment.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIApplicationSolutionFolderWSFragment;
import com.ti.product.objects.TIApplicationSolutionFolder;
import com.ti.product.objects.TIApplicationSolutionFolderComponent;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIGetApplicationSolutionFolderTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;
	String _requestSuffix;


	/**
	 * Holds only components that have at least one part, in response order; it is not sorted.
	 */
	private ArrayList<TIApplicationSolutionFolderComponent> _dataList;
	/**
	 * Set by the parser and read in onPostExecute only when the parse returned true.
	 */
	private TIApplicationSolutionFolder _solutionFolder;

	public TIGetApplicationSolutionFolderTask(Activity activity, String requestSuffix, TIAppDataBaseFragment fragment) {
		super(activity);
		_retainedFragment = fragment;
		_requestSuffix = requestSuffix;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Boolean rtn = false;

		if(_requestSuffix == null)
			_requestSuffix = "";

		String requestString = "https://m.ti.com/mobileapi/blockdiagram/" +
				_requestSuffix;

		// Uses a different cache key from the application-tree tasks.
		String responseString = TIWebServiceHelper.getJSONResponseInString(requestString, TIConstants.CACHEX_ApplicationSolutionFolder);

		if (responseString != null)
			rtn = parseJsonResponse(responseString);


		return rtn;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);

		if (result) {
			_retainedFragment.onTaskBackParcelable(TIApplicationSolutionFolderWSFragment.class.getSimpleName(), _solutionFolder);
		} else {
			_retainedFragment.onTaskBackParcelable(TIApplicationSolutionFolderWSFragment.class.getSimpleName(), null);
		}
	}


	private boolean parseJsonResponse(String responseString) {

		try {
			JSONTokener tokener = new JSONTokener(responseString);
			JSONObject  jsonObject = (JSONObject)tokener.nextValue();

			// The keys read from this object with getString are mandatory, and any one that is
			// absent makes the parse fail.
			JSONObject  subObject  = jsonObject.getJSONObject("responseObject");

			_solutionFolder = new TIApplicationSolutionFolder();
			_solutionFolder.setAppName(subObject.getString("APP_NAME"));
			_solutionFolder.setBlockDiagramFileName(subObject.getString("GRAPHIC_FILE_NAME"));
			_solutionFolder.setBlockDiagramFileDir(subObject.getString("GRAPHIC_FILES_DIR"));
			_solutionFolder.setBlockDiagramId(subObject.getString("BLOCK_DIAGRAM_ID"));
			// APP_DESC is the one optional field; when it is missing, an empty description is
			// stored instead of failing.
			_solutionFolder.setAppDescription(subObject.optString("APP_DESC", ""));

			JSONArray arrayList = subObject.getJSONArray("COMPONENTS");

			_dataList = new ArrayList<TIApplicationSolutionFolderComponent>();

			for (int ii = 0; ii < arrayList.length(); ii++) {

				TIApplicationSolutionFolderComponent item = new TIApplicationSolutionFolderComponent();

				JSONObject jO = arrayList.getJSONObject(ii);

				item.setBlockName(jO.getString("BLOCK_NAME"));

				ArrayList<TIApplicationSolutionFolderPart> partsList =  new ArrayList<TIApplicationSolutionFolderPart>();

				// PARTS must exist on every component even when it is empty; a missing key throws
				// and fails the whole folder.
				JSONArray parts = jO.getJSONArray("PARTS");

				for (int jj = 0; jj < parts.length(); jj++) {
					TIApplicationSolutionFolderPart part = new TIApplicationSolutionFolderPart();

					JSONObject jOChild = parts.getJSONObject(jj);
					// GPN, GPN_STATUS and GPN_DESC are all required for each part.
					part.setGpn(jOChild.getString("GPN"));
					part.setGpnStatus(jOChild.getString("GPN_STATUS"));
					part.setGpnDescription(jOChild.getString("GPN_DESC"));

					partsList.add(part);
				}

				// components without parts are skipped
				if(partsList.size()>0){
					// Parts are sorted by their natural ordering before being attached, so
					// TIApplicationSolutionFolderPart must be Comparable.
					Collections.sort(partsList);
					item.setPartsList(partsList);
					_dataList.add(item);
				}else {
					TILog.d("TIGetApplicationSolutionFolderTask: solution folder: partsList == 0 for name = " + item.getBlockName());
				}
			}


			// The components list may end up empty if no component had parts, and the parse still
			// returns true.
			_solutionFolder.setComponentsList(_dataList);

			return true;
		} catch (JSONException | ClassCastException e) {
			e.printStackTrace();
		}
		return false;
	}
}
