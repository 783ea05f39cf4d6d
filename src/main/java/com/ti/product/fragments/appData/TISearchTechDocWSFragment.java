/*
 * Runs a technical-document search in the background for an activity and hands the result back to
 * it. newInstance stores the search string in the fragment arguments, and onCreate copies it into
 * _searchString. startTask replaces that string with its own argument, records the activity, and
 * launches TISearchGetTechDocTask, passing this fragment to it. When a TISearchTechDocs result
 * reaches onTaskBackParcelable, it is kept in _techDocs and forwarded to the activity if that
 * activity implements TIAppDataBackFromRetainedFragmentInterface.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TISearchGetTechDocTask;
import com.ti.product.objects.searches.TISearchTechDocs;
import com.ti.product.utils.TILog;

public class TISearchTechDocWSFragment extends TIAppDataBaseFragment
{
	    
    /**
     * Bundle key under which newInstance stores the search string and onCreate reads it back.
     */
    private static final String REQUEST_FLAG = "REQUEST_FLAG";
    
	private String _searchString;
    private TISearchTechDocs _techDocs;
    
    public static TISearchTechDocWSFragment newInstance(String flag)
    {
    	TISearchTechDocWSFragment fragment = new TISearchTechDocWSFragment();
        
    	Bundle args = new Bundle();
    	args.putString(REQUEST_FLAG, flag);
    	fragment.setArguments(args);
        
        return fragment;
    }

    /**
     * Empty constructor
     */
    public TISearchTechDocWSFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	TILog.d("TISearchTechDocWSFragment: onCreate");
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            // Arguments set by newInstance survive recreation of the fragment, so the search
            // string is restored here; without arguments _searchString stays null until startTask
            // sets it.
            _searchString = getArguments().getString(REQUEST_FLAG);
        }
    }

    public void startTask(Activity context, String flag)
    {
        _searchString = flag;
        // _activity and _backgroundTask are fields of TIAppDataBaseFragment; the activity recorded
        // here is the one checked later when the result arrives.
        _activity = context;
        TILog.d("TISearchTechDocWSFragment: startTask ");
        
        _backgroundTask = new TISearchGetTechDocTask(_activity, _searchString, this);
        ((TISearchGetTechDocTask)_backgroundTask).execute();
        
    }

    @Override
    public void onTaskBackParcelable(String taskName, Parcelable data)
    {
    	TILog.d("TISearchTechDocWSFragment: onTaskBackParcelable called");
        // A null result goes to the base class handling; a non-null result of any type other than
        // TISearchTechDocs is ignored.
        if (data == null)
        {
            super.onTaskBackParcelable(taskName, data);
        }
        else if (data instanceof TISearchTechDocs)
        {
        	TILog.d("TISearchTechDocWSFragment: onTaskBackParcelable called--------------------= ");
            _techDocs = (TISearchTechDocs) data; 
            
            // The result is stored in _techDocs even when no listening activity is present, so
            // getTechDocs can still return it.
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface)
            {
            	TIAppDataBackFromRetainedFragmentInterface eventListener =
                    (TIAppDataBackFromRetainedFragmentInterface) _activity;
            	eventListener.onRetainedFragmentParcelable(taskName, _techDocs);
            }
            else
            {
                TILog.d("TISearchTechDocWSFragment Exception!!");
            }
        }
    }
    
    /**
     * Returns null until a result has arrived or setTechDocs has been called.
     */
    public TISearchTechDocs getTechDocs()
    {
    	return _techDocs;
    }

	public void setTechDocs(TISearchTechDocs _techDocs)
	{
		this._techDocs = _techDocs;
	}
    
    
}
