/*
 * Callbacks a host activity implements to receive results from the retained data fragments. The
 * fragments cast their current activity to this type and call the method that matches the result
 * kind. On failure the data argument is null and the error text travels in the trailing varargs.
 */
package com.ti.product.fragments.appData;

import android.os.Parcelable;

import com.ti.product.objects.productFolder.TIProductFolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * retained fragment
 *
 */


public interface TIAppDataBackFromRetainedFragmentInterface {
    public void onRetainedFragmentMultipleData(ArrayList<? extends Parcelable> list, String... errorMessage);
    /**
     * The task name lets one activity tell apart results from several fragments that share this
     * method.
     */
    public void onRetainedFragmentMultipleDataWithTaskName(String taskName, ArrayList<? extends Parcelable> list, String... errorMessage);
    public void onRetainedFragmentParcelable(String taskName, Parcelable data, String... errorMsg);
    public void onRetainedFragmentProductFolder(TIProductFolder folder, String... errorMsg);
    public void onRetainedFragmentImageBytes(HashMap<String, byte[]> imageDataMap, String... errorMsg);
    public void onRetainedFragmentGenericList(ArrayList<? extends Parcelable> list);
}
