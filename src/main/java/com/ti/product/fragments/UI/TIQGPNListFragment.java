package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.ti.product.adapters.TIQGPNListAdapter;
import com.ti.product.objects.TIQGPN;
import com.ti.product.ui.TIApplication;

import java.util.ArrayList;

/**
 * Single-choice list of TIQGPN items. A click is forwarded to the host activity with the item's
 * GPN and its position.
 */
public class TIQGPNListFragment extends ListFragment {
    private static final String CURSOR_POSITION = "cursorPosition";

    ArrayList<TIQGPN> _familyList;
    //if it's single pane then which position currently selected for filter
    int _cursorPosition;
    ListView _listView;
    boolean _isLeftPane;
    
    TIQGPNListAdapter _listAdapter;
    
    private OnQGPNFragmentInteractionListener _eventListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param list TIQGPN list
     * @return A new instance of fragment TIQGPNListFragment.
     */
    public static TIQGPNListFragment newInstance(ArrayList<TIQGPN> list, int cursorPosition, boolean isLeftPane) {
    	// These literal keys must match the ones read back in onCreate.
    	TIQGPNListFragment frag = new TIQGPNListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("GENERIC_LIST_DATA", list);
        args.putInt("LIST_CURSOR_POS", cursorPosition);
        args.putBoolean("IS_LEFT_PANE", isLeftPane);
        frag.setArguments(args);
        return frag;
    }

    public TIQGPNListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _familyList = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
            _cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
            _isLeftPane = getArguments().getBoolean("IS_LEFT_PANE");
        }
        // A saved cursor position overrides the one from the arguments.
        if(savedInstanceState != null){
           this._cursorPosition = savedInstanceState.getInt(CURSOR_POSITION);
        }   
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	TIApplication.screenViewGA("Products");
    }

  
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);  
    	_listView = getListView();
        // Single choice mode is what lets setItemChecked in onActivityCreated highlight exactly
        // one row.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);    
    }
    
    @Override
    public void onActivityCreated(Bundle icicle) {
        super.onActivityCreated(icicle); 
        // The list view is set up in onViewCreated, which runs before this, so _listView is
        // available here.
        _listAdapter = new TIQGPNListAdapter(getActivity(), _familyList);
        setListAdapter(_listAdapter);
        
        // Only the left pane shows a checked row; _isLeftPane holds the IS_LEFT_PANE argument.
        if(this._isLeftPane){
        	_listView.setItemChecked(this._cursorPosition, true);
        }
         
    }
    
    @Override
    public void onSaveInstanceState(Bundle icicle) {
        super.onSaveInstanceState(icicle);
        icicle.putInt(CURSOR_POSITION, this._cursorPosition);
    }
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
    	super.onListItemClick(l, v, position, id);    
    	this._cursorPosition = position;    	
    	// The position indexes _familyList directly. The listener is null after onDetach, so the
    	// instanceof check skips the callback then.
    	TIQGPN product = this._familyList.get(position);
    	if(_eventListener instanceof OnQGPNFragmentInteractionListener){
    		_eventListener.onQGPNItemClick(product.getGpn(), position);			
		}    	
    }
    

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener, or attaching fails with a
            // ClassCastException.
            _eventListener = (OnQGPNFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnQGPNFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _eventListener = null;
    }
    
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     * <p/>
     */
    public interface OnQGPNFragmentInteractionListener {   
        public void onQGPNItemClick(String gpn, int position);
    }

	public ArrayList<TIQGPN> getFamilyList() {
		return _familyList;
	}

	public void setFamilyList(ArrayList<TIQGPN> familyList) {
		this._familyList = familyList;
		// This may run before onActivityCreated; creating the adapter here means the new list is
		// never applied to a null adapter.
		if(_listAdapter==null){
			_listAdapter = new TIQGPNListAdapter(getActivity(), _familyList);
		}
		_listAdapter.setQgpnList(_familyList);
	}

    
}
