/*
 * Runs a search for applications that match a query and passes the TISearchApplications result to
 * the hosting activity under the task name the task supplies. startTask creates a
 * TISearchGetApplicationTask with this fragment as its callback, and the result comes back through
 * onTaskBackParcelable. The last result is kept for getApplications.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TISearchGetApplicationTask;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.utils.TILog;

/**
 *
 * A simple {@link Fragment} subclass. Use the
 * {@link com.ti.product.fragments.appData.TISearchApplicationWSFragment#newInstance} factory method to create an
 * instance of this fragment.
 * 
 */
public class TISearchApplicationWSFragment extends TIAppDataBaseFragment
{

	/**
	 * Bundle key for the query string.
	 */
	private static final String	REQUEST_FLAG	= "REQUEST_FLAG";
	
	/**
	 * Taken from the arguments in onCreate, and replaced by any later startTask call.
	 */
	private String _searchString;
	private TISearchApplications _applications;
	
	public static TISearchApplicationWSFragment newInstance( String queryString )
	{
		TISearchApplicationWSFragment fragment = new TISearchApplicationWSFragment();
		Bundle args = new Bundle();
		args.putString(REQUEST_FLAG, queryString);
		fragment.setArguments( args );
		return fragment;
	}

	public TISearchApplicationWSFragment()
	{
		// Required empty public constructor
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		TILog.d("TISearchApplicationWSFragment: onCreate");
		super.onCreate( savedInstanceState );
		if( getArguments() != null )
		{
			_searchString = getArguments().getString(REQUEST_FLAG);
		}

	}

	public void startTask( Activity context, String queryString )
	{
		_searchString = queryString;
		_activity = context;
		TILog.d("TISearchApplicationWSFragment: startTask ");
		// The fragment is passed in as the callback that receives the result.
		_backgroundTask = new TISearchGetApplicationTask( _activity, _searchString, this );
		( (TISearchGetApplicationTask)_backgroundTask ).execute();
	}

	@Override
	public void onTaskBackParcelable( String taskName, Parcelable data )
	{
		TILog.d("TISearchApplicationWSFragment: onTaskBackParcelable called+++++++++++");
		// A null result goes to the base class with the task's name.
		if( data == null )
		{
			super.onTaskBackParcelable(taskName, data);
		}
		else
		{
			// Any other Parcelable type is ignored, without a log entry and without forwarding.
			if( data instanceof TISearchApplications )
			{
				TILog.d("TISearchApplicationWSFragment: onTaskBackParcelable called--------------------= ");
				// Stored before the listener check, so getApplications returns it even when no
				// activity is listening.
				_applications = (TISearchApplications)data;
				if( _activity != null
				    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
				{
					TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
					// taskName is passed through from the task unchanged.
					eventListener.onRetainedFragmentParcelable(taskName, _applications);
				}
				else
				{
					TILog.d( "TISearchApplicationWSFragment Exception!!" );
				}
			}
		}
	}

	/**
	 * @return the applications
	 */
	public TISearchApplications getApplications()
	{
		return _applications;
	}

	/**
	 * @param applications
	 *            the applications to set
	 */
	public void setApplications( TISearchApplications applications )
	{
		this._applications = applications;
	}

}
