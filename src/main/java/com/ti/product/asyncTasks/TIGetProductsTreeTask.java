/*
 * Fetches the full product family tree as a flat JSON list and rebuilds it into nested
 * TIProductFamily objects. The entries arrive in pre-order, each with a level, and parseFamily and
 * parseChildren walk them with a shared cursor, _parseIndex: a family takes every following entry
 * whose level is deeper than its own as a descendant. The parser then removes one specific
 * top-level family by id and rewrites each descendant's parentId from the built tree.
 * onPostExecute delivers the list of top families, or null on failure, to the retained fragment.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class TIGetProductsTreeTask extends TIBaseAsyncTask<Void, Void, Boolean>{

	TIAppDataBaseFragment _retainedFragment;
	/**
	 * Stored but never read by any shown method.
	 */
	String _requestFlag;

	

	/**
	 * A cursor into the flat array, shared by parseFamily and parseChildren; each parseFamily call
	 * advances it past the entry it consumed and past all of that entry's descendants.
	 */
	private int _parseIndex = 0;

	private ArrayList<TIProductFamily> _arrayList;



	public TIGetProductsTreeTask(Activity activity, String requestFlag, TIAppDataBaseFragment fragment) {
		super(activity);
		_requestFlag = requestFlag;
		_retainedFragment = fragment;
	}



	@Override
	protected Boolean doInBackground(Void... params) {


		Boolean rtn = false;



		String requestString = "https://www.ti.com/wsapi/producttree/family/0?lang=en&level=9&virtual=n&isEntireFamilyTree=y&toplevelfamily=y&output=json";

		// Uses the cached-response helper with its own cache key, unlike the application tasks.
		String responseString = TIWebServiceHelper.getCachedResponseInString(requestString, TIConstants.CACHEX_wsapiProductTree);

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

		TILog.d("TIGetProductsTreeTask:  onPostExecute return = "+ aBoolean);

		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {

			if (aBoolean) {
				_retainedFragment.onTaskBackGenericList(_arrayList);
				TILog.d("TIGetProductsTreeTask: status = FINISH!!!! = " + _arrayList.size());
			} else {
				TILog.d("TIGetProductsTreeTask:  onPostExecute: Connection Exception!!");
				_retainedFragment.onTaskBackGenericList(null);
			}
		} else {
			TILog.d("TIGetProductsTreeTask:  onPostExecute: Activity Exception!!");
		}
	}


	private boolean parseJsonResponse(String responseString) {

		try {
			JSONTokener tokener = new JSONTokener(responseString);
			JSONObject jsonObject = (JSONObject) tokener.nextValue();

			JSONArray jsonArray = jsonObject.getJSONArray("ProductTree");


			_arrayList = new ArrayList<TIProductFamily>();

			// the tree arrives flattened; each level-1 entry starts a top family
			for (int i = 0; i < jsonArray.length(); i++) {
				// Level is compared as the string "1". The loop also visits child entries already
				// consumed by parseFamily, and skips them only because their level is not "1".
				if (jsonArray.getJSONObject(i).getString("level").equals("1")) {
					// Moves the cursor to this top entry so parseFamily starts there. Top-level
					// families are added whatever their type, because the "V" filter applies only
					// in parseChildren.
					_parseIndex = i;
					TIProductFamily family = parseFamily(jsonArray);

					_arrayList.add(family);
				}
			}

			TILog.d("TIGetProductsTreeTask: list size "+_arrayList.size());

			//Filter out Hirel
			TIProductFamily theHirel = null;
			for (TIProductFamily family: _arrayList) {
				// If several families share this id, only the last one found is removed.
				if (family.getFamilyId().equals("999998")){
					theHirel = family;
				}
			}

			//remove Hirel if it exists
			if (theHirel != null){
				_arrayList.remove(theHirel);
			}

			// parentId is rewritten for every descendant but not for the top families, which keep
			// their parsed value.
			for (int ii = 0; ii < _arrayList.size(); ii++) {
				fixParents(_arrayList.get(ii));
			}

			return true;
		} catch (Exception e) {
			TILog.d("TIGetProductsTreeTask: !!Exception: "+e.getMessage());

		}
		return false;
	}


	/**
	 * Reads the entry at the cursor, advances the cursor by one, and then collects its children.
	 * For levels [1,2,3,2,1], parsing index 0 takes 1 (which itself takes 2) and 3 as children,
	 * stops at index 4 because its level 1 is not deeper than 1, and leaves the cursor at 4.
	 */
	private TIProductFamily parseFamily(JSONArray jsonArray) throws JSONException {


		if (_parseIndex >= jsonArray.length()) {
			return null;
		}

		JSONObject jsonObject = jsonArray.getJSONObject(_parseIndex);

		TIProductFamily family = new TIProductFamily();
		family.setFamilyId(jsonObject.getString("id"));

		family.setFamilyName(jsonObject.getString("name"));

		// Entries without parentId get "-1"; fixParents later overwrites this for every non-top
		// family.
		family.setParentId(jsonObject.optString("parentId", "-1"));
		family.setLevel(jsonObject.getString("level"));
		family.setIsLeaf(jsonObject.getString("isLeaf"));
		family.setSubFamilyCount(jsonObject.getString("count"));

		family.setType(jsonObject.getString("type"));

		// parseInt throws NumberFormatException for a non-numeric level; the broad catch in
		// parseJsonResponse turns this into a false result.
		int level =Integer.parseInt(family.getLevel());

		_parseIndex = _parseIndex + 1;


		ArrayList<TIProductFamily> familyList = parseChildren(jsonArray, level);
		family.setSubFamilies(familyList);


		// A family is also marked a leaf when it had children in the feed but all of them were
		// virtual and dropped.
		if ((family.getSubFamilies() == null) || (family.getSubFamilies().size() == 0)) {
			family.setIsLeaf("Y");
		}

		return family;
	}

	// consumes following entries while they are deeper than hdrLevel; virtual ("V") families are dropped
	private ArrayList<TIProductFamily> parseChildren(JSONArray jsonArray, int hdrLevel) throws JSONException {

		ArrayList<TIProductFamily> familyList = new ArrayList<TIProductFamily>();

		if (_parseIndex >= jsonArray.length())
			return familyList;

		int currentLevel = Integer.parseInt(jsonArray.getJSONObject(_parseIndex).getString("level"));

		// Stops at the first entry that is at the same level as the header or shallower, which
		// ends this family's subtree.
		while (currentLevel > hdrLevel) {
			TIProductFamily family = parseFamily(jsonArray);

			// Because a virtual family has already consumed its own subtree, dropping it drops all
			// of its descendants as well.
			if(!family.getType().equals("V"))
				familyList.add(family);


			if (_parseIndex >= jsonArray.length())
				return familyList;

			currentLevel = Integer.parseInt(jsonArray.getJSONObject(_parseIndex).getString("level"));

		}
		return familyList;
	}

	/**
	 * Recurses to the full depth of the tree; getSubFamilies is non-null because parseFamily
	 * always sets a list.
	 */
	private void fixParents(TIProductFamily theFamily) {
		for (TIProductFamily family: theFamily.getSubFamilies()) {
			family.setParentId(theFamily.getFamilyId());
			fixParents(family);
		}
	}

}
