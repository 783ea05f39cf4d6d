/*
 * Two-pane entry screen for application browsing: the left pane lists the segments passed in the
 * intent and the right pane shows a spinner, then the apps of the selected segment. The apps come
 * from a headless TIApplicationAppsWSFragment whose request path is the REQUEST_PARAMETER extra, a
 * slash and the segment's category id. Results return through onRetainedFragmentParcelable, which
 * dismisses the spinner and shows either an information fragment holding the server message or the
 * apps list. Picking a segment repeats the request for that segment, and picking an app opens
 * TIApplicationAppsActivity with the whole apps list and the chosen position.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationAppsListFragment;
import com.ti.product.fragments.UI.TIApplicationSegmentListFragment;
import com.ti.product.fragments.appData.TIApplicationAppsWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationApps;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationHomeActivity extends TIAppUIBaseActivity implements
		TIApplicationSegmentListFragment.OnApplicationSegmentListFragmentInteractionListener,
		TIApplicationAppsListFragment.OnApplicationAppsListFragmentInteractionListener {

	int _cursorPosition;
	String _rootPathString;
	/**
	 * Segments shown on the left, taken from the intent; _cursorPosition indexes into this list.
	 */
	ArrayList<TIApplicationSegment> _leftListData;
	/**
	 * Apps for the current segment, set from a delivered result or from a finished task on
	 * recreation.
	 */
	ArrayList<TIApplicationApp> _rightListData;

	TIAppSpinnerFragment _spinner;
	TIApplicationAppsWSFragment _appWSFragment;
	TIApplicationSegment _segments;
	TIApplicationApps _applications;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_home_screen);

		Bundle extras = getIntent().getExtras();
		_leftListData = extras
				.getParcelableArrayList("LEFT_PANE_LIST_DATA");
		_cursorPosition = extras.getInt("LIST_CURSOR_POS");
		_rootPathString = extras.getString("REQUEST_PARAMETER");
		TIApplicationSegment selectedSegment = _leftListData
				.get(_cursorPosition);
		setTitle(selectedSegment.getCategoryName());

		if (savedInstanceState == null) {
			final FragmentTransaction fragmentTransaction = _fragmentManager
					.beginTransaction();

			// left frame list of application segments
			TIApplicationSegmentListFragment listSegmentsFragment = TIApplicationSegmentListFragment
					.newInstance(_leftListData, _cursorPosition, true);
			String segmentsListFragmentTag = TIApplicationSegmentListFragment.class
					.getSimpleName();
			fragmentTransaction.add(R.id.list_container,
					listSegmentsFragment, segmentsListFragmentTag);

			// right frame(Spinner)
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.right_list, _spinner,
					TIAppSpinnerFragment.class.getSimpleName());

			// request application data
			TIApplicationSegment segment = _leftListData
					.get(_cursorPosition);
			// For root "apps" and category id 42 the request suffix is "apps/42".
			String requestSuffixString = _rootPathString + "/" + segment.getCategoryId();
			_appWSFragment = TIApplicationAppsWSFragment
					.newInstance(requestSuffixString);
			// Headless fragment with no container, found again later by its class-name tag.
			fragmentTransaction.add(_appWSFragment,
					TIApplicationAppsWSFragment.class.getSimpleName());

			fragmentTransaction.commit();
			_appWSFragment.startTask(this, requestSuffixString);
		} else {
			_appWSFragment = (TIApplicationAppsWSFragment) _fragmentManager
					.findFragmentByTag(TIApplicationAppsWSFragment.class
							.getSimpleName());
			if (_appWSFragment != null) {
				// The result is read only if the task already finished; while it runs,
				// _rightListData stays null here.
				if (_appWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
					_rightListData = _appWSFragment.getDataList();
				}
			} else {
				// Without the service fragment nothing is reloaded; only a log line is written.
				TILog.d("TIApplicationHomeActivity: onCreate: Exception!!");
			}
		}
	}

	// implements TIAppDataBackFromRetainedFragmentInterface
	@Override
	public void onRetainedFragmentParcelable(String taskName,
			Parcelable parcebleData, String... severMessage) {

		// The spinner is looked up by tag rather than taken from the field, so the instance
		// currently in the manager is the one dismissed; if none is found nothing is dismissed.
		_spinner = (TIAppSpinnerFragment) _fragmentManager
				.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		TILog.d("TIApplicationHomeActivity: onRetainedFragmentMultipleDataWithTaskName: taskName = "
				+ taskName);
		if (_spinner != null) {
			_spinner.dismiss();
		}
		
		String severMessageString = null;
		// Only the first vararg is used. A non-null server message takes precedence over any data,
		// and the data is then ignored.
		if (severMessage != null && severMessage.length > 0
				&& severMessage[0] != null) {
			severMessageString = severMessage[0];
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The information fragment takes the right pane in place of the spinner or list.
		if (severMessageString != null) {// Broken network
			TIAppInformationFragment infofragment = TIAppInformationFragment
					.newInstance(severMessageString);
			fragmentTransaction.replace(R.id.right_list, infofragment,
					TIAppInformationFragment.class.getSimpleName());
			fragmentTransaction.commit();
		} else {
			// Only a non-null TIApplicationApps result from the apps service task, matched by its
			// tag name, is shown; any other result leaves the transaction uncommitted and the
			// right pane without a list.
			if ((taskName.equals(TIApplicationAppsWSFragment.class
					.getSimpleName()))
					&& parcebleData != null
					&& parcebleData instanceof TIApplicationApps) {// new
				// product
				// request,
				// just
				// response
				// without
				// network
				// issue
				_applications = (TIApplicationApps) parcebleData;
				_rightListData = _applications.getAppList();
				TIApplicationAppsListFragment listFragment = (TIApplicationAppsListFragment) _fragmentManager
						.findFragmentByTag(TIApplicationAppsListFragment.class
								.getSimpleName());
				// A list fragment already in the manager is reused through replace rather than
				// added again, so two fragments never carry the same tag in the right pane.
				if (listFragment == null) {
					listFragment = TIApplicationAppsListFragment.newInstance(
							_rightListData, _cursorPosition, false);
					fragmentTransaction.add(R.id.right_list, listFragment,
							TIApplicationAppsListFragment.class
									.getSimpleName());
				} else {
					fragmentTransaction.replace(R.id.right_list,
							listFragment, TIApplicationAppsListFragment.class
									.getSimpleName());
				}
				fragmentTransaction.commit();
			}
		}
	}

	// OnApplicationSegmentListFragmentInteractionListener
	@Override
	public void OnApplicationSegmentListItemClicked(
			TIApplicationSegment segment, int cursorPos, boolean isLeft) {
		TILog.d("TIApplicationHomeActivity: OnApplicationSegmentListItemClicked: called isLeft = "
				+ isLeft);

		final String requestSuffixString;

		FragmentManager fm = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		// A fresh spinner is created on each click and replaces whatever the right pane shows.
		_spinner = new TIAppSpinnerFragment();
		// right frame(Spinner)
		fragmentTransaction.replace(R.id.right_list, _spinner,
				TIAppSpinnerFragment.class.getSimpleName());
		_appWSFragment = (TIApplicationAppsWSFragment) fm
				.findFragmentByTag(TIApplicationAppsWSFragment.class
						.getSimpleName());

		// For root "apps" and a clicked segment with category id 7 this gives "apps/7".
		requestSuffixString = _rootPathString + "/" + segment.getCategoryId();
		// A service fragment that already exists keeps its original newInstance argument; the new
		// suffix reaches it only through startTask.
		if (_appWSFragment == null) {
			_appWSFragment = TIApplicationAppsWSFragment
					.newInstance(requestSuffixString);
			fragmentTransaction.add(_appWSFragment,
					TIApplicationAppsWSFragment.class.getSimpleName());
		}
		fragmentTransaction.commit();
		_appWSFragment.startTask(this, requestSuffixString);
	}

	// OnApplicationAppsListFragmentInteractionListener
	@Override
	public void OnApplicationAppsListItemClicked(
			ArrayList<TIApplicationApp> listData, int cursorPos) {
		TIApplicationApp application = listData.get(cursorPos);
		TIApplication
				.screenEventGA("Application Page",
						"application-page-0",
						"application-page",
						application.getAppName());
		Intent intent = new Intent(this, TIApplicationAppsActivity.class);
		Bundle b = new Bundle();
		// These keys and values are the ones TIApplicationAppsActivity reads in onCreate to build
		// its left list and title.
		b.putInt("LIST_CURSOR_POS", cursorPos);
		b.putParcelableArrayList("LEFT_PANE_LIST_DATA", listData);
		intent.putExtras(b);

		startActivity(intent);
		// The new screen slides in with slide_left, and 0 means the outgoing screen gets no
		// animation.
		overridePendingTransition(R.anim.slide_left, 0);
	}
}
