/*
 * Builds the home screen: three navigation buttons, an announcement carousel with previous and
 * next arrows, a history grid and a new-products grid, each grid with a see-all button.
 * Navigation, see-all and grid-item clicks are passed to the host activity through the listener
 * set in onAttach, and each button's tag carries the simple class name of its destination. Data
 * comes from several places: new products from the arguments, announcements and their index from
 * saved state or displayAnnouncement, and history from a retained TIGetHistoryDBFragment or
 * displayHistorySection. After layout, each grid's height is recomputed so all of its rows show at
 * once.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti.product.activities.TIGenericFullScreenWebViewActivity;
import com.ti.product.activities.TIHomeActivity;
import com.ti.product.adapters.TIHomeHistoryGridViewAdapter;
import com.ti.product.adapters.TIHomeNewProductsGridViewAdapter;
import com.ti.product.fragments.appData.TIGetHistoryDBFragment;
import com.ti.product.fragments.appData.TINewProductsWSFragment;
import com.ti.product.objects.TIHistory;
import com.ti.product.objects.TIMobileAnnouncement;
import com.ti.product.objects.TINewProduct;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * The class itself is the OnClickListener only for the announcement arrows, which
 * displayAnnouncement registers with this; every other button gets its own anonymous listener.
 */
public class TIHomeFragment extends Fragment implements OnClickListener{

    public static final String PRODUCTS_BUTTON_TAG="1";
    public static final String APPLICATION_BUTTON_TAG="2";
    public static final String WHAT_NEW_BUTTON_TAG="3";
    public static final String VIDEO_BUTTON_TAG="4";

	/**
	 * Bundle keys that onSaveInstanceState writes and onCreate reads back, so the carousel
	 * survives re-creation at the same position.
	 */
	private static final String ANNOUNCEMENT_INDEX_TAG = "ANNOUNCEMENT_CURRENT_INDEX";
	private static final String ANNOUNCEMENT_DATA = "ANNOUNCEMENT_DATA";


	GridView _newProductsGridView;

    ArrayList<TINewProduct> _newProductsList;

    int _newProductDisplayItemIndex;
    ArrayList<TIMobileAnnouncement> _mobileAnnouncementList;
    /**
     * Position in _mobileAnnouncementList of the entry on screen; onClick clamps it to 0..size-1,
     * while displayAnnouncement(list, index) stores the caller's value as given.
     */
    int _announcementDisplayItemIndex;
    ArrayList<TIHistory> _historyList;
    int _historyDisplayItemIndex;
    GridView _historyGridView;

    TextView _announcementTextView;
    Button _previousAnnouncementButton;
    Button _nextAnnouncementButton;
    Button _historySeeAllButton;
    Button _productSeeAllButton;
    TIHomeHistoryGridViewAdapter _historyAdapter;

    /**
     * The list is stored under "GENERIC_LIST_DATA", the key onCreate reads, so its elements travel
     * as Parcelables.
     */
    public static TIHomeFragment newInstance(ArrayList<TINewProduct> newProductList) {
       TIHomeFragment fragment = new TIHomeFragment();
       Bundle args = new Bundle();
       args.putParcelableArrayList("GENERIC_LIST_DATA", newProductList);
       fragment.setArguments(args);
       return fragment;
    }

    public TIHomeFragment() {
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// The framework keeps arguments across re-creation, so the new-products list is available
    	// on every creation, not only the first.
    	if(getArguments() != null) {
            _newProductsList = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
    	}
		// Only a re-created fragment has announcements and history at this point; on first
		// creation they arrive later through displayAnnouncement and displayHistorySection.
		if(savedInstanceState != null) {
    		
			// Restore value of members from saved state
			_announcementDisplayItemIndex = savedInstanceState.getInt(ANNOUNCEMENT_INDEX_TAG);		
			_mobileAnnouncementList = savedInstanceState.getParcelableArrayList(ANNOUNCEMENT_DATA);
		
	        // The cast requires the host to be TIHomeActivity; getActivity is set here because
	        // onAttach runs before onCreate.
	        TIHomeActivity activity = (TIHomeActivity)getActivity();
            TIGetHistoryDBFragment fragment =
                    (TIGetHistoryDBFragment)activity.
                            getSupportFragmentManager().
                            findFragmentByTag(TIGetHistoryDBFragment.class.getSimpleName());
            // History is copied only once the retained fragment's task has finished; otherwise
            // _historyList stays null and the grid gets no adapter until displayHistorySection is
            // called.
            if(fragment != null && fragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
                _historyList = fragment.getHistoryList();
            }else {
                TILog.d("TIHomeFragment: (savedInstanceState != null history fragment === null");
            }
            
		}
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home_screen, container, false);

