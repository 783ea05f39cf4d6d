/*
 * Two-pane screen for one application app: the left pane lists the apps passed in the intent and
 * the product_folder pane shows a spinner while a headless web-service fragment loads the solution
 * folder for the selected app's block diagram id. The list and selected index arrive as the
 * "LEFT_PANE_LIST_DATA" and "LIST_CURSOR_POS" extras, the keys TIApplicationHomeActivity writes.
 * On first creation one transaction adds the list, the spinner and the service fragment, then the
 * task is started. On recreation the service fragment is found again by tag and, if its task
 * finished, its result is read back. Choosing another app restarts the task, and choosing an
 * all-products item opens the product folder screen for that gpn.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationAppsListFragment;
import com.ti.product.fragments.UI.TIApplicationSolutionFolderFragment;
import com.ti.product.fragments.appData.TIApplicationSolutionFolderWSFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;

import java.util.ArrayList;

public class TIApplicationAppsActivity extends
		TIApplicationSolutionFolderUIBaseActivity implements
		TIApplicationAppsListFragment.OnApplicationAppsListFragmentInteractionListener,
		TIApplicationSolutionFolderFragment.OnApplicationSolutionFolderFragmentInteractionListener {

	int _cursorPosition;

	ArrayList<TIApplicationApp> _leftListData;

	TIApplicationSolutionFolderWSFragment _solutionFolderWSFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final FragmentTransaction fragmentTransaction;
		TIApplicationApp selectedApplicationApp;
		setContentView(R.layout.application_apps_screen);

		Bundle extras = getIntent().getExtras();
		_leftListData = extras
				.getParcelableArrayList("LEFT_PANE_LIST_DATA");
		_cursorPosition = extras.getInt("LIST_CURSOR_POS");
		// The extras must be present and the cursor a valid index into the list, otherwise get
		// throws.
		selectedApplicationApp = _leftListData.get(_cursorPosition);
		setTitle(selectedApplicationApp.getAppName());
		fragmentTransaction = _fragmentManager.beginTransaction();

		// This value holds only on first creation; on recreation it is overwritten below by the
		// "rootViewId" saved in onSaveInstanceState.
		setViewIdToBeReplaced(R.id.product_folder);
		if (savedInstanceState == null) {
			// left frame list of application apps
			TIApplicationAppsListFragment listAppsFragment = TIApplicationAppsListFragment
					.newInstance(_leftListData, _cursorPosition, true);
			String appsListFragmentTag = TIApplicationAppsListFragment.class
					.getSimpleName();
			fragmentTransaction.add(R.id.list_container, listAppsFragment,
					appsListFragmentTag);

			// right frame(Spinner)
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.product_folder, _spinner,
					TIAppSpinnerFragment.class.getSimpleName());

			// request application details data
			TIApplicationApp app = _leftListData.get(_cursorPosition);
			_solutionFolderWSFragment = TIApplicationSolutionFolderWSFragment
					.newInstance(app.getBlockDiagramId());
			// Added without a container, so the fragment has no view and can only be found again
			// through its class-name tag.
			fragmentTransaction.add(_solutionFolderWSFragment,
					TIApplicationSolutionFolderWSFragment.class.getSimpleName());

			fragmentTransaction.commit();
			// The task is started on the instance held here, with this activity and the block
			// diagram id passed again.
			_solutionFolderWSFragment.startTask(this, app.getBlockDiagramId());
		} else {
			// Restores the view id written by onSaveInstanceState under the same key.
			_viewIdToBeReplaced = savedInstanceState
					.getInt("rootViewId");
			_solutionFolderWSFragment = (TIApplicationSolutionFolderWSFragment) _fragmentManager
					.findFragmentByTag(TIApplicationSolutionFolderWSFragment.class
							.getSimpleName());
			if (_solutionFolderWSFragment != null) {
				// Data is read back only when the task has finished; if the task is still running,
				// nothing is read here.
				if (_solutionFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
					_solutionFolderData = _solutionFolderWSFragment
							.getSolutionFolderData();
					// The URL is plain concatenation with no separator inserted, so "/img/" +
					// "a.gif" gives "/img/a.gif" but "/img" + "a.gif" gives "/imga.gif".
					_blockDiagramURL = _solutionFolderData.getBlockDiagramFileDir()
							+ _solutionFolderData.getBlockDiagramFileName();
					_imageDataFragment = (TIGetRemoteImageDataFragment) _fragmentManager
							.findFragmentByTag(TIGetRemoteImageDataFragment.class
									.getSimpleName());
				}
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved so that onCreate can restore it when the activity is recreated.
		outState.putInt("rootViewId", _viewIdToBeReplaced);
	}

	// OnApplicationAppsListFragmentInteractionListener
	@Override
	public void OnApplicationAppsListItemClicked(
			ArrayList<TIApplicationApp> listData, int cursorPos) {
		TIApplicationApp appItem = listData.get(cursorPos);

		TIApplication.screenEventGA("Application Page",
				"application-page-0",
				"application-page", appItem
						.getAppName());

		// Reuses a spinner already in the manager under its tag, creating one only when none
		// exists, so only one spinner carries that tag.
		_spinner = (TIAppSpinnerFragment) _fragmentManager
				.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		if (_spinner == null) {
			_spinner = new TIAppSpinnerFragment();
		}
		FragmentTransaction fragmentTransaction = _fragmentManager
				.beginTransaction();
		// replace swaps out whatever product_folder currently shows, such as a previous solution
		// folder, for the spinner.
		fragmentTransaction.replace(R.id.product_folder, _spinner,
				TIAppSpinnerFragment.class.getSimpleName());
		_solutionFolderWSFragment = (TIApplicationSolutionFolderWSFragment) _fragmentManager
				.findFragmentByTag(TIApplicationSolutionFolderWSFragment.class
						.getSimpleName());
		// An existing service fragment is reused, so its newInstance argument stays the first
		// app's id; startTask below passes the newly clicked app's id.
		if (_solutionFolderWSFragment == null) {
			_solutionFolderWSFragment = TIApplicationSolutionFolderWSFragment
					.newInstance(appItem.getBlockDiagramId());
			fragmentTransaction.add(_solutionFolderWSFragment,
					TIApplicationSolutionFolderWSFragment.class.getSimpleName());
		}
		fragmentTransaction.commit();
		_solutionFolderWSFragment.startTask(this, appItem.getBlockDiagramId());
	}

	//OnApplicationSolutionFolderFragmentInteractionListener
	@Override
	public void OnApplicationSolutionFolderAllProductsItemClicked(
			String gpn) {
		Intent intent = new Intent(this,
				TIProductFolderFromApplicationAppsActivity.class);
		Bundle b = new Bundle();
		// The product folder activity reads the gpn from the "PDgpn" extra.
		b.putString("PDgpn", gpn);
		intent.putExtras(b);
		startActivity(intent);
	}
}
