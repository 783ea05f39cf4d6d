/*
 * Shows product search results in a list and passes a tapped product to the hosting activity
 * through OnSearchProductsInteractionListener. The result set comes from the factory arguments,
 * and a saved-state copy replaces it. onCreateView builds the list, picks an empty-view message
 * from the result set's total-results status, and reuses or creates an adapter over the product
 * list. The listener is bound in onAttach and cleared in onDetach, and every click is checked
 * against it before forwarding.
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

import com.ti.product.adapters.TISearchProductsListAdapter;
import com.ti.product.objects.searches.TISearchProduct;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.remoteData.webServices.TIRemoteDataRetrievingStatus;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TISearchProductsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TISearchProductsFragment extends Fragment {

    /**
     * Used for both the factory arguments and the saved state.
     */
    private static final String PRODUCT_KEY = "PRODUCT_KEY";
    //part type devices
    public final static String PART_TYPE_DEVICE = "device";

    //part type software & tools
    public final static String PART_TYPE_TOOLSW = "toolSw";

    ListView _listView;
    private TISearchProducts _products;
    private OnSearchProductsInteractionListener _eventListener;
    TISearchProductsListAdapter _adapter;

    /**
     * Use this factory method to create a new fragment...
     *
     * @return A new instance of fragment TISearchProductsFragment.
     */
    public static TISearchProductsFragment newInstance(TISearchProducts products) {
        TISearchProductsFragment fragment = new TISearchProductsFragment();
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_KEY, products);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _products = getArguments().getParcelable(PRODUCT_KEY);
        }
        // The saved copy always replaces the argument value. onSaveInstanceState writes it
        // unconditionally, so a restore brings back whatever was held, even the loading status.
        if(savedInstanceState!=null){
    		_products = savedInstanceState.getParcelable(PRODUCT_KEY);
    	}        
    }
    
    @Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
    	// Counts a screen view each time this fragment becomes visible to the user.
    	super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            TIApplication.screenViewGA("Search Results");
        }
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = null;
        // Setup failures are logged and swallowed, so root may be returned half configured, or as
        // null if inflation threw.
        try {
        	 // Inflate the layout for this fragment
            root =  inflater.inflate(R.layout.fragment_generic_list_view, container, false);
           
            _listView = (ListView) root.findViewById(R.id.listView); 
            _listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					// The row position indexes the product list directly; that list is also the
					// one the adapter was built over.
					TISearchProduct product = _products.getProductSearchList().get(pos);
					TILog.d("TISearchProductsFragment: onItemClick = "+pos+" product.getPartType() = "+product.getPartType());
					// _eventListener is null after onDetach, and instanceof is false for null, so
					// a late click is dropped.
					if(_eventListener instanceof OnSearchProductsInteractionListener){
						_eventListener.OnSearchProductsInteraction(product);
					}
					
				}
    			
    		});
        	 
        	 TextView emptyView = (TextView) root.findViewById(R.id.empty);
        	 TILog.d("TISearchProductsFragment: _products.getTotalResults() ====== "+_products.getTotalResults());
        	 // Exactly one message is set for each of the three status codes; any other value
        	 // leaves the layout's default text. The view only appears when the list has no rows.
        	 if(_products.getTotalResults()==TIRemoteDataRetrievingStatus.INIT_VALUE){
        		 emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.loading));
        	 }else if(_products.getTotalResults()==TIRemoteDataRetrievingStatus.NO_DATA_BACK){
        		 emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.ws_no_return_items));
        	 }else if(_products.getTotalResults()==TIRemoteDataRetrievingStatus.NETWORK_ERROR){
        		 emptyView.setText(getParentFragment().getActivity().getResources().getString(R.string.network_error_message));
        	 }
                   
            _listView.setEmptyView(emptyView);
            // The adapter is kept across view recreation, so it keeps the product list it was
            // first built with.
            if(this._adapter==null){
            	this._adapter = new TISearchProductsListAdapter(getActivity(), _products.getProductSearchList());
            }
            _listView.setAdapter(_adapter);
		} catch (Exception e) {
			TILog.d("TISearchProductsFragment: Exception: "+e.getMessage());
		}
       

        return root;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
        outState.putParcelable(PRODUCT_KEY, _products);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement the listener interface; if it does not, attaching
            // fails with a message naming the activity.
            _eventListener = (OnSearchProductsInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnSearchProductsInteractionListener");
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
    public interface OnSearchProductsInteractionListener {
		public void OnSearchProductsInteraction(TISearchProduct  product);
	}

}
