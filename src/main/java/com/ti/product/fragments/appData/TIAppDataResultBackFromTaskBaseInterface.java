/*
 * Callbacks a background task uses to hand its result back to the fragment that started it, one
 * method per result kind. TIAppDataBaseFragment implements all of them and treats a null result as
 * a network failure.
 */
package com.ti.product.fragments.appData;

import android.os.Parcelable;

import com.ti.product.objects.productFolder.TIProductFolder;

import java.util.ArrayList;

/**
 * retained fragment
 */


public interface TIAppDataResultBackFromTaskBaseInterface {
    /**
     * The varargs carry the source URL, so the receiver can key the bytes by it.
     */
    public void onTaskBackBytes(byte[] byteArray, String... url);
    public void onTaskBackMultipleData(ArrayList<? extends Parcelable> list, String... errorMessage);
    public void onTaskBackMultipleDataWithTaskName(String taskName, ArrayList<? extends Parcelable> list, String... errorMessage);
    public void onTaskBackParcelable(String taskName, Parcelable parcelableObject);
    public void onTaskBackProductFolder(TIProductFolder productFolder);
    public void onTaskBackGenericList(ArrayList<? extends Parcelable> list);
}
