/*
 * Shows one level of product families in a single-choice list, used as either pane of the tree
 * browser. newInstance packs the list, the pane flag and a cursor position into the arguments.
 * onCreate reads them, onActivityCreated lets saved state override all three and then builds the
 * adapter, and onSaveInstanceState writes all three back. Right-pane taps go straight to the host
 * activity listener. Left-pane taps depend on the parent: a TIProductsTreeRootFragment is asked to
 * refresh its right pane, while a TIProductsTreeSlidingFragment either drills into a non-leaf
 * family or reports a leaf to the activity.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ti.product.adapters.TIProductsBrowseListAdapter;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Fragment to display a list of items.
 */
public class TIProductsTreeListSlidingFragment extends ListFragment
{
    TIProductsBrowseListAdapter _listAdapter;
    
    ListView _listView;

    /**
     * Families at this level; replaced through setFamilyList when a parent refreshes this pane.
     */
    ArrayList<? extends TIProductRootFamily> _familyList;

    /**
     * Row to check in the left pane. TIProductsTreeRootFragment passes its own cursor for the left
     * pane and -1 for the right pane, where no row is ever checked.
     */
    int _cursorPosition;

    /**
     * True when this is the left pane; it turns off the slide-in animation and turns on the
     * checked row and the parent-dependent click handling.
     */
    boolean _isLeftPane;

    /**
     * Creates a new instance of the fragment 
     * @return A new instance of fragment TIProductsTreeListSlidingFragment.
     */
    public static TIProductsTreeListSlidingFragment newInstance( ArrayList<? extends TIProductRootFamily> familyList, boolean isLeftPane, int pos )
    {
    	TIProductsTreeListSlidingFragment fragment = new TIProductsTreeListSlidingFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("GENERIC_LIST_DATA", familyList);
        args.putBoolean("IS_LEFT_PANE", isLeftPane);
        args.putInt("LIST_CURSOR_POS", pos);
        fragment.setArguments(args);
        return fragment;
    }
    
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {

        	_familyList = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
        	_isLeftPane = getArguments().getBoolean("IS_LEFT_PANE");
        	_cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
        }
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    	
    	super.onViewCreated(view, savedInstanceState);
    	
        _listView = getListView();
        
