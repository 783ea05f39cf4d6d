package com.ti.product.fragments.UI;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ti.product.adapters.TINavigationDrawerListAdapter;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;

/**
 * Navigation drawer list fragment. The host activity must implement NavigationDrawerCallbacks and
 * call setUp once its layout exists.
 */
public class TINavigationDrawerFragment extends Fragment {

	/**
	 * Positions below this become the checked item. Higher positions still reach the callbacks but
	 * leave the earlier check in place.
	 */
	public static final int MAX_NUM_IN_HOME_SCREEN = 5;

	/**
	 * Remember the position of the selected item.
	 */
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Per the design guidelines, you should show the drawer on launch until the
	 * user manually expands it. This shared preference tracks this.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * A pointer to the current callbacks instance (the Activity).
	 */
	private NavigationDrawerCallbacks _callbacks;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle _drawerToggle;

	private DrawerLayout _drawerLayout;
	private ListView _drawerListView;
	private View _navigationDrawer;

	// for handling clicked item
	private int _currentDrawerSelectedPosition = 0;
	/**
	 * Holds the position that was current before the latest selectItem call. It is read through
	 * getPreviousDrawerSelectedPosition.
	 */
	private int _previousDrawerSelectedPosition = 0;

	// for handling first time navigation drawer opening
	private boolean _userLearnedDrawer;

	// for handling state changes, such as rotations
	private boolean _fromSavedInstanceState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		_userLearnedDrawer = PreferenceManager.getDefaultSharedPreferences(
				getActivity()).getBoolean(PREF_USER_LEARNED_DRAWER, false);

		// On a restore, keep the saved position and mark the state so that setUp does not open the
		// drawer by itself.
		if (savedInstanceState != null) {
			_currentDrawerSelectedPosition = savedInstanceState
					.getInt(STATE_SELECTED_POSITION);
			_fromSavedInstanceState = true;
		} else {
			_currentDrawerSelectedPosition = 0;
			_fromSavedInstanceState = false;
		}

		// This runs before onCreateView and setUp, so the list and drawer are still null. Only the
		// callbacks fire, with the saved position or 0.
		selectItem(_currentDrawerSelectedPosition);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Indicate that this fragment would like to influence the set of
		// actions in the action bar.
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		_drawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);

		_drawerListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectItem(position);
					}
				});

		_drawerListView
				.setAdapter(new TINavigationDrawerListAdapter(getActivity()));

		// Follows the MAX_NUM_IN_HOME_SCREEN rule in selectItem when the list is rebuilt.
		if (_currentDrawerSelectedPosition < MAX_NUM_IN_HOME_SCREEN) {
			// highlight what is being selected
			_drawerListView.setItemChecked(_currentDrawerSelectedPosition, true);
		}

		return _drawerListView;
	}

	public boolean isDrawerOpen() {
		// Returns false until setUp has supplied the layout.
		return _drawerLayout != null && _drawerLayout.isDrawerOpen(_navigationDrawer);
	}

	/**
	 * Users of this fragment must call this method to set up the navigation
	 * drawer interactions.
	 * 
	 * @param fragmentId
	 *            The android:id of this fragment in its activity's layout.
	 * @param drawerLayout
	 *            The DrawerLayout containing this fragment's UI.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		// The fragment's view is looked up by id in the activity, so the content view must already
		// be set. The activity must also have an action bar.
		_navigationDrawer = getActivity().findViewById(fragmentId);
		_drawerLayout = drawerLayout;

		// set a custom shadow that overlays the main content when the drawer
		// opens
		_drawerLayout.setDrawerShadow(R.drawable.drawer_shadow,
				GravityCompat.START);

		ActionBar actionBar = getActivity().getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		// ActionBarDrawerToggle ties together the the proper interactions
		// between the navigation drawer and the action bar app icon.
		_drawerToggle = new ActionBarDrawerToggle(getActivity(),
				_drawerLayout, R.drawable.ic_menu, R.string.ti_brand,
				R.string.ti_brand) {
			@Override
			public void onDrawerClosed(View drawerView) {
				super.onDrawerClosed(drawerView);
				// The drawer can close after the fragment is detached, and getActivity() would
				// then be null.
				if (!isAdded()) {
					return;
				}

				getActivity().invalidateOptionsMenu(); // calls
														// onPrepareOptionsMenu()
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				super.onDrawerOpened(drawerView);
				TIApplication.screenViewGA("Menu"); // For GA
				if (!isAdded()) {
					return;
				}
				getActivity().getActionBar().setTitle(
						getActivity().getResources().getString(
								R.string.ti_brand));

				// Stored once, so later launches skip the automatic opening.
				if (!_userLearnedDrawer) {
					// The user manually opened the drawer; store this flag to
					// prevent auto-showing
					// the navigation drawer automatically in the future.
					_userLearnedDrawer = true;
					SharedPreferences sp = PreferenceManager
							.getDefaultSharedPreferences(getActivity());
					sp.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true)
							.apply();
				}

				getActivity().invalidateOptionsMenu(); // calls
														// onPrepareOptionsMenu()
			}
		};

		// If the user hasn't 'learned' about the drawer, open it to introduce
		// them to the drawer,
		// per the navigation drawer design guidelines.
		if (!_userLearnedDrawer && !_fromSavedInstanceState) {
			_drawerLayout.openDrawer(_navigationDrawer);
		}

		// Defer code dependent on restoration of previous instance state.
		_drawerLayout.post(new Runnable() {
			@Override
			public void run() {
				_drawerToggle.syncState();
			}
		});

		_drawerLayout.setDrawerListener(_drawerToggle);
	}

	/**
	 * The previous position is recorded first, even when the list is not built yet.
	 */
	public void selectItem(int position) {

		_previousDrawerSelectedPosition = _currentDrawerSelectedPosition;

		if (_drawerListView != null) {
			if (position < MAX_NUM_IN_HOME_SCREEN) {
				_currentDrawerSelectedPosition = position;
				_drawerListView.setItemChecked(position, true);
				_drawerListView.setSelection(position);
			} else {
				// Scrolls to a position that is not a home-screen item, then moves the check back
				// to the last home-screen item.
				_drawerListView.setItemChecked(position, false);
				_drawerListView.setSelection(position);
				_drawerListView.setItemChecked(_currentDrawerSelectedPosition,
						true);
			}
		}

		if (_drawerLayout != null) {
			// Every selection closes the drawer once setUp has run.
			_drawerLayout.closeDrawer(_navigationDrawer);
		}
		if (_callbacks != null) {
			_callbacks.onNavigationDrawerItemSelected(position);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			_callbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			// Rethrown with a message that names the required interface, so a host without it
			// fails at attach.
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the activity reference, so later selections reach no callbacks.
		_callbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// This value is read back in onCreate.
		outState.putInt(STATE_SELECTED_POSITION, _currentDrawerSelectedPosition);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forward the new configuration the drawer toggle component.
		_drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Lets the toggle take the home button presses that open or close the drawer.
		if (_drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Callbacks interface that all activities using this fragment must
	 * implement.
	 */
	public interface NavigationDrawerCallbacks {
		/**
		 * Called when an item in the navigation drawer is selected.
		 */
		void onNavigationDrawerItemSelected(int position);
	}

	// getters
	public ListView getDrawerListView() {
		return _drawerListView;
	}

	public int getPreviousDrawerSelectedPosition() {
		return _previousDrawerSelectedPosition;
	}
}
