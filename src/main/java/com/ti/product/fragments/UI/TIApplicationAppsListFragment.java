/*
 * Shows a single-choice list of application entries and reports taps to the hosting activity.
 * newInstance packs the list, a starting position and a left-pane flag into arguments, and
 * onCreate restores them. onActivityCreated binds an adapter and, in the left pane only, checks
 * the starting row. onAttach requires the activity to implement the nested listener, which
 * onListItemClick calls with the whole list and the tapped position until onDetach clears it.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.ti.product.adapters.TIApplicationAppsListAdapter;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationAppsListFragment extends ListFragment 
{

    ArrayList<TIApplicationApp> 							_listData;
    int 													_cursorPosition;
    boolean													_isLeftPane;
    
	OnApplicationAppsListFragmentInteractionListener _eventListener;

	/**
	 * cursorPosition is only used when isLeft is true, to check that row once the list is bound.
	 */
	public static TIApplicationAppsListFragment newInstance(ArrayList<TIApplicationApp> listData, int cursorPosition, boolean isLeft) 
	{
	    TIApplicationAppsListFragment fragment = new TIApplicationAppsListFragment();
	    Bundle args = new Bundle();
	    args.putParcelableArrayList("GENERIC_LIST_DATA", listData);
	    args.putInt("LIST_CURSOR_POS", cursorPosition);
	    args.putBoolean("IS_LEFT_PANE", isLeft);
	    fragment.setArguments(args);
	    return fragment;
	}

	public TIApplicationAppsListFragment() 
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    if (getArguments() != null) 
	    {
	    	_listData = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
	    	_cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
	    	_isLeftPane = getArguments().getBoolean("IS_LEFT_PANE");
	    }
	}

	@Override public void onResume() 
	{
		super.onResume();
		// Reports a screen view under this label each time the fragment resumes.
		TIApplication.screenViewGA("Application Category Level 2");
	}

	@Override
	public void onViewCreated (View view, Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}	
	
	@Override
	public void onActivityCreated (Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// Requires the arguments to have supplied the list, since its size() is read here.
		TILog.d("===========TIApplicationAppsListFragment onActivityCreated called _listData = " + _listData.size());

	    TIApplicationAppsListAdapter adapter = new TIApplicationAppsListAdapter(getActivity(), _listData);
		setListAdapter(adapter);
		
		
		// Under single-choice mode, checking the row highlights the current entry in the left
		// pane; the right pane starts with no row checked.
		if(_isLeftPane)
			getListView().setItemChecked(_cursorPosition, true);
	}	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) 
	{
	    super.onListItemClick(l, v, position, id);
		
		TILog.d("===========TIApplicationAppsListFragment onListItemClick called position = " + position);

        // The listener is null before attach and after detach, so taps in those windows are
        // ignored.
        if (null != _eventListener && _eventListener instanceof OnApplicationAppsListFragmentInteractionListener) 
        {
            // Notify the active callbacks interface (the activity, if the fragment is attached to one) that an item has been selected.
        	_eventListener.OnApplicationAppsListItemClicked(_listData, position);
        }
	}

	@Override
	public void onAttach(Activity activity) 
	{
	    super.onAttach(activity);
	    try 
	    {
	        // A host activity that does not implement the interface fails at attach with a message
	        // naming that activity.
	        _eventListener = (OnApplicationAppsListFragmentInteractionListener) activity;
	    } catch (ClassCastException e) 
	    {
	        throw new ClassCastException(activity.toString() + " must implement OnApplicationAppsListFragmentInteractionListener");
	    }
	}

	@Override
	public void onDetach()
	{
	    super.onDetach();
	    _eventListener = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
	    super.onSaveInstanceState(outState);
	}
	
    /**
     * Implemented by the hosting activity; it receives the full list rather than one item, so the
     * receiver indexes it by position.
     */
    public interface OnApplicationAppsListFragmentInteractionListener 
    {
    	public void OnApplicationAppsListItemClicked(ArrayList<TIApplicationApp> appList, int position);
    }
}
