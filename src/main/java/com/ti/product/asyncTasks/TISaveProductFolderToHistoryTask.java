/*
 * Records a viewed product folder in the local history table on a background thread, replacing any
 * earlier rows for the same GPN. doInBackground builds a TIHistory from the three constructor
 * values and opens the history adapter. It deletes every stored row with that GPN, noting whether
 * any was pinned, then inserts the new row with that pin state and closes the adapter.
 * onPostExecute then sets the app-wide refresh-history flag to match whether the insert succeeded.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.objects.TIHistory;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TISaveProductFolderToHistoryTask extends TIBaseAsyncTask<Void, Void, Boolean> {

	String _taskGpn, _taskGpnDescription, _datasheetUrl;

	public TISaveProductFolderToHistoryTask(Activity activity, String gpn,
			String description, String dataUrl) {
		super(activity);
		_taskGpn = gpn;
		_taskGpnDescription = description;
		_datasheetUrl = dataUrl;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Boolean status;
		TIHistory tiHistory = new TIHistory();
		tiHistory.setGpn(_taskGpn);
		tiHistory.setGpnDescription(_taskGpnDescription);
		tiHistory.setDataSheetURL(_datasheetUrl);

		TIDBHistoryAdapter dbAdapter = new TIDBHistoryAdapter(_activity);
		dbAdapter.open();

		// Replace any existing entries for this GPN, keeping their pinned state
		ArrayList<TIHistory> historyContainingSameGpnList = dbAdapter
				.getHistoryItemsByGPN(_taskGpn);
		// Starts unpinned, and one pinned old row is enough to carry PINNED onto the new row: for
		// example, two old rows with one of them pinned give a pinned new row.
		int resultPinStatus = TIHistory.UNPINNED;
		if (historyContainingSameGpnList != null
				&& historyContainingSameGpnList.size() > 0) {
			TILog.d("list size ======*************=========== "
					+ historyContainingSameGpnList.size());

			for (TIHistory historyItem : historyContainingSameGpnList) {
				if (historyItem.getPinStatus() == TIHistory.PINNED) {
					resultPinStatus = TIHistory.PINNED;
					TILog.d("list size ======*************=========== PINNED");
				}

				// Each old row is deleted whatever its pin state, so the pin state survives only
				// through resultPinStatus.
				dbAdapter.deleteHistoryItem(historyItem);
			}
		}

		tiHistory.setPinStatus(resultPinStatus);
		status = dbAdapter.insertDataToDB(tiHistory);
		dbAdapter.close();

		return status;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Boolean status) {
		super.onPostExecute(status);
		// The flag is set on success and cleared on failure, so it always follows the result of
		// the latest save.
		if (status) {
			TILog.d(_taskGpn + " SAVED to history table");
			TIAppHelper.instance().setRefreshHistory(true);
		} else {
			TILog.d(_taskGpn + " failed to save to history table");
			TIAppHelper.instance().setRefreshHistory(false);
		}
	}

}
