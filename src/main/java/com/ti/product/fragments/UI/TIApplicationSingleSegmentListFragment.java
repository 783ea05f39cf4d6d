/*
 * A segment list built on the generic list fragment. The base class reads the list from the
 * PARCABLE_DATA argument; this class adds a left-pane flag and shows the data through a segment
 * adapter. setListData swaps in a new list, creating the adapter first if it does not exist yet,
 * and then refreshes the view.
 */
package com.ti.product.fragments.UI;

import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.adapters.TIApplicationSegmentListAdapter;
import com.ti.product.objects.TIApplicationSegment;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p />
 * Activities containing this fragment MUST implement the
 * {@link OnGenericListFragmentInteractionListener} interface.
 */
public class TIApplicationSingleSegmentListFragment extends TIGenericListFragment {
  boolean _isLeft;
  /**
   * This field hides the base class's _listAdapter of the same name, so code in this class reads
   * and writes its own segment-typed field.
   */
  TIApplicationSegmentListAdapter _listAdapter;
  public static TIApplicationSingleSegmentListFragment newInstance(ArrayList<TIApplicationSegment> segments,boolean isLeft) {
        TIApplicationSingleSegmentListFragment fragment = new TIApplicationSingleSegmentListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("PARCABLE_DATA", segments);
        args.putBoolean("IS_LEFT_PANE",isLeft);
        fragment.setArguments(args);
        return fragment;
    }
    
    public TIApplicationSingleSegmentListFragment() {     
       
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _isLeft = getArguments().getBoolean("IS_LEFT_PANE");
        }          
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);        
         // The cast treats the base-class _listData as segments, which is what newInstance stores
         // under the PARCABLE_DATA key.
         _listAdapter = new TIApplicationSegmentListAdapter(getActivity(),(ArrayList<TIApplicationSegment>) _listData,_isLeft);
        setListAdapter(_listAdapter);
    } 
    
    /**
     * Accepts any Parcelable list to match the base field's type, but casts it to segments for the
     * adapter; notifyDataSetChanged makes the ListView redraw with the new rows.
     */
    public void setListData(ArrayList<? extends Parcelable> newList){
        _listData = newList;
        if(_listAdapter == null){
            _listAdapter = new TIApplicationSegmentListAdapter(getActivity(),(ArrayList<TIApplicationSegment>) _listData,_isLeft);
            setListAdapter(_listAdapter);
        }            
        _listAdapter.setListData((ArrayList<TIApplicationSegment>) newList);
        _listAdapter.notifyDataSetChanged();
    }
}
