/*
 * Shows the app's main screen: a navigation drawer whose choices swap UI fragments into the
 * container (home, products, applications, new products, history) or launch other activities.
 * Headless retained fragments run the background fetches. Each one reports back through
 * onRetainedFragmentMultipleDataWithTaskName, keyed by a task name that matches the tag it was
 * added under, and that callback renders or updates the matching UI fragment. Shared state links
 * the steps: _fragmentStack drives back handling, and the drawer position and segment path survive
 * recreation through the saved state. The products root page needs both _productRootList and
 * _selectionProductsList, so whichever fetch finishes second renders it. Fetch starts add a
 * fragment tagged "SPINNER", which result branches dismiss.
 */
package com.ti.product.activities;

import android.app.ActionBar;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.SearchView;

import com.ti.product.asyncTasks.TILoadHistoryItemsTask;
import com.ti.product.fragments.UI.TIAppGenericDialogBox;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationHomeFragment;
import com.ti.product.fragments.UI.TIApplicationSegmentListFragment;
import com.ti.product.fragments.UI.TIApplicationSingleSegmentListFragment;
import com.ti.product.fragments.UI.TIGenericListFragment;
import com.ti.product.fragments.UI.TIHistoryUIFragment;
import com.ti.product.fragments.UI.TIHomeFragment;
import com.ti.product.fragments.UI.TINavigationDrawerFragment;
import com.ti.product.fragments.UI.TINewProductsUIFragment;
import com.ti.product.fragments.UI.TIProductsFamilyGenericListFragment;
import com.ti.product.fragments.UI.TIProductsTreeListSlidingFragment;
import com.ti.product.fragments.UI.TIProductsTreeRootFragment;
import com.ti.product.fragments.appData.TIAnnouncementFragment;
import com.ti.product.fragments.appData.TIApplicationSegmentsWSFragment;
import com.ti.product.fragments.appData.TIGetHistoryDBFragment;
import com.ti.product.fragments.appData.TINewProductsWSFragment;
import com.ti.product.fragments.appData.TIProductsRootFamilyWSFragment;
import com.ti.product.fragments.appData.TIProductsTreeWSFragment;
import com.ti.product.fragments.appData.TIQGPNWSFragment;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.TIHistory;
import com.ti.product.objects.TIMobileAnnouncement;
import com.ti.product.objects.TINewProduct;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Stack;

/**
 * The main screen object, instantiates our layout and fragments
 *
 */
