/*
 * Phone single-pane screen listing the apps of one segment. The REQUEST_PARAMETER extra is used
 * unchanged as the request path; TIApplicationPhoneHomeActivity has already appended the segment
 * id to it, and the segment parcel supplies only the title. On first creation a spinner fills
 * list_container and a headless TIApplicationAppsWSFragment is added and started. The result
 * arrives in onRetainedFragmentParcelable, which dismisses the spinner and shows either an
 * information fragment holding the server message or a single-apps list. Tapping an app opens the
 * solution-folder screen for that app.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationSingleAppsListFragment;
import com.ti.product.fragments.UI.TIGenericListFragment;
import com.ti.product.fragments.appData.TIApplicationAppsWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationApps;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;

//for phone
public class TIApplicationPhoneAppsActivity extends TIAppUIBaseActivity
		implements TIGenericListFragment.OnGenericListFragmentInteractionListener {

	TIAppSpinnerFragment _spinner;
	String _rootPathString;
	TIApplicationSegment _selectedSegment;

	TIApplicationAppsWSFragment _appWSFragment;
	TIApplicationApps _applications;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generic_single_pane_layout);

		Bundle extras = getIntent().getExtras();
		// Already the full path, for example "apps/7", so no segment id is appended here.
		_rootPathString = extras.getString("REQUEST_PARAMETER");
		_selectedSegment = extras
				.getParcelable("PARCABLE_DATA");
		setTitle(_selectedSegment.getCategoryName());

		// There is no else branch, so on recreation no fields are restored and _appWSFragment
		// stays null in this instance.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = _fragmentManager
					.beginTransaction();

			// Spinner
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.list_container, _spinner,
					TIAppSpinnerFragment.class.getSimpleName());

			// request application data
			_appWSFragment = TIApplicationAppsWSFragment
					.newInstance(_rootPathString);
			fragmentTransaction.add(_appWSFragment,
					TIApplicationAppsWSFragment.class.getSimpleName());

			fragmentTransaction.commit();
			_appWSFragment.startTask(this, _rootPathString);
		}
	}

	// implements TIAppDataBackFromRetainedFragmentInterface
	@Override
	public void onRetainedFragmentParcelable(String taskName,
			Parcelable parcebleData, String... severMessage) {

		// Found by tag so the spinner currently in the manager is dismissed; if none is present
		// nothing is dismissed.
		_spinner = (TIAppSpinnerFragment) _fragmentManager
				.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		if (_spinner != null) {
			_spinner.dismiss();
		}

		String severMessageString = null;
		// Only the first vararg counts, and a non-null message wins over any data.
		if (severMessage != null && severMessage.length > 0
				&& severMessage[0] != null) {
			severMessageString = severMessage[0];
		}

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		if (severMessageString != null) {// Broken network
			TIAppInformationFragment infofragment = TIAppInformationFragment
					.newInstance(severMessageString);
			fragmentTransaction.replace(R.id.list_container, infofragment,
					TIAppInformationFragment.class.getSimpleName());
			fragmentTransaction.commit();
		} else {
			// Unlike the two-pane screen, taskName is not checked; any non-null TIApplicationApps
			// parcel is shown.
			if (parcebleData != null
					&& parcebleData instanceof TIApplicationApps) {
				_applications = (TIApplicationApps) parcebleData;

				FragmentTransaction ft = _fragmentManager.beginTransaction();
				TIApplicationSingleAppsListFragment fragment = TIApplicationSingleAppsListFragment
						.newInstance(_applications);
				ft.add(R.id.list_container, fragment,
						TIApplicationSingleAppsListFragment.class
								.getSimpleName());
				ft.commit();
			}
		}
	}

	// implements TIGenericListFragment.OnGenericListFragmentInteractionListener
	@Override
	public void OnGenericListItemClicked(Parcelable selectedListItem,
			int cursorPos) {
		// Only TIApplicationApp items react; taps on any other item type are ignored.
		if (selectedListItem instanceof TIApplicationApp) {
			TIApplicationApp appItem = (TIApplicationApp) selectedListItem;
			TIApplication.screenEventGA("Application Page",
					"application-page-0",
					"application-page", appItem.getAppName());

			Intent intent = new Intent(this,
					TIApplicationSolutionFolderFromAppsBrowsingActivity.class);
			Bundle b = new Bundle();
			// The next screen receives the app itself under "PARCABLE_DATA" and its name under
			// "GENERIC_SINGLE_DATA".
			b.putParcelable("PARCABLE_DATA", appItem);
			b.putString("GENERIC_SINGLE_DATA", appItem.getAppName());
			intent.putExtras(b);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left, 0);
		}
	}
}
