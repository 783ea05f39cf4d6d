package com.ti.product.fragments.appData;

import android.app.Activity;

import com.ti.product.asyncTasks.TIBaseAsyncTask;
import com.ti.product.asyncTasks.TIWSGetProductFolderTask;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.utils.TILog;

/**
 *
 * A simple {@link Fragment} subclass that loads a product folder in the
 * background. Activities that create an instance of this fragment receive the
 * result through {@link TIAppDataBackFromRetainedFragmentInterface}.
 * 
 */
public class TIProductFolderWSFragment extends TIAppDataBaseFragment
{
	public static final String	GPN_TAG			= "gpn";

	private String				_gpn;

	Activity					_context;

	private TIProductFolder		_productFolder;
	
	public static final String WS_GPN = "ws_gpn";

	public TIProductFolderWSFragment()
	{
		// Required empty public constructor
	}

	public void startTask( Activity context, String gpn )
	{
		TILog.d( "TIProductFolderWSFragment: startTask " );
		// Replaces the previous folder with an empty one, so getProductFolder does not return the
		// last gpn's data while this request runs.
		_productFolder = new TIProductFolder();
		_gpn = gpn;
		_activity = context;
		_backgroundTask = new TIWSGetProductFolderTask( _activity, this, _gpn );
		( (TIWSGetProductFolderTask)_backgroundTask ).execute();
	}

	@Override
	public void onTaskBackProductFolder( TIProductFolder data )
	{
		TILog.d("TIProductFolderWSFragment: onTaskBackProductFolder called");
		if( data == null )
		{
			// On null data, _productFolder keeps the empty placeholder set in startTask.
			super.onTaskBackProductFolder(data);
		}
		else
		{
			// Stored before notifying, so the folder stays readable through getProductFolder even
			// when no listener activity is attached.
			_productFolder = data;
			if( _activity != null
			    && _activity instanceof TIAppDataBackFromRetainedFragmentInterface )
			{
				TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface)_activity;
				eventListener.onRetainedFragmentProductFolder( data );
			}
			else
			{
				TILog.d( "TIProductFolderWSFragment Exception!!" );
			}
		}
		

	}
	
	/**
	 * Null until startTask has run at least once.
	 */
	public TIBaseAsyncTask getProductFolderTask()
	{
		return _backgroundTask;
	}

	/**
	 * @return the gpn
	 */
	public String getGpn()
	{
		return _gpn;
	}

	/**
	 * @return the productFolder
	 */
	public TIProductFolder getProductFolder()
	{
		return _productFolder;
	}

	/**
	 * @param productFolder the productFolder to set
	 */
	public void setProductFolder( TIProductFolder productFolder )
	{
		this._productFolder = productFolder;
	}
	
	

	/**
	 * Callback for delivering loaded product folder data.
	 */
	public interface OnProductFolderDataBackEventListener
	{
		public void OnProductFolderDataBack( TIProductFolder data );
	}

}
