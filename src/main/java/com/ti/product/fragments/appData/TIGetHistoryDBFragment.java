/*
 * Loads history items through TILoadHistoryItemsTask, limited to a maximum count, and hands the
 * list to the host activity. The result arrives in onTaskBackGenericList, which is overridden
 * without calling super. A null list is therefore stored and forwarded as it is, not reported as a
 * network error.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TILoadHistoryItemsTask;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.objects.TIHistory;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIGetHistoryDBFragment extends TIAppDataBaseFragment {
    public static final String HISTORY_PARTS = "HISTORY_PARTS";
    public static final String HISTORY_ALL = "HISTORY_ALL";

    ArrayList<TIHistory> _historyList;          // List to hold history data
    TIDBHistoryAdapter _dbAdapter;              // Database Adapter for the History
    int _numOfItems;

    public void startTask(Activity context, int maxNum){
        _activity = context;
        // Kept because the callback uses the count to choose the task name.
        _numOfItems = maxNum;
        _backgroundTask = new TILoadHistoryItemsTask(context, this, _numOfItems);
        ((TILoadHistoryItemsTask) _backgroundTask).execute();
    }

    /**
     * Call back after background task done. This call back will pass the background task result and pass to the
     * hosted activity
     * @param list : history list
     */
    @Override
    public void onTaskBackGenericList(ArrayList<? extends Parcelable> list) {
        // Unchecked cast of whatever the task returned, null included.
        _historyList = (ArrayList<TIHistory>) list;
        if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
            TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
            String taskName = TIGetHistoryDBFragment.class.getSimpleName();
            // Example: startTask(a, TILoadHistoryItemsTask.RETRIEVE_ALL) reports as HISTORY_ALL;
            // any other count reports under the class's simple name.
            if(_numOfItems ==TILoadHistoryItemsTask.RETRIEVE_ALL) taskName = HISTORY_ALL;
            eventListener.onRetainedFragmentMultipleDataWithTaskName(taskName, _historyList);
        } else {
            TILog.d("TIGetHistoryFragment: Exception - Activity not implement TIAppDataBackFromRetainedFragmentInterface");
        }
    }

    public ArrayList<TIHistory> getHistoryList() {
        return _historyList;
    }

    /**
     * Lets a caller replace the kept list directly.
     */
    public void setHistoryList(ArrayList<TIHistory> list){
        _historyList = list;
    }
    public TIDBHistoryAdapter getHistoryDBAdapter() {
        return _dbAdapter;
    }
}
