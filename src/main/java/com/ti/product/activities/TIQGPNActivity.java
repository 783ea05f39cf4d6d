/*
 * Shows the products of one family, given by the FAMILY_ID and FAMILY_NAME extras, and their
 * product folders. A retained fetch fragment loads the product list, and its callback sorts the
 * list and shows it in a list fragment. In a single pane a click opens a separate folder activity.
 * In two panes the activity fetches the folder itself through a second retained fragment, shows it
 * beside the list, then fetches its block diagram images through a third and decodes the returned
 * bytes into the folder. The chosen GPN and list position survive recreation, and a spinner
 * fragment tagged "spinner" covers each fetch.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.ti.product.asyncTasks.TISaveProductFolderToHistoryTask;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIProductFolderBasicInfoFragment;
import com.ti.product.fragments.UI.TIProductFolderPriceAndBuyFragment;
import com.ti.product.fragments.UI.TIProductFolderRelatedProductsFragment;
import com.ti.product.fragments.UI.TIProductFolderTecDocsFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.UI.TIQGPNListFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.fragments.appData.TIQGPNWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIQGPN;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.objects.productFolder.TIProductFolderBasicInfo;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagrams;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Fetch results arrive through the onRetainedFragment callbacks it overrides, and clicks arrive
 * from the list, basic info, tech docs, related products and price-and-buy fragments.
 */
public class TIQGPNActivity extends TIAppUIBaseActivity implements TIQGPNListFragment.OnQGPNFragmentInteractionListener, TIProductFolderBasicInfoFragment.OnProductFolderBasicInfoInteractionListener, TIProductFolderTecDocsFragment.OnTechDocInteractionListener, TIProductFolderRelatedProductsFragment.OnRealtedEquipmentProductsInteractionListener, TIProductFolderPriceAndBuyFragment.OnProductFolderPriceAndBuyInteractionListener{
	
	/**
	 * Intent extra key for the family id, which is passed to the product list fetch.
	 */
	public static final String FAMILY_ID = "FAMILY_ID";
	
	/**
	 * Intent extra key for the family name, used as the title and in the screen analytics event.
	 */
	public static final String FAMILY_NAME = "FAMILY_NAME";

	String _familyId;

	String _familyName;
	
	/**
	 * Sorted product list from the last list fetch; the two-pane path loads its first entry.
	 */
	ArrayList<TIQGPN> _qgpnList;
	
	TIQGPNListFragment _listFragment;
	
	/**
	 * Folder UI fragment in two panes, looked up again by its class name tag before each use.
	 */
	TIProductFolderUIFragment _productFolderFragment;
	
	/**
	 * Retained fetch fragment for one product folder; it keeps the last fetched folder, which the
	 * image callback reads back.
	 */
	TIProductFolderWSFragment _productFolderWSFragment;
	
	/**
	 * Last spinner looked up or added under tag "spinner"; the folder callback dismisses whichever
	 * one this holds.
	 */
	TIAppSpinnerFragment _spinner;
	
	TIQGPNWSFragment _qgpnWSFragment;
	
	/**
	 * Image fetch fragment for the current folder's block diagrams, added only when the folder
	 * reports the flag "Y".
	 */
	TIGetRemoteImageDataFragment _blockDiagramImageFragment;
	
	TIProductFolder _productFolder;
	
	/**
	 * GPN being shown or fetched; null until one is chosen, and saved under "gpn".
	 */
	String _currentGPN;
	
