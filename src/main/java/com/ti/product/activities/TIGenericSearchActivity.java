/*
 * Shows the results of a text search launched from the system search UI. On a fresh ACTION_SEARCH
 * launch it saves the query as a recent suggestion. When online, it adds three headless worker
 * fragments, for part numbers, applications and technical documents, plus a spinner, then starts
 * each worker's task. Each worker reports back through onRetainedFragmentParcelable: the
 * part-number result builds the result fragment that replaces the spinner, and the other two are
 * pushed into that fragment if it already exists. After rotation, onCreate finds the workers by
 * tag and feeds any finished results to the restored result fragment. Taps on a product or
 * application row start detail activities.
 */
package com.ti.product.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.SearchRecentSuggestions;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.ti.product.database.commonContentProvider.TIGenericSearchSuggestionsProvider;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIGenericSearchFragment;
import com.ti.product.fragments.UI.TISearchApplicationFragment;
import com.ti.product.fragments.UI.TISearchProductsFragment;
import com.ti.product.fragments.appData.TISearchApplicationWSFragment;
import com.ti.product.fragments.appData.TISearchPartNumberWSFragment;
import com.ti.product.fragments.appData.TISearchTechDocWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.searches.TISearchApplication;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.objects.searches.TISearchProduct;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.objects.searches.TISearchTechDocs;
import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

public class TIGenericSearchActivity extends TIAppUIBaseActivity implements TISearchProductsFragment.OnSearchProductsInteractionListener,TISearchApplicationFragment.OnSearchApplicationsInteractionListener{

    /**
     * Handles to the headless worker fragments. Each is tagged with its class simple name, and
     * that same name comes back as taskName in onRetainedFragmentParcelable, so after rotation
     * these are refilled by tag lookup.
     */
    private TISearchPartNumberWSFragment _partNumberFragment;
    private TISearchApplicationWSFragment _applicationFragment;
    private TISearchTechDocWSFragment _techDocFragment;

    /**
     * Latest result for each category. It is set from a worker's response, or, when the response
     * is missing or of the wrong type, to an empty holder whose total is NETWORK_ERROR.
     */
    private TISearchProducts  _products;
    private TISearchApplications _applications;
    private TISearchTechDocs _techDocs;
    
    private TIAppSpinnerFragment    _spinner;
    
    private TIGenericSearchFragment _searchFragment;
    
