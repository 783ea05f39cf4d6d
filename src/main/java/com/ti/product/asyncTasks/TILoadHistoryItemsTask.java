/*
 * Reads history records from the local database on a background thread and returns them to the
 * retained callback. doInBackground opens a TIDBHistoryAdapter on _activity and fetches either a
 * limited number of items or all of them, depending on the count given at construction. On failure
 * it substitutes an empty list, and onPostExecute delivers the list whatever the boolean result.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.objects.TIHistory;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TILoadHistoryItemsTask extends TIBaseAsyncTask<Void, Void, Boolean> {

	/**
	 * A count equal to this sentinel selects getAllHistoryItems; any other value is used as a
	 * limit.
	 */
	public static final int RETRIEVE_ALL = -1;
	public static final int RETRIEVE_WITH_LIMIT = 1;

	TIAppDataResultBackFromTaskBaseInterface _retainedFragment;

	TIDBHistoryAdapter _dbAdapter;

	ArrayList<TIHistory> _historyList;

	int _numOfItems = 0;

	public TILoadHistoryItemsTask(Activity activity, TIAppDataResultBackFromTaskBaseInterface retainedFragment, int requestFlag) {
        super(activity);
        _retainedFragment = retainedFragment;
        
        // The request flag is stored directly as the number of items to retrieve.
        _numOfItems = requestFlag;
    }

	@Override
	protected Boolean doInBackground(Void... params) {
		
		Boolean rtn = false;

		try {					
			TILog.d("TILoadHistoryItemsTask: doInBackground called ");
			
			// Uses the Activity held by the base class as the database context.
			_dbAdapter = new TIDBHistoryAdapter(_activity);
			_dbAdapter.open();
			
			if (_numOfItems != RETRIEVE_ALL){
				// The limit is passed to the adapter as a decimal string, for example 5 becomes
				// "5".
				_historyList = _dbAdapter.getHistoryItems(""+_numOfItems);
			}else {
				_historyList = _dbAdapter.getAllHistoryItems();
			}
			
			_dbAdapter.close();
			
			rtn = true;
			
		} catch (Exception e) {
			TILog.d("TILoadHistoryItemsTask: Failed = " + e.toString());
			// On failure the callback receives an empty list rather than null.
			_historyList = new ArrayList<TIHistory>();
		}
		
		return rtn;
	}
	
	@Override
	 protected void onPostExecute(Boolean aBoolean) {
		 super.onPostExecute(aBoolean);

		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
			// The boolean result is ignored, so success and failure reach the callback the same
			// way.
			_retainedFragment.onTaskBackGenericList(_historyList);
		}
	}  
	

}