	/**
	 * List position of that GPN, saved under "position" and given to a new two-pane list fragment.
	 */
	int _currentPos;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.qgpn_home_screen);
		
		// The launching intent must carry extras, because both keys are read from them.
		_familyId = getIntent().getExtras().getString(FAMILY_ID);
		_familyName = getIntent().getExtras().getString(FAMILY_NAME);
		setTitle(_familyName);
        TIApplication.screenEventGA("Product Sub-page","product-page-1",  "product-page", _familyName);
		
		FragmentTransaction transaction = _fragmentManager.beginTransaction();
		
		if (savedInstanceState == null) {
			_currentPos = 0;
			// Without a connection nothing is added on a fresh start, so neither the list nor a
			// spinner appears.
			if (deviceConnectingToInternet() == true) {
				_qgpnWSFragment = TIQGPNWSFragment.newInstance(_familyId);
				transaction.add(_qgpnWSFragment, TIQGPNWSFragment.class.getSimpleName());
				
				_spinner = new TIAppSpinnerFragment();
				// The spinner fills the R.id.spinner container while the list loads, and the list
				// callback dismisses it.
				transaction.add(R.id.spinner, _spinner, "spinner");
				
				transaction.commit();
			}
		} else {
			// Restores the values written by onSaveInstanceState.
			_currentGPN = savedInstanceState.getString("gpn");
			_currentPos = savedInstanceState.getInt("position");
			
			_qgpnWSFragment = (TIQGPNWSFragment) _fragmentManager.findFragmentByTag(TIQGPNWSFragment.class.getSimpleName());
			_listFragment = (TIQGPNListFragment) _fragmentManager.findFragmentByTag(TIQGPNListFragment.class.getSimpleName());
			
			if (_singlePane == true) {
				TILog.d("TIQGPNActivity : onCreate: single pane");
				_productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
				// A finished fetch is passed on: its error message under "APP_error" if it failed,
				// otherwise the GPN and the folder.
				if (_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
					
					TIProductFolder data = _productFolderWSFragment.getProductFolder();
					Intent intent = new Intent(this, TIProductFolderFromQGPNActivity.class);
					Bundle args = new Bundle();
					if (_productFolderWSFragment.hasNetworkingError() == true) {
						args.putString("APP_error", _productFolderWSFragment.getNetworkErrorMessage());
					} else {
						args.putString("PDgpn", _currentGPN);
						args.putParcelable("PDdata", data);
					}
					intent.putExtras(args);
					this.startActivity(intent);
				} else if (_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.RUNNING) {
					
					_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");
					_spinner.dismiss();
					
					// A running fetch is cancelled, and the folder activity receives only the GPN,
					// with no folder data.
					_productFolderWSFragment.getBackgroundTask().cancel(true);
					Intent intent = new Intent(this, TIProductFolderFromQGPNActivity.class);
					Bundle args = new Bundle();
					args.putString("PDgpn", _currentGPN);
					intent.putExtras(args);
					this.startActivity(intent);
				}
				// The fetch is handed over once: without its fragment, a later recreation opens
				// nothing. The image fetch of its folder, which reads that fragment, goes too.
				if (_productFolderWSFragment != null) {
					transaction.remove(_productFolderWSFragment);
					_blockDiagramImageFragment = (TIGetRemoteImageDataFragment) _fragmentManager.findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
					if (_blockDiagramImageFragment != null) {
						transaction.remove(_blockDiagramImageFragment);
					}
					transaction.commit();
				}
			} else {
				TILog.d("TIQGPNActivity : onCreate: two pane");
				View v = findViewById(R.id.main_container);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}
				
				// In two panes the folder for the restored GPN, if one was chosen, is fetched
				// again.
				if (_currentGPN != null) {
					// The restored GPN is fetched with a new transaction, which
					// launchProductFolderWS commits.
					launchProductFolderWS(_currentGPN, _fragmentManager.beginTransaction());
				}
			}
		}
	}

	@Override
	public void onRetainedFragmentMultipleDataWithTaskName(String name, ArrayList<? extends Parcelable> data, String... args) {
		TILog.d("TIQGPNActivity: onRetainedFragmentMultipleDataWithTaskName: taskName = " + name);
		String severMessage = null;
		
		// The first extra argument, if present, is a server message that is shown when the fetch
		// returned no list.
		if (args != null && args.length > 0 && args[0] != null) {
			severMessage = args[0];
		}
		
		// The field is not set after a recreation, so the spinner is found by its tag.
		_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");
		if (_spinner != null) {
			_spinner.dismiss();
		}
		
		if (data == null) {
			if (severMessage != null) {
				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				TIAppInformationFragment infoFragment = TIAppInformationFragment.newInstance(severMessage);
				// The message replaces the spinner in its container; with no list and no message,
				// nothing is shown.
				transaction.replace(R.id.spinner, infoFragment);
				transaction.commit();
			}
		}else {

			// The list fetch delivers TIQGPN items, and sorting uses their natural order, so
			// "first product" below means first in that order.
			_qgpnList = (ArrayList<TIQGPN>) data;
			
			Collections.sort(_qgpnList);
			
			TILog.d("TIQGPNActivity: onRetainedFragmentGenericList: _singlePane = " + _singlePane);

			FragmentTransaction transaction = _fragmentManager.beginTransaction();
			if (_singlePane == true) {
				// A single pane always builds a new list at position 0, which replaces any
				// restored one.
				_listFragment = TIQGPNListFragment.newInstance(_qgpnList, 0, false);

				transaction.replace(R.id.list_container, _listFragment, TIQGPNListFragment.class.getSimpleName());
				transaction.commit();
			} else {
				TILog.d("TIQGPNActivity: onRetainedFragmentGenericList: has_two_panes");

				View v = findViewById(R.id.main_container);
				if (v != null) {
					v.setVisibility(View.VISIBLE);
				}

				// Two panes keep a list fragment restored from recreation; a new one starts at the
				// restored _currentPos.
				_listFragment = (TIQGPNListFragment) _fragmentManager.findFragmentByTag(TIQGPNListFragment.class.getSimpleName());
				if (_listFragment == null) {
					_listFragment = TIQGPNListFragment.newInstance(_qgpnList, _currentPos, true);
					transaction.replace(R.id.list_container, _listFragment, TIQGPNListFragment.class.getSimpleName());
				}

				// After a list arrives, two panes load the first product. An empty list only shows
				// the list.
				if (_qgpnList.isEmpty()) {
					transaction.commit();
					return;
				}
				TIQGPN product_0 = _qgpnList.get(0);

				_currentGPN = product_0.getGpn();
				// This overwrites any restored GPN with the first sorted product. The list
				// replacement and the fetch setup share one transaction, and launchProductFolderWS
				// commits it.
				launchProductFolderWS(_currentGPN, transaction);
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		
		// The keys match those read in onCreate.
		savedInstanceState.putString("gpn", _currentGPN);
		savedInstanceState.putInt("position", _currentPos);
	}

	/**
	 * Overload that opens a new transaction for the work below.
	 */
	private void launchProductFolderWS(String gpn) {
		launchProductFolderWS(gpn, _fragmentManager.beginTransaction());
	}

	/**
	 * Commits the given transaction itself, so callers pass an uncommitted one and must not commit
	 * it again. It drops the old image fetch, stops a running folder fetch, reuses or adds the
	 * fetch fragment, adds a fresh spinner, commits, and only then starts the task for the GPN
	 * with this activity as the receiver.
	 */
	private void launchProductFolderWS(String gpn, FragmentTransaction transaction) {
		_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");

		// The previous product's image fetch fragment is dropped; a loaded folder adds a new one.
		_blockDiagramImageFragment = (TIGetRemoteImageDataFragment) _fragmentManager.findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
		if (_blockDiagramImageFragment != null) {
			transaction.remove(_blockDiagramImageFragment);
		}

		_productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
		// A running request is cancelled and its spinner dismissed before the new request starts,
		// so the old spinner does not stay under the new one.
		if (_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.RUNNING) {
			_productFolderWSFragment.getBackgroundTask().cancel(true);
		
			_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");
			if (_spinner != null) {
				_spinner.dismiss();
			}
		}
		
		// The retained fetch fragment is reused when present and added only on its first use.
		if (_productFolderWSFragment == null) {
			_productFolderWSFragment = new TIProductFolderWSFragment();
			transaction.add(_productFolderWSFragment, TIProductFolderWSFragment.class.getSimpleName());
			
		}

		_spinner = new TIAppSpinnerFragment();
		// Each launch adds a new spinner over the folder area, tagged so the callbacks can find
		// and dismiss it.
		transaction.add(R.id.product_folder, _spinner, "spinner");
		
		transaction.commit();

		_productFolderWSFragment.startTask(this, gpn);
	}
	
	/**
	 * Receives a folder fetch result, with an optional server message as the first extra argument.
	 * A single pane forwards it to another activity; two panes show it beside the list.
	 */
	@Override
	public void onRetainedFragmentProductFolder(TIProductFolder data, String... args){
		
		String severMessage = null;
		if (args != null && args.length > 0 && args[0] != null){
			severMessage = args[0];
		}
		
		if (_spinner != null) {
			_spinner.dismiss();
		}
		
		FragmentTransaction transaction = _fragmentManager.beginTransaction();
		
		if(_singlePane == true){
			// Only a null folder with a message is sent as "APP_error"; a null folder without a
			// message is forwarded like a success, with null under "PDdata".
			if (data == null && severMessage != null){
				Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
				Bundle args1 = new Bundle();
				args1.putString("APP_error", severMessage);
				intent.putExtras(args1);
				this.startActivity(intent);
				
			}else{
				Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
				Bundle args1 = new Bundle();
				args1.putString("PDgpn", _currentGPN);
				args1.putParcelable("PDdata", data);
				intent.putExtras(args1);
				this.startActivity(intent);
			}
			
		}else{
			TILog.d("TIQGPNActivity: onRetainedFragmentProductFolder---->two panes");
			
			// In two panes, a missing folder shows the message in the product folder area.
			if (data == null){
				TIAppInformationFragment errorFragment = TIAppInformationFragment.newInstance(severMessage);
				// The info fragment is added, not replaced, over whatever the folder area already
				// holds.
				transaction.add(R.id.product_folder, errorFragment);
				transaction.commit();
				
			}else{
				_productFolder = data;
				
	    		TIProductFolderBasicInfo basicInfo = _productFolder.getBaseInfo();
	    		// Each loaded folder is saved to history with its GPN, short description and data
	    		// sheet URL, on a background task.
	    		TISaveProductFolderToHistoryTask saveTask = new TISaveProductFolderToHistoryTask(this, basicInfo.getGpn(), basicInfo.getGpnShortDescription(), basicInfo.getDataSheet().getDataSheet().getDataSheetFileURL());
	    		saveTask.execute();
	    		
				_productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());
				// The first folder creates the UI fragment, and later folders reuse it.
				if (_productFolderFragment == null) {

					// The image fetch fragment joins the same transaction only when the block
					// diagram flag is "Y".
					if(_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
						_blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
						transaction.add(_blockDiagramImageFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
					}
					_productFolderFragment = TIProductFolderUIFragment.newInstance(_productFolder, false);
					transaction.replace(R.id.product_folder, _productFolderFragment, TIProductFolderUIFragment.class.getSimpleName());
					
					transaction.commit();
				} else {
					// Later folders update the existing fragment in place and put it back into the
					// folder area, over the spinner. Only this branch records product metrics.
					_productFolderFragment.updateProductFolder(_productFolder);
					
					TIMetricsTrackingHelper.addProductMetrics(this, _productFolder.getBaseInfo().getGpn());
					
					transaction.replace(R.id.product_folder, _productFolderFragment, TIProductFolderUIFragment.class.getSimpleName());

					if(_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
						_blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
						transaction.add(_blockDiagramImageFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
					}
					transaction.commit();
				}
				
				// Both branches set the field when the flag is "Y", so the fetch started here is
				// the one just added. It requests every block diagram URL in the folder's order.
				if(_blockDiagramImageFragment != null && _productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
					ArrayList<TIProductFolderBlockDiagram> diagrams = _productFolder.getBaseInfo().getDiagrams().getBlockDiagramURLs();
					ArrayList<String> urlList = new ArrayList<String>();
					
					for(TIProductFolderBlockDiagram diagram : diagrams){
						urlList.add(diagram.getImageURL());
					}
					_blockDiagramImageFragment.startTask(this, urlList); 
				}
			}
		}
	}

	/**
	 * Decodes the fetched block diagram bytes into the current folder. The folder is read back
	 * from the folder fetch fragment, not from _productFolder, so that fragment must still be
	 * attached under its tag.
	 */
	@Override
	public void onRetainedFragmentImageBytes(HashMap<String, byte[]> data, String... args){
		TILog.d("TIQGPNActivity: onRetainedFragmentkBytes");
		ArrayList<TIProductFolderBlockDiagram> newList = new ArrayList<TIProductFolderBlockDiagram>();
		
		_productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
		_productFolder = _productFolderWSFragment.getProductFolder();
		
		TIProductFolderBlockDiagrams bd = _productFolder.getBaseInfo().getDiagrams();
		ArrayList<TIProductFolderBlockDiagram> list = bd.getBlockDiagramURLs();
		
		// Builds one new diagram per URL, in the folder's order. Example: URLs A and B with bytes
		// only for A give two diagrams, A with a bitmap and B with its URL only.
		for(TIProductFolderBlockDiagram diagram : list) {
			String url = diagram.getImageURL();
			
			byte[] urlData = data.get(url);
			
			TIProductFolderBlockDiagram newDiagram = new TIProductFolderBlockDiagram();
			
			newDiagram.setImageURL(url);
			
			if (urlData != null) {
				// Bytes that BitmapFactory cannot decode give a null bitmap, which is stored as
				// is.
				Bitmap origImage = BitmapFactory.decodeByteArray(urlData, 0, urlData.length);
				newDiagram.setImageData(origImage);
			}
			newList.add(newDiagram);
		}
		// The folder is marked as downloaded even when some URLs had no bytes.
		_productFolder.getBaseInfo().getDiagrams().setImageDownloaded(true);
		_productFolder.getBaseInfo().getDiagrams().setBlockDiagramURLs(newList);
		
		_productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());
		// The decoded images reach the screen only if the folder fragment exists.
		if (_productFolderFragment != null) {
			_productFolderFragment.updateProductFolder(_productFolder);
		}
		
	}
	
	@Override
	public void OnProductFolderBasicInfoInteraction(Uri uri) {
		// Only logs this interaction; nothing else changes.
		TILog.d("TIQGPNActivity: OnProductFolderBasicInfoInteraction====");
	}

	@Override
	public void onProductFolderTechDocInteraction(TIProductFolderDataSheet dataSheet) {
	}
	
	@Override
	public void onProductFolderRealtedEquipmentProductsInteraction(TIApplicationApp solu, TIProductFolderRelatedProduct product) {
		// Exactly one argument must be non-null: a product opens its folder by GPN, and an
		// application opens its solution folder. Both null or both set does nothing.
		if(solu == null && product != null){
			TILog.d("TIQGPNActivity: onProductFolderRealtedEquipmentProductsInteraction called ==== related products");
			
			// The current GPN stays the one the list shows.
			Intent intent = new Intent(this, TIProductFolderActivity.class);
			Bundle args = new Bundle();
			args.putString("PDgpn", product.getRelatedProductGPN());
			intent.putExtras(args);
			this.startActivity(intent);

		}
		if(product == null && solu != null){
			TILog.d("TIQGPNActivity: onProductFolderRealtedEquipmentProductsInteraction called ==== related equipment");
			Intent intent = new Intent(this, TIApplicationSolutionFolderFromSearchActivity.class);
			Bundle args = new Bundle();
			args.putParcelable("PARCABLE_DATA", solu);
			intent.putExtras(args);
			this.startActivity(intent);
		}
	}
	
	@Override
	public void onProductFolderPriceAndBuyInteraction(Uri uri) {}

	@Override
	public void onQGPNItemClick(String gpn, int cursorPosition) {
		// A single pane opens the folder activity on every click, even a repeated one, while two
		// panes fetch the folder into the side pane.
		TILog.d("TIQGPNActivity: onQGPNItemClick called gpn = " + gpn );
		// In two panes, clicking the GPN already shown does nothing. A null GPN means nothing has
		// been chosen yet.
		if (_singlePane == true || _currentGPN == null || _currentGPN.equals(gpn) == false) {

			_currentGPN = gpn;
			_currentPos = cursorPosition;
			// One analytics event is sent for each accepted selection, with the chosen GPN.
			TIApplication.screenEventGA("Product Page", "product-page-0", "product-page", _currentGPN);
			if (_singlePane == true) {
				
				Intent intent = new Intent(this, TIProductFolderFromQGPNActivity.class);
				Bundle args = new Bundle();
				args.putString("PDgpn", _currentGPN);
				intent.putExtras(args);
				this.startActivity(intent);
			} else { 
				_productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());

				TIAppSpinnerFragment spinner= (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");
				// Any spinner still showing is dismissed before launchProductFolderWS adds a new
				// one.
				if (spinner != null) {
					_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("spinner");
					_spinner.dismiss();
				}

				launchProductFolderWS(_currentGPN);
				
				// the folder fragment only exists once a first product folder has loaded
				if (_productFolderFragment != null) {
					// Refreshes the options menu of the hosting activity for the newly chosen
					// product.
					_productFolderFragment.getActivity().invalidateOptionsMenu();
				}
			}
		}
	}
}