    //search min char count
    public static final int MIN_NUMBER_CHARACTERS_SEARCH = 3;
    
    
    /**
     * Assigned from the QUERY extra when the launching intent's action is ACTION_SEARCH or
     * ACTION_VIEW.
     */
    private String _searchString;

    
    // the search suggestion authority
    public static final String AUTHORITY = TIGenericSearchSuggestionsProvider.class.getName();

    
	/**
	 *onCreate :
	 *Generic search result activity
	 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Both ACTION_SEARCH and ACTION_VIEW read the query from the QUERY extra, but only
    	// ACTION_SEARCH goes on to start or restore the search below.
    	super.onCreate(savedInstanceState);

    	Intent intent = getIntent();
    	if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            TILog.d("TIGenericSearchActivity: onCreate ACTION_SEARCH");
            _searchString = intent.getStringExtra(SearchManager.QUERY);
        } else if(intent.getAction().equals(Intent.ACTION_VIEW)){
            TILog.d("TIGenericSearchActivity: onCreate ACTION_VIEW");
            _searchString = intent.getStringExtra(SearchManager.QUERY);
        }
    	
     	
    	
        // The layout supplies screen_main_container, which holds the spinner first and later the
        // result fragment.
        setContentView(R.layout.activity_generic_container);
        setDefaultKeyMode(TIGenericSearchActivity.DEFAULT_KEYS_SEARCH_LOCAL);
    	
        //search result
        String searchStringUpperCase = _searchString.toUpperCase();
        // The title shows the query in upper case, so a query of "lm358" gives a title built from
        // "LM358".
        this.setTitle(String.format(getResources().getString(R.string.search_result), searchStringUpperCase));  	

    	
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
        	  // The transaction is begun for both the fresh and the restored case, but it is only
        	  // committed in the fresh, online path.
        	  final FragmentTransaction ft = _fragmentManager.beginTransaction();	

            // A null savedInstanceState means first creation. Otherwise the framework has restored
            // the fragments, so no new workers are added and no task is restarted.
            if (savedInstanceState == null) {
            	 TILog.d("TIGenericSearchActivity: onCreate ==== _searchString = " + _searchString);
            	 
            	// save the search string into the suggestions
            	   SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                             TIGenericSearchSuggestionsProvider.AUTHORITY, 1);
            	   
            	   // only save queries of at least the minimum length
            	   if (_searchString.length() >= MIN_NUMBER_CHARACTERS_SEARCH){
            		   // The check runs on the raw query, so "ab" (2 characters) is not stored as
            		   // a suggestion, while "lm3" (3 characters) is.
            		   suggestions.saveRecentQuery(_searchString, null);
            	   }

                // Check if device is connected to the internet
                if (deviceConnectingToInternet()){
                	// Workers are added with no container, so they have no view and are reached
                	// only by tag. When the device is offline nothing here runs: no spinner
                	// appears, no task starts and no callback arrives.
                	_partNumberFragment = TISearchPartNumberWSFragment.newInstance(_searchString);
                	ft.add(_partNumberFragment, TISearchPartNumberWSFragment.class.getSimpleName());
                	
                	_applicationFragment = TISearchApplicationWSFragment.newInstance(_searchString);
                	ft.add(_applicationFragment, TISearchApplicationWSFragment.class.getSimpleName());
                	
                	//TI Design
                	_techDocFragment = new TISearchTechDocWSFragment();
                	ft.add(_techDocFragment,TISearchTechDocWSFragment.class.getSimpleName());
                	
                	_spinner = new TIAppSpinnerFragment();
                    // The spinner sits in the main container until the part-number result replaces
                    // it with the result fragment.
                    ft.add(R.id.screen_main_container, _spinner,TIAppSpinnerFragment.class.getSimpleName());
                    
                    // The commit is scheduled rather than run at once, so the tasks are started
                    // through the field references, not through tag lookups. The three tasks run
                    // independently, and their results can arrive in any order.
                    ft.commit();
                	
                    //Step1 - kick off search part number
                	_partNumberFragment.startTask(this, _searchString);
                    //Step2 - kick off Application
                	_applicationFragment.startTask(this, _searchString);
                	//TI Design
                	_techDocFragment.startTask(this,_searchString);
                	
                }
            } else {
            	// Restored after a configuration change. The result fragment and the workers come
            	// back from the fragment manager, while the result fields of this new instance
            	// start out empty.
            	TILog.d("TIGenericSearchActivity: onCreate device rotation!!!!");
            	//has device rotation case
            	//get searchFrgment
            	_searchFragment = (TIGenericSearchFragment)_fragmentManager.findFragmentByTag(TIGenericSearchFragment.class.getSimpleName());
            	
            	//get PN fragment handle
            	_partNumberFragment = (TISearchPartNumberWSFragment)_fragmentManager.findFragmentByTag(TISearchPartNumberWSFragment.class.getSimpleName());
            	// Only a worker whose task has FINISHED has data to copy. A task that is still
            	// running delivers through onRetainedFragmentParcelable later.
            	if (_partNumberFragment != null){
            		if (_partNumberFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){	            			
            			//get searchPN data
            			_products = _partNumberFragment.getSearchProducts();
            			// The result fragment is null when the part-number result had not arrived
            			// before the rotation. In that case the data stays only in the field.
            			if (_searchFragment != null) _searchFragment.setProducts(_products);
            		}
            	}
            	
            	//get Application fragment handle
            	_applicationFragment = (TISearchApplicationWSFragment)_fragmentManager.findFragmentByTag(TISearchApplicationWSFragment.class.getSimpleName());
            	if (_applicationFragment != null){
            		if (_applicationFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){	            			
            			//get Application data
            			_applications = _applicationFragment.getApplications();
            			if (_searchFragment != null) _searchFragment.setApplications(_applications);
            		}
            	}
            	
            	//TI Design get techdoc fragment handle
            	_techDocFragment = (TISearchTechDocWSFragment)_fragmentManager.findFragmentByTag(TISearchTechDocWSFragment.class.getSimpleName());
            	if (_techDocFragment != null){
            		if (_techDocFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
            			//get techDoc data
            			_techDocs = _techDocFragment.getTechDocs();
            			if (_searchFragment != null) _searchFragment.setTechDocs(_techDocs);
            		}
            	}
            }
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // a click on a search suggestion needs no handling here
			
        }else{
            TILog.d("TIGenericSearchActivity: onCreate  NOT Searchable Exception!!");
        }
		
    }
    
    
    
	/**
	 * Called once for each worker when its task ends, with taskName being that worker's class
	 * simple name. The part-number branch creates and shows the result fragment, while the other
	 * two branches only update it when it exists.
	 */
	@Override
	public void onRetainedFragmentParcelable(String taskName,
			Parcelable response, String... values) {

		TILog.d("TIGenericSearchActivity onRetainedFragmentParcelable called  taskName = " + taskName);
		
   	  	// The spinner is looked up by tag because the field is empty after rotation. The first
   	  	// result to arrive, of any kind, dismisses it.
   	  	_spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
   	  	if (_spinner != null)  _spinner.dismiss();

		
    	  final FragmentTransaction ft = _fragmentManager.beginTransaction();		
		
		// Part-number result: this is the only branch that creates the result fragment and puts it
		// on screen.
		if (TISearchPartNumberWSFragment.class.getSimpleName().equals(taskName)) {
		    //has done the task partNumberFragment
			if (response!= null && response instanceof TISearchProducts){
		    	_products = (TISearchProducts)response;
		        //>>google analytics event tracking
		        TIApplication.screenEventGA("Search Results", "search-results", "search", _searchString);		    	
			} else {
				//no result
				_products = new TISearchProducts();
				// A missing or mistyped response becomes an empty product list marked
				// NETWORK_ERROR, so a result screen is still built.
				_products.setTotalResults(TIRemoteDataRetrievingStatus.NETWORK_ERROR);
			}

		    // A new result fragment is built on every part-number callback. Results that finished
		    // earlier are pulled from their workers below, because their callbacks found no result
		    // fragment to update.
		    _searchFragment = TIGenericSearchFragment.newInstance(_products);
   	  	  _applicationFragment = (TISearchApplicationWSFragment)_fragmentManager.findFragmentByTag(TISearchApplicationWSFragment.class.getSimpleName());
   	  	  if (_applicationFragment != null ){
   	  		  // For example, if the applications task finished first, its callback stored the data
   	  		  // only in the field. Here it is read again from the worker and handed to the new
   	  		  // fragment.
   	  		  if (_applicationFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
   	  			  _applications = _applicationFragment.getApplications();
   	  			  _searchFragment.setApplications(_applications);
   	  		  }
   	  	  }		    
   	  	  
   	  	//TI Design get techDoc fragment handle
   	  	_techDocFragment = (TISearchTechDocWSFragment)_fragmentManager.findFragmentByTag(TISearchTechDocWSFragment.class.getSimpleName());
   	  	if (_techDocFragment != null){
   	  		if (_techDocFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
   	  			_techDocs = _techDocFragment.getTechDocs();
   	  			_searchFragment.setTechDocs(_techDocs);
   	  		}
   	  	}
   	  	
    	    // Replace removes the spinner, or an earlier result fragment, from the container.
    	    ft.replace(R.id.screen_main_container, _searchFragment,TIGenericSearchFragment.class.getSimpleName());
    	    ft.commit();
		
		}else if (TISearchApplicationWSFragment.class.getSimpleName().equals(taskName)){
		    //has done the task applicationFragment
		    //get Result Data

			if (response!= null && response instanceof TISearchApplications){
		    	// Applications result: it only updates a result fragment that already exists.
		    	_applications = (TISearchApplications)response;
		        //>>google analytics event tracking
		        TIApplication.screenEventGA("Search Results", "search-results", "search", _searchString);		    	
			} else {
				//no result
				_applications = new TISearchApplications();
				// A failure is marked on an empty holder in the same way as in the part-number
				// branch.
				_applications.setTotalResults(TIRemoteDataRetrievingStatus.NETWORK_ERROR);
			}
 
		    // If the part-number result has not arrived yet, or its fragment is not attached yet,
		    // this stays null. The data then stays only in the field, where the applications tab
		    // or the part-number branch reads it later.
		    _searchFragment = (TIGenericSearchFragment)_fragmentManager.findFragmentByTag(TIGenericSearchFragment.class.getSimpleName());
		    if (_searchFragment != null){
		    	_searchFragment.setApplications(_applications);
		    }

		} else if(TISearchTechDocWSFragment.class.getSimpleName().equals(taskName)){
			//has done the task techDocFragment
			//get result data
			if(response != null && response instanceof TISearchTechDocs){
				// Tech-doc result: it is handled like the applications branch and reaches the
				// screen only if the result fragment already exists.
				_techDocs = (TISearchTechDocs)response;
				TIApplication.screenEventGA("Search Results", "search-results", "search" , _searchString);
			} else {
				//no result
				_techDocs = new TISearchTechDocs();
				_techDocs.setTotalResults(TIRemoteDataRetrievingStatus.NETWORK_ERROR);
			}

			// Null until the part-number result has been shown. The tech-doc data then waits in
			// its worker until the part-number branch pulls it.
			_searchFragment = (TIGenericSearchFragment)_fragmentManager.findFragmentByTag(TIGenericSearchFragment.class.getSimpleName());
			if (_searchFragment != null){
				_searchFragment.setTechDocs(_techDocs);
			}

		} else {
		   //TODO: populate data to each respective searchCategory
		   TILog.d("TIGenericSearchActivity: Exception GSA fragment!! ");
		}
		
		
		
	}

	
	
