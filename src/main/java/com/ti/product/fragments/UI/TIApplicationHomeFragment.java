/*
 * Hosts a two-pane application-category screen. onCreateView puts a segment list, starting at row
 * 0 and marked as left pane, in list_container and, when the layout has a right_list frame and no
 * right list is stored, a spinner in that frame. Callers then settle the right pane with
 * setRightList, which shows or refreshes a second list, or setErrorMessage, which swaps the
 * spinner for a message; displaySpinner puts a spinner back. Child fragments go through
 * getChildFragmentManager, and the spinner is found by its class-name tag.
 */
package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;

import java.util.ArrayList;

public class TIApplicationHomeFragment extends Fragment 
{
	ArrayList<TIApplicationSegment>     _leftList;
	ArrayList<TIApplicationSegment>     _rightList;

	TIAppSpinnerFragment				_spinner;
	
	TIApplicationSegmentListFragment	_leftPaneFragment;
	TIApplicationSegmentListFragment	_rightPaneFragment;
	
	public static TIApplicationHomeFragment newInstance(ArrayList<TIApplicationSegment> leftListData)
	{
		TIApplicationHomeFragment fragment = new TIApplicationHomeFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("LEFT_PANE_LIST_DATA", leftListData);
		fragment.setArguments(args);
		return fragment;
	}

	public TIApplicationHomeFragment() 
	{

	}

	@Override	
	public void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);
	    if (getArguments() != null) 
	    {
	    	_leftList = getArguments().getParcelableArrayList("LEFT_PANE_LIST_DATA");
	    }
	}

	@Override public void onResume() 
	{
		super.onResume();
		TIApplication.screenViewGA("Application Category Level 1");
	}

	
	@Override	
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  
	{ 
		super.onCreateView(inflater, container, savedInstanceState);

		View view = null;
		
		// With no container, as when the fragment is not placed inside a view, neither a view nor
		// any child fragment is made.
		if(container == null)
			view = null;
		else
		{
			view = inflater.inflate(R.layout.application_home_screen, container, false);
			FragmentManager manager = getChildFragmentManager();
			FragmentTransaction ft = manager.beginTransaction();
			
			FrameLayout rightFrameLayout = (FrameLayout)view.findViewById(R.id.right_list);
			
			// Create the left pane fragment
			_leftPaneFragment = TIApplicationSegmentListFragment.newInstance(_leftList, 0, true);
			ft.replace(R.id.list_container, _leftPaneFragment, TIApplicationSegmentListFragment.class.getSimpleName());
		
			// A layout without right_list gets no spinner; setRightList and setErrorMessage then
			// find no fragment there and add none.
			if(rightFrameLayout != null)
				if(_rightList == null)
				{
					_spinner = new TIAppSpinnerFragment();
					ft.replace(R.id.right_list, _spinner, TIAppSpinnerFragment.class.getSimpleName());
				}
			
			ft.commit();
		}
		
		return view;
	}

	public ArrayList<TIApplicationSegment> getRightList() 
	{
		return _rightList;
	}

	/**
	 * Stores the list, dismisses any spinner found by tag, then either swaps the spinner or error
	 * message for a new list fragment or updates the existing list in place. If right_list holds
	 * no fragment, only the field changes.
	 */
	public void setRightList(ArrayList<TIApplicationSegment> _rightList) 
	{
		this._rightList = _rightList;

		FragmentManager manager = getChildFragmentManager();
		
		FragmentTransaction ft = manager.beginTransaction();
		// Finds the spinner by the class-name tag given in onCreateView or displaySpinner and
		// dismisses it before the pane is changed.
		_spinner = (TIAppSpinnerFragment)manager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		if(_spinner != null)
			_spinner.dismiss();
		
		if(manager.findFragmentById(R.id.right_list) != null)
		{
			Fragment fragment = manager.findFragmentById(R.id.right_list);
			// Whatever else right_list holds, such as the spinner or an information fragment from
			// setErrorMessage, is replaced by a new list built as the right pane.
			if(!(fragment instanceof TIApplicationSegmentListFragment))
			{
				_rightPaneFragment = TIApplicationSegmentListFragment.newInstance(_rightList, 0, false);				
				ft.replace(R.id.right_list, _rightPaneFragment);
				ft.commit();
			}
			else
			{	
				// The spinner or an error message in right_list is replaced above; only a
				// TIApplicationSegmentListFragment is updated here.
				_rightPaneFragment = (TIApplicationSegmentListFragment)manager.findFragmentById(R.id.right_list);

				// Reuses the list already shown and hands it the new data, keeping the same
				// fragment instead of replacing it.
				if(_rightPaneFragment != null)			
					_rightPaneFragment.setListData(_rightList);
				else
				{
					_rightPaneFragment = TIApplicationSegmentListFragment.newInstance(_rightList, 0, false);				
					ft.replace(R.id.right_list, _rightPaneFragment);
					ft.commit();
				}
			}
		}
	}

	public void setErrorMessage(String errorMsg)
	{
		FragmentManager manager = getChildFragmentManager();
		
		FragmentTransaction ft = manager.beginTransaction();
		_spinner = (TIAppSpinnerFragment)manager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
		if(_spinner != null)
			_spinner.dismiss();
		
		if(manager.findFragmentById(R.id.right_list) != null)
		{
			Fragment fragment = manager.findFragmentById(R.id.right_list);
			// Only a spinner is swapped for the message; a list already in right_list stays, so a
			// late error does not hide data that has loaded.
			if(fragment instanceof TIAppSpinnerFragment)
			{
				TIAppInformationFragment infoFragment = TIAppInformationFragment.newInstance(errorMsg);
				ft.replace(R.id.right_list, infoFragment);
				ft.commit();
			}
		}
	}
	
	public void displaySpinner()
	{
		if(_spinner == null)
			_spinner = new TIAppSpinnerFragment();
		
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Tagging with the class name lets setRightList and setErrorMessage find this spinner
		// again.
		ft.replace(R.id.right_list, _spinner, TIAppSpinnerFragment.class.getSimpleName());
		ft.commit();
	}
}
