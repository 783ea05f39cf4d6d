/*
 * Hosts a product's page as swipeable tabs under a tab strip, plus options-menu actions to pin the
 * product, share it by email and open it in a fullscreen activity. The product folder comes from
 * the arguments, or failing that from a data fragment found by tag, or is a new empty folder; the
 * GPN read from it keys pinning, email, metrics and analytics. Pin state lives in the history
 * database: isPinned reads it, the pin action rewrites it, and invalidating the options menu makes
 * onPrepareOptionsMenu redraw the pin icon from it. The selected tab index is kept across
 * re-creation through the saved state and restored when the pager is rebuilt.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ti.product.activities.TIProductFolderBaseActivity;
import com.ti.product.adapters.TIProductFolderPagerAdapter;
import com.ti.product.database.adapters.TIDBHistoryAdapter;
import com.ti.product.email.ProductEmailSender;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.TIHistory;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.thirdParties.SlidingTabLayout;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;

public class TIProductFolderUIFragment extends Fragment {
	
    // constants key for Arguments
    public static final String PRODUCT_FOLDER_KEY = "PDdata";
    /**
     * Key for the GPN placed in the fullscreen activity's intent extras.
     */
    public static final String PRODUCT_FOLDER_GPN = "PDgpn";
    /**
     * Saved-state key for the selected tab index.
     */
    private static final String CURRENT_TAB = "CURRENT TAB";
    /**
     * Key for the fullscreen flag, used both in the fragment arguments and in the fullscreen
     * intent extras.
     */
    public static final String FULL_SCREEN = "FULL_SCREEN";

    /**
     * Index of the pager page last selected; starts at the first tab, is written by the page
     * listener, saved in onSaveInstanceState and read back in onCreate.
     */
    private int _currentDisplayedTab = 0;
    
    // product folder object
    private TIProductFolder _productFolder;

    TIProductFolderPagerAdapter _pagerAdapter;
    
    private SlidingTabLayout _slidingTabLayout;
    private ViewPager _viewPager;
    
    private int _cursorPosition;
    
    /**
     * When true the fullscreen menu item is left out of the options menu.
     */
    private boolean _isFullscreen = false;
    
    /**
     * The framework uses this constructor when it re-creates the fragment. A fragment made by
     * newInstance takes its fullscreen flag back from the arguments in onCreate; one without
     * arguments counts as fullscreen and hides the fullscreen menu item.
     */
    public TIProductFolderUIFragment() { 	
    	
    	_isFullscreen = true;
    }
    
    /**
     * Sets the flag directly; newInstance also stores it in the arguments so it survives
     * re-creation by the empty constructor.
     */
    public TIProductFolderUIFragment(boolean isFullscreen) { 	
    	_isFullscreen = isFullscreen;
    }
    
    public static TIProductFolderUIFragment newInstance(TIProductFolder productFolder) {    	
    	// Defaults to the embedded, non-fullscreen form.
    	return newInstance(productFolder, false);
    }
    
    public static TIProductFolderUIFragment newInstance(TIProductFolder productFolder, boolean isFullscreen) {    	
    	
    	TIProductFolderUIFragment fragment = new TIProductFolderUIFragment(isFullscreen);
    	
    	Bundle args = new Bundle();
    	args.putParcelable(PRODUCT_FOLDER_KEY, productFolder);
    	args.putBoolean(FULL_SCREEN, isFullscreen);
    	
    	fragment.setArguments(args);
    	return fragment;
    }

    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Without this the framework does not call onCreateOptionsMenu or onOptionsItemSelected on
        // this fragment.
        setHasOptionsMenu(true);
        
        if (getArguments() != null)
        {
        	_productFolder = getArguments().getParcelable(PRODUCT_FOLDER_KEY);
        	// The current field value is the fallback, so arguments lacking the flag keep whatever
        	// the constructor set.
        	_isFullscreen = getArguments().getBoolean(FULL_SCREEN, _isFullscreen);
        	
            
        }
        else
        {
        	// Without arguments, the folder is taken from a data fragment registered under its
        	// class's simple name, if the activity holds one.
        	FragmentManager fm = getActivity().getSupportFragmentManager();
            TIProductFolderWSFragment wsFragment = (TIProductFolderWSFragment)fm.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
            
            if (wsFragment != null){
            	_productFolder = wsFragment.getProductFolder();
            }
            
            else //Account for only showing fragment - not retrieving data
            {
            	_productFolder = new TIProductFolder();
            }
        }
        
        // Saved state means the fragment is being re-created, so the tab is restored and the
        // product view is not counted again; metrics are added only on first creation.
        if (savedInstanceState != null)
        {
        	_currentDisplayedTab = savedInstanceState.getInt(CURRENT_TAB);
        }
        else
        {
        	// Metrics tracking
		    TIMetricsTrackingHelper.addProductMetrics(getActivity(), getGpn());	
        }
    }
    
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    	
    	// The fullscreen item appears only in the embedded form; the pin and share items are added
    	// in both forms.
    	if(!this._isFullscreen)
    		inflater.inflate(R.menu.ti_fullscreen, menu);
    	
    	inflater.inflate(R.menu.ti_pin, menu);
    	inflater.inflate(R.menu.ti_share, menu);
    	
    	super.onCreateOptionsMenu(menu, inflater);
	}
    
    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
    	MenuItem pinMenu = menu.findItem(R.id.action_pin);

    	// Runs again after each invalidateOptionsMenu call, so the icon follows the database: teal
    	// when pinned, white otherwise.
    	if (isPinned() == TIHistory.PINNED)
    		pinMenu.setIcon(R.drawable.ic_pin_teal);
    	else
    		pinMenu.setIcon(R.drawable.ic_pin_white);

    	super.onPrepareOptionsMenu(menu);
    }

    /**
     * Returns PINNED if any history row for the current GPN is pinned and UNPINNED otherwise,
     * including when there are no rows; for example rows [UNPINNED, PINNED] give PINNED. Opens and
     * closes its own database connection on every call.
     */
    public int isPinned()
    {
    	TIDBHistoryAdapter dbAdapter = new TIDBHistoryAdapter(this.getActivity());
    	dbAdapter.open();
    	
		int pinStatus = TIHistory.UNPINNED;

		ArrayList<TIHistory> list = dbAdapter.getHistoryItemsByGPN(getGpn());

		if (list != null && list.size() > 0) {
			for (TIHistory historyItem : list) {
				if (historyItem.getPinStatus() == TIHistory.PINNED)
					pinStatus = TIHistory.PINNED;
			}
		}
		
		dbAdapter.close();

		return pinStatus;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The home button closes the whole hosting activity, not just this fragment.
        if (id == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        if (id == R.id.action_email) {
        	
        	ProductEmailSender sender = new ProductEmailSender(getActivity());
        	sender.sendEmail(getGpn());
        	
        	return true;
        }
        
        if (id == R.id.action_fullscreen)
        {
        	// Opens the same product in its own activity, passing only the GPN and a fullscreen
        	// flag; the request code is never checked, and any result just rebuilds the menu.
        	Intent intent = new Intent(getActivity(), TIProductFolderBaseActivity.class);
        	
        	//Package arguments
        	Bundle args = new Bundle();
        	args.putString(PRODUCT_FOLDER_GPN, getGpn());
        	args.putBoolean(FULL_SCREEN, true);
        	intent.putExtras(args);
        	
    		startActivityForResult(intent, 0);
        	
        	return true;
        }
        
        
        if (id == R.id.action_pin)
        {
        	TIHistory history = new TIHistory();
        	history.setGpn(getGpn());
        	// Reads the base info and its nested data sheet, so the folder must have them set
        	// before the pin action runs.
        	history.setGpnDescription(_productFolder.getBaseInfo().getGpnShortDescription());
        	history.setDataSheetURL(_productFolder.getBaseInfo().getDataSheet().getDataSheet().getDataSheetFileURL());
        	
        	TIDBHistoryAdapter dbAdapter = new TIDBHistoryAdapter(getActivity());
        	dbAdapter.open();

        	// Same pinned check as isPinned, done on the connection already open here.
        	int pinStatus = TIHistory.UNPINNED;

        	ArrayList<TIHistory> list = dbAdapter.getHistoryItemsByGPN(getGpn());

        	if (list != null && list.size() > 0) {
        		for (TIHistory historyItem : list) {
        			if (historyItem.getPinStatus() == TIHistory.PINNED)
        				pinStatus = TIHistory.PINNED;
        		}
        	}
        	
        	// Every row for the GPN is removed and one row with the flipped status is inserted in
        	// their place; for example a pinned product ends up with an UNPINNED row.
        	dbAdapter.deleteAllHistoryItemByGPN(getGpn());

        	if(pinStatus == TIHistory.PINNED)
        		history.setPinStatus(TIHistory.UNPINNED);
        	else
        		history.setPinStatus(TIHistory.PINNED); 

        	dbAdapter.insertDataToDB(history);
        	dbAdapter.close();
        	
        	// Triggers onPrepareOptionsMenu so the pin icon shows the new state at once.
        	getActivity().invalidateOptionsMenu();
        	
        	// Raises the shared refresh-history flag after the database change.
        	TIAppHelper.instance().setRefreshHistory(true);
        	
        	return true;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    	// Any result, including the fullscreen activity's, rebuilds the menu so the pin icon is
    	// read again from the database.
    	getActivity().invalidateOptionsMenu();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }
    

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    	super.onViewCreated(view, savedInstanceState);
    

     // Get the view pager.
        _pagerAdapter = new TIProductFolderPagerAdapter(getActivity(), getChildFragmentManager(), _productFolder);
        
        // The pager adapter just built uses the child fragment manager, so the tab pages are
        // nested in this fragment and go away with it.
        _viewPager = (ViewPager)view.findViewById(R.id.page_viewpager);
        _viewPager.setAdapter(_pagerAdapter);
        
        _slidingTabLayout = (SlidingTabLayout)view.findViewById(R.id.page_tabs);
        // Set before setViewPager, which creates the tab views from the pager's pages.
        _slidingTabLayout.setCustomTabView(R.layout.pager_tab_view, R.id.tab);       
        _slidingTabLayout.setViewPager(_viewPager);
        
        // Every tab gets a red indicator and a gray divider regardless of position.
        _slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
        	
        	@Override
        	public int getIndicatorColor(int position) {
        		
        		return Color.RED;
        	}

        	@Override
        	public int getDividerColor(int position) {
        		
        		return Color.GRAY;
        	}
        });
        
        
        // Records each selection so it can be saved, and sends one analytics event for tabs 0 to
        // 3; any higher index is still recorded but sends no event.
        _slidingTabLayout.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {

				_currentDisplayedTab = index;

				switch(_currentDisplayedTab)
				{
				case 0:
					TIApplication.screenEventGA("Product Page", "product-page-tab-description", "product-page", getGpn());
					break;
				case 1:
					TIApplication.screenEventGA("Product Page", "product-page-tab-techdocs", "product-page", getGpn());
					break;
				case 2:
					TIApplication.screenEventGA("Product Page", "product-page-tab-sample", "product-page", getGpn());
					break;
				case 3:
					TIApplication.screenEventGA("Product Page", "product-page-tab-related", "product-page", getGpn());
					break;
				}
				

			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
        
        // Restores the saved or default tab without the scroll animation.
        _viewPager.setCurrentItem(_currentDisplayedTab, false);
        
    }

    
    /**
     * called when the Fragment is attached to the activity.
     *
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);        
    }

    /**
     * called when the Fragment is detached from the activity.
     *
     */
    @Override
    public void onDetach() {
        super.onDetach();
            
    }
    
    @Override
    public void onSaveInstanceState (Bundle outState)
    {
    	super.onSaveInstanceState(outState);
    	
    	// Read back under the same key in onCreate when the fragment is re-created.
    	outState.putInt(CURRENT_TAB, _currentDisplayedTab);
    }
    
    public void updateProductFolder(TIProductFolder folder)
    {
    	// Returns early only when both the held folder and the new one are null; any other call
    	// replaces the folder.
    	if (_productFolder == null && _productFolder == folder) return;
    	
    	_productFolder = folder;
    	if (_productFolder != null) {
    		// Before the view exists an adapter is created here; onViewCreated later builds its
    		// own adapter regardless.
    		if (_pagerAdapter == null ) {
        		_pagerAdapter = new TIProductFolderPagerAdapter(getActivity(), getChildFragmentManager(), _productFolder);
        	}
    		
    		_pagerAdapter.setProductFolder(folder);
    	}
    	
    	getActivity().invalidateOptionsMenu();
    }
  
    public String getGpn()
    {
    	// Falls back to an empty string when no folder is set; with a folder, its base info must
    	// be non-null.
    	return _productFolder != null ? _productFolder.getBaseInfo().getGpn() : "";
    }
    
    public int getCurrentTab()
    {
    	return _currentDisplayedTab;
    }

    public int getCursorPosition()
    {
    	return _cursorPosition;
    }

    public TIProductFolderPagerAdapter getPagerAdapter()
    {
    	return _pagerAdapter;
    }
    
    public interface OnProductFolderFragmentInteractionListener {
        public void onProductFolderUIInteraction(Uri uri);
    }

}
