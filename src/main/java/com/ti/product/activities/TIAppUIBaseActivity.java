/*
 * Base activity for the app's screens. onCreate caches the support fragment manager, then reads
 * the network state, the pane layout and the phone flag into fields that subclasses query through
 * getters. It also gives empty bodies for every retained-fragment callback, so each subclass
 * overrides only the callbacks its own data tasks deliver. The network flag is read only in
 * onCreate and is not refreshed afterwards, so deviceConnectingToInternet and
 * isNetworkingAvailable report the state from when the activity was created.
 */
package com.ti.product.activities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.ti.product.fragments.UI.TIAppGenericDialogBox;
import com.ti.product.fragments.appData.TIAppDataBackFromRetainedFragmentInterface;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class TIAppUIBaseActivity extends FragmentActivity implements
		TIAppDataBackFromRetainedFragmentInterface {
	/**
	 * True when the has_two_panes resource is false, so one pane shows at a time.
	 */
	boolean _singlePane;
	boolean _isPhone;
	boolean _networkingAvailable;

	FragmentManager _fragmentManager;

	static final String SPINNER_TAG = "SPINNER";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before the checks and before any subclass code, because
		// deviceConnectingToInternet and subclass transactions use this field.
		_fragmentManager = getSupportFragmentManager();

		// These run after super.onCreate so the system service and resources are available;
		// subclasses calling super.onCreate first can rely on all three flags.
		checkNetwork();
		checkPanes();
		checkPhones();
	}

	@Override
	public void onRetainedFragmentGenericList(
			ArrayList<? extends Parcelable> dataList) {
	}

	@Override
	public void onRetainedFragmentMultipleDataWithTaskName(String taskName,
			ArrayList<? extends Parcelable> dataList, String... severMessage) {
	}

	@Override
	public void onRetainedFragmentProductFolder(
			TIProductFolder parcebleProductFolder, String... severMessage) {
	}

	@Override
	public void onRetainedFragmentParcelable(String taskName,
			Parcelable parcebleData, String... severMessage) {
	}

	@Override
	public void onRetainedFragmentImageBytes(
			HashMap<String, byte[]> hashMapImageData, String... severMessage) {
	}

	@Override
	public void onRetainedFragmentMultipleData(
			ArrayList<? extends Parcelable> dataList, String... severMessage) {
	}

	private void checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when there is no active network, and that case counts
		// as unavailable.
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			_networkingAvailable = true;
		} else {
			_networkingAvailable = false;
		}
	}

	public boolean deviceConnectingToInternet() {
		if (_networkingAvailable) {
			return true;
		} else {
			// Shows a dialog built from the no-network message and the dialog title string
			// resources; it is shown with a null tag, so it cannot later be found by tag.
			TIAppGenericDialogBox alert = TIAppGenericDialogBox.newInstance(
					getResources().getString(R.string.device_no_network), this
							.getResources().getString(R.string.dialog_title));
			alert.show(_fragmentManager, null);
			return false;
		}
	}

	private void checkPanes() {
		// A boolean resource, so its value can differ by resource qualifiers such as screen size.
		if (getResources().getBoolean(R.bool.has_two_panes)) {
			_singlePane = false;
		} else {
			_singlePane = true;
		}
	}

	private void checkPhones() {
		if (getResources().getBoolean(R.bool.is_phone)) {
			_isPhone = true;
		} else {
			_isPhone = false;
		}
	}

	public boolean isSinglePane() {
		return _singlePane;
	}

	public boolean isPhone() {
		return _isPhone;
	}

	public boolean isNetworkingAvailable() {
		return _networkingAvailable;
	}

	/**
	 * Uri.parse does not validate the string, so a malformed URL only fails when no activity can
	 * handle the view intent.
	 */
	public void displayDatasheet(String dataSheetURL) {
		Uri path = Uri.parse(dataSheetURL);
		Intent viewPathIntent = new Intent(Intent.ACTION_VIEW, path);
		// If no installed app can view the URI, startActivity throws; the error is logged with the
		// URL and otherwise ignored, so the caller gets no signal.
		try {
			startActivity(viewPathIntent);
		} catch (Exception e) {
			TILog.d("No Application Available to View PDF : " + dataSheetURL);
		}	
	}
}
