/*
 * Fetches the newest products in the background and passes them to the hosting activity, either as
 * one flat list or grouped by family. startTask stores the request flag and activity, then runs
 * TIWSGetNewProductsTask with this fragment as its callback, and the task reports back through
 * onTaskBackGenericList. The flag value "grouped" picks both how the results are cast and which of
 * the two task names the activity receives. Each delivered list is kept in _list or _groupList so
 * the getters can return it later.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIWSGetNewProductsTask;
import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.TINewProduct;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 *
 * A simple {@link Fragment} subclass. Use the
 * {@link com.ti.product.fragments.appData.TINewProductsWSFragment#newInstance} factory method to create an instance of
 * this fragment.
 * 
 */
public class TINewProductsWSFragment extends TIAppDataBaseFragment
{
	/**
	 * Task name reported to the activity for a flat product list.
	 */
	public static final String NEW_PRODUCT_LIST_WS = "TINewProductsWSFragment";

	/**
	 * Task name reported to the activity for a family-grouped list.
	 */
	public static final String GROUP_NEW_PRODUCT_LIST_WS = "TINewProductsWSFragment_P";

	/**
	 * Must be set, through the arguments or startTask, before a result arrives, because
	 * onTaskBackGenericList calls equals on it.
	 */
	String							_requestFlag;
	ArrayList<TINewProduct>			_list;
	ArrayList<TIFamilyNewProductList>	_groupList;
	
	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters. 
	 * 
	 * @param requestFlag
	 *            the request flag, e.g. grouped
	 * @return A new instance of fragment TINewProductsWSFragment.
	 */
	public static TINewProductsWSFragment newInstance( String requestFlag )
	{
		TINewProductsWSFragment fragment = new TINewProductsWSFragment();
		Bundle args = new Bundle();
		// This key must match the one onCreate reads back.
		args.putString( "REQUEST_PARAMETER", requestFlag );
		fragment.setArguments( args );
		return fragment;
	}

	public void startTask( Activity context, String requestFlag )
	{
		// By default the MD5 check is not skipped.
		startTask(context, requestFlag, false);
	}
	public void startTask( Activity context, String requestFlag,
	                       boolean ignoreMD5 )
	{
		// Both fields are set before the task is built, because the task is created from them.
		_requestFlag = requestFlag;
		_activity = context;
		_backgroundTask = new TIWSGetNewProductsTask( _activity, _requestFlag,
		                                              this , ignoreMD5);
		( (TIWSGetNewProductsTask)_backgroundTask ).execute();
	}

	public TINewProductsWSFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// There are no arguments when the fragment is built with the plain constructor, and then
		// only startTask sets the flag.
		if( getArguments() != null )
		{
			_requestFlag = getArguments()
				.getString( "REQUEST_PARAMETER" );
		}

	}

	@Override
	public void onTaskBackGenericList( ArrayList<? extends Parcelable> results )
	{
		String taskName = NEW_PRODUCT_LIST_WS;
		// The match is exact and case-sensitive, so "Grouped" falls through to the flat-list path.
		if( _requestFlag.equals( "grouped" ) )
		{
			taskName = GROUP_NEW_PRODUCT_LIST_WS;
		}
		// A failed fetch goes to the base class with the same task name that a success would use.
		if( results == null )
		{
			super.onTaskBackMultipleDataWithTaskName(taskName, null);
		}
		else
		{
			if( _requestFlag.equals( "grouped" ) )
			{
				// The cast is unchecked, and it relies on the task delivering family lists when
				// the flag is "grouped".
				_groupList = (ArrayList<TIFamilyNewProductList>)results;
				// The list is stored before this check, so getGroupProductList returns it even
				// when no listener is attached.
				if( _activity != null
					&& _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
				{
					TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
					eventListener.onRetainedFragmentMultipleDataWithTaskName(taskName,
					                                                         _groupList);
				} else
				{
					TILog.d( "TINewProductsWSFragment Group Exception!!" );
				}
			}
			else
			{
				// The cast is unchecked, and it relies on the task delivering TINewProduct items
				// for any other flag.
				_list = (ArrayList<TINewProduct>)results;
				if( _activity != null
					&& _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
				{
					TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
					eventListener.onRetainedFragmentMultipleDataWithTaskName(taskName, _list);
				}
				else
				{
					TILog.d( "TINewProductsWSFragment Exception!!" );
				}
			}
			
			
		}
	}

	public ArrayList<TINewProduct> getProductList()
	{
		return _list;
	}

	public void setProductList( ArrayList<TINewProduct> productList )
	{
		this._list = productList;
	}

	/**
	 * @return the groupList
	 */
	public ArrayList<TIFamilyNewProductList> getGroupProductList()
	{
		return _groupList;
	}

	/**
	 * @param groupList
	 *            the groupList to set
	 */
	public void setGroupProductList( ArrayList<TIFamilyNewProductList> groupList )
	{
		this._groupList = groupList;
	}
	
}
