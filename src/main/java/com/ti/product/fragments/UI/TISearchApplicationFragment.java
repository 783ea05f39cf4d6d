/*
 * Shows application search results in a list and passes a tapped application to the hosting
 * activity. The result set comes from the factory arguments in onCreate. It is then replaced by
 * the search activity's copy when that has loaded, and finally by a saved-state copy. onCreateView
 * builds the list, an empty-view message chosen from the result set's total-results status, and an
 * adapter over the result list. Clicks go through _eventListener, which is set in onAttach and
 * cleared in onDetach, so taps after detaching reach no one.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ti.product.activities.TIGenericSearchActivity;
import com.ti.product.adapters.TISearchApplicationsListAdapter;
import com.ti.product.objects.searches.TISearchApplication;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TISearchApplicationFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TISearchApplicationFragment extends Fragment {

    /**
     * One key serves both the factory arguments and the saved state, so onCreate reads both
     * sources with it.
     */
    private static final String APPLICATION_KEY = "PRODUCT_KEY";
    ListView _listView;
    private TISearchApplications _applications;
    private OnSearchApplicationsInteractionListener _eventListener;
    /**
     * Created lazily in onCreateView and then kept, so a recreated view reuses the adapter and the
     * list it was first built over.
     */
    TISearchApplicationsListAdapter _adapter;

    /**
     * Use this factory method to create a new fragment...
     *
     * @return A new instance of fragment TISearchApplicationFragment.
     */
    public static TISearchApplicationFragment newInstance(TISearchApplications applications) {
    	// The result set should be non-null: onCreateView and onSaveInstanceState both read its
    	// total-results status.
    	TISearchApplicationFragment fragment = new TISearchApplicationFragment();
        Bundle args = new Bundle();
        args.putParcelable(APPLICATION_KEY, applications);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	_applications = getArguments().getParcelable(APPLICATION_KEY);
        }
        // As on the tech-docs tab, a result the search activity already holds replaces the -1
        // placeholder: it may have arrived before the result fragment was attached.
        if(getParentFragment().getActivity() instanceof TIGenericSearchActivity){
			TISearchApplications loaded = ((TIGenericSearchActivity) getParentFragment().getActivity()).getApplications();
			if(loaded!=null && loaded.getTotalResults()!=TIRemoteDataRetrievingStatus.INIT_VALUE){
				this._applications = loaded;
			}
        }
        // Applied last, so a saved copy wins over both the arguments and the activity's data; one
        // exists only if the results had left the initial status when saved.
        if(savedInstanceState!=null){
    		TISearchApplications savedData = savedInstanceState.getParcelable(APPLICATION_KEY);
    		if(savedData!=null){
    			this._applications = savedData;
    		}        	
    	}        
    }
    
    
    /**
     * Reports a screen view each time this fragment is marked visible to the user, such as when
     * its page is selected.
     */
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		 if(isVisibleToUser){
		        TIApplication.screenViewGA("Search Results");
		    }	
	}


	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	View root = null;
    	
    	// Any exception during setup is only logged, so the returned view may be partly
    	// configured, or null if inflation failed.
    	try {
    		 // Inflate the layout for this fragment
    		root =  inflater.inflate(R.layout.fragment_generic_list_view, container, false);
            
            _listView = (ListView) root.findViewById(R.id.listView); 
            _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					if(_eventListener instanceof OnSearchApplicationsInteractionListener){
						// pos indexes _applications directly, so it matches the adapter's rows
						// only while setApplications has not replaced the result set without a
						// matching setAdapter.
						_eventListener.OnSearchApplicationsInteraction(_applications.getApplicationSearchList().get(pos));
					}	
					
				}
    			
    		});
            
            TextView emptyView = (TextView) root.findViewById(R.id.empty);
        	 
        	// When no status code matches, as with a real result count, the layout's own text
        	// stays; the empty view is shown only when the adapter has no rows.
        	if(_applications.getTotalResults()==TIRemoteDataRetrievingStatus.INIT_VALUE){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.loading));
        	}else if(_applications.getTotalResults()==TIRemoteDataRetrievingStatus.NO_DATA_BACK){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.ws_no_return_items));
        	}else if(_applications.getTotalResults()==TIRemoteDataRetrievingStatus.NETWORK_ERROR){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.network_error_message));
        	}
           
            _listView.setEmptyView(emptyView);
            
            if(this._adapter==null){
            	this._adapter = new TISearchApplicationsListAdapter(getActivity(), _applications.getApplicationSearchList());
            }
            
            _listView.setAdapter(_adapter);
            
		} catch (Exception e) {
			TILog.d("TISearchApplicationFragment: Exception: "+e.getMessage());
		}
       
        

        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        // While still at the initial status nothing is saved, so a restore falls back to the
        // arguments or the activity's loaded results.
        if(_applications.getTotalResults()!=TIRemoteDataRetrievingStatus.INIT_VALUE){
        	outState.putParcelable(APPLICATION_KEY, _applications);
        }	
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            _eventListener = (OnSearchApplicationsInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchApplicationsInteractionListener");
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
    public interface OnSearchApplicationsInteractionListener {
		public void OnSearchApplicationsInteraction(TISearchApplication  application);
	}

	public TISearchApplications getApplications() {
		return _applications;
	}

	
	/**
	 * Changes only the field; the list and its existing adapter are not updated.
	 */
	public void setApplications(TISearchApplications _applications) {
		this._applications = _applications;
	}

	public TISearchApplicationsListAdapter getAdapter() {
		return _adapter;
	}

	/**
	 * Takes effect at the next onCreateView, which uses a non-null adapter as it is.
	 */
	public void setAdapter(TISearchApplicationsListAdapter _adapter) {
		this._adapter = _adapter;
	}

}