        Button productsButton = (Button)rootView.findViewById(R.id.products_button);
        productsButton.setText(R.string.products);
        // The listener receives the button, so this tag tells the host which fragment to open.
        productsButton.setTag(TIProductsTreeRootFragment.class.getSimpleName());
        productsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_eventListener.onHomeFragmentButtonClick((Button)v);
			}
		});


		Button applicationsButton = (Button)rootView.findViewById(R.id.applications_button);
        applicationsButton.setText(R.string.applications);
		applicationsButton.setTag(TIApplicationHomeFragment.class.getSimpleName());
        applicationsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_eventListener.onHomeFragmentButtonClick((Button) v);
			}
		});

		Button whatNewButton = (Button)rootView.findViewById(R.id.what_new_button);
		whatNewButton.setText(R.string.whatNew);
		whatNewButton.setTag(TINewProductsUIFragment.class.getSimpleName());
		whatNewButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_eventListener.onHomeFragmentButtonClick((Button)v);
			}
		});

        LinearLayout announcementParentLayout =
                (LinearLayout)rootView.findViewById(R.id.announcement_section);
        // On first creation the list is still null, so the section stays hidden until the host
        // calls displayAnnouncement with data.
        if(_mobileAnnouncementList != null && _mobileAnnouncementList.size() > 0) {
        	displayAnnouncement(announcementParentLayout, _mobileAnnouncementList, _announcementDisplayItemIndex);	
        } else {
        	announcementParentLayout.setVisibility(View.GONE);
        }

        TextView historySectionTitleTextView = (TextView)rootView.findViewById(R.id.history_section_title);
        historySectionTitleTextView.setText(R.string.history);
		_historySeeAllButton = (Button)rootView.findViewById(R.id.history_section_see_all_button);
		_historySeeAllButton.setText(R.string.see_all);
		_historySeeAllButton.setTag(TIGetHistoryDBFragment.class.getSimpleName());
		_historySeeAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				_eventListener.onHomeFragmentButtonClick((Button)v);
			}
		});

		_historyGridView = (GridView)rootView.findViewById(R.id.history);

        // Only schedules the resize; the actual height is set after the next layout pass, once the
        // cells exist.
        getCorrectGridViewUnScrollableHeight(_historyGridView);

        TextView historyEmptyView = (TextView)rootView.findViewById(R.id.history_empty);
        historyEmptyView.setText(R.string.history_empty);
        // With no adapter or an empty one, the grid hides itself and shows this text instead.
        _historyGridView.setEmptyView(historyEmptyView);

		// Clicks pass the item's gpn with "N"; the new-products grid passes "Y", so the host can
		// tell which grid the click came from.
		_historyGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TIHomeHistoryGridViewAdapter historyAdapter =
						(TIHomeHistoryGridViewAdapter)parent.getAdapter();
				TIHistory item = (TIHistory)historyAdapter.getItem(position);
				String gpn = item.getGpn();

                TIApplication.screenEventGA("Home", "home-history", "home", gpn);
				_eventListener.onHomeGridViewItemClick(gpn, "N");
			}
		});

        // Non-null only when onCreate recovered history from the finished task; the empty view
        // covers the null case.
        if(_historyList != null) {
			_historyAdapter = new TIHomeHistoryGridViewAdapter(getActivity(), _historyList);
			_historyGridView.setAdapter(_historyAdapter);
		}


        TextView newProductsSectionTitleTextView = (TextView)rootView.findViewById(R.id.what_new_section_title);
        newProductsSectionTitleTextView.setText(R.string.new_products);
		_productSeeAllButton = (Button)rootView.findViewById(R.id.what_new_section_see_all_button);
		_productSeeAllButton.setText(R.string.see_all);
		_productSeeAllButton.setTag(TINewProductsWSFragment.class.getSimpleName());
        _productSeeAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _eventListener.onHomeFragmentButtonClick((Button)v);
            }
        });

        _newProductsGridView = (GridView)rootView.findViewById(R.id.what_new);
        getCorrectGridViewUnScrollableHeight(_newProductsGridView);

        TextView emptyView = (TextView)rootView.findViewById(R.id.what_new_empty);
        // An absent or empty new-products list shows the network error text, since this grid's
        // only data is the fetched list.
        emptyView.setText(R.string.network_error_message);
        _newProductsGridView.setEmptyView(emptyView);

        _newProductsGridView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TIHomeNewProductsGridViewAdapter adapter =
                        (TIHomeNewProductsGridViewAdapter)parent.getAdapter();
                TINewProduct item = (TINewProduct)adapter.getItem(position);
                String gpn = item.getGpn();
                _eventListener.onHomeGridViewItemClick(gpn, "Y");
            }
        });

        // Null and empty lists both leave the grid without an adapter, so the empty view appears.
        if(_newProductsList != null && _newProductsList.size() > 0 ) {
            TIHomeNewProductsGridViewAdapter adapter =
                    new TIHomeNewProductsGridViewAdapter(getActivity(), _newProductsList);
            _newProductsGridView.setAdapter(adapter);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so both see-all buttons exist; each is hidden when its list is
        // null or empty.
        changeSeeAllButtonStatusHistory();
        changeSeeAllButtonStatusNewProduct();
    }

    // Container Activity must implement this interface
    public interface OnHomeFragmentViewClickListener {
        void onHomeFragmentButtonClick(Button btn);
        void onHomeGridViewItemClick(String... params);
    }
    
    /**
     * Assigned in onAttach and set back to null in onDetach; every navigation and grid click goes
     * through it.
     */
    OnHomeFragmentViewClickListener _eventListener;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        
		TILog.d("TIHomeFragment: onAttach ");

        try {
            // A host that does not implement the interface fails at attach time with a
            // ClassCastException naming the activity.
            _eventListener = (OnHomeFragmentViewClickListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public void onDetach() {
    	super.onDetach();
		TILog.d("TIHomeFragment: onDetach ");
    	_eventListener = null;
    }
    @Override
    public void onResume() {
    	super.onResume();
        TIApplication.screenViewGA("Home");
        // The flag is cleared before the reload so a later resume does not start the query again;
        // if the retained fragment is not found, the flag is still cleared and nothing reloads.
        // The row limit comes from the max_num_of_items_for_home_grid_view integer resource.
        if(TIAppHelper.instance().needRefreshHistory()) {
            TIAppHelper.instance().setRefreshHistory(false);
            TIGetHistoryDBFragment historyFragment =
                    (TIGetHistoryDBFragment)getActivity().
                            getSupportFragmentManager().
                            findFragmentByTag(TIGetHistoryDBFragment.class.getSimpleName());
            if(historyFragment!=null) {
                historyFragment.startTask(
                        getActivity(),
                        getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view));
            }
        }
    }
    
    
	/**
     * Save member variables that need to persist.
     */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is saved as Parcelables, so a restored list holds equal copies rather than the
		// same objects.
		outState.putInt(ANNOUNCEMENT_INDEX_TAG, _announcementDisplayItemIndex);
		outState.putParcelableArrayList(ANNOUNCEMENT_DATA, _mobileAnnouncementList);
	}

	/**
     * Process any button clicks
     */
	public void onButtonClick(View button) {
		
		if(button.getId() == R.id.products_button) {
            TILog.d("products button");
			
		} else if (button.getId() == R.id.applications_button) {
            TILog.d("applications button");				

		} else if (button.getId() == R.id.what_new) {

            TILog.d("what's new button");		
		}

		
	}
	
	/**
	 * Stores the list, shows the section, wires both arrows to this fragment's onClick and shows
	 * the title at _announcementDisplayItemIndex; both callers pass that same value as itemIndex.
	 */
	private void displayAnnouncement(View mobileAnnouncementParentLayout,
			ArrayList<TIMobileAnnouncement> mobileAnnouncementList,
			int itemIndex) {
		
	        
        this._mobileAnnouncementList = mobileAnnouncementList;

        int listSize = _mobileAnnouncementList.size();
        
        // hide announcement section if it's empty
        
        if(listSize == 0) {            
        	mobileAnnouncementParentLayout.setVisibility(View.GONE);            
        } else {
        	
        	mobileAnnouncementParentLayout.setVisibility(View.VISIBLE);
            
            
            _previousAnnouncementButton =
            		(Button)mobileAnnouncementParentLayout.findViewById(R.id.previous);
            _previousAnnouncementButton.setOnClickListener(this);
            _previousAnnouncementButton.setEnabled(true);
			_previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_on);
            _nextAnnouncementButton = 
            		(Button)mobileAnnouncementParentLayout.findViewById(R.id.next);
            _nextAnnouncementButton.setOnClickListener(this);
            _nextAnnouncementButton.setEnabled(true);
        	_previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_on);


            // An index outside 0..size-1 makes get throw IndexOutOfBoundsException, so callers
            // must pass a valid position.
            TIMobileAnnouncement entry = _mobileAnnouncementList.get(_announcementDisplayItemIndex);
            _announcementTextView =
                    (TextView)mobileAnnouncementParentLayout.findViewById(R.id.announcement_title);
            _announcementTextView.setText(entry.getMobileTitle());

            // The handler reads the index at tap time, so it opens whichever entry the arrows have
            // moved to, not the one shown when it was registered.
            _announcementTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TIMobileAnnouncement entry = _mobileAnnouncementList.get(_announcementDisplayItemIndex);
                    TIApplication.screenEventGA("Home", "home-news", "home", entry.getMobileTitle());

                    String browserTag = entry.getBrowserTag();

                    // Tag "1" opens the announcement URL with ACTION_VIEW in whatever app handles
                    // it, tag "0" in the app's own web view. Any other tag does nothing on tap.
                    if(browserTag.equals("1")) {
                        Intent browserIntent = new Intent();
                        browserIntent.setAction(Intent.ACTION_VIEW);
                        browserIntent.setData(Uri.parse(entry.getMobileUrl()));
                        startActivity(browserIntent);
                    } else if(browserTag.equals("0")) {
                        Intent webViewIntent = new Intent(getActivity(), TIGenericFullScreenWebViewActivity.class);
                        webViewIntent.putExtra("PARCABLE_DATA", entry.getMobileUrl());
                        startActivity(webViewIntent);
                    }
                }
            });

            // Example with three entries: index 0 disables previous, index 2 disables next, and
            // index 1 enables both. With a single entry, index 0 takes the first branch and next
            // stays enabled; onClick then clamps the index back to 0.
            if(_announcementDisplayItemIndex == 0) {
                _previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_off);
                _previousAnnouncementButton.setEnabled(false);
                _nextAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_on);
                _nextAnnouncementButton.setEnabled(true);
            }else if (_announcementDisplayItemIndex == _mobileAnnouncementList.size() - 1) {
                _previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_on);
                _previousAnnouncementButton.setEnabled(true);
                _nextAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_off);
                _nextAnnouncementButton.setEnabled(false);
            }else {
                _previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_on);
                _previousAnnouncementButton.setEnabled(true);
                _nextAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_on);
                _nextAnnouncementButton.setEnabled(true);
            }
        }
    }
	
    /**
     * Entry point for the host. The index is stored first, even when nothing is drawn. Drawing is
     * skipped if the section is not in the activity's views yet, or if the list is null, empty or
     * does not hold TIMobileAnnouncement.
     */
    public void displayAnnouncement(ArrayList<? extends Parcelable> mobileAnnouncementList,
                                    int currentDisplayItemIndex){

		_announcementDisplayItemIndex = currentDisplayItemIndex;
        LinearLayout mobileAnnouncementSection =
                (LinearLayout)getActivity().findViewById(R.id.announcement_section);

        if(mobileAnnouncementSection != null && mobileAnnouncementList != null && mobileAnnouncementList.size() > 0) {
        	// Only element 0 is checked before the unchecked cast, so a list mixing types passes
        	// this test.
        	if (mobileAnnouncementList.get(0) instanceof TIMobileAnnouncement) {
        		ArrayList<TIMobileAnnouncement> announceList =
                        (ArrayList<TIMobileAnnouncement>)mobileAnnouncementList;
        		displayAnnouncement(mobileAnnouncementSection, announceList, currentDisplayItemIndex);
        	}        	
        }
    }

	/**
	 * Does nothing before onCreateView has set the grid, and the list is then not kept. On later
	 * calls the adapter is created once and reused.
	 */
	public void displayHistorySection(ArrayList<TIHistory> historyList) {
		
		if(_historyGridView != null) {
			_historyList = historyList;
            // A fresh one-shot layout listener is added so the height is recomputed for the new
            // item count after the next layout.
            getCorrectGridViewUnScrollableHeight(_historyGridView);

			TIHomeHistoryGridViewAdapter adapter =
                    (TIHomeHistoryGridViewAdapter)_historyGridView.getAdapter();
			if(adapter == null) {
				TIHomeHistoryGridViewAdapter homeAdapter =
                        new TIHomeHistoryGridViewAdapter(getActivity(), _historyList);
				_historyGridView.setAdapter(homeAdapter);
			}
            // The see-all button is shown only when the new list is non-null and non-empty.
            changeSeeAllButtonStatusHistory();
			((TIHomeHistoryGridViewAdapter)_historyGridView.getAdapter()).
                    setHistoryList(_historyList, 1);
		}
	}
	
	
	/**
	 * Like displayHistorySection, this is skipped until the view exists; an existing adapter gets
	 * the new list and both paths end with notifyDataSetChanged.
	 */
	public void displayNewProductsSection(ArrayList<TINewProduct> newProductsList) {
		
		if(_newProductsGridView != null) {
			_newProductsList = newProductsList;
            getCorrectGridViewUnScrollableHeight(_newProductsGridView);
            TIHomeNewProductsGridViewAdapter adapter =
                    (TIHomeNewProductsGridViewAdapter)_newProductsGridView.getAdapter();
			if(adapter == null) {
				TIHomeNewProductsGridViewAdapter homeAdapter =
                        new TIHomeNewProductsGridViewAdapter(getActivity(), _newProductsList);
				_newProductsGridView.setAdapter(homeAdapter);
			} else {
				adapter.setNewProductList(_newProductsList);
			}
			((TIHomeNewProductsGridViewAdapter)_newProductsGridView.getAdapter()).notifyDataSetChanged();
		}
	}


    /**
     * The null check lets this run before the view exists; it leaves the button alone in that
     * case.
     */
    public void changeSeeAllButtonStatusHistory() {
        if(_historySeeAllButton != null) {
            if(_historyList != null && _historyList.size() > 0) {
                _historySeeAllButton.setVisibility(View.VISIBLE);
            }else {
                _historySeeAllButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Visible only for a non-null, non-empty list; the button is dereferenced directly, so the
     * view must already exist.
     */
    public void changeSeeAllButtonStatusNewProduct() {
        if(_newProductsList != null && _newProductsList.size() > 0) {
            _productSeeAllButton.setVisibility(View.VISIBLE);
        }else {
            _productSeeAllButton.setVisibility(View.GONE);
        }
    }
	
	
    /**
     * Adds a layout listener that removes itself on first call, so the setLayoutParams below,
     * which triggers another layout, does not run it again. removeGlobalOnLayoutListener is the
     * pre-Jelly Bean name of the same method. The LinearLayout params assume the grid's parent is
     * a LinearLayout.
     */
    private void getCorrectGridViewUnScrollableHeight(final GridView gridView) {
        try{
            gridView.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    }else {
                        gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    // A grid with no children (no adapter or no items) keeps its current height;
                    // when a child exists, the adapter is non-null.
                    View lastChild = gridView.getChildAt(gridView.getChildCount() - 1);
                    if (lastChild != null) {
                        int count = gridView.getAdapter().getCount();
                        int columns = gridView.getNumColumns();
                        // Integer division rounded up: 5 items in 2 columns gives 2, then 2.5 > 2
                        // raises it to 3 rows.
                        int rows = (count/columns);
                        if((double)count/columns > rows) {
                            rows++;
                        }
                        // getVerticalSpacing exists only from Jelly Bean on, so older devices use
                        // the spacing resource instead.
                        int verticalSpacing = getActivity().getResources().
                                getInteger(R.integer.cell_vertical_spacing_for_grid_view_home);
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            verticalSpacing = gridView.getVerticalSpacing();
                        }

                        // Row height is the smaller of the cell_height resource and the last
                        // child's bottom edge. With a row height of 100, spacing of 10 and 3 rows,
                        // the new height is 3*100 + 10*2 = 320.
                        int heightOfLastChildModified =
                                Math.min(
                                        getActivity().getResources().
                                                getInteger(R.integer.cell_height_for_grid_view_home),
                                        lastChild.getBottom());
                        int newHeight = rows*heightOfLastChildModified + verticalSpacing*(rows - 1); // add the vertical spacing between rows
                        gridView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight));
                    }else {
                        TILog.d("TIHomeFragment:  lastChild ==== null");
                    }
                }
            });
        }catch (Exception e){
            TILog.d("TIHomeFragment: historyGridView Exception!!" + e.getMessage());
        }
    }


	/**
	 * Re-enables both arrows, moves the index one step and clamps it, disabling the arrow at
	 * either end. With three entries, previous from 1 gives 0 and disables previous, and next from
	 * 1 gives 2 and disables next. The title then shows the entry at the clamped index.
	 */
	public void onClick(View v) {
        _previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_on);
		_nextAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_on);
		_previousAnnouncementButton.setEnabled(true);
		_nextAnnouncementButton.setEnabled(true);
		
		if(v.getId() == R.id.previous) {
			
			_announcementDisplayItemIndex--;
			if(_announcementDisplayItemIndex <=0) {
				_announcementDisplayItemIndex = 0;
				_previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_off);
				_previousAnnouncementButton.setEnabled(false);
				_nextAnnouncementButton.setEnabled(true);
            }
        } else if (v.getId() == R.id.next) {

        	_announcementDisplayItemIndex++;

            // The check uses >= rather than ==, so a single-entry list (size-1 is 0) clamps back
            // to 0 instead of going past the end.
            if( _announcementDisplayItemIndex >= _mobileAnnouncementList.size()-1) {
            	_announcementDisplayItemIndex = _mobileAnnouncementList.size()-1;
                _previousAnnouncementButton.setBackgroundResource(R.drawable.arrow_left_on);
                _previousAnnouncementButton.setEnabled(true);
                _nextAnnouncementButton.setBackgroundResource(R.drawable.arrow_right_off);
                _nextAnnouncementButton.setEnabled(false);
			}
			
		}
		_announcementTextView.setText(_mobileAnnouncementList.
                get(_announcementDisplayItemIndex).
                getMobileTitle());	
	}

    /**
     * Returns the list currently held, which displayHistorySection or onCreate may have replaced.
     */
    public ArrayList<TIHistory> getHistoryList() {
        return _historyList;
    }

    /**
     * Only replaces the field; the grid and see-all button are not refreshed until
     * displayHistorySection or a new view creation.
     */
    public void setHistoryList(ArrayList<TIHistory> historyList) {
        this._historyList = historyList;
    }

	/**
	 * Only replaces the field, and onCreateView uses it only if set before the view is created;
	 * after that, displayAnnouncement redraws the section.
	 */
	public void setMobileAnnouncementList(
			ArrayList<TIMobileAnnouncement> mobileAnnouncementList) {
		this._mobileAnnouncementList = mobileAnnouncementList;
	}	
}
