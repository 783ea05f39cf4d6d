/*
 * Shows the pricing and packaging list for one GPN, or a formatted empty-state message when the
 * inventory flag is not "Y". newInstance packs the inventory object and GPN into the arguments,
 * onCreate restores them, and onCreateView hands both to TIProductFolderPriceAndBuyListAdapter,
 * which builds the list rows.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ti.product.adapters.TIProductFolderPriceAndBuyListAdapter;
import com.ti.product.objects.productFolder.TIProductFolderPricingAndPackagingInventory;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

public class TIProductFolderPriceAndBuyFragment extends Fragment{
		
		private TIProductFolderPricingAndPackagingInventory _priceBuy;	
		private String _gpn;
		
		private ListView _listView;
		
		/**
		 * Argument keys; newInstance and onCreate must use the same strings for the values to
		 * round-trip.
		 */
		private static final String PRICE_BUY = "price&buy";
		private static final String GPN = "GPN";
		
		public static TIProductFolderPriceAndBuyFragment newInstance(TIProductFolderPricingAndPackagingInventory priceBuy, String gpn) {
			TIProductFolderPriceAndBuyFragment fragment = new TIProductFolderPriceAndBuyFragment();
	        Bundle args = new Bundle();
	        args.putParcelable(PRICE_BUY, priceBuy);
	        args.putString(GPN, gpn);
	        fragment.setArguments(args);
	        return fragment;
		}
		
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        if (getArguments() != null) {
	        	_priceBuy = getArguments().getParcelable(PRICE_BUY);
	        	_gpn = getArguments().getString(GPN);
	        }
		}
		 
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
		    super.setUserVisibleHint(isVisibleToUser);

		    // Reports the screen view whenever the page becomes visible to the user, so returning
		    // to it reports again.
		    if (isVisibleToUser) {
		        TIApplication.screenViewGA("Product Sub-page Sample");
		    }

		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		        
		    	View root = inflater.inflate(R.layout.fragment_product_folder_price_and_buy, container, false);
		    	
		    	// _priceBuy must be non-null here; only the exact flag "Y" fills the list, and any
		    	// other value shows the empty message instead.
		    	if (_priceBuy.isPricePackagingInventoryExist().equals("Y")){
		    		_listView = (ListView)root.findViewById(R.id.price_listView);
		    		
		    		TIProductFolderPriceAndBuyListAdapter adapter = new TIProductFolderPriceAndBuyListAdapter(getActivity(),
		    				_priceBuy.getPricePackagingList(), _gpn);
		    		
		    		_listView.setAdapter(adapter);
		    	}
		    	else {
		    		TextView errorTextView = (TextView)root.findViewById(R.id.empty);
					// The sample_and_buy text is substituted into the ws_return_empty_items format
					// string, so that format needs one string placeholder; both come from the
					// parent fragment's activity resources.
					String replaceString = getParentFragment().getActivity().getResources().getString(R.string.sample_and_buy);
					String errorMessage = String.format(getParentFragment().getActivity().getResources().getString(R.string.ws_return_empty_items), replaceString);
					errorTextView.setText(errorMessage);
					errorTextView.setVisibility(View.VISIBLE);
		    	}
		    	
			return root;
		}
		
		@Override
	    public void  onSaveInstanceState(Bundle outState) {
	    	super.onSaveInstanceState(outState);
	    	// Only logs; nothing extra is saved, since the data comes back from the arguments when
	    	// the fragment is re-created.
	    	TILog.d("**** TIProductFolderPriceAndBuyFragment: onSaveInstanceState() called-------");
	    }
		
		@Override
	    public void onAttach(Activity activity) {
	        super.onAttach(activity);
	    }
	
	    @Override
	    public void onDetach() {    
	        super.onDetach();
	    }
	    
	    public interface OnProductFolderPriceAndBuyInteractionListener {
	    	public void onProductFolderPriceAndBuyInteraction(Uri l);
	    }

		
		
		
}
