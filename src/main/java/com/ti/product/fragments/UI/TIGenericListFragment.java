/*
 * A reusable single-choice list fragment: onCreate reads a list of Parcelable items from the
 * PARCABLE_DATA argument, and subclasses set _listAdapter in onActivityCreated to display it. A
 * click looks up the item at the clicked position and passes it, with the position, to the hosting
 * activity. onAttach throws if that activity does not implement the nested listener interface.
 * onDetach clears the reference, so clicks after detaching reach no one.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p />
 * Activities containing this fragment MUST implement the
 * {@link OnGenericListFragmentInteractionListener} interface.
 */
public class TIGenericListFragment extends ListFragment {
    
    /**
     * Package-private so that subclasses in this package can read and replace it; click positions
     * index into it, so it must follow the adapter's row order.
     */
    ArrayList<? extends Parcelable> _listData;  
    private OnGenericListFragmentInteractionListener _eventListener;
    BaseAdapter _listAdapter;
    /**
     * This is set only once the view exists, in onViewCreated.
     */
    ListView _listView;
    
  
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        if (getArguments() != null) {
            _listData = getArguments().getParcelableArrayList("PARCABLE_DATA");
        }          
    }   
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
          super.onViewCreated(view, savedInstanceState);          
          _listView = getListView();
          _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    } 
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        // The item is fetched before the listener check, so position must be a valid index into
        // _listData even when no listener is attached.
        Parcelable  item = _listData.get(position);
        if(_eventListener !=null && _eventListener instanceof OnGenericListFragmentInteractionListener )
           _eventListener.OnGenericListItemClicked(item,position);
    }
 
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            _eventListener = (OnGenericListFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement OnGenericListFragmentInteractionListener");
        }
    }    
  
    @Override
    public void onDetach() {
        super.onDetach();
        _eventListener = null;
    }    
    
    
    public interface OnGenericListFragmentInteractionListener {
        public void OnGenericListItemClicked(Parcelable item, int pos);
    }
}
