/*
 * Runs TIGetApplicationSegmentsTask and keeps the returned segment list. It forwards the list to
 * the host activity under a task name that changes when a request suffix is present. A null list
 * is routed through the base class's named error path, so the failure reaches the activity with
 * the plain class name.
 */
package com.ti.product.fragments.appData;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.ti.product.asyncTasks.TIGetApplicationSegmentsTask;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationSegmentsWSFragment extends TIAppDataBaseFragment {

    /**
     * Used both as the arguments key and as the text appended to the task name.
     */
    public static final String REQUEST_SUFFIX = "REQUEST_SUFFIX";
    private ArrayList<TIApplicationSegment> _dataList;

    private String _requestSuffix;

    public static TIApplicationSegmentsWSFragment newInstance(String requestSuffix) {
        TIApplicationSegmentsWSFragment fragment = new TIApplicationSegmentsWSFragment();
        Bundle args = new Bundle();
        args.putString(REQUEST_SUFFIX, requestSuffix);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            _requestSuffix = getArguments().getString(REQUEST_SUFFIX);
        }
    }

    public void startTask(Activity activity, String requestSuffix) {
        _requestSuffix = requestSuffix;
        _activity = activity;
        TILog.d("TIApplicationSegmentsWSFragment: startTask ");
        _backgroundTask = new TIGetApplicationSegmentsTask(_activity, _requestSuffix,this);
        ((TIGetApplicationSegmentsTask) _backgroundTask).execute();

    }


    @Override
    public void onTaskBackMultipleData(ArrayList<? extends Parcelable> list, String... errorMessage) {
        // Any non-null list counts as success, even an empty one.
        if(list!=null){
            // Only the first element's type is checked; an empty list, or one whose first element
            // has another type, is replaced by a new empty list.
            if(list.size()>0 && list.get(0) instanceof TIApplicationSegment )
             _dataList = (ArrayList<TIApplicationSegment>)list;
            else _dataList = new ArrayList<>();
            if(_activity!=null && _activity instanceof TIAppDataBackFromRetainedFragmentInterface){
                TIAppDataBackFromRetainedFragmentInterface listener = (TIAppDataBackFromRetainedFragmentInterface) _activity;
                String taskName = TIApplicationSegmentsWSFragment.class.getSimpleName();
                // With suffix "abc" the name becomes the class name followed by "REQUEST_SUFFIX";
                // with "" it stays the plain class name.
                if(_requestSuffix.length()>0) taskName+=REQUEST_SUFFIX;
                listener.onRetainedFragmentMultipleDataWithTaskName(taskName, _dataList);
            }
        }
        else{
            // Uses the named variant so the activity receives the class name with the error; a
            // null errorMessage array is only logged.
            super.onTaskBackMultipleDataWithTaskName(TIApplicationSegmentsWSFragment.class.getSimpleName(),null,errorMessage);
        }
    }

    public ArrayList<TIApplicationSegment> getDataList() {
        return _dataList;
    }

    /**
     * Lets a caller replace the kept list directly.
     */
    public void setDataList(ArrayList<TIApplicationSegment> list){
        _dataList=list;
    }
}
