package com.ti.product.fragments.UI;

import android.os.Bundle;

import com.ti.product.adapters.TIApplicationAppsListAdapter;
import com.ti.product.objects.TIApplicationApps;

import java.util.ArrayList;

/**
 * A fragment representing a list of Items.
 * <p />
 * Activities containing this fragment MUST implement the
 * {@link OnGenericListFragmentInteractionListener} interface.
 */
public class TIApplicationSingleAppsListFragment extends TIGenericListFragment {
    
    TIApplicationApps _apps;
    /**
     * Only the app list is stored, under "PARCABLE_DATA", which is the key
     * TIGenericListFragment.onCreate reads into _listData. _apps is not set here.
     */
    public static TIApplicationSingleAppsListFragment newInstance(TIApplicationApps apps) {
        TIApplicationSingleAppsListFragment fragment = new TIApplicationSingleAppsListFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("PARCABLE_DATA", apps.getAppList());
        fragment.setArguments(args);
        return fragment;
    }
    
    public TIApplicationSingleAppsListFragment() {}   
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);        
         // The raw cast relies on _listData holding TIApplicationApp entries.
         _listAdapter = new TIApplicationAppsListAdapter(getActivity(),(ArrayList) _listData);
        setListAdapter(_listAdapter);         
    }

}
