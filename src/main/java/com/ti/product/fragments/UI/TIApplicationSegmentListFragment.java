/*
 * Shows a list of application segments in a single-choice ListView. newInstance passes the segment
 * list, a cursor position and a left-pane flag through the arguments Bundle, and onCreate reads
 * them back. onActivityCreated builds the adapter, using the parent fragment's activity when the
 * fragment is nested. For the left pane it then checks the cursor row, and for the right pane it
 * slides the list in. Item clicks go to the hosting activity, together with the pane flag, and
 * onAttach requires that activity to implement the nested listener interface. setListData can
 * replace the data later and reuses the existing adapter when there is one.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ti.product.adapters.TIApplicationSegmentListAdapter;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TIApplicationSegmentListFragment extends ListFragment {
    
    /**
     * Holds the segments read from the arguments or passed to setListData; click positions index
     * into this list.
     */
    ArrayList<TIApplicationSegment> _listData;  
    OnApplicationSegmentListFragmentInteractionListener _eventListener;
    TIApplicationSegmentListAdapter _adapter;           
    /**
     * _cursorPosition is used only by the left pane, to mark one row as checked; _isLeftPane
     * chooses both the adapter constructor and whether the row is checked or the list is animated.
     */
    int             _cursorPosition;
    boolean         _isLeftPane;
    
    /**
     * Arguments go into a Bundle under fixed keys so the framework can restore them when it
     * recreates the fragment; onCreate reads the same three keys back.
     */
    public static TIApplicationSegmentListFragment newInstance(ArrayList<TIApplicationSegment> listData, int cursorPosition,boolean isLeft) {
        TIApplicationSegmentListFragment fragment = new TIApplicationSegmentListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("GENERIC_LIST_DATA", listData);         
        args.putInt("LIST_CURSOR_POS",cursorPosition);
        args.putBoolean("IS_LEFT_PANE",isLeft);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * The framework recreates fragments through an empty public constructor, so data has to be
     * supplied through newInstance rather than here.
     */
    public TIApplicationSegmentListFragment() {     
       
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        // Without arguments the fields keep their defaults: null data, cursor 0 and the right-pane
        // behaviour.
        if (getArguments() != null) {
            _listData = getArguments().getParcelableArrayList("GENERIC_LIST_DATA");
            _cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
            _isLeftPane = getArguments().getBoolean("IS_LEFT_PANE");
        }           
    }   
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
          super.onViewCreated(view, savedInstanceState);          
          // Single-choice mode lets setItemChecked in onActivityCreated highlight exactly one row.
          getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    } 
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);        
        // When the fragment is nested, the context comes from the parent fragment's activity; in
        // both branches the left-pane flag selects the three-argument adapter constructor.
        if(getParentFragment() == null){
            if(_isLeftPane)
                _adapter = new TIApplicationSegmentListAdapter(getActivity(),_listData,true);
            else
                _adapter = new TIApplicationSegmentListAdapter(getActivity(),_listData);
        }else{
            if(_isLeftPane)
                _adapter = new TIApplicationSegmentListAdapter(getParentFragment().getActivity(),_listData, true);
            else
                _adapter = new TIApplicationSegmentListAdapter(getParentFragment().getActivity(),_listData);
        }                 
        setListAdapter(_adapter);
         
        // This runs after the adapter is set, so the position refers to adapter rows; for example,
        // cursor 2 marks the third row as selected in the left pane.
        if(_isLeftPane){            
            getListView().setItemChecked(_cursorPosition, true);
        }
        else{
            // The right pane is slid in with the slide_right animation each time the activity is
            // created, and is then made visible.
            Animation rightPaneAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
            getListView().startAnimation(rightPaneAnimation);                 
            getListView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // _eventListener is null after onDetach, so clicks then are ignored. position indexes _listData
        // directly, so the adapter order must match the list order.
        if(_eventListener !=null && _eventListener instanceof OnApplicationSegmentListFragmentInteractionListener )
           _eventListener.OnApplicationSegmentListItemClicked(_listData.get(position),position,_isLeftPane);
    }
 
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time when the activity lacks the interface, and it is
            // rethrown with a clearer message, so a wrong host fails at once rather than on the
            // first click.
            _eventListener = (OnApplicationSegmentListFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement OnApplicationSegmentListFragmentInteractionListener");
        }
    }    
  
    @Override
    public void onDetach() {
        super.onDetach();
        _eventListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    public interface OnApplicationSegmentListFragmentInteractionListener {
        public void OnApplicationSegmentListItemClicked(TIApplicationSegment segment, int pos,boolean isLeft);
    }
    
    public ArrayList<TIApplicationSegment> getListData(){
         return _listData;
    }
    
    /**
     * This can run before onActivityCreated: if no adapter exists yet, one is built the same way
     * as there; otherwise the existing adapter receives the new list. setListAdapter runs in both
     * cases so the ListView is bound to the adapter.
     */
    public void setListData(ArrayList<TIApplicationSegment> newList){       
        _listData = newList;    
        if(_adapter == null){
            if(getParentFragment() == null){
                if(_isLeftPane)
                    _adapter = new TIApplicationSegmentListAdapter(getActivity(),_listData,true);
                else
                    _adapter = new TIApplicationSegmentListAdapter(getActivity(),_listData);
            }else{
                if(_isLeftPane)
                    _adapter = new TIApplicationSegmentListAdapter(getParentFragment().getActivity(),_listData, true);
                else
                    _adapter = new TIApplicationSegmentListAdapter(getParentFragment().getActivity(),_listData);
            } 
        }           
        else
            _adapter.setListData(_listData);
         setListAdapter(_adapter);
    }

    public boolean isLeftPane(){
        return _isLeftPane;
    }
    
    /**
     * Changing the flag affects only adapters built afterwards and later click callbacks; the
     * current adapter and the checked row stay as they are.
     */
    public void setIsLeftPane(boolean isleftpane){
        _isLeftPane = isleftpane;
    }
    
    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    
}
