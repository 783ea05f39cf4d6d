/*
 * Shows a list of product root families in a single-choice list and routes taps according to which
 * pane it fills. The list and a left-or-right pane flag travel in the fragment arguments from
 * newInstance. onCreate reads them, onViewCreated takes the ListView, and onActivityCreated builds
 * the adapter, so those three must run in that order. A right pane slides in and passes each tap,
 * with the whole list, to the host activity, which onAttach requires to implement the listener. A
 * left pane keeps the tapped row checked across state saves and hands the tapped family to the
 * parent TIProductsTreeRootFragment.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ti.product.adapters.TIProductsBrowseListAdapter;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Helper factory methods to
 * create instances of this fragment.
 */
public class TIProductsQGPNFragment extends ListFragment
{
    /**
     * These are the argument and saved-state keys. Only _cursorPosition is saved; the list and the
     * pane flag always come back from the arguments.
     */
    private static final String LIST_DATA = "DATA";
    private static final String LEFT_PANE = "PANE";
    private static final String CURSOR_POSITION = "cursorPosition";

    /**
     * Families shown by the adapter; filled from the arguments in onCreate and replaced through
     * setFamilyList.
     */
    ArrayList<? extends TIProductRootFamily> _familyList;

    TIProductsBrowseListAdapter _listAdapter;
    
    ListView _listView;

    /**
     * True when this is the left pane; it decides both the click route and whether a checked row
     * is restored.
     */
    boolean _isLeftPane;

    /**
     * Last tapped row, set on each tap and restored from saved state; with no saved state it stays
     * 0, so a new left pane checks row 0.
     */
    int _cursorPosition;

    /**
     * Host activity, cast in onAttach and cleared in onDetach, so no listener receives taps made
     * after detach.
     */
    private OnAllProductsQGPNFragmentInteractionListener _eventListener;

    public TIProductsQGPNFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param familyList  data.
     * @return A new instance of fragment TIProductsQGPNFragment.
     */
    public static TIProductsQGPNFragment newInstance(ArrayList<? extends TIProductRootFamily> familyList, boolean isLeft)
    {
    	TILog.d("TIProductsQGPNFragment--------newInstance called------------");

        TIProductsQGPNFragment fragment = new TIProductsQGPNFragment();

        Bundle args = new Bundle();
        // Putting the list in the arguments lets the system rebuild the fragment with the same
        // data after a restart, because arguments outlive the instance.
        args.putParcelableArrayList(LIST_DATA, familyList);
        args.putBoolean(LEFT_PANE, isLeft);

        fragment.setArguments(args);
        return fragment;
    }
    
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if(getArguments() != null)
        {
            _familyList = getArguments().getParcelableArrayList(LIST_DATA);
            _isLeftPane = getArguments().getBoolean(LEFT_PANE);
            
            // The arguments are expected to carry a non-null list, since size() here and the loop
            // below read it directly.
            TILog.d("TIProductsQGPNFragment--------onCreate called-----_familyList = " + _familyList.size());
                
            for(TIProductRootFamily family : _familyList) 
            {
                TILog.d("TIProductsQGPNFragment:  new name =************= " + family.getFamilyName() );
                TILog.d("TIProductsQGPNFragment:  new name =************= " + TIAppHelper.instance().formatHtmlString(family.getFamilyName()) );
			}
            
        }
        
        if (savedInstanceState != null)
        {
        	_cursorPosition = savedInstanceState.getInt(CURSOR_POSITION);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    	
    	super.onViewCreated(view, savedInstanceState);
    	
        TILog.d("TIProductsQGPNFragment------++++++--onViewCreated called------------");

        _listView = getListView();
        // Single choice mode lets setItemChecked mark one row at a time, which is how the left
        // pane shows the current family.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        if( !_isLeftPane ) {
			// Only the right pane animates in, so the left pane stays still while the right one is
			// refilled.
			Animation rightPaneAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.slide_right);
	        _listView.startAnimation(rightPaneAnimation);
	        _listView.setVisibility(View.VISIBLE);
        }
	}
    
    
	@Override public void onActivityCreated(Bundle icicle)
    {
        super.onActivityCreated(icicle);
        
        TILog.d("TIProductsQGPNFragment-- onActivityCreated called");
                
        // The adapter is created here, after onViewCreated has set _listView, so setFamilyList
        // only works once this has run.
        _listAdapter = new TIProductsBrowseListAdapter(getActivity(),_familyList);
        
        setListAdapter(_listAdapter);
        
        // Only the left pane restores a selection; for example, after a rotation with a saved
        // cursor of 3, row 3 is scrolled into view and checked.
        if(_isLeftPane) {
            _listView.setSelection(_cursorPosition); // scroll to the selected item
            _listView.setItemChecked(_cursorPosition, true);
        }
        
    }
    
	@Override
    public void onSaveInstanceState(Bundle icicle)
    {
        TILog.d("TIProductsQGPNFragment--onSaveInstanceState called");
        super.onSaveInstanceState(icicle);
        // the cursor position is needed when restoring
        icicle.putInt(CURSOR_POSITION, _cursorPosition);
    }

    
    @Override public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        
        TILog.d("TIProductsQGPNFragment: -onListItemClick home position == " + position);

        // Stored before dispatch so onSaveInstanceState keeps the latest tap, even in the right
        // pane, where it is never turned back into a checked row.
        _cursorPosition = position;
        
        if( !_isLeftPane ) {
        	
        	TILog.d("TIProductsQGPNFragment: -onListItemClick  RIGHT pane");
            // notify main activity
            if(_eventListener != null) {
            	_eventListener.onAllProductsQGPNFragmentInteraction(_familyList, position);
            }
         
        }else{
        	
        	// The parent must be a TIProductsTreeRootFragment for the cast below. Its
        	// refreshContent records the position and family id and refills its right pane with
        	// that family's children, sorted.
        	TILog.d("TIProductsQGPNFragment: -onListItemClick  LEFT pane");
        	
        	((TIProductsTreeRootFragment)getParentFragment()).refreshContent( _familyList.get(position), position );
        }
        
    }

    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try 
        {
            _eventListener = (OnAllProductsQGPNFragmentInteractionListener) activity;
        } 
        catch (ClassCastException e) 
        {
            // Rethrows with the host's name, so a host without the interface fails on attach
            // instead of at the first tap.
            throw new ClassCastException(activity.toString() + " must implement OnAllProductsQGPNFragmentInteractionListener");
        }
   }

    
    @Override public void onDetach()
    {
        super.onDetach();
        _eventListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAllProductsQGPNFragmentInteractionListener
    {
        public void onAllProductsQGPNFragmentInteraction(ArrayList<? extends TIProductRootFamily> familyList, int index);
    }


	public ArrayList<? extends TIProductRootFamily> getFamilyList() 
	{
		return _familyList;
	}


	public void setFamilyList(ArrayList<? extends TIProductRootFamily> familyList) 
	{
		_familyList = familyList;
		// The adapter field is only set in onActivityCreated, so this must be called after that
		// callback.
		_listAdapter.setFamilyList(familyList);
	}
}
