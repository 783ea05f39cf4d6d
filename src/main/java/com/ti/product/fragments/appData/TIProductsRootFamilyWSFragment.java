/*
 * Loads the root product families in the background and reorders them before passing them to the
 * hosting activity. Entries whose in-group value is "-1" form the top-level list. Entries with
 * "-1000" form a second list, and any other entries are dropped. Both lists are sorted by their
 * natural order, and the second list is inserted just after the top-level entry whose family id is
 * "-1000". The reordered list is stored only when the activity is a listener.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIGetProductsRootFamilyTask;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;

/**
 *
 * A simple {@link Fragment} subclass that loads the root product families in
 * the background.
 * 
 */
public class TIProductsRootFamilyWSFragment extends TIAppDataBaseFragment
{
	ArrayList<TIProductRootFamily>	_rootFamilyList;

	public void startTask( Activity context )
	{
		_activity = context;
		_backgroundTask = new TIGetProductsRootFamilyTask( _activity, this );
		( (TIGetProductsRootFamilyTask)_backgroundTask ).execute();
	}

	public TIProductsRootFamilyWSFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onTaskBackGenericList( ArrayList<? extends Parcelable> results )
	{
		
		// A failed fetch goes to the base class under this class's simple name.
		if( results == null )
		{
			super.onTaskBackMultipleDataWithTaskName(TIProductsRootFamilyWSFragment.class.getSimpleName(), results);
		}
		else
		{			
			if( _activity != null
			    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
			{
				TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
				ArrayList<TIProductRootFamily> resultList = (ArrayList<TIProductRootFamily>)results;
				
				ArrayList<TIProductRootFamily> returnList = new ArrayList<TIProductRootFamily>();
				ArrayList<TIProductRootFamily> moreProductsList = new ArrayList<TIProductRootFamily>();
				// Entries with any other in-group value are dropped.
				for (TIProductRootFamily pf : resultList) {
					if (pf.getInGroup().equals("-1")) {
						returnList.add(pf);
					} else if (pf.getInGroup().equals("-1000")) {
						moreProductsList.add(pf);
					}
				}
				
				// The sort uses TIProductRootFamily's own compareTo.
				Collections.sort(returnList);
				// Stays 0 when no top-level entry has familyId "-1000", so the extra entries then
				// land after the first row, or form the list when there are no top-level rows.
				int index = 0;
				for (int i = 0; i < returnList.size(); i++) {				
					TIProductRootFamily tiProductFamily = returnList.get(i);
					if (tiProductFamily.getFamilyId().equals("-1000")) {
						index = i;
						break;
					}
				}
				
				Collections.sort(moreProductsList);
				// Example: five sorted top-level rows with the "-1000" family at index 2 give an
				// insert position of 3, so the extras follow that row and the last two rows move
				// after them. For an empty list, Math.min(1, 0) gives 0.
				returnList.addAll(Math.min(index + 1, returnList.size()), moreProductsList);
				// This is set only in the listener branch, so without a listener getProductList
				// keeps its old value.
				_rootFamilyList = returnList;
				eventListener.onRetainedFragmentMultipleDataWithTaskName(
                        TIProductsRootFamilyWSFragment.class.getSimpleName(), _rootFamilyList);
			}
			else
			{
				TILog.d( "TIProductsRootFamilyWSFragment Exception!!" );
			}
		}
	}

	public ArrayList<TIProductRootFamily> getProductList()
	{
		return _rootFamilyList;
	}
	
	

	/**
	 * @param _list the list to set
	 */
	public void setProductList( ArrayList<TIProductRootFamily> _list )
	{
		this._rootFamilyList = _list;
	}

}
