/*
 * Headless retained fragment that owns one background task and relays its results to the host
 * activity. Subclasses set _activity and _backgroundTask in their own startTask. The task calls
 * back through TIAppDataResultBackFromTaskBaseInterface. Apart from onTaskBackBytes, which does
 * nothing, the base callbacks handle only a null result: they choose an error message, forward it
 * through TIAppDataBackFromRetainedFragmentInterface and set the error flag. Subclasses override
 * the callbacks to deliver successful data, often calling super first so the error state is reset.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ti.product.asyncTasks.TIBaseAsyncTask;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIAppDataBaseFragment extends Fragment implements TIAppDataResultBackFromTaskBaseInterface {
    Activity _activity;                             // Activity that creates this fragment. Must be set when onAttach call and set to NULL when onDetach
    TIBaseAsyncTask _backgroundTask;                // Support background doing work callback
    ArrayList<?> _genericResultList;                // Back data results in a generic list
    /**
     * Set only after a base callback forwards a failure; every callback except onTaskBackBytes
     * clears it first.
     */
    boolean _networkingError;
    String _networkErrorMessage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;                                // Headless fragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TILog.d("TIAppDataBaseFragment: onCreate");
        // Retaining keeps this instance, its fields and its running task across activity
        // re-creation, which is why _activity is refreshed in onAttach.
        setRetainInstance(true);                    // Retain this fragment
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        _activity = activity;
        // Passes the new activity to a task that is still running, so its results reach the
        // re-created activity.
        if (_backgroundTask != null) _backgroundTask.onAttach(activity);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        _activity = null;
        if (_backgroundTask != null) _backgroundTask.onDetach(_activity);
    }

    public TIBaseAsyncTask getBackgroundTask() {
        return _backgroundTask;
    }

    @Override
    public void onTaskBackBytes(byte[] byteArray, String... urlStr) {
        // Should be override by sub class
    }

    @Override
    public void onTaskBackMultipleDataWithTaskName(String taskName, ArrayList<? extends Parcelable> list, String... errorMessage) {
        // Cleared first so a success does not keep an error from an earlier call.
        _networkingError = false;
        _networkErrorMessage = null;
        TILog.d("TIAppDataBaseFragment: onTaskBackMultipleDataWithTaskName called---");
        // Only a null list counts as failure; a non-null list is left to subclasses. A call with
        // no varargs passes an empty array, not null, so it still gets the generic message.
        if (list == null && errorMessage != null) {
            // Activity must implement the retained fragment callback interface
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                // Fragment result data handling
                // check for error data first
                if (errorMessage.length > 0 && errorMessage[0] != null) {
                    _networkErrorMessage = errorMessage[0];
                } else {
                    // There is network problem
                    _networkErrorMessage = _activity.getResources().getString(R.string.network_error_message);
                }

                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                // The task name is passed along so the activity knows which request failed.
                eventListener.onRetainedFragmentMultipleDataWithTaskName(taskName, null, _networkErrorMessage);
                // Set after the listener call, so hasNetworkingError still returns false while
                // that callback runs.
                _networkingError = true;
            } else {
                // Without a listener the failure is only logged: the message stays null and the
                // flag stays false.
                TILog.d("TIAppDataBaseFragment Activity implementation Exception!!");
            }
        }
    }

    @Override
    public void onTaskBackMultipleData(ArrayList<? extends Parcelable> list, String... errorMessage) {
        _networkingError = false;
        _networkErrorMessage = null;
        TILog.d("TIAppDataBaseFragment: onTaskBackMultipleData called----");
        // Same failure handling as the named variant, but reported through
        // onRetainedFragmentMultipleData with no task name.
        if (list == null && errorMessage != null) {
            // Activity must implement the retained fragment callback interface
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                // Fragment result data handling
                // check for error data first
                if (errorMessage.length > 0 && errorMessage[0] != null) {
                    _networkErrorMessage = errorMessage[0];
                } else {
                    // There is network problem
                    _networkErrorMessage = _activity.getResources().getString(R.string.network_error_message);
                }

                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                eventListener.onRetainedFragmentMultipleData(null, _networkErrorMessage);
                _networkingError = true;
            } else {
                TILog.d("TIAppDataBaseFragment Activity implementation Exception!!");
            }
        }
    }

    @Override
    public void onTaskBackProductFolder(TIProductFolder productFolder) {
        _networkingError = false;
        _networkErrorMessage = null;

        // A null folder is the only failure case, and it always uses the generic network message.
        if (productFolder == null) {
            TILog.d("TIAppDataBaseFragment: onTaskBackProductFolder called---network error");
            // Activity must implement the retained fragment callback interface
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                _networkErrorMessage = _activity.getResources().getString(R.string.network_error_message);
                eventListener.onRetainedFragmentProductFolder(null, _networkErrorMessage);
                _networkingError = true;

            } else {
                TILog.d("TIAppDataBaseFragment Activity implementation Exception!!");
            }
        }
    }

    @Override
    public void onTaskBackParcelable(String taskName, Parcelable parcelable) {
        _networkingError = false;
        _networkErrorMessage = null;

        // A null parcelable is the failure case; the task name is forwarded with the generic
        // network message.
        if (parcelable == null) {
            TILog.d("TIAppDataBaseFragment: onTaskBackParcelable called---network error");
            // Activity must implement the retained fragment callback interface
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                _networkErrorMessage = _activity.getResources().getString(R.string.network_error_message);
                eventListener.onRetainedFragmentParcelable(taskName, null, _networkErrorMessage);
                _networkingError = true;

            } else {
                TILog.d("TIAppDataBaseFragment Activity implementation Exception!!");
            }
        }
    }

    @Override
    public void onTaskBackGenericList(ArrayList<? extends Parcelable> list) {
        TILog.d("TIAppDataBaseFragment: onTaskBackGenericList called------");
        _networkingError = false;
        _networkErrorMessage = null;
        // A failed generic list is reported through onRetainedFragmentMultipleData, since the
        // listener's generic-list method takes no error text.
        if (list == null) {
            // Activity must implement the retained fragment callback interface
            if (_activity != null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface) {
                TIAppDataBackFromRetainedFragmentInterface eventListener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                // There is network problem
                _networkErrorMessage = _activity.getResources().getString(R.string.network_error_message);
                eventListener.onRetainedFragmentMultipleData(null, _networkErrorMessage);
                _networkingError = true;
            } else {
                TILog.d("TIAppDataBaseFragment Activity implementation Exception!!");
            }
        }
    }

    public ArrayList<?> getGenericResultList() {
        return _genericResultList;
    }


    /**
     * Reflects only the most recent callback.
     */
    public boolean hasNetworkingError() {
        return _networkingError;
    }

    public String getNetworkErrorMessage() {
        return _networkErrorMessage;
    }
}
