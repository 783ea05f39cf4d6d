package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

/**
 * This fragment will act as the root container for the products browse tree navigation.
 * Fragment should display the top category static in one pane, and refresh the second pane depending on selection.
 * i.e. select Analoge in left pane, right pane refreshes with Analog sub categories
 * 
 * The panes are hosted with the child fragment manager.
 * 
 */
public class TIProductsTreeRootFragment extends Fragment
{
    /**
     * Fragment argument data key.
     */
    public static final String DATA_KEY = "product list data";
    
    /**
     * These keys are shared with saved state. GENERIC_SINGLE_DATA holds the current family id and
     * LIST_CURSOR_POS holds the left-pane row.
     */
    public static final String ROOT_DATA_KEY = "root list data";

    /**
     * Pass in a reference to any data we need.
     */  
    ArrayList<TIProductFamily> _secondLevelProductList;
    
    ArrayList<TIProductRootFamily> _rootList;
    
    String _currentFamilyId;
    
    String _currentFamilyLevel;

    int _cursorPosition;
    
    
    /**
     * Creates a new instance of the fragment with the root list and the second level product list.
     * @return A new instance of fragment TIProductsTreeRootFragment.
     */
    public static TIProductsTreeRootFragment newInstance(ArrayList<TIProductRootFamily> rootList, ArrayList<TIProductFamily> newProductList, int pos)
    {
    	TIProductsTreeRootFragment fragment = new TIProductsTreeRootFragment();

    	// Arguments are set only for a non-null, non-empty product list. In that case rootList
    	// must be non-empty, because its first family's id becomes the initial current family.
    	if( newProductList != null && newProductList.size() > 0){
            Bundle args = new Bundle(); 
            args.putParcelableArrayList(DATA_KEY, newProductList);
            args.putParcelableArrayList(ROOT_DATA_KEY, rootList);            
            
            args.putString("GENERIC_SINGLE_DATA", rootList.get(0).getFamilyId());
            
            args.putInt("LIST_CURSOR_POS", pos);
            
            fragment.setArguments(args);
	
    	}
        return fragment;
    }
    
    
    @Override public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (getArguments() != null)
        {
            _rootList = getArguments().getParcelableArrayList(ROOT_DATA_KEY);
            _secondLevelProductList = getArguments().getParcelableArrayList(DATA_KEY);
            _currentFamilyId = getArguments().getString("GENERIC_SINGLE_DATA");
            _cursorPosition = getArguments().getInt("LIST_CURSOR_POS");
        }

        // Saved state restores the row and the family id. Both lists are read again from the
        // arguments.
        if (savedInstanceState != null)
        {
        	_cursorPosition = savedInstanceState.getInt("LIST_CURSOR_POS");
        	
        	_currentFamilyId = savedInstanceState.getString("GENERIC_SINGLE_DATA");
        }
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = null;
        
        // Without a container there is no view, and no child panes are created.
        if(container == null) 
        {
            return v;
        }

        v = inflater.inflate(R.layout.fragment_products_home, container, false);

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        
        TIProductsTreeListSlidingFragment leftFragment = TIProductsTreeListSlidingFragment.newInstance(_rootList, true, _cursorPosition);
        // getLevelTwoData filters by _currentFamilyId, not by its argument. So the right pane
        // starts with the children of the first root family, or of the restored one.
        TIProductsTreeListSlidingFragment rightFragment = TIProductsTreeListSlidingFragment.newInstance(getLevelTwoData(null), false, -1);
        
    	// replace is used rather than add, so running onCreateView again swaps the panes instead
    	// of stacking them.
    	ft.replace(R.id.left, leftFragment, "left");

    	ft.replace(R.id.right, rightFragment, "right");

        // add all fragments
        ft.commit();
        
        return v;
    }
    
    @Override public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        
        outState.putInt("LIST_CURSOR_POS", _cursorPosition);
       
        outState.putString("GENERIC_SINGLE_DATA", _currentFamilyId);
    }
    
    @Override public void onAttach(Activity activity)
    {
        super.onAttach(activity);
   }
    
    
    @Override public void onDetach()
    {
        super.onDetach();
    }
    
    public interface OnAllProductsTreeRootFragmentInteractionListener
    {
        public void onAllProductsTreeRootItemClicked(ArrayList<? extends TIProductRootFamily> familyList, int index);
    }  
   
    @Override public void onResume() 
    {
    	super.onResume();
    	
    	TIApplication.screenViewGA("Product Category Level 1");
    }
    
    public void refreshContent( TIProductRootFamily newData, int pos)
    {
    	TILog.d("TIProductsTreeRootFragment--------refreshContent called---------");
    	
    	_cursorPosition = pos;
    	
    	// This must be set before getLevelTwoData is called, because that method filters by this
    	// field, not by newData.
    	_currentFamilyId = newData.getFamilyId();
    	
    	FragmentManager fm = getChildFragmentManager();
    	    	
    	// When nothing sits in the right container, nothing is refreshed.
    	if(fm.findFragmentById(R.id.right) != null)
        {
        	TIProductsTreeListSlidingFragment rightFragment = (TIProductsTreeListSlidingFragment) fm.findFragmentById(R.id.right);
        	
        	if(rightFragment != null) 
            {
        		ArrayList<TIProductFamily> data = getLevelTwoData(newData);
        		
        		// The existing right pane is reused. Only its data changes, and then it slides in
        		// again.
        		rightFragment.setFamilyList(data);

                
                Animation rightPaneAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right);
    	        ListView listView = rightFragment.getListView();
    	        
    	        listView.startAnimation(rightPaneAnimation);
    	        listView.setVisibility(View.VISIBLE);

    	        // This clears checks left over from the previous list, so no row of the new list
    	        // shows as selected.
    	        for (int i = 0; i < data.size(); i++) {
    	        	listView.setItemChecked(i, false);
				}
                
                return;
            }
            else // Fragment null
            {
    	    	TIProductsTreeListSlidingFragment rightPane = TIProductsTreeListSlidingFragment.newInstance(getLevelTwoData(newData), false, _cursorPosition);
                
                FragmentTransaction ft = fm.beginTransaction();
    
            	ft.replace(R.id.right, rightPane, "right");
                
                // add all fragments
                ft.commit();
            }
        }
    }
    
    
    /**
     * Refine the data based on current family id
     * @param newData
     * @return the second level families whose parent is the current family
     */
    private ArrayList<TIProductFamily> getLevelTwoData(TIProductRootFamily newData)
    {
    	// Items whose parent id equals _currentFamilyId are kept, then sorted by TIProductFamily's
    	// natural order. For example, parents [A, B, A] with current id A give two items; no match,
    	// or no list (no arguments were set), gives an empty list. Every parent id must be non-null.
    	ArrayList<TIProductFamily> tempList = new ArrayList<TIProductFamily>();
    	
    	if (_secondLevelProductList == null) return tempList;
    	for (TIProductFamily  item : _secondLevelProductList) 
    	{
    		String fid = item.getParentId();
    		
			if ( fid.equals(_currentFamilyId) )
			{
				tempList.add(item);
			}
		}
    	
    	Collections.sort(tempList);

    	return tempList;
    }
    
    /**
     * @param productList product list
     */
    public void updateProductTree(ArrayList<TIProductFamily> productList) {
		
    	// Only the field changes. Panes already shown pick up the new list on the next
    	// refreshContent or view creation.
    	_secondLevelProductList = productList;
    	
	}


}