        // Single choice mode lets setItemChecked keep exactly one family marked in the left pane.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        if( !_isLeftPane ) {
			Animation rightPaneAnimation = AnimationUtils.loadAnimation( getActivity(), R.anim.slide_right);
	        _listView.startAnimation(rightPaneAnimation);
	        _listView.setVisibility(View.VISIBLE);
        }
	}
    
	@Override public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        
        // Saved values win over the arguments, so after a restart the list shown is the one last
        // set through setFamilyList, not the one first given to newInstance.
        if (savedInstanceState != null)
        {
        	_cursorPosition = savedInstanceState.getInt("LIST_CURSOR_POS");
        	_familyList = savedInstanceState.getParcelableArrayList("GENERIC_LIST_DATA");
        	_isLeftPane = savedInstanceState.getBoolean("IS_LEFT_PANE");
        }
        
        // Any adapter made earlier by setFamilyList is replaced here by one over the current list.
        _listAdapter = new TIProductsBrowseListAdapter(getActivity(),_familyList);
        
        setListAdapter(_listAdapter);
        
        // Only the left pane marks a row; for example, a cursor of 2 from the arguments shows row
        // 2 checked on first display.
        if(_isLeftPane) 
        {
        	_listView.setItemChecked(_cursorPosition, true);
        }
    }
    
    @Override public void onSaveInstanceState(Bundle bundle)
    {
    	super.onSaveInstanceState(bundle);
        // All three values are saved because setFamilyList can change the list after creation, and
        // restoring from the arguments alone would bring back the first list.
        bundle.putInt("LIST_CURSOR_POS", _cursorPosition);
        bundle.putParcelableArrayList("GENERIC_LIST_DATA",_familyList);
        bundle.putBoolean("IS_LEFT_PANE", _isLeftPane);
    }
    
    @Override public void onResume() 
    {
    	super.onResume();
    	
    	// Reports a screen view for this level each time the fragment resumes.
    	TIApplication.screenViewGA("Product Category Level 2");
    }

    @Override public void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);

    	// Recorded before dispatch so a later state save keeps the latest tap.
    	_cursorPosition = position;
    	
        if( !_isLeftPane ) 
        {
            if(_eventListener != null)
            {
            	_eventListener.onProductsTreeListSlidingListItemClicked(_familyList, position);
            }
        }
        else if( _isLeftPane)
        {
            // Checks the row at once, so the left pane shows the tap before the parent refreshes.
            getListView().setItemChecked(position, true);
        	
        	Fragment parent = getParentFragment();
            // A parent of any other type gets only the check mark and no refresh.
            if(parent instanceof TIProductsTreeRootFragment) 
            {
            	TILog.d("TIProductsTreeListSlidingFragment: -onListItemClick  TIProductsTreeRootFragment ");
            	
            	TIProductRootFamily item = _familyList.get(position);
            	
                // A row whose family id is the string "-1000" refreshes nothing, and the check set
                // above is cleared, so no row stays marked.
                if (!(item.getFamilyId().equals("-1000"))) 
                {
                	((TIProductsTreeRootFragment)getParentFragment()).refreshContent( _familyList.get(position), position );
				}
                else
                {
                	// remove selection
                	l.setItemChecked(position, false);
                }
            }
            else if( (parent instanceof TIProductsTreeSlidingFragment))
            {
            	TILog.d("TIProductsTreeListSlidingFragment: -onListItemClick  TIProductsTreeSlidingFragment---");

            	// Items that are not TIProductFamily do nothing here, since only that type carries
            	// a leaf flag.
            	if(_familyList.get(position) instanceof TIProductFamily) 
            	{
            		TIProductFamily item = (TIProductFamily)_familyList.get(position);
            		// A leaf value of exactly "Y" ends the drill-down and reports the tap to the
            		// activity; any other value asks the parent to show the item's children.
            		if (item.getIsLeaf().equals("Y")) 
            		{
            			if(_eventListener != null)
                        {
                    		_eventListener.onProductsTreeListSlidingListItemClicked(_familyList, position);
                        }
					}
            		else // get child lists
            		{
            			((TIProductsTreeSlidingFragment)getParentFragment()).refreshContent( _familyList.get(position), position );
					}
				}
            }
        }
    }

    /**
     * Listener notified of item clicks, set from the host activity.
     */
    private OnProductsTreeListSlidingFragmentInteractionListener _eventListener;

    
    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        try 
        {
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException.
            _eventListener = (OnProductsTreeListSlidingFragmentInteractionListener) activity;
        } 
        catch (ClassCastException e) 
        {
            throw new ClassCastException(activity.toString() + " must implement OnAllProductsTreeListFragmentInteractionListener");
        }
   }

    @Override public void onDetach()
    {
        super.onDetach();
        // Cleared on detach so taps that arrive afterwards reach no activity.
        _eventListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that activity.
     */
    public interface OnProductsTreeListSlidingFragmentInteractionListener
    {
        public void onProductsTreeListSlidingListItemClicked(ArrayList<? extends TIProductRootFamily> familyList, int index);
    }


	public ArrayList<? extends TIProductRootFamily> getFamilyList() 
	{
		return _familyList;
	}


	public void setFamilyList(ArrayList<? extends TIProductRootFamily> familyList) 
	{
		_familyList = familyList;
		// the adapter does not exist yet if this is called before onActivityCreated
		if (_listAdapter == null) 
		{
			_listAdapter = new TIProductsBrowseListAdapter(getActivity(), _familyList);
			setListAdapter(_listAdapter);
		}
		
		_listAdapter.setFamilyList(familyList);
	}
}
