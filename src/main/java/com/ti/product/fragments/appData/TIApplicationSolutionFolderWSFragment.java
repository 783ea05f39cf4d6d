/*
 * Runs TIGetApplicationSolutionFolderTask for a request parameter and keeps the
 * TIApplicationSolutionFolder it returns. The base class reports a null result as a network error.
 * A result of the expected type is stored and passed unchanged to the host activity.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIGetApplicationSolutionFolderTask;
import com.ti.product.objects.TIApplicationSolutionFolder;
import com.ti.product.utils.TILog;

public class TIApplicationSolutionFolderWSFragment extends TIAppDataBaseFragment {
    private TIApplicationSolutionFolder _solutionFolderData;
    /**
     * Filled from the arguments in onCreate; startTask sends the parameter it is given instead.
     */
    String _parameter;

    public static TIApplicationSolutionFolderWSFragment newInstance(String suffix) {
        TIApplicationSolutionFolderWSFragment fragment = new TIApplicationSolutionFolderWSFragment();
        Bundle argument = new Bundle();
        argument.putString("REQUEST_PARAMETER", suffix);
        fragment.setArguments(argument);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _parameter = getArguments().getString("REQUEST_PARAMETER");
        }
    }

    public void startTask(Activity activity, String parameter){
        _activity = activity;
        // The activity passed in is used, since getActivity() is null until the fragment is
        // attached.
        _backgroundTask = new TIGetApplicationSolutionFolderTask(_activity,parameter,this);
        ((TIGetApplicationSolutionFolderTask) _backgroundTask).execute();
    }

    @Override
    public void onTaskBackParcelable(String taskName, Parcelable parcelable) {
        TILog.d("TIApplicationSolutionFolderWSFragment onTaskBackParcelable called taskName = "+taskName);

        // Super resets the error state and reports a null result; null then fails the instanceof
        // check below.
        super.onTaskBackParcelable(taskName, parcelable);
        if (parcelable instanceof TIApplicationSolutionFolder) {
            _solutionFolderData = (TIApplicationSolutionFolder) parcelable;

            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {

                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                // The original parcelable is forwarded. With no listener nothing is logged, but
                // the result stays available through getSolutionFolderData.
                eventListener.onRetainedFragmentParcelable(taskName, parcelable );
            }
        }
    }

    public TIApplicationSolutionFolder getSolutionFolderData() {
        return _solutionFolderData;
    }
}
