package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIGetProductsTreeTask;
import com.ti.product.objects.TIProductFamily;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 *
 * A simple {@link Fragment} subclass. Use the
 * {@link com.ti.product.fragments.appData.TIProductsTreeWSFragment#newInstance} factory method to create an instance of
 * this fragment.
 * 
 */
public class TIProductsTreeWSFragment extends TIAppDataBaseFragment
{

	private static final String	REQUEST_FLAG = "REQUEST_FLAG";
	
	String						_requestFlag;

	ArrayList<TIProductFamily>	_list;

	/**
	 * Use this factory method to create a new instance of this fragment using
	 * the provided parameters.
	 * 
	 * @param requestFlag
	 *            the request flag.
	 * @return A new instance of fragment TIProductsTreeWSFragment.
	 */
	public static TIProductsTreeWSFragment newInstance( String requestFlag )
	{
		TIProductsTreeWSFragment fragment = new TIProductsTreeWSFragment();
		Bundle args = new Bundle();
		// Kept in the arguments so onCreate restores the flag when the framework recreates the
		// fragment.
		args.putString( REQUEST_FLAG, requestFlag );
		fragment.setArguments( args );
		return fragment;
	}

	public void startTask( Activity context, String requestFlag )
	{
		// Overrides any flag read from the arguments in onCreate.
		_requestFlag = requestFlag;
		_activity = context;
		TILog.d("TIProductsTreeWSFragment: startTask ");
		_backgroundTask = new TIGetProductsTreeTask( _activity, _requestFlag, this );
		( (TIGetProductsTreeTask)_backgroundTask ).execute();
	}

	public TIProductsTreeWSFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		TILog.d("TIProductsTreeWSFragment: onCreate");
		super.onCreate( savedInstanceState );
		if( getArguments() != null )
		{
			_requestFlag = getArguments().getString(REQUEST_FLAG);
		}
	}

	@Override
	public void onTaskBackGenericList( ArrayList<? extends Parcelable> results )
	{
		TILog.d("TIProductsTreeWSFragment: onTaskBackGenericList called--------------------");
		if( results == null )
		{
			// Null results go to the base class. Both paths report under the class's simple name,
			// so renaming the class changes the key listeners match on.
			super.onTaskBackMultipleDataWithTaskName(TIProductsTreeWSFragment.class.getSimpleName(), results);
		}
		else
		{
			TILog.d("TIProductsTreeWSFragment: onTaskBackGenericList called--------------------= " + results.size());
			// Unchecked cast: the tree task is expected to deliver TIProductFamily items. The list
			// is stored before the listener check, so getProductList still returns it when no
			// activity is attached.
			_list = (ArrayList<TIProductFamily>)results;
			if( _activity != null
			    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
			{
				TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
				eventListener.onRetainedFragmentMultipleDataWithTaskName(TIProductsTreeWSFragment.class.getSimpleName(), _list);
			}
			else
			{
				TILog.d( "TIProductsTreeWSFragment Exception!!" );
			}
		}

	}

	public ArrayList<TIProductFamily> getProductList()
	{
		return _list;
	}

	public void setProductList( ArrayList<TIProductFamily> _list )
	{
		this._list = _list;
	}

}
