/*
 * Shows a list of product root families whose taps lead elsewhere instead of refreshing a second
 * pane. The list and the pane flag come from the arguments written by newInstance. onCreate reads
 * them, onViewCreated takes the ListView, and onActivityCreated builds the adapter and restores
 * the checked row for a left pane. A tap records its row, and the tapped family is handed to the
 * listener only when the host activity reports a single pane. The host must implement the
 * listener, which onAttach checks, and must extend TIAppUIBaseActivity, which each tap casts to.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ti.product.activities.TIAppUIBaseActivity;
import com.ti.product.activities.TIHomeActivity;
import com.ti.product.activities.TIProductsFamilyActivity;
import com.ti.product.adapters.TIProductsBrowseListAdapter;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * 
 * Fragment to display a list item that when selected does not require another pane to be refreshed, but will take the user to a new activity.
 * To be used as single pane container.
 * 
 */
public class TIProductsTreeSingleListFragment extends ListFragment
{
    /**
     * Keys for the arguments and saved state; only the cursor key is ever written to saved state.
     */
    private static final String LIST_DATA = "DATA";
    private static final String LEFT_PANE = "PANE";
    private static final String CURSOR_POSITION = "cursorPosition";

    /**
     * Families shown by the adapter; read from the arguments in onCreate and replaced through
     * setFamilyList.
     */
    ArrayList<? extends TIProductRootFamily> _familyList;

    TIProductsBrowseListAdapter _listAdapter;
    
    ListView _listView;

    /**
     * True when this is the left pane; it turns off the slide-in and turns on restoring the
     * checked row.
     */
    boolean _isLeftPane;

    /**
     * Last tapped row, saved and restored across recreation; with no saved state it stays 0, so a
     * new left pane checks row 0.
     */
    int _cursorPosition;

    private OnAllProductsSingleListFragmentInteractionListener _eventListener;

    public TIProductsTreeSingleListFragment() {}

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param familyList  data.
     * @return A new instance of fragment TIProductsTreeSingleListFragment.
     */
    public static  TIProductsTreeSingleListFragment newInstance(ArrayList<? extends TIProductRootFamily> familyList, boolean isLeft)
    {
    	TILog.d("TIProductsTreeListFragmentSingle--------newInstance called------------");

        TIProductsTreeSingleListFragment fragment = new TIProductsTreeSingleListFragment();

        Bundle args = new Bundle();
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
            
            // The arguments are expected to hold a non-null list, since its size is logged here
            // and onActivityCreated walks it.
            TILog.d("TIProductsTreeListFragmentSingle--------onCreate called-----_familyList = " + _familyList.size());
        }
        if (savedInstanceState != null)
        {
        	// The list and the pane flag always come from the arguments; only the cursor comes
        	// back through saved state.
        	_cursorPosition = savedInstanceState.getInt(CURSOR_POSITION);
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    	
    	super.onViewCreated(view, savedInstanceState);
    	
        TILog.d("TIProductsTreeListFragmentSingle------++++++--onViewCreated called------------");

        _listView = getListView();
        // Single choice lets one checked row stand for the current family.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        if( !_isLeftPane ) {
			// Only the right pane slides in; the left pane appears without animation.
			Animation rightPaneAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.slide_right);
	        _listView.startAnimation(rightPaneAnimation);
	        _listView.setVisibility(View.VISIBLE);
        }
	}
    
    
	@Override public void onActivityCreated(Bundle icicle)
    {
        super.onActivityCreated(icicle);
        
        TILog.d("TIProductsTreeListFragmentSingle-- onActivityCreated called");
                
        // The adapter is built here, so setFamilyList can run only after this callback.
        _listAdapter = new TIProductsBrowseListAdapter(getActivity(),_familyList);
        for(TIProductRootFamily family : _familyList) 
        {
            TILog.d("TIProductsTreeListFragmentSingle: name = " + family.getFamilyName());
		}

        setListAdapter(_listAdapter); 
        
        if(_isLeftPane) {
            // For example, a saved cursor of 5 scrolls to row 5 and checks it; a right pane skips
            // this and shows no checked row.
            _listView.setSelection(_cursorPosition); // scroll to the selected item
            _listView.setItemChecked(_cursorPosition, true);
        }
        
    }
    
	@Override
    public void onSaveInstanceState(Bundle icicle)
    {
        TILog.d("TIProductsTreeListFragmentSingle--onSaveInstanceState called");
        super.onSaveInstanceState(icicle);
        // the cursor position is needed when restoring
        icicle.putInt(CURSOR_POSITION, _cursorPosition);
    }

    
    @Override public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        
        TILog.d("TIProductsTreeListFragmentSingle: -onListItemClick home position == " + position);

        // Stored in both modes so a rotation keeps the last tap.
        _cursorPosition = position;
                
       // The host must be a TIAppUIBaseActivity for this cast. In two-pane mode a tap only updates
       // the cursor and nothing is reported.
       if(((TIAppUIBaseActivity) getActivity()).isSinglePane()) 
       {
    	   TIProductRootFamily family = _familyList.get(position);
    	   
    	   TILog.d("TIProductsTreeListFragmentSingle: -onListItemClick family == " + family.getFamilyName() );
    	   
    	   // notify main activity in phone mode only
           if(_eventListener != null) 
           {
        	   TILog.d("TIProductsTreeListFragmentSingle: -onListItemClick family ====== " + family.getFamilyName() );
        	   
        	   // These branches only log the host type; the call below runs for any listener.
        	   if (_eventListener instanceof TIHomeActivity) 
        	   {
        		   TILog.d("TIProductsTreeListFragment: TIHomeActivity");
			   }
        	   else if (_eventListener instanceof TIProductsFamilyActivity) 
        	   {
        		   TILog.d("TIProductsTreeListFragment: TIProductsFamilyActivity");
			   }
        	   		// Only the tapped family is passed, not the list and index that the other list
        	   		// fragments pass.
        	   		_eventListener.onAllProductsListSingleListItemClicked( family );
           }
       }
    }

    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        
        TILog.d("TIProductsTreeListFragment: onAttach called");

        try 
        {
            _eventListener = (OnAllProductsSingleListFragmentInteractionListener) activity;
        } 
        catch (ClassCastException e) 
        {
            // A host without the interface fails here, on attach, rather than at the first tap.
            throw new ClassCastException(activity.toString() + " must implement OnAllProductsSingleListFragmentInteractionListener");
        }
   }

    
    @Override public void onDetach()
    {
        super.onDetach();
        // Cleared on detach so later taps are not delivered to a departed activity.
        _eventListener = null;
    }


	/**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnAllProductsSingleListFragmentInteractionListener
    {
        public void onAllProductsListSingleListItemClicked(TIProductRootFamily family);
    }


	public ArrayList<? extends TIProductRootFamily> getFamilyList() 
	{
		return _familyList;
	}


	public void setFamilyList(ArrayList<? extends TIProductRootFamily> familyList) 
	{
		_familyList = familyList;
		
		// This needs the adapter created in onActivityCreated.
		_listAdapter.setFamilyList(familyList);
	}

}
