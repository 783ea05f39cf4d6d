/*
 * Runs a part-number search in the background and passes the TISearchProducts result to the
 * hosting activity under the name the task supplies. startTask stores the query and activity, then
 * executes TISearchGetPartNumberTask with this fragment as its callback. The result comes back
 * through onTaskBackParcelable and is kept for getSearchProducts.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TISearchGetPartNumberTask;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.utils.TILog;

/**
 *
 * A simple {@link Fragment} subclass. Use the
 * {@link com.ti.product.fragments.appData.TISearchPartNumberWSFragment#newInstance} factory method to create an
 * instance of this fragment.
 * 
 */
public class TISearchPartNumberWSFragment extends TIAppDataBaseFragment
{

	/**
	 * Bundle key for the query string.
	 */
	private static final String	REQUEST_FLAG	= "REQUEST_FLAG";
	
	
	/**
	 * Comes from the arguments in onCreate, or from startTask, which replaces it.
	 */
	private String _searchString;

	/**
	 * @return the search products
	 */
	public TISearchProducts getSearchProducts()
	{
		return _searchProducts;
	}

	/**
	 * Null until a TISearchProducts result arrives, and it keeps the last one received after that.
	 */
	private TISearchProducts	_searchProducts;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @return A new instance of fragment TISearchPartNumberWSFragment.
	 */
	public static TISearchPartNumberWSFragment newInstance(String queryString)
	{
		
		TISearchPartNumberWSFragment fragment = new TISearchPartNumberWSFragment();
		Bundle args = new Bundle();
		args.putString( REQUEST_FLAG, queryString );
		fragment.setArguments( args );
		return fragment;
	}

	public TISearchPartNumberWSFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		TILog.d("TISearchPartNumberWSFragment: onCreate");
		super.onCreate( savedInstanceState );
		if( getArguments() != null )
		{
			_searchString = getArguments().getString( REQUEST_FLAG );
		}

	}

	/**
	 * Despite its name, requestFlag holds the search query.
	 */
	public void startTask( Activity context, String requestFlag )
	{
		_searchString = requestFlag;
		_activity = context;
		TILog.d("TISearchPartNumberWSFragment: startTask ");
		_backgroundTask = new TISearchGetPartNumberTask( _activity, _searchString, this );
		( (TISearchGetPartNumberTask)_backgroundTask ).execute();
	}
	

	@Override
	public void onTaskBackParcelable( String taskName, Parcelable data )
	{
		TILog.d("TISearchPartNumberWSFragment: onTaskBackParcelable called");
		// A null result goes to the base class with the task's name.
		if( data == null )
		{
			super.onTaskBackParcelable(taskName, data);
		}
		else
		{
			// Any other Parcelable type is ignored without any log entry.
			if( data instanceof TISearchProducts )
			{
				_searchProducts  = (TISearchProducts)data;
				// Logs the total result count reported by the search result.
				TILog.d("TISearchPartNumberWSFragment: onTaskBackParcelable called--------------------= " + _searchProducts.getTotalResults());
				if( _activity != null
				    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
				{
					TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
					// Forwards the stored result with the task's own name.
					eventListener.onRetainedFragmentParcelable(taskName, _searchProducts);
				}
				else
				{
					TILog.d( "TISearchPartNumberWSFragment Exception!!" );
				}
			}
		}
	}

}
