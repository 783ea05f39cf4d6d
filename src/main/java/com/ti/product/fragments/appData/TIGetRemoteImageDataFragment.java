/*
 * Starts one TIGetRemoteImageDataTask per URL and collects the returned bytes in a map keyed by
 * URL. Once the map holds as many entries as there are URLs, the whole map goes to the host
 * activity once. A failed download is stored as a zero-length array, so it still counts toward
 * completion. _backgroundTask ends up holding only the last task started.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;

import com.ti.product.asyncTasks.TIGetRemoteImageDataTask;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.HashMap;

public class TIGetRemoteImageDataFragment extends TIAppDataBaseFragment {
    ArrayList<String> _urls;                // List of image urls to be retrieved
    HashMap<String, byte[]> _imageDataMap;   // Hash map to hold image for urls


    public void startTask(Activity activity, ArrayList<String> urls) {
        _urls = urls;
        _activity = activity;
        // A fresh map for each startTask call, so completion is counted against the new URL list.
        _imageDataMap = new HashMap<>();
        // Start asynctask for each image needed to download
        for (String url: _urls) {
            _backgroundTask = new TIGetRemoteImageDataTask(_activity, url, this);
            ((TIGetRemoteImageDataTask) _backgroundTask).execute();
        }
    }

    @Override
    public void onTaskBackBytes(byte[] byteArray, String... url) {
        // A callback without a URL is stored under the null key, which HashMap allows.
        String urlStr = null;
        if (url != null && url.length > 0 && url[0] != null) {
            urlStr = url[0];
        }
        // An empty array rather than null marks a failed image while still adding an entry.
        if(byteArray == null) _imageDataMap.put(urlStr, new byte[0]);
        else _imageDataMap.put(urlStr, byteArray);


        // Example: with three URLs the third distinct callback triggers delivery. With an empty
        // list no task starts, so nothing is delivered.
        if(_imageDataMap.size()==_urls.size()) {
            TILog.d("TIGetRemoteImageDataFragment: image download finished----");
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                eventListener.onRetainedFragmentImageBytes(_imageDataMap);
            } else {
                TILog.d("TINewProductsWSFragment Exception!!");
            }
        }
    }

}
