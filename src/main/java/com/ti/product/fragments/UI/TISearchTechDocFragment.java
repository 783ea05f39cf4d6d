/*
 * Shows technical-document search results in a list and opens a tapped document's URL with a view
 * intent, then records a datasheet metric under the document's title. The result set comes from
 * the factory arguments; next, the search activity's copy replaces it once that has loaded; last,
 * a saved-state copy replaces it. onCreateView picks an empty-view message from the total-results
 * status and reuses or creates the adapter. The fragment expects to be nested in a parent
 * fragment, because getParentFragment() is dereferenced in onCreate and onCreateView.
 */
package com.ti.product.fragments.UI;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ti.product.activities.TIGenericSearchActivity;
import com.ti.product.adapters.TISearchTechDocsListAdapter;
import com.ti.product.objects.searches.TISearchTechDoc;
import com.ti.product.objects.searches.TISearchTechDocs;
import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TISearchTechDocFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TISearchTechDocFragment extends Fragment {

    /**
     * Shared by the factory arguments and the saved state.
     */
    private static final String TECH_DOC_KEY = "TECH_DOC_KEY";
    ListView _listView;
    private TISearchTechDocs _techDocs;
    /**
     * Built once in onCreateView and reused when the view is recreated.
     */
    TISearchTechDocsListAdapter _adapter;
    


    /**
     * Use this factory method to create a new fragment...
     *
     * @return A new instance of fragment TISearchTechDocFragment.
     */
    public static TISearchTechDocFragment newInstance(TISearchTechDocs techDocs) {
        TISearchTechDocFragment fragment = new TISearchTechDocFragment();
        Bundle args = new Bundle();
        args.putParcelable(TECH_DOC_KEY, techDocs);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _techDocs = getArguments().getParcelable(TECH_DOC_KEY);
        }
        
        // A support fragment's activity is already a FragmentActivity, so this check only excludes
        // a null activity.
        if(getParentFragment().getActivity() instanceof FragmentActivity){
			FragmentActivity activity = getParentFragment().getActivity();
			if(activity instanceof TIGenericSearchActivity){
				TIGenericSearchActivity searchActivity = (TIGenericSearchActivity) activity;
				// The activity's results replace the arguments only once they have left the
				// initial loading status.
				if(searchActivity.getTechDocs()!=null && searchActivity.getTechDocs().getTotalResults()!=TIRemoteDataRetrievingStatus.INIT_VALUE){
					this._techDocs = searchActivity.getTechDocs();
				}
			}
        }
        
        // Checked last so that a saved copy takes priority over both earlier sources.
        if(savedInstanceState!=null){
    		TISearchTechDocs savedData = savedInstanceState.getParcelable(TECH_DOC_KEY);
    		if(savedData!=null){
    			this._techDocs = savedData;
    		}        	
    	}
    }
    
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
		View root= null;
        try {
        	
        	root =  inflater.inflate(R.layout.fragment_generic_list_view, container, false);
            
            _listView = (ListView) root.findViewById(R.id.listView); 
            _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,long id) {
					// The position indexes the same document list that the adapter was built over.
					TISearchTechDoc doc = _techDocs.getDocSearchList().get(pos);
					Uri path = Uri.parse(doc.getDocUrl());
					Intent intent  = new Intent(Intent.ACTION_VIEW, path);
					// The viewer is launched before the metric is recorded, and both use the
					// document tapped.
					startActivity(intent);
					TIMetricsTrackingHelper.addDataSheetMetrics(getParentFragment().getActivity(), doc.getTitle());
				}
    			
    		});
            
        	TextView emptyView = (TextView) root.findViewById(R.id.empty);
        	 
        	// Any status outside these three codes leaves the layout's default empty text
        	// unchanged.
        	if(_techDocs.getTotalResults()==TIRemoteDataRetrievingStatus.INIT_VALUE){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.loading));
        	}else if(_techDocs.getTotalResults()==TIRemoteDataRetrievingStatus.NO_DATA_BACK){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.ws_no_return_items));
        	}else if(_techDocs.getTotalResults()==TIRemoteDataRetrievingStatus.NETWORK_ERROR){
        		emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.network_error_message));
        	}
                   
            _listView.setEmptyView(emptyView);
            
            if(this._adapter==null){
            	this._adapter = new TISearchTechDocsListAdapter(getActivity(), _techDocs.getDocSearchList());
            }
            
            _listView.setAdapter(_adapter);
            
            
		} catch (Exception e) {
			TILog.d("TISearchTechDocFragment: Exception: "+e.getMessage());
		}
        

        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	// Results still at the initial status are not saved, so a restore takes them from the
    	// arguments or the activity.
    	if(_techDocs.getTotalResults()!=TIRemoteDataRetrievingStatus.INIT_VALUE){
    		outState.putParcelable(TECH_DOC_KEY, _techDocs);
    	}  	
        
    }

  
	public TISearchTechDocs getTechDocs() {
		return _techDocs;
	}

	/**
	 * Updates only the field; it does not refresh the list or its adapter.
	 */
	public void setTechDocs(TISearchTechDocs _techDocs) {
		this._techDocs = _techDocs;
	}

}
