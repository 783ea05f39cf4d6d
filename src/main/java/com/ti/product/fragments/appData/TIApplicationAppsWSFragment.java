/*
 * Runs TIGetApplicationAppsTask with a request suffix and keeps the TIApplicationApps result along
 * with its app list. The task reports through onTaskBackParcelable. The base class handles a null
 * result; a result of the expected type is stored and forwarded to the host activity.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIGetApplicationAppsTask;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationApps;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationAppsWSFragment extends TIAppDataBaseFragment {
    private ArrayList<TIApplicationApp> _dataList;
    private TIApplicationApps _applications;
    private String _requestSuffix;

    /**
     * The parameter is stored in the arguments so onCreate can restore it; startTask overwrites it
     * with its own argument.
     */
    public static TIApplicationAppsWSFragment newInstance(String requestParameter) {
        TIApplicationAppsWSFragment fragment = new TIApplicationAppsWSFragment();
        Bundle args = new Bundle();
        args.putString("REQUEST_PARAMETER", requestParameter);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _requestSuffix = getArguments().getString("REQUEST_PARAMETER");
        }
    }

    public void startTask(Activity activity, String requestSuffix) {
        _requestSuffix = requestSuffix;
        _activity = activity;
        // This fragment is passed as the callback receiver for the task's result.
        _backgroundTask = new TIGetApplicationAppsTask(_activity, _requestSuffix, this);
        ((TIGetApplicationAppsTask) _backgroundTask).execute();

    }

    @Override
    public void onTaskBackParcelable(String taskName, Parcelable parcelable) {
        // Super runs first to reset the error state and report a null result; null then fails the
        // instanceof check below, so nothing more happens.
        super.onTaskBackParcelable(taskName, parcelable);
        TILog.d("TIApplicationAppsWSFragment: onTaskBackParcelable called");
        // A parcelable of any other type is ignored without logging.
        if (parcelable instanceof TIApplicationApps) {
            _applications = (TIApplicationApps) parcelable;
            _dataList = _applications.getAppList();

            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                // No error text is passed, so the listener receives an empty errorMessage array.
                eventListener.onRetainedFragmentParcelable(taskName, _applications);


            } else {
                TILog.d("TIApplicationAppsWSFragment Exception!!");
            }
        }
    }

    /**
     * Null until the first successful result.
     */
    public ArrayList<TIApplicationApp> getDataList() {
        return _dataList;
    }

    public TIApplicationApps getApplications() {
        return _applications;
    }
}
