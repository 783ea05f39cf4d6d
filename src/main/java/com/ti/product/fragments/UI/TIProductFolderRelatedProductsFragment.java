/*
 * Shows related end equipment and related products as two groups of an expandable list and
 * forwards a tapped child to the host activity. newInstance stores both parcelled objects in the
 * arguments, and onCreate restores them. onAttach requires the activity to implement
 * OnRealtedEquipmentProductsInteractionListener, and onDetach clears that reference. onCreateView
 * wires the child-click handler and sets a TIProductFolderRelatedProductsAdapter, whose group
 * order must match the handler: group 0 for equipment, group 1 for products.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ti.product.adapters.TIProductFolderRelatedProductsAdapter;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.productFolder.TIProductFolderRelatedEndEquipments;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProducts;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

public class TIProductFolderRelatedProductsFragment extends Fragment {
		
	private TIProductFolderRelatedEndEquipments _relEquipments;
	private TIProductFolderRelatedProducts _relProducts;
	
	/**
	 * Created on the first view build and reused on later builds of the view.
	 */
	TIProductFolderRelatedProductsAdapter _adapter;
	ExpandableListView _listView;
	
	/**
	 * Set in onAttach and cleared in onDetach; child clicks call it.
	 */
	private OnRealtedEquipmentProductsInteractionListener _eventListener;
	
	private static final String END_EQUIPMENT_KEY = "eauipment_key";
	private static final String RELATED_PRODUCTS_KEY = "related_products_key";
	
	public static TIProductFolderRelatedProductsFragment newInstance(TIProductFolderRelatedEndEquipments relEquipments, TIProductFolderRelatedProducts relProducts) {
		
		TIProductFolderRelatedProductsFragment fragment = new TIProductFolderRelatedProductsFragment();
        Bundle args = new Bundle();
        
        args.putParcelable(END_EQUIPMENT_KEY, relEquipments);
        args.putParcelable(RELATED_PRODUCTS_KEY, relProducts);
        
        fragment.setArguments(args);
        
        TILog.d("TIProductFolderRealtedProductsFragment: newInstance called ");
        
        return fragment;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        	_relEquipments = getArguments().getParcelable(END_EQUIPMENT_KEY);
        	_relProducts = getArguments().getParcelable(RELATED_PRODUCTS_KEY);
        }
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
	    super.setUserVisibleHint(isVisibleToUser);

	    if (isVisibleToUser) {
	        // Reports the screen view each time the page becomes visible to the user.
	        TIApplication.screenViewGA("Product Sub-page Related");
	    }

	}
		
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        
		View root = null;
		
		// Any exception while building the view is logged and swallowed; if inflation itself
		// throws, root stays null and null is returned as the view.
		try {
	    	root = inflater.inflate(R.layout.fragment_product_folder_tec_docs, container, false);
	    	
	    	_listView = (ExpandableListView)root.findViewById(R.id.list);
		    // Removes the default expand indicator drawn beside each group.
		    _listView.setGroupIndicator(null);
		    _listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Positions index straight into the model lists: child n of group 0 is
				// getEquipmentList().get(n), and child n of group 1 is getProductList().get(n). A
				// group whose flag is not "Y" ignores clicks.
				if (groupPosition == 0) {
					if (_relEquipments.isRelatedEndEquipsExist().equals("Y")) {
						
						// Exactly one callback argument is non-null, which tells the listener
						// which kind of item was tapped.
						_eventListener.onProductFolderRealtedEquipmentProductsInteraction(_relEquipments.getEquipmentList().get(childPosition), null);
					}
				} else if (groupPosition == 1) {
					if (_relProducts.isRelatedProductsExist().equals("Y")) {
						
						_eventListener.onProductFolderRealtedEquipmentProductsInteraction(null, _relProducts.getProductList().get(childPosition));
					}
				}
				
				// Returning true marks every child click as handled, including ignored ones.
				return true;
			}
		    });	    			
		    
		    if (_adapter == null) {
		    	_adapter = new TIProductFolderRelatedProductsAdapter(getActivity(), _relEquipments, _relProducts, _listView);
		    }
			
		    _listView.setAdapter(_adapter);
		    
		} catch (Exception ex) {
			TILog.d("TIProductFolderRealtedProductsFragment: Exception: " + ex.getMessage());
		}		
	    
	    return root;
	}
		
	@Override
    public void  onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
	
	@Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
        	// Fails at attach time with a message naming the activity when it does not implement
        	// the listener, rather than later on the first click.
        	_eventListener = (OnRealtedEquipmentProductsInteractionListener)activity;
        } catch (ClassCastException ex) {
        	throw new ClassCastException(activity.toString() + " must implement OnRealtedEquipmentProductsInteractionListener");
        }
    }
	
	@Override
	public void onDetach() {
	    super.onDetach();
        // Drops the reference so the fragment no longer holds the detached activity.
        _eventListener = null;
	}
 
    /**
     * Implemented by the host activity; one argument is null depending on which group was tapped.
     */
    public interface OnRealtedEquipmentProductsInteractionListener {
    	public void onProductFolderRealtedEquipmentProductsInteraction(TIApplicationApp app, TIProductFolderRelatedProduct relProduct);  
    }
}
