/*
 * Shows a product's technical documents as an expandable list of categories, each holding
 * documents, and opens a tapped document's URL in whatever app handles it. newInstance packs the
 * document set into the arguments, onCreate unpacks it into _techDocs, and onCreateView builds the
 * list from it, so onCreateView relies on onCreate having found arguments. The click handler and
 * the adapter both index the same category list from _techDocs, so group and child positions map
 * straight onto it. Becoming the visible pager page and opening a document are both reported to
 * analytics.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.adapters.TIProductFolderTechDocAdapter;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderTechDocList;
import com.ti.product.objects.productFolder.TIProductFolderTechDocs;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;

public class TIProductFolderTecDocsFragment extends Fragment {
    
    /**
     * Bundle key shared by newInstance and onCreate; both must use it for the document set to
     * survive the fragment being rebuilt.
     */
    private static final String TECH_DOC_KEY = "tech_key";
   
    
    public interface OnTechDocInteractionListener
    {
	    public void onProductFolderTechDocInteraction(TIProductFolderDataSheet productFolderDataSheet);
    }
    
    
    ExpandableListView 			 _listView;
    TIProductFolderTechDocAdapter _adapter;

    
    private TIProductFolderTechDocs _techDocs;

   
    /**
     * Passes the documents through the arguments bundle rather than a constructor, so the
     * framework can restore them when it re-creates the fragment with the empty constructor.
     */
    public static TIProductFolderTecDocsFragment newInstance(TIProductFolderTechDocs techDocs) {
    	
    	TIProductFolderTecDocsFragment fragment = new TIProductFolderTecDocsFragment();
    	
    	Bundle args = new Bundle();
    	args.putParcelable(TECH_DOC_KEY, techDocs);
    	
    	fragment.setArguments(args);
    	return fragment;
    }

    public TIProductFolderTecDocsFragment() {    	
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (getArguments() != null)
        {
        	_techDocs = getArguments().getParcelable(TECH_DOC_KEY);
        }
        
    }
    

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			//called when fragment is now visible.
	
			TIApplication.screenViewGA("Product Sub-page Techdocs");
		}
	}

    
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {    	
    	
    	TILog.d("TIProductFolderTecDocsFragment: onCreateView called doc list = " + _techDocs.getTotalDocList().size());
    	
        View rootView = null; 
        try
        {
	        rootView = inflater.inflate(R.layout.fragment_product_folder_tec_docs, container, false);
	        
	        // get ListView handle
	        _listView = (ExpandableListView)rootView.findViewById(R.id.list);
	        
	        // remove the carrot
	        _listView.setGroupIndicator(null);
	        
	        _listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,
						int groupPosition, int childPosition, long id) {

					TILog.d("TIProductFolderTecDocsFragment: onItemClick groupPosition = " + groupPosition);
		                
		            TILog.d("TIProductFolderTecDocsFragment: onItemClick childPosition = " + childPosition);
		            
		            // groupPosition picks a category in the same list the adapter was built from,
		            // and childPosition picks a document within that category; for example group
		            // 1, child 2 is the third document of the second category.
		            ArrayList<TIProductFolderTechDocList> categoryList = _techDocs.getTotalDocList();
		            TIProductFolderTechDocList list = categoryList.get(groupPosition);
		            TIProductFolderDataSheet item = list.getDocList().get(childPosition);
		            
		            TILog.d("TIProductFolderTecDocsFragment: " + item.getDataSheetFileURL());
		            
		            String pdfUrl = item.getDataSheetFileURL();
		            
		            // A document with an empty URL is ignored, but the click is still reported as
		            // handled.
		            if ( pdfUrl.length() > 0 ) {

		            	Uri path = Uri.parse(item.getDataSheetFileURL());
		            	Intent intent = new Intent(Intent.ACTION_VIEW, path);
		            	// startActivity throws when no installed app handles the URL; the catch
		            	// only logs it, and because the metrics and analytics calls follow it
		            	// inside the try, they are recorded only when a viewer was actually
		            	// launched.
		            	try 
                        {
                        	startActivity(intent);
                        	
                            //Metrics tracking               
                            TIMetricsTrackingHelper.addDataSheetMetrics(getParentFragment().getActivity(), item.getDataSheetTitle());
                            
                            //Google analytics tracking
                            TIApplication.screenEventGA("Product Sub Page", "product-page-techdoc-open","product-page", pdfUrl);
                        }                
                        catch (Exception e) {
                            TILog.d("No Application Available to View PDF : "
                                    + item.getDataSheetFileURL());
                        }
		            }
		            
					
					// Returning true tells the list the child click was consumed.
					return true;
				}
			});
	        
	        // The adapter outlives view re-creation, so returning to this page reuses it instead
	        // of rebuilding it from _techDocs.
	        if ( _adapter == null ) {
	        	_adapter = new TIProductFolderTechDocAdapter(getActivity(), _techDocs.getTotalDocList(), _listView);
	        }
	        _listView.setAdapter(_adapter);			
	        
			TextView emptyView = (TextView)rootView.findViewById(R.id.empty);
			emptyView.setText(R.string.ws_no_return_items);
			// The list shows this text view in its place whenever the adapter reports no items.
			_listView.setEmptyView(emptyView);	         
        }
        catch (Exception e)
        {
        	// Any failure while building the view is only logged, so the method can return a null
        	// or partly set-up view.
        	TILog.d("TIProductFolderTecDocsFragment: Exception: " + e.getMessage());
        }
        
        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
