/*
 * Loads the stored history entries in the background and shows them as a list. On first creation
 * it adds a headless TIGetHistoryDBFragment and a spinner, commits, and starts the task with
 * RETRIEVE_ALL. The list arrives in onRetainedFragmentMultipleDataWithTaskName, which dismisses
 * the spinner and replaces it with a TIHistoryUIFragment. Tapping an entry opens the product
 * folder for that entry's gpn.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.asyncTasks.TILoadHistoryItemsTask;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIHistoryUIFragment;
import com.ti.product.fragments.appData.TIGetHistoryDBFragment;
import com.ti.product.objects.TIHistory;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 *  History list activity
 */
public class TIHistoryActivity extends TIAppUIBaseActivity implements TIHistoryUIFragment.OnHistoryViewClickListener {
	
	ArrayList<TIHistory>  	_historyList; 
	
	TIGetHistoryDBFragment 	_historyFragment;
	TIAppSpinnerFragment 	_spinner;
	TIHistoryUIFragment		_historyUIFragment;
	TIDBHistoryAdapter   	_dbAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        //set title 
       setTitle(getResources().getString(R.string.history));
		
       //set up layout
        setContentView(R.layout.activity_generic_container);
        // Only the first creation starts a load. After a configuration change the restored worker
        // fragment and spinner carry on.
        if (savedInstanceState == null){
	         //set up background task 
 	        final FragmentTransaction ft = _fragmentManager.beginTransaction();	   
	 	   _historyFragment = new TIGetHistoryDBFragment();
	 	   ft.add(_historyFragment, TIGetHistoryDBFragment.class.getSimpleName());
	 	   
	 	   _spinner = new TIAppSpinnerFragment();
		 	ft.add(R.id.screen_main_container, _spinner, TIAppSpinnerFragment.class.getSimpleName());
		   ft.commit();		   
		   // The task is started through the field reference, because the commit above is not
		   // executed immediately.
		   _historyFragment.startTask(this, TILoadHistoryItemsTask.RETRIEVE_ALL);
        } // after rotation the restored fragments carry on, and the result reaches this instance
	}
	

    @Override
    public void onRetainedFragmentMultipleDataWithTaskName(String taskName,ArrayList<? extends Parcelable> response, String... values) {
    	TILog.d("TIHistoryActivity onRetainedFragmentMultipleDataWithTaskName called size = ");
    	
   	  // The spinner is looked up by tag because the field is empty after rotation.
   	  _spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
   	  if (_spinner != null) _spinner.dismiss();

   	  // On a null response the spinner is dismissed but nothing replaces it, so the container
   	  // stays empty.
   	  if (response != null){

			  //connect to UI
			  _historyUIFragment = TIHistoryUIFragment.newInstance((ArrayList<TIHistory>) response);
			  final FragmentTransaction ft = _fragmentManager.beginTransaction();  
			  // Replace swaps the spinner out for the list fragment in the main container.
			  ft.replace(R.id.screen_main_container, _historyUIFragment, TIHistoryUIFragment.class.getSimpleName());
			  ft.commit();		  
   	  }
    }

	@Override
	public void onHistoryItemClick(TIHistory product) {

		Intent intent = new Intent(this,
				TIProductFolderFromHistoryActivity.class);

		Bundle args = new Bundle();
		// The product screen receives the entry's gpn under "PDgpn", and the string "N" under
		// "HISTORY_KEY".
		args.putString("PDgpn", product.getGpn());

		args.putString("HISTORY_KEY", "N");

		intent.putExtras(args);
		startActivity(intent);
		
	}
	
}
