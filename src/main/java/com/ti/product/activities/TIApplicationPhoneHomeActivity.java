/*
 * Phone entry screen for application browsing that loads and lists segments in one pane.
 * REQUEST_PARAMETER is the root request path and the "PARCABLE_DATA" segment supplies the title.
 * On first creation a spinner fills list_container and a headless TIApplicationSegmentsWSFragment
 * is added and started with the root path. Results arrive in
 * onRetainedFragmentMultipleDataWithTaskName, which dismisses the spinner and shows either an
 * information fragment holding the server message or a single-segment list. Tapping a segment
 * opens TIApplicationPhoneAppsActivity with the root path extended by that segment's category id.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationSingleSegmentListFragment;
import com.ti.product.fragments.UI.TIGenericListFragment;
import com.ti.product.fragments.appData.TIApplicationSegmentsWSFragment;
import com.ti.product.objects.TIApplicationApps;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;

import java.util.ArrayList;

//for phone
public class TIApplicationPhoneHomeActivity extends TIAppUIBaseActivity 
	implements TIGenericListFragment.OnGenericListFragmentInteractionListener {
	TIAppSpinnerFragment _spinner;
	String _rootPathString;
	TIApplicationSegment _selectedSegment;
	TIApplicationSegmentsWSFragment _segmentsWSFragment;
	TIApplicationApps _applications;
	ArrayList<TIApplicationSegment> _listData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.generic_single_pane_layout);
		
		Bundle extras = getIntent().getExtras();
		_rootPathString = extras.getString("REQUEST_PARAMETER");
		_selectedSegment = extras.getParcelable("PARCABLE_DATA");
		setTitle(_selectedSegment.getCategoryName());
		
		// Nothing is set up or restored when the activity is recreated; the fragment manager alone
		// brings back the fragments it holds.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();

			// Spinner
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.list_container, _spinner, TIAppSpinnerFragment.class.getSimpleName());
			
			// request segments application data
			_segmentsWSFragment = TIApplicationSegmentsWSFragment.newInstance(_rootPathString);
			// The tag is the class name with "REQUEST_SUFFIX" appended, so a lookup by the plain
			// class name does not find this fragment.
			fragmentTransaction.add(_segmentsWSFragment, TIApplicationSegmentsWSFragment.class.getSimpleName() + "REQUEST_SUFFIX");
			
			fragmentTransaction.commit();
			_segmentsWSFragment.startTask(this, _rootPathString);
		}	
	}
	
	//implements TIAppDataBackFromRetainedFragmentInterface
	@Override
	public void onRetainedFragmentMultipleDataWithTaskName(String taskName,
			ArrayList<? extends Parcelable> dataList, String... severMessage) {
		
		_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		if (_spinner != null) {
			_spinner.dismiss();
		} 
		
		String severMessageString = null;
		// Only the first vararg counts; a non-null message means the list is not built.
		if (severMessage != null && severMessage.length > 0 && severMessage[0] != null) {
			severMessageString = severMessage[0];
		}
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (severMessageString != null) {//Broken network
			TIAppInformationFragment infofragment = TIAppInformationFragment.newInstance(severMessageString);
			fragmentTransaction.replace(R.id.list_container, infofragment, TIAppInformationFragment.class.getSimpleName());
			fragmentTransaction.commit();
		} else {//new product request, just response without network issue
			_listData = (ArrayList<TIApplicationSegment>) dataList;
			
			FragmentTransaction ft = _fragmentManager.beginTransaction();
			TIApplicationSingleSegmentListFragment fragment = TIApplicationSingleSegmentListFragment.newInstance(_listData, false);
			ft.add(R.id.list_container, fragment, TIApplicationSingleSegmentListFragment.class.getSimpleName());
			ft.commit();
		}
	}
	
	// implements TIGenericListFragment.OnGenericListFragmentInteractionListener
	@Override
	public void OnGenericListItemClicked(Parcelable selectedListItem, int cursorPos) {
		// Only TIApplicationSegment items react; taps on any other item type are ignored.
		if (selectedListItem instanceof  TIApplicationSegment) {
			TIApplicationSegment segment = (TIApplicationSegment) selectedListItem;
			Intent intent = new Intent(this, TIApplicationPhoneAppsActivity.class);
			Bundle b = new Bundle();
			b.putParcelable("PARCABLE_DATA", selectedListItem);
			// For root "apps" and category id 7 this gives "apps/7", which
			// TIApplicationPhoneAppsActivity uses unchanged as its request path.
			String requestSring = _rootPathString + "/" + segment.getCategoryId();
			b.putString("REQUEST_PARAMETER", requestSring);
			intent.putExtras(b);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_left, 0);
		}
	}
	
}