	//operation
	@Override
	public void OnSearchApplicationsInteraction(TISearchApplication searchApp) {
        // Opens the application folder screen for the tapped row. A new TIApplicationApp carrying
        // only the name and the block diagram id is passed under the "PARCABLE_DATA" key.
        TILog.d("TIGenericSearchActivity: OnSearchApplicationsInteraction PartType() = " + searchApp.getAppName());

        //Connect to side application product fragment

        Intent intent = new Intent(this, TIApplicationSolutionFolderFromSearchActivity.class);

    	TIApplicationApp appTag = new TIApplicationApp();
    	appTag.setAppName(searchApp.getAppName());
    	appTag.setBlockDiagramId(searchApp.getBlockDiagramId());

    	
        Bundle  args = new Bundle();
        args.putParcelable("PARCABLE_DATA", appTag);

        intent.putExtras(args);
        startActivity(intent);
		
	}

	
	//operation
	@Override
	public void OnSearchProductsInteraction(TISearchProduct product) {
		TILog.d("TIGenericSearchActivity: OnSearchProductsInteraction PartType() = "+ product.getPartType());

		//in order to tell what type of search parts be clicked
		//Connect to side product fragment
		String partType = product.getPartType();
		// Only "device" parts open a detail screen. "toolSw" shows a toast, and any other type is
		// ignored.
		if(partType.equals("device")) {
			Intent intent = new Intent(this,
					TIProductFolderFromSearchProductsActivity.class);
			Bundle args = new Bundle();
			// The part number goes under the "PDgpn" key, the same key the history screen uses for
			// its gpn.
			args.putString("PDgpn", product.getPartNumber());
			intent.putExtras(args);
			startActivity(intent);
		} else if(partType.equals("toolSw")){
			Toast.makeText(this, "Currently Not support part type: toolSw", Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onNewIntent(Intent intent){
		 TILog.d("TIGenericSearchActivity: onNewIntent called");
	     // Only the base behavior runs here. The activity's intent is not replaced and no new
	     // search is started.
	     super.onNewIntent(intent);	 
	}


	 /**
	  * Plain accessors for the worker handles and result holders. The setters only replace the
	  * field and don't update the result fragment already on screen.
	  */
	 public TISearchPartNumberWSFragment getPartNumberFragment() {
			return _partNumberFragment;
	}

	 public void setPartNumberFragment(TISearchPartNumberWSFragment partNumberFragment) {
			_partNumberFragment = partNumberFragment;
	}

	 public TISearchApplicationWSFragment getApplicationFragment() {
			return _applicationFragment;
	}

	 public void setApplicationFragment(
			TISearchApplicationWSFragment applicationFragment) {
			_applicationFragment = applicationFragment;
	}

	public TISearchTechDocWSFragment getTechDocFragment() {
		return _techDocFragment;
	}

	public void setTechDocFragment(
			TISearchTechDocWSFragment techDocFragment) {
		_techDocFragment = techDocFragment;
	}

	 public TISearchProducts getProducts() {
			return _products;
	}

	 public void setProducts(TISearchProducts products) {
			_products = products;
	}

	public TISearchApplications getApplications() {
			return _applications;
	}

	public void setApplications(TISearchApplications applications) {
			_applications = applications;
	}

	public TISearchTechDocs getTechDocs(){ return _techDocs; }

	public void setTechDocs(TISearchTechDocs techDocs){ _techDocs = techDocs; }

}
