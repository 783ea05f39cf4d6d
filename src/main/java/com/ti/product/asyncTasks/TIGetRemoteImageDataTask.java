/*
 * Fetches raw bytes for a URL on a background thread through TIWebServiceHelper's cached byte
 * download, under the image cache key. It then delivers those bytes together with the same URL to
 * the retained fragment, when that fragment implements TIAppDataResultBackFromTaskBaseInterface.
 */
package com.ti.product.asyncTasks;

import android.app.Activity;

import com.ti.product.fragments.appData.TIAppDataBaseFragment;
import com.ti.product.fragments.appData.TIAppDataResultBackFromTaskBaseInterface;
import com.ti.product.remoteData.webServices.TIWebServiceHelper;
import com.ti.product.utils.TIConstants;
import com.ti.product.utils.TILog;

/**
 * Gets image data bytes from external web server
 *
 */
public class TIGetRemoteImageDataTask extends TIBaseAsyncTask<Void, Void, byte[]> {

    TIAppDataBaseFragment _retainedFragment;
    	
	String _urlString;

	byte[] _imageData;
     
    public TIGetRemoteImageDataTask(Activity activity, String urlString, TIAppDataBaseFragment fragment) {
        super(activity);
    	_urlString = urlString;
        _retainedFragment = fragment;
    }

	@Override
	protected byte[] doInBackground(Void... params) {

		// Returns whatever the helper yields, including null, with no further checks.
		return TIWebServiceHelper.getCachedResponseInBytes(_urlString, TIConstants.CACHEX_Image);
	}
	 
	 @Override
	 protected void onPostExecute(byte[] imageData) {

		if (_retainedFragment != null && _retainedFragment instanceof TIAppDataResultBackFromTaskBaseInterface) {
			// The URL is passed back so the receiver can match the bytes to the request; a null
			// imageData is forwarded unchanged.
			_retainedFragment.onTaskBackBytes(imageData, _urlString);
		} else {
			TILog.d("TIWSGetNewProductsTask: onPostExecute: Activity Exception!!");
		}
	}
 
}