public class TIHomeActivity extends TIAppUIBaseActivity  implements
		TINavigationDrawerFragment.NavigationDrawerCallbacks,
		TIHomeFragment.OnHomeFragmentViewClickListener,
		TIProductsFamilyGenericListFragment.OnProductsFamilyGenericListFragmentInteractionListener,
		TIProductsTreeListSlidingFragment.OnProductsTreeListSlidingFragmentInteractionListener,
		TIProductsTreeRootFragment.OnAllProductsTreeRootFragmentInteractionListener,
		TIApplicationSegmentListFragment.OnApplicationSegmentListFragmentInteractionListener,
                TIGenericListFragment.OnGenericListFragmentInteractionListener,
		TIHistoryUIFragment.OnHistoryViewClickListener,
		TINewProductsUIFragment.OnNewProductsItemInteractionListener  {
	
	/**
	 * Looked up from the layout in onCreate and again on home button clicks; used to check whether
	 * the drawer is open, to select items and to fix list check marks.
	 */
	private TINavigationDrawerFragment 					_navigationDrawerFragment;	
	/**
	 * Title pushed to the action bar at the end of each drawer selection and in restoreActionBar;
	 * each screen helper sets it before the drawer handler applies it.
	 */
	private CharSequence 								_screenTitle;
	/**
	 * Grouped product tree fetch; the root-family result branch reads its product list to tell
	 * whether the tree result has already arrived.
	 */
	TIProductsTreeWSFragment 				    		_productsWSFragment;
	/**
	 * Root family fetch, created or reused in allProductsClicked under its class-name tag.
	 */
	TIProductsRootFamilyWSFragment 						_rootFamilyWSFragment;
	TIQGPNWSFragment                            		_qgpnWSFragment;
    /**
     * Top-level application segment fetch, created with an empty parameter when none is cached or
     * the cached one failed.
     */
    TIApplicationSegmentsWSFragment 		    		_applicationWSFragment;
	/**
	 * Spinner most recently added; dismissSpinner re-reads it by the "SPINNER" tag rather than
	 * trusting this reference.
	 */
	TIAppSpinnerFragment 								_spinner;
	/**
	 * Created on first launch only; onRestart and the announcement branch re-read it by tag,
	 * because after recreation this field starts out null.
	 */
	TIAnnouncementFragment								_announcementFragment;
	
	/**
	 * Root family list; displayRootPage needs this and _selectionProductsList both set, so it is
	 * only called once both are non-null.
	 */
	ArrayList<TIProductRootFamily> 						_productRootList;
	ArrayList<TIProductFamily> 							_selectionProductsList;
	/**
	 * Latest top-level application segments; the tablet path requests the children of element 0.
	 */
	ArrayList<TIApplicationSegment> 					_appList;
	
	/**
	 * Fragments pushed when first placed in the container; onBackPressed looks only at the bottom
	 * entry. It is a plain field, so it starts empty again after recreation.
	 */
	Stack<Fragment>										_fragmentStack = new Stack<Fragment>();
	/**
	 * Last drawer position chosen, saved as "LIST_CURSOR_POS" and replayed on recreation.
	 */
	int 												_drawerSelectedPosition;
	/**
	 * Category id of the application segment whose children were last requested; saved as
	 * "REQUEST_PARAMETER" and passed on to the application activities.
	 */
	String 												_applicationSegmentPath;
	int 												_previousStackCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// always call the super first
		super.onCreate(savedInstanceState);
		// The layout must be set before the drawer fragment can be found by id below.
		setContentView(R.layout.activity_home);
		// Home is the starting title; drawer selections change it later.
		_screenTitle = getResources().getString(R.string.home);
		
		// The drawer fragment is declared in the layout, so it exists after setContentView; setUp
		// binds it to the DrawerLayout.
		_navigationDrawerFragment = (TINavigationDrawerFragment) _fragmentManager.findFragmentById(R.id.navigation_drawer);

		// Setup the navigation drawer
        _navigationDrawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout)this.findViewById(R.id.drawer_layout));
        
        // One transaction adds all three headless fragments on first launch; none is placed in a
        // container.
        FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
        
        // this is the first time in, create our fragments
        if (savedInstanceState == null){ 
        	
        	// Create the history retained fragment, for app retrieval of history data
            TIGetHistoryDBFragment retainedLiveHistory = new TIGetHistoryDBFragment();
            // Tagged with the simple class name, which is also the task name the history branch of
            // the result callback matches.
            fragmentTransaction.add(retainedLiveHistory, TIGetHistoryDBFragment.class.getSimpleName());
            
            // create the announcement fragment
            _announcementFragment = new TIAnnouncementFragment();
            // Same tag scheme: the announcement branch of the callback matches this class name.
            fragmentTransaction.add(_announcementFragment, TIAnnouncementFragment.class.getSimpleName());
            
            // create retained fragment New Products
            TINewProductsWSFragment newProductsWSFragment = TINewProductsWSFragment.newInstance("pageSize");
            // The "TINewProductsWSFragment" tag feeds the home new-products section; the new
            // products screen uses a separate "TINewProductsWSFragment_P" fragment, so the two
            // fetches do not share state. This one's fetch is not started here; onRestart starts
            // it when home is visible.
            fragmentTransaction.add(newProductsWSFragment, "TINewProductsWSFragment");
            
            // The fetches below are started on the locally held instances, right after the commit
            // is queued.
            fragmentTransaction.commit();
            
            // kick off the history background task, so all children may consume the data
            retainedLiveHistory.startTask(this, getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view));
            
            // now kick off the Mobile Announcement retained fragment background task
            _announcementFragment.startTask(this);
            
        }
        else { // we are relaunching, so my UI will re-initialize itself
        	
        	// keep track of what menu item the user last clicked
        	_drawerSelectedPosition = savedInstanceState.getInt("LIST_CURSOR_POS");
        	// getInt returns 0 when the key is absent, which replays the home position; getString
        	// returns null, matching an unset path.
        	_applicationSegmentPath = savedInstanceState.getString("REQUEST_PARAMETER");
        	
        	// take the user back to the place they last were
        	if (_drawerSelectedPosition < TINavigationDrawerFragment.MAX_NUM_IN_HOME_SCREEN)
        		onNavigationDrawerItemSelected(_drawerSelectedPosition);
        	
        	// Back stack size captured at recreation time.
        	_previousStackCount = _fragmentManager.getBackStackEntryCount();
        }
		
	}

	@Override 
	public void onSaveInstanceState(Bundle bundle){
		super.onSaveInstanceState(bundle);
		// Saved on every pass, so the position chosen last is what onCreate replays.
		bundle.putInt("LIST_CURSOR_POS", _drawerSelectedPosition);
		
		// A null path is not written; on restore getString then yields null again.
		if (_applicationSegmentPath != null){
			bundle.putString("REQUEST_PARAMETER", _applicationSegmentPath);
		}
			
	}

	/**
	 * Refreshes home data when coming back from another activity, but only when a home fragment
	 * exists.
	 */
	@Override
	protected void onRestart(){
		super.onRestart();
    	
		// Get a handle to the homefragment
    	TIHomeFragment homeFragment = (TIHomeFragment)_fragmentManager.findFragmentByTag(TIHomeFragment.class.getSimpleName());
    	
    	//user launched a detail history activity => re-load the home page history section
    	if (homeFragment != null){
    		// The flag lives in the shared helper; it is cleared before the reload so one request
    		// triggers one reload.
    		if (TIAppHelper.instance().needRefreshHistory()){
    			TIAppHelper.instance().setRefreshHistory(false); //reset
    			TIGetHistoryDBFragment retainedLiveHistory = (TIGetHistoryDBFragment)getSupportFragmentManager().
    					findFragmentByTag(TIGetHistoryDBFragment.class.getSimpleName());
    	        // Null only if the headless history fragment is missing from the manager; then no
    	        // reload happens.
    	        if (retainedLiveHistory != null) {
    	        	retainedLiveHistory.startTask(this, getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view));
    	        }
    		}
    	
    		
    		// Announcements and new products are re-fetched only while home is on screen, since
    		// their results are only displayed when home is present (and, for new products,
    		// visible).
    		if (homeFragment.isVisible()){
                // announcement
                _announcementFragment = (TIAnnouncementFragment)getSupportFragmentManager().
                        findFragmentByTag(TIAnnouncementFragment.class.getSimpleName());
                if (_announcementFragment != null) {
                    //pass in the announcement file first
                    _announcementFragment.startTask(this, "announceDate.txt");
                }

                // new Product
                TINewProductsWSFragment retainedNewProductFragment = (TINewProductsWSFragment)_fragmentManager.findFragmentByTag("TINewProductsWSFragment");
                if(retainedNewProductFragment != null) {
                    // Restarts the home new-products fetch; its result arrives under the
                    // "TINewProductsWSFragment" task name and updates home only if home is still
                    // visible.
                    retainedNewProductFragment.startTask(this, "pageSize", true);
                }
            }
    	}
	}
	
	/**
	 * Called when an item in the drawer is touched
	 */
	@Override
	public void onNavigationDrawerItemSelected(int position) {  		

    	// Stored before the branch runs, so it changes even when the network check below blocks
    	// the screen.
    	_drawerSelectedPosition = position;
    	
    	// menu item = home
		if (position == 0){  
			// Each branch logs a menu screen event before acting.
			TIApplication.screenEventGA("Menu", "home", "navigation", "");
			homeClicked();
		}
		// menu item = all products
		else if (position == 1){  
			// Positions 1 to 3 fetch remote data, so they are skipped when the base class reports
			// no connection.
			if (deviceConnectingToInternet()){
				TIApplication.screenEventGA("Menu", "product-tree-0", "navigation", "");
				allProductsClicked();
			}	
		} 
		// menu item = applications
		else if (position == 2){  
			if (deviceConnectingToInternet()){
				TIApplication.screenEventGA("Menu", "application-tree-0", "navigation", "");
				applicationClicked();
			}
		}
		// menu item = new product
        else if (position == 3) {
			if (deviceConnectingToInternet()){
				TIApplication.screenEventGA("Menu", "whatsnew-0", "navigation", "");
				newProductsClicked();
			}
		}
		// menu item = history
		else if (position == 4){  
			TIApplication.screenEventGA("Menu", "history-0", "navigation", "");
			// History uses a fresh headless fragment tagged "HISTORY_ALL"; its result is handled
			// by the "HISTORY_ALL" branch, which shows the list or an empty-history dialog.
			FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
			// Create the history retained fragment, for app retrieval of history data
			TIGetHistoryDBFragment retainedAllHistory = new TIGetHistoryDBFragment();
			fragmentTransaction.add(retainedAllHistory, "HISTORY_ALL");
			fragmentTransaction.commit(); 

			// kick off the history background task
			retainedAllHistory.startTask(this,TILoadHistoryItemsTask.RETRIEVE_ALL);
        }
		// menu item = web support
		else if (position == 5){  
			// Init Google analytics
			TIApplication.screenEventGA("Menu", "support", "navigation", "");
			TIApplication.screenViewGA("Support");

			// The generic full-screen activity takes a title under "GENERIC_SINGLE_DATA" and HTML
			// under "PARCABLE_DATA".
			Intent intent = new Intent(this, TIGenericFullScreenActivity.class);
			intent.putExtra("GENERIC_SINGLE_DATA", getResources().getString(R.string.support_title));				
			intent.putExtra("PARCABLE_DATA", getResources().getString(R.string.support_html));	
			startActivity(intent);
			
		}
		// menu item = about 
		else if (position == 6){  
			TIApplication.screenEventGA("Menu", "about", "navigation", "");

			// Init Google analytics
			TIApplication.screenViewGA("About");

			try {				
				// The installed version name is formatted into the about HTML; if the package
				// cannot be found the exception is printed and nothing is launched.
				String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
				String aboutTxt 	= getResources().getString(R.string.about_html);
				
				Intent intent =new Intent(this, TIGenericFullScreenActivity.class);
				intent.putExtra("GENERIC_SINGLE_DATA", getResources().getString(R.string.about_title));						
				intent.putExtra("PARCABLE_DATA", String.format(aboutTxt, versionName));	
				startActivity(intent);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		// menu item = feedback
		else if (position == 7){  
			TIApplication.screenEventGA("Menu", "feedback", "navigation", "");
			Intent intent = new Intent(this, TIFeedbackActivity.class);
			startActivity(intent);
		}
		// menu item = terms and conditions
		else if (position == 8){  
			TIApplication.screenEventGA("Menu", "terms", "navigation", "");
			// Init Google analytics
			TIApplication.screenViewGA("Terms");
			
			// Terms and privacy open in whatever app handles ACTION_VIEW for the link.
			String tuUrl = "http://www.productcatalog.example/termsofuse";
			Intent tuIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(tuUrl));  
			startActivity(tuIntent);  
		}
		// menu item = privacy
		else if (position == 9){  
			// Init Google analytics
			TIApplication.screenEventGA("Menu", "privacy", "navigation", "");
			TIApplication.screenViewGA("Privacy");
			
			String privacyUrl = "http://www.productcatalog.example/privacy";
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl));
			startActivity(browserIntent);
		}
		
        // The helpers above set _screenTitle synchronously, so the title changes at once even
        // though content arrives later; history sets its title only in the callback, so it shows
        // on a later restoreActionBar.
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(_screenTitle);
		
	}

	/**
	 * Gets the ActionBar
	 */
	public void restoreActionBar() {
		// Used when the global menu is inflated, so the title follows _screenTitle after every
		// menu rebuild.
		ActionBar actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setTitle(_screenTitle);
	}

	@Override
	/**
	 * Called to create search box in action bar
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		boolean result = true;
		
		// While the drawer is open, the drawer decides what the action bar shows, so only the
		// superclass menu is built.
		if (!_navigationDrawerFragment.isDrawerOpen()) {
			// Only show items in the action bar relevant to this screen
			// if the drawer is not showing. Otherwise, let the drawer
			// decide what to show in the action bar.
			getMenuInflater().inflate(R.menu.ti_global, menu);
			restoreActionBar();

			SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
			final SearchView searchView =
				(SearchView) menu.findItem(R.id.action_search).getActionView();
			// Ties the search box to this activity's searchable configuration, which supplies
			// suggestions and the search intent.
			searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));

			// The search view listener for validations
			searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			    @Override
			    public boolean onQueryTextChange(String newText) {

					// Logs a suggestion screen view once the query is long enough; returning false
					// keeps the default suggestion behaviour.
					if (newText.length() >= TIGenericSearchActivity.MIN_NUMBER_CHARACTERS_SEARCH) {
						TIApplication.screenViewGA("Search Suggestion");
					}

			        return false;
			    }
	
			    @Override
			    public boolean onQueryTextSubmit(String query){
			    	boolean preventSubmission = false;
			    	// Returning true consumes the submit, so a short query shows the dialog and
			    	// starts no search; with a minimum of 3, for example, "ab" is blocked and
			    	// "abc" goes through.
			    	if (query.length() < TIGenericSearchActivity.MIN_NUMBER_CHARACTERS_SEARCH){
			    		String minCharMsg = String.format(getResources().getString(R.string.search_min_characters), 
			    				TIGenericSearchActivity.MIN_NUMBER_CHARACTERS_SEARCH);
			    		
			    		//instantiate our fragment for information to the user
			    		TIAppGenericDialogBox alert = TIAppGenericDialogBox.newInstance(minCharMsg,
                                getResources().getString(R.string.dialog_title));
			    		alert.setCancelable(true);
			    		alert.show(getSupportFragmentManager(), null);
			    		preventSubmission  = true;
			    	}
				    return preventSubmission;
			    }
			});
			
			/**
			 * A listener will retrieve some info about the selection
			 */
			searchView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
				
				@Override
				public boolean onSuggestionSelect(int position) {
					// False lets SearchView handle highlighted suggestions by default.
					return false;
				}
				
				@Override
				public boolean onSuggestionClick(int position) {
					// Get the suggestions adapter this listener is associated with
					CursorAdapter c = searchView.getSuggestionsAdapter();
					
					// Grab the one row
					Cursor cursor = (Cursor) c.getItem(position);
					// Retrieve the index of the column that was specified in your searchable config file
					int index = cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
					// Reads the display text column of the clicked row for the event label;
					// returning false still lets SearchView launch the suggestion.
					String selectedSuggestion = cursor.getString(index);
					TIApplication.screenEventGA("Search Suggestion", "search-suggestion", "search",
                            selectedSuggestion);
			    		
			    	return false;
				}
			});
			
		} 
		else 
			result = super.onCreateOptionsMenu(menu);
		
		return result;
		
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
	    MenuItem searchViewMenuItem = menu.findItem(R.id.action_search);
	    if(searchViewMenuItem != null){
	        // Runs on each menu preparation, so the icon and hint are reapplied whenever the menu
	        // is rebuilt.
	        Drawable d = getResources().getDrawable(R.drawable.ic_search); 
	        searchViewMenuItem.setIcon(d);
	        // Looks up the platform's id for the SearchView's inner text field by name, because it
	        // is not exposed as a constant.
	        int searchTextId = getResources().getIdentifier("android:id/search_src_text", null, null);

	        View v = searchViewMenuItem.getActionView();
	        View searchEditText = v.findViewById(searchTextId);

	        Class<?> clazz = null;
	        try {
	            // Reflection reaches the inner autocomplete class; any failure is swallowed and
	            // the default hint stays.
	            clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");
	        	// The hint starts with three spaces; the span over index 1 to 2 replaces the
	        	// middle space with the search icon, leaving one space on each side.
	        	SpannableStringBuilder stopHint = new SpannableStringBuilder("   ");
	        	stopHint.append(getString(R.string.search_hint));

	        	Method textSizeMethod = clazz.getMethod("getTextSize");
				Float rawTextSize = (Float)textSizeMethod.invoke(searchEditText);
	        	// The icon is scaled to 1.25 times the text size; a 40 px text size gives a 50 by
	        	// 50 px icon.
	        	int textSize = (int) (rawTextSize * 1.25);
	        	d.setBounds(0, 0, textSize, textSize);
	        	stopHint.setSpan(new ImageSpan(d), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	        	Method setHint = clazz.getMethod("setHint", CharSequence.class);
	        	setHint.invoke(searchEditText, stopHint);
	        } catch (final Exception e) {
	        }
	    }
	    return super.onPrepareOptionsMenu(menu);
	}	
	/**
	 * Called when a contextual menu item is touched
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// get the id
		int id = item.getItemId();
		
		// See if what called is the search button
		if (id == R.id.action_search) {
			// The search item expands its action view itself, so the click is consumed here.
			return true;
		}
		else if (id == android.R.id.home) {
			// Up pops one entry from the fragment manager back stack, then falls through to the
			// superclass handler.
			_fragmentManager.popBackStack();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	/**
	 * Handles system back key press events
	 */
	public void onBackPressed() {
		
		// nothing tracked on the stack, so just exit
		if (_fragmentStack.size() == 0)
			finish();
		else {
			// remove all the entries sans the last one
			while (_fragmentStack.size() > 1)
				_fragmentStack.pop();
	
			// Popping all but one leaves the first fragment pushed; for home then products, the
			// stack [home, root] reduces to home, which selects drawer item 0, while a non-home
			// bottom entry closes the activity.
			Fragment previousFragment = _fragmentStack.pop();
	
			if (previousFragment instanceof TIHomeFragment) {
				if(_navigationDrawerFragment != null) {
					_drawerSelectedPosition = 0;
					_navigationDrawerFragment.selectItem(_drawerSelectedPosition);
				}
			} else {
				finish();
			}
		}
	}
	
	/**
	 * Concrete interface defined in the fragment, invoked when a history item is 
	 * selected
	 * 
	 */
	@Override
	public void onHomeGridViewItemClick(String... results){
		// results must hold at least two values: element 0 is the GPN and element 1 the history
		// key.
		Intent intent = new Intent(this, TIProductFolderFromHomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("PDgpn", results[0]);
		bundle.putString("HISTORY_KEY", results[1]);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Called when a button on the home fragment is clicked
	 */
	@Override
	public void onHomeFragmentButtonClick(Button button) {
		
		 // Re-read from the manager so the reference matches the current drawer fragment.
		 _navigationDrawerFragment = (TINavigationDrawerFragment) _fragmentManager.findFragmentById(R.id.navigation_drawer);
		// The button's tag holds a class simple name: the applications, new products and product
		// tree names map to drawer positions 2, 3 and 1; the history and new-products data names
		// open full lists in other activities.
		if(button.getTag().equals(TIApplicationHomeFragment.class.getSimpleName())) {
			TIApplication.screenEventGA("Home", "home-applications", "home", "" );
			_drawerSelectedPosition = 2;
			if(_navigationDrawerFragment != null)
				_navigationDrawerFragment.selectItem(_drawerSelectedPosition);
		} else if(button.getTag().equals(TINewProductsUIFragment.class.getSimpleName())) {
			TIApplication.screenEventGA("Home", "home-whatsnew", "home", "");
			_drawerSelectedPosition = 3;
			if(_navigationDrawerFragment != null)
				_navigationDrawerFragment.selectItem(_drawerSelectedPosition);
		} else if(button.getTag().equals(TIProductsTreeRootFragment.class.getSimpleName())) {
			TIApplication.screenEventGA("Home", "home-products", "home", "");
			_drawerSelectedPosition = 1;
			if(_navigationDrawerFragment != null)
				_navigationDrawerFragment.selectItem(_drawerSelectedPosition);
		} else if(button.getTag().equals(TIGetHistoryDBFragment.class.getSimpleName())) {
			TIApplication.screenEventGA("Home", "home-seeall", "home", "history");
			// user clicked the history see all
			Intent intent = new Intent(this, TIHistoryActivity.class);
			startActivity(intent);
        } else if(button.getTag().equals(TINewProductsWSFragment.class.getSimpleName())) {
			TIApplication.screenEventGA("Home", "home-seeall", "home", "products");
            Intent intent = new Intent(this, TINewProductsGroupedActivity.class);
            startActivity(intent);
        }

	}
	
	/**
	 * This is the interface implementation that will consume messages from the retained fragments
	 * and act on them accordingly
	 */
	@Override
	public void onRetainedFragmentMultipleDataWithTaskName(String taskName, 
			ArrayList<? extends Parcelable> dataList, String... errorMessage) {
		
		// Central sink for every headless fetch; taskName is the tag the reporting fragment was
		// added under, and the branch order below decides which handler wins.
		TILog.d("TIHomeActivity: onRetainedFragmentMultipleDataWithTaskName: taskName = " + taskName);
		String connectionMessage = null;
		
		/**
		 * Defend against null passed in by our background task
		 */
		if (errorMessage != null){
			// Only the first error message is used, and only when it is non-null; null arrays,
			// empty arrays and null entries all leave connectionMessage null.
			if (errorMessage.length > 0)
				if (errorMessage[0] != null)
					connectionMessage = errorMessage[0];
		}
		
		// was it the one from our database?
		if (taskName.equals(TIGetHistoryDBFragment.class.getSimpleName())) {

			// The history branch comes before the error branch, so history results are handled
			// even when an error message is present.
			TIHomeFragment homeFragment = (TIHomeFragment)_fragmentManager.findFragmentByTag(TIHomeFragment.class.getSimpleName());
			ArrayList<TINewProduct> newProductList;
			
			// does the home fragment exist, if not, re-create it
			if (homeFragment == null){
				// Home's new-products list comes from the launching intent, unless the intent
				// carries a "network error" value, in which case an empty list is used.
				Bundle bundle = getIntent().getExtras(); 
				newProductList = new ArrayList<TINewProduct>();
				// make sure we were not called due to a network error
				if (bundle.getString("network error") == null)
					newProductList = bundle.getParcelableArrayList("GENERIC_LIST_DATA");
				
				homeFragment = TIHomeFragment.newInstance(newProductList);
			}
			//history data
			if (dataList != null && dataList.size() > 0){
				// The unchecked cast relies on the history task reporting TIHistory items.
				homeFragment.displayHistorySection((ArrayList<TIHistory>)dataList);
			} else {	
				// An empty list rather than null is passed when no history came back.
				homeFragment.displayHistorySection(new ArrayList<TIHistory>());
			}	
		} 
		else if (taskName.equals("HISTORY_ALL")) {
			if (dataList != null && dataList.size() > 0){
				
				// An existing history fragment is reattached; a new one replaces the container
				// content and is pushed for back handling.
				boolean isExist = true;

				// The title is set here rather than in the drawer handler, because the screen only
				// appears once data exists.
				_screenTitle = getResources().getString(R.string.history);
				
				TIHistoryUIFragment fragment = (TIHistoryUIFragment)_fragmentManager.findFragmentByTag(TIHistoryUIFragment.class.getSimpleName());
				if (fragment == null){
					isExist = false;
					//instantiate our customized fragment for displaying our horizontal list view
					fragment = TIHistoryUIFragment.newInstance((ArrayList<TIHistory>)dataList);
				}
				
				FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
				
				if (isExist){
					fragmentTransaction.attach(fragment);
				}
				else{
					fragmentTransaction.replace(R.id.container, fragment, TIHistoryUIFragment.class.getSimpleName());
					_fragmentStack.add(fragment);
				}
				
				fragmentTransaction.commit();
			} else {
				// With no history, a dialog explains it and the drawer check mark moves back from
				// the history row to the previously selected row.
				TIAppGenericDialogBox alert = TIAppGenericDialogBox.newInstance(getResources().getString(R.string.history_empty), getResources().getString(R.string.history));
				alert.show(_fragmentManager,null);
				_navigationDrawerFragment.getDrawerListView().setItemChecked(_drawerSelectedPosition, false);
				_navigationDrawerFragment.getDrawerListView().setItemChecked(_navigationDrawerFragment.getPreviousDrawerSelectedPosition(), true);
			}
		}
		/**
		 * Mobile Announcement retained fragment 
		 */
		else if (taskName.equals(TIAnnouncementFragment.class.getSimpleName())) {
			
			TIHomeFragment homeFragment = (TIHomeFragment)_fragmentManager.findFragmentByTag(TIHomeFragment.class.getSimpleName());
			
			//the user is on the home page, update the announce section
			if (homeFragment != null){
				// A non-null list is shown from index 0 only when it has items; a null list is
				// treated as a failure.
				if (dataList != null){
					if (dataList.size() > 0)
						homeFragment.displayAnnouncement(dataList,0);
				} else if (connectionMessage != null){
					// Matches the file name onRestart passes in, meaning the short request
					// returned nothing while home was showing.
					if (connectionMessage.equals("announceDate.txt")){
                  /*
                      We were called with the smaller announcement file present and the home
                      fragment is in focus, but nothing was sent back from the WS, so go request
                      the default file now
                   */
						_announcementFragment = (TIAnnouncementFragment)_fragmentManager.findFragmentByTag(TIAnnouncementFragment.class.getSimpleName());					
						// Re-read by tag because the field may be stale after recreation; this
						// starts the default announcement fetch.
						_announcementFragment.startTask(this);
						
					}
				
				} 
			}
		} 
		/**
		 * Handle failures from the communication thread (dialog box)
		 */
		else if (connectionMessage != null) {
			// Any task not handled above that reports an error lands here: the spinner is
			// dismissed and an information fragment with the message replaces the container, so
			// later branches never see errored results.
			dismissSpinner();
			TIAppInformationFragment informationFragment = TIAppInformationFragment.newInstance(connectionMessage);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.replace(R.id.container, informationFragment, TIAppInformationFragment.class.getSimpleName());
			ft.commit();
		}
		else if (taskName.equals(TIProductsRootFamilyWSFragment.class.getSimpleName())) {
			if (dataList != null){
				// Stored even if the tree result is not yet in, so the tree branch can render when
				// it arrives.
				_productRootList = (ArrayList<TIProductRootFamily>)dataList;
				// The tree result may have come first, for example when only this fetch failed
				// before; then the root page is rendered here.
				if (_productsWSFragment != null && _productsWSFragment.getProductList() != null){
					// Both lists are now available, so the spinner goes and the root page is
					// built.
					dismissSpinner();
					_selectionProductsList = _productsWSFragment.getProductList();
					displayRootPage();
				}
			}
		}
		/**
		 * A background AsyncTask that retrieves our product data has finished
		 * render the product fragment
		 */
		else if (taskName.equals(TIProductsTreeWSFragment.class.getSimpleName())) {
			// The spinner is dismissed even when rendering must wait for the root-family result.
			dismissSpinner();
			// The root page needs both lists. If this tree result arrives before the root-family
			// result, nothing is rendered here, and the root-family branch renders it.
			if (_productRootList != null && dataList != null){
				_selectionProductsList = (ArrayList<TIProductFamily>)dataList;					
				displayRootPage();
			}	
		} 
		else if (taskName.equals(TIQGPNWSFragment.class.getSimpleName())) {
			// This result needs no rendering here beyond removing the spinner.
			dismissSpinner();
		} 
		else if (taskName.equals(TIApplicationSegmentsWSFragment.class.getSimpleName())) {
			dismissSpinner();
			// A null list means nothing was returned, so nothing is rendered.
			if (dataList != null){
				FragmentTransaction transcation = _fragmentManager.beginTransaction();
				_appList = (ArrayList<TIApplicationSegment>)dataList;					
				// Phones get a single list of segments; tablets get a two-pane page whose right
				// pane is loaded by a second request for the first segment's children.
				if (isPhone()){
                    TIApplicationSingleSegmentListFragment listFragment =
							TIApplicationSingleSegmentListFragment.newInstance(_appList, true);
					transcation.replace(R.id.container,listFragment, TIApplicationSingleSegmentListFragment.class.getSimpleName());
					transcation.commit();
				} else {
					// The first segment's category becomes the saved path, and its children are
					// requested under the suffixed tag, whose result fills the right pane.
					_applicationSegmentPath = _appList.get(0).getCategoryId();
					TIApplicationSegmentsWSFragment applicationWS = TIApplicationSegmentsWSFragment.newInstance(_appList.get(0).getCategoryId());
					transcation.add(applicationWS, TIApplicationSegmentsWSFragment.class.getSimpleName() + "REQUEST_SUFFIX");

					TIApplicationHomeFragment applicationFragment = TIApplicationHomeFragment.newInstance(_appList);
					transcation.replace(R.id.container, applicationFragment, TIApplicationHomeFragment.class.getSimpleName());
					transcation.commit();
					
					applicationWS.startTask(this, _appList.get(0).getCategoryId());
				}	
			}
		} 
		else if (taskName.equals(TIApplicationSegmentsWSFragment.class.getSimpleName() + "REQUEST_SUFFIX")) {

			// Results for a segment's children, fetched under the suffixed tag, fill the right
			// pane of the application page.
			dismissSpinner();
			TIApplicationHomeFragment applicationFragment = (TIApplicationHomeFragment)_fragmentManager.findFragmentByTag(TIApplicationHomeFragment.class.getSimpleName());
			if (applicationFragment != null){
				if (dataList != null){
					// Data wins over errors; without data, the reported message is shown, and with
					// no message a generic network error string is shown.
					applicationFragment.setRightList((ArrayList<TIApplicationSegment>)dataList);
				} else if (errorMessage != null && errorMessage.length > 0) {
					applicationFragment.setErrorMessage(errorMessage[0]);
				} else
					applicationFragment.setErrorMessage(getApplicationContext().getResources().
                            getString(R.string.network_error_message));

				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				// Attach makes the updated fragment show its new content.
				transaction.attach(applicationFragment).commit();
			}

		}
		else if (taskName.equals("TINewProductsWSFragment_P")) {
			// The "_P" task is the new products screen fetch started by newProductsClicked,
			// separate from the home section fetch.
			dismissSpinner();
			if (dataList != null){
				FragmentTransaction transaction = _fragmentManager.beginTransaction();
				ArrayList<TIFamilyNewProductList> newProductList =
						(ArrayList<TIFamilyNewProductList>)dataList;
				TINewProductsUIFragment newProductFragment =
						(TINewProductsUIFragment)_fragmentManager.findFragmentByTag(TINewProductsUIFragment.class.getSimpleName());
				// First result creates and places the screen; later ones update the existing
				// fragment's list and reattach it.
				if (newProductFragment == null){
					newProductFragment = TINewProductsUIFragment.newInstance(newProductList);
					transaction.replace(R.id.container,newProductFragment, TINewProductsUIFragment.class.getSimpleName());
					transaction.commit();
				} else {
					newProductFragment.setProductList(newProductList);
					transaction.attach(newProductFragment).commit();
				}
			}
		}
		/**
		 * A background AsyncTask that retrieves our new product data has finished
		 * update the Home fragment's new products section
		 */
		else if (taskName.equals("TINewProductsWSFragment")) {

			// Empty or null results leave the home section unchanged; updates apply only while
			// home is visible.
			if ((dataList != null) && (dataList.size() > 0)){
				TIHomeFragment homeFragment = (TIHomeFragment)_fragmentManager.findFragmentByTag(TIHomeFragment.class.getSimpleName());
				if ((homeFragment != null) && (homeFragment.isVisible())){
					TILog.d("TIHomeActivity:  New products section data changed !!!!!!!!!");
					homeFragment.displayNewProductsSection((ArrayList<TINewProduct>)dataList);
				}
			} 

		}
	}

	/**
	 * Utility method to render the Home page fragment
	 */
	private void homeClicked(){
		// Reuses a home fragment found by tag; otherwise builds one from cached data and pushes it
		// for back handling.
		boolean isExist = true;
		
		FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
		_screenTitle = getResources().getString(R.string.home);
		
		TIHomeFragment fragment = (TIHomeFragment)_fragmentManager.findFragmentByTag(TIHomeFragment.class.getSimpleName());
		if (fragment == null){
			isExist = false;
			// Same intent-extras rule as the history branch: the "network error" marker selects an
			// empty list.
			Bundle bundle = getIntent().getExtras(); 
			ArrayList<TINewProduct> list = new ArrayList<TINewProduct>();

			if (bundle.getString("network error") == null)
				list = bundle.getParcelableArrayList("GENERIC_LIST_DATA");
			
			ArrayList<TIHistory> historyList = null;
			// Cached history and announcement lists from the headless fragments are handed in so
			// the new home shows them without waiting for another fetch.
			TIGetHistoryDBFragment historyFragment = (TIGetHistoryDBFragment)getSupportFragmentManager()
					.findFragmentByTag(TIGetHistoryDBFragment.class.getSimpleName());
			if (historyFragment != null){
				historyList = historyFragment.getHistoryList();
			}
			
			ArrayList<TIMobileAnnouncement> announcementMessageList = null;	
			TIAnnouncementFragment announcementFragment = (TIAnnouncementFragment)getSupportFragmentManager()
					.findFragmentByTag(TIAnnouncementFragment.class.getSimpleName());
			if (announcementFragment != null){
				announcementMessageList = announcementFragment.getAnnouncementList();
			}
			
			fragment = TIHomeFragment.newInstance(list);
			
			// Pushed before the transaction commits; only newly created home fragments are pushed.
			_fragmentStack.add(fragment);
			if (historyList != null)
				fragment.setHistoryList(historyList);
			
			if (announcementMessageList != null)
				fragment.setMobileAnnouncementList(announcementMessageList);
		}
		
		// An existing fragment is reattached in place; a new one replaces the container content
		// under its class-name tag.
		if (isExist)
			fragmentTransaction.attach(fragment);
		else
			fragmentTransaction.replace(R.id.container, fragment, TIHomeFragment.class.getSimpleName());
		
		fragmentTransaction.commit();
		
	}

	/**
	 * Utility method to render all products clicked
	 * 
	 */
	private void allProductsClicked(){
		// Starts or reuses two fetches, root families and the grouped product tree, and renders
		// immediately only when both have already finished.
		_screenTitle = getResources().getString(R.string.products);
		_rootFamilyWSFragment = (TIProductsRootFamilyWSFragment)_fragmentManager.findFragmentByTag(TIProductsRootFamilyWSFragment.class.getSimpleName());
				
		FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
		
		// A fragment whose fetch failed is replaced, so this selection fetches again.
		if (_rootFamilyWSFragment == null || _rootFamilyWSFragment.hasNetworkingError()){
			_rootFamilyWSFragment = new TIProductsRootFamilyWSFragment();
			fragmentTransaction.add(_rootFamilyWSFragment, TIProductsRootFamilyWSFragment.class.getSimpleName());
		}
		// A null background task means the fetch was never started, so a spinner is shown and the
		// fetch begins; its result reaches the root-family branch.
		if (_rootFamilyWSFragment.getBackgroundTask() == null){
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.container, _spinner, "SPINNER");
			_rootFamilyWSFragment.startTask(this);
		}
		
		_productsWSFragment = (TIProductsTreeWSFragment)_fragmentManager.findFragmentByTag(TIProductsTreeWSFragment.class.getSimpleName());
		if (_productsWSFragment == null || _productsWSFragment.hasNetworkingError()){
			_productsWSFragment = TIProductsTreeWSFragment.newInstance("grouped");
			fragmentTransaction.add(_productsWSFragment, TIProductsTreeWSFragment.class.getSimpleName());
		}
		// Same rule for the tree fetch, whose result reaches the tree branch.
		if (_productsWSFragment.getBackgroundTask() == null){
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.container, _spinner, "SPINNER");
			_productsWSFragment.startTask(this, "grouped");
		}
			
		// Both tasks exist and the root-family one has finished; the tree task is checked next, so
		// cached results render without new requests.
		if (_rootFamilyWSFragment != null
				&& _rootFamilyWSFragment.getBackgroundTask() != null
				&& _productsWSFragment != null
				&& _productsWSFragment.getBackgroundTask() != null
				&& _rootFamilyWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
			_productRootList = _rootFamilyWSFragment.getProductList();
			
			if (_productsWSFragment != null
					&& _productsWSFragment.getBackgroundTask() != null
					&& _productsWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
				_selectionProductsList = _productsWSFragment.getProductList();
				displayRootPage();
			}
		}			
		// Commits the headless fragments and spinners queued above; displayRootPage commits its
		// own transaction separately.
		fragmentTransaction.commit();
			
	}

	/**
	 * Utility method to render the root page
	 */
	private void displayRootPage(){
	
		TIProductsTreeRootFragment fragment = null;
		boolean isExist = true;
		FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
		// Tablets get a tree root page with a second-level list; phones get a generic family list.
		if (!isPhone()){

			fragment = (TIProductsTreeRootFragment)_fragmentManager.findFragmentByTag(TIProductsTreeRootFragment.class.getSimpleName());
			
			if (fragment == null){
				isExist = false;
				// Collects the sub-families of every level "1" family; two level-1 families with 3
				// and 2 sub-families give 5 entries.
				ArrayList<TIProductFamily> secondLevelArrayList = new ArrayList<TIProductFamily>();

				//traverse for level 2 for display
				for (TIProductFamily productFamily : _selectionProductsList){
					if (productFamily.getLevel().equals("1")){
						secondLevelArrayList.addAll(productFamily.getSubFamilies());
					}
				}
				
				// Position 0 is passed as the initial selection.
				fragment = TIProductsTreeRootFragment.newInstance(_productRootList,
						secondLevelArrayList,0);
			}		
			if (isExist)
				fragmentTransaction.attach(fragment);
			else{
				fragmentTransaction.replace(R.id.container, fragment, TIProductsTreeRootFragment.class.getSimpleName());
				_fragmentStack.add(fragment);
			}
			
			fragmentTransaction.commit();
		} else {
			// The phone list is reused by tag if present, but it is placed with replace and pushed
			// on every call.
			TIProductsFamilyGenericListFragment allProductFragment = (TIProductsFamilyGenericListFragment)_fragmentManager.
					findFragmentByTag(TIProductsFamilyGenericListFragment.class.getSimpleName());
			if (allProductFragment == null){
				allProductFragment = TIProductsFamilyGenericListFragment.newInstance(_productRootList, 0);
			}
			fragmentTransaction.replace(R.id.container,allProductFragment, TIProductsFamilyGenericListFragment.class.getSimpleName());
			_fragmentStack.add(allProductFragment);
			fragmentTransaction.commit();
		}
	}
	/**
	 * A method to handle application segment list clicks
	 */
	private void applicationClicked(){
		// Uses the cached segment fetch if it exists without a networking error; otherwise starts
		// a new one with a spinner.
		_screenTitle = getResources().getString(R.string.applications);
		
		FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
		
		_applicationWSFragment = (TIApplicationSegmentsWSFragment)_fragmentManager.findFragmentByTag(TIApplicationSegmentsWSFragment.class.getSimpleName());
		// A fragment whose fetch failed is replaced below, so this selection fetches again.
		if (_applicationWSFragment != null && !_applicationWSFragment.hasNetworkingError()){
			// While the cached fetch is still running nothing is rendered here; the result branch
			// renders when it completes.
			if (_applicationWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
				_appList = _applicationWSFragment.getDataList();

				if (isPhone()){
					// Phones reuse the single-segment list when found and refresh its data, else
					// create it.
					TIApplicationSingleSegmentListFragment applicationFragment = (TIApplicationSingleSegmentListFragment)_fragmentManager.findFragmentByTag(TIApplicationSingleSegmentListFragment.class.getSimpleName());
					if (applicationFragment == null) {
						applicationFragment = TIApplicationSingleSegmentListFragment.newInstance(_appList, true);
					}else
						applicationFragment.setListData(_appList);
					fragmentTransaction.replace(R.id.container,applicationFragment, TIApplicationSingleSegmentListFragment.class.getSimpleName());
					fragmentTransaction.commit();
				} else {
					
			    	//check to see if we have an instantiation of this fragment
					Fragment fragment = _fragmentManager.findFragmentByTag(TIApplicationHomeFragment.class.getSimpleName());
		
					// if it existed, grab current real over-written working data
					if (fragment != null){
						
						TIApplicationSegmentsWSFragment applicationWS = (TIApplicationSegmentsWSFragment)_fragmentManager
								.findFragmentByTag(TIApplicationSegmentsWSFragment.class.getSimpleName()+ "REQUEST_SUFFIX");
						
						if (applicationWS != null){
							if  (applicationWS.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
								ArrayList<TIApplicationSegment> list= applicationWS.getDataList();
								((TIApplicationHomeFragment)fragment).setRightList(list);
							}
						}
						fragmentTransaction.attach(fragment);
						fragmentTransaction.commit();
					
					} else {
						
						// First tablet visit: build the page, request the children of the first
						// segment, push the page for back handling, and start the request after
						// the commit is queued.
						fragment = TIApplicationHomeFragment.newInstance(_appList);
						fragmentTransaction.replace(R.id.container, fragment, TIApplicationHomeFragment.class.getSimpleName());
						
						_applicationSegmentPath = _appList.get(0).getCategoryId();
						TIApplicationSegmentsWSFragment applicationWS = TIApplicationSegmentsWSFragment.newInstance(_appList.get(0).getCategoryId());
						fragmentTransaction.add(applicationWS, TIApplicationSegmentsWSFragment.class.getSimpleName() + "REQUEST_SUFFIX");
						
						//first application click
						_fragmentStack.add(fragment);
						
						fragmentTransaction.commit();
						applicationWS.startTask(this, _appList.get(0).getCategoryId());
					}
				}
			}
		}	else {
			// An empty parameter requests the top-level segment list; the result reaches the plain
			// class-name branch.
			_applicationWSFragment = TIApplicationSegmentsWSFragment.newInstance("");
			fragmentTransaction.add(_applicationWSFragment, TIApplicationSegmentsWSFragment.class.getSimpleName());
			_spinner =  new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.container, _spinner, "SPINNER");
			fragmentTransaction.commit();
			_applicationWSFragment.startTask(this, "");
		}
	}
	
	/**
	 * A method to handle new products clicks
	 */	
	private void newProductsClicked() {
		// Three cases: no cached fetch or a failed one starts a fetch, a finished one renders, and
		// a running one does nothing until its result arrives under "_P".
		_screenTitle = getResources().getString(R.string.new_products);
		
		boolean isExist = true;
		FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
		
		TINewProductsWSFragment retainedNewProductsFragment =
				(TINewProductsWSFragment)_fragmentManager.findFragmentByTag("TINewProductsWSFragment_P");
		// A fragment whose fetch failed is replaced, so this selection fetches again.
		if (retainedNewProductsFragment == null || retainedNewProductsFragment.hasNetworkingError()){
			retainedNewProductsFragment = TINewProductsWSFragment.newInstance("grouped");
			fragmentTransaction.add(retainedNewProductsFragment, "TINewProductsWSFragment_P");
			
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.container, _spinner, "SPINNER");
			fragmentTransaction.commit();
			retainedNewProductsFragment.startTask(this, "grouped");
		} else if (retainedNewProductsFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED){
			ArrayList<TIFamilyNewProductList> newProductList = retainedNewProductsFragment.getGroupProductList();
			TINewProductsUIFragment fragment = (TINewProductsUIFragment)_fragmentManager.findFragmentByTag(TINewProductsUIFragment.class.getSimpleName());
			if (fragment == null){
				isExist = false;
				fragment = TINewProductsUIFragment.newInstance(newProductList);
			}
			
			if (isExist)
				fragmentTransaction.attach(fragment);
			else {
				fragmentTransaction.replace(R.id.container, fragment, TINewProductsUIFragment.class.getSimpleName());
				_fragmentStack.add(fragment);
			}
			
			fragmentTransaction.commit();
		}

	}

	private void dismissSpinner() {
		// Looked up by tag each time, so a spinner recreated by the framework is still found;
		// nothing happens when none is showing.
		_spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag("SPINNER");
		if (_spinner != null)
			_spinner.dismiss();
	}
	
	//Product Family Interface Listeners
	@Override
	public void onAllProductsTreeRootItemClicked(
			ArrayList<? extends TIProductRootFamily> dataArrayList, int position) {

	}
	
	@Override
	public void onProductsTreeListSlidingListItemClicked(
			ArrayList<? extends TIProductRootFamily> dataArrayList, int position) {
		
		
		// Entries that are not TIProductFamily instances are ignored.
		if (dataArrayList.get(position) instanceof TIProductFamily){
			TILog.d("TIHomeActivity: onProductsTreeListSlidingListItemClicked called TABLET ");
			TIProductFamily selectedFamily = (TIProductFamily)(dataArrayList.get(position));

			// Leaf families open the part list activity with the family id and name; others open
			// the family browser with the full tree, the chosen family, its sub-families, the left
			// list and the clicked position.
			if (selectedFamily.getIsLeaf().equals("Y"))
			{
				TILog.d("TIHomeActivity: onAllProductsListItemClicked called isLeaf = Y");
				Intent intent = new Intent(this, TIQGPNActivity.class);
				intent.putExtra("FAMILY_ID", selectedFamily.getFamilyId());
				intent.putExtra("FAMILY_NAME", selectedFamily.getFamilyName());
				startActivity(intent);
			}
			else {
				Intent intent = new Intent(this, TIProductsFamilyActivity.class);
				
				TILog.d("TIHomeActivity: onProductsTreeListSlidingListItemClicked called isLeaf = N ");

				// Any failure while bundling or launching is logged and the click does nothing.
				try {
					ArrayList<TIProductFamily> dataList = selectedFamily.getSubFamilies();
					Bundle bundleObject = new Bundle();
					bundleObject.putParcelableArrayList("SELECITON_DATA",
                            _selectionProductsList);
					bundleObject.putParcelable("SELECTED_FAMILY", selectedFamily);
					bundleObject.putParcelableArrayList("RIGHT_DATA", dataList);
					bundleObject.putParcelableArrayList("LEFT_DATA", dataArrayList);
					bundleObject.putInt("SELECTED_POS", position);
					intent.putExtras(bundleObject);
					startActivity(intent);
					overridePendingTransition(R.anim.slide_left, 0);		
				} catch (Exception ex){
					TILog.d("TIHomeActivity: onAllProductsListItemClicked Exception = " + ex.toString());
				}
			}
		}
		
	}

	@Override
	public void OnProductsFamilyGenericListItemClicked(
			TIProductRootFamily rowData, int cursorPos) {
		
		boolean isExist = false;
		
		// Linear search of the loaded tree for the clicked family id; the first match that has
		// sub-families opens the family browser and stops the loop.
		for (int i=0;i < _selectionProductsList.size(); i++){
			TIProductFamily familyData = _selectionProductsList.get(i);
			if (familyData.getFamilyId().equals(rowData.getFamilyId()) && familyData.getSubFamilies().size() > 0){
				Intent intent = new Intent(this, TIProductsFamilyActivity.class);

				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("SELECITON_DATA",
                        _selectionProductsList);
				bundle.putParcelable("SELECTED_FAMILY", familyData);
				intent.putExtras(bundle);
				startActivity(intent);
				isExist = true;
				break;
			}
		}
		
		// no matching family with sub families found
		if (!isExist){
			// No match with sub-families found, so a dialog reports the empty tree.
			TIAppGenericDialogBox alert = TIAppGenericDialogBox.newInstance(
                    getResources().getString(R.string.product_tree_empty),
                    getResources().getString(R.string.dialog_title));
			alert.show(_fragmentManager,null);
		}
		
	}
	
	//Application Interface Listeners
	@Override
	public void OnApplicationSegmentListItemClicked(TIApplicationSegment rowData,
		int cursorPos, boolean isRoot) {
		
		// A root row on the left pane fetches that segment's children under the suffixed tag, with
		// a spinner; the result fills the right pane through the suffix branch.
		if (isRoot){
			FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
			_spinner = new TIAppSpinnerFragment();
			fragmentTransaction.add(R.id.container, _spinner, "SPINNER");
			
			// The clicked category becomes the saved path before the request, so later launches
			// pass the matching parameter.
			_applicationSegmentPath = rowData.getCategoryId();
			TIApplicationSegmentsWSFragment applicationWS = TIApplicationSegmentsWSFragment.
					newInstance(_applicationSegmentPath);
			fragmentTransaction.add(applicationWS, TIApplicationSegmentsWSFragment.class.getSimpleName()
					+ "REQUEST_SUFFIX");
			
			fragmentTransaction.commit();
			applicationWS.startTask(this, rowData.getCategoryId());
		} else {
			
			TIApplicationSegmentsWSFragment applicationWS = (TIApplicationSegmentsWSFragment)_fragmentManager.
					findFragmentByTag(TIApplicationSegmentsWSFragment.class.getSimpleName()+
							"REQUEST_SUFFIX");
			// A right-pane click opens the application activity with the last child list, the
			// clicked position and the current path; without the suffix fragment nothing is
			// launched.
			if (applicationWS != null){
				Intent intent = new Intent(this, TIApplicationHomeActivity.class);
				Bundle bundle = new Bundle();
				bundle.putParcelableArrayList("LEFT_PANE_LIST_DATA", 
						applicationWS.getDataList());	
				bundle.putInt("LIST_CURSOR_POS", cursorPos);
				bundle.putString("REQUEST_PARAMETER", _applicationSegmentPath);
				intent.putExtras(bundle);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left, 0);
			}
		}
	}

	@Override
	public void OnGenericListItemClicked(Parcelable rowData,
			int cursorPos) {
		
		// Only application segment rows are handled; other row types are ignored.
		if (rowData instanceof TIApplicationSegment){
			
			TIApplicationSegment applicationSegment = (TIApplicationSegment)rowData;
            // The clicked category becomes the saved path and is passed with the row to the phone
            // application activity.
            _applicationSegmentPath = applicationSegment.getCategoryId();

            Intent intent = new Intent(this, TIApplicationPhoneHomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("PARCABLE_DATA", rowData);
            bundle.putString("REQUEST_PARAMETER", _applicationSegmentPath);
            intent.putExtras(bundle);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_left, 0);
		}

	}

	@Override
	public void onHistoryItemClick(TIHistory product) {
		Intent intent = new Intent(this, TIProductFolderFromHistoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("PDgpn", product.getGpn());
		// "N" is passed as the history key for items opened from the history list.
		bundle.putString("HISTORY_KEY", "N");
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onNewProductsItemClick(String... items) {
		// items[0] is the GPN, used both as the event label and as the product to open.
		TIApplication.screenEventGA("What's New Category", "whatsnew-1", "whatsnew", items[0]);
		Intent intent = new Intent(this, TIProductFolderActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("PDgpn", items[0]);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
}
