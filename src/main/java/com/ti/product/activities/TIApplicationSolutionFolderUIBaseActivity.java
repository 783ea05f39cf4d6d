/*
 * Drives the second half of loading a solution folder through two result handlers that run in
 * turn. The folder parcel handler stores the data, builds the block diagram URL, finds or adds the
 * headless image fragment and starts it with that one URL. The image bytes handler dismisses the
 * spinner, decodes the bytes found under that URL into the folder data, then adds or refreshes the
 * folder UI fragment. An error in either step puts an information fragment with the message in the
 * container from setViewIdToBeReplaced, so that id must be set first.
 */
package com.ti.product.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationSolutionFolderFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.objects.TIApplicationSolutionFolder;

import java.util.ArrayList;
import java.util.HashMap;

public class TIApplicationSolutionFolderUIBaseActivity extends TIAppUIBaseActivity {
    TIApplicationSolutionFolder _solutionFolderData;
    TIAppSpinnerFragment _spinner;
    TIGetRemoteImageDataFragment _imageDataFragment;
    TIApplicationSolutionFolderFragment _solutionFolderUIFragment;
    /**
     * Serves both as the only download parameter and as the key for finding the image in the
     * returned map.
     */
    String _blockDiagramURL;
    /**
     * Container id for every fragment these handlers show; stays 0 until set.
     */
    int _viewIdToBeReplaced;

    @Override
    public void onRetainedFragmentParcelable(String taskName, Parcelable parcelable, String... error) {
        String errorMessage = null;
        // Only the first error string counts; absent, empty or null-first varargs mean success.
        if (error != null && error.length > 0 && error[0] != null)
            errorMessage = error[0];
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (errorMessage != null) {
            TIAppInformationFragment fragment = TIAppInformationFragment.newInstance(errorMessage);
            ft.replace(_viewIdToBeReplaced, fragment, TIAppInformationFragment.class.getSimpleName());
            ft.commit();
        } else {
            // Parcelables of any other type are ignored.
            if (parcelable instanceof TIApplicationSolutionFolder) {
                _solutionFolderData = (TIApplicationSolutionFolder) parcelable;
                _blockDiagramURL = _solutionFolderData.getBlockDiagramFileDir() + _solutionFolderData.getBlockDiagramFileName();
                // Looking the fragment up by tag first avoids adding a second image fragment after
                // recreation.
                _imageDataFragment = (TIGetRemoteImageDataFragment) getSupportFragmentManager().findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
                if (_imageDataFragment == null) {
                    _imageDataFragment = new TIGetRemoteImageDataFragment();
                    ft.add(_imageDataFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
                    // The commit sits inside the branch because reusing an existing fragment
                    // leaves the transaction empty.
                    ft.commit();
                }
                ArrayList<String> paramsList = new ArrayList<String>();
                paramsList.add(_blockDiagramURL);
                _imageDataFragment.startTask(this, paramsList);
            }
        }
    }

    @Override
    public void onRetainedFragmentImageBytes(HashMap<String, byte[]> bytes, String... error) {
        // Found by tag because the field may be unset when this activity was recreated.
        _spinner = (TIAppSpinnerFragment) _fragmentManager.findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
        if (_spinner != null)
            _spinner.dismiss();
        String errorMessage = null;
        if (error != null && error.length > 0 && error[0] != null)
            errorMessage = error[0];

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (errorMessage != null) {
            TIAppInformationFragment fragment = TIAppInformationFragment.newInstance(errorMessage);
            ft.replace(_viewIdToBeReplaced, fragment, TIAppInformationFragment.class.getSimpleName());
            ft.commit();
            // On error the folder UI is not built and the spinner is already gone.
            return;
        } else {
            // With no bytes for the URL the folder UI is still shown, just without a diagram
            // image.
            if (!bytes.isEmpty() && _solutionFolderData != null && _blockDiagramURL != null) {
                byte[] data = bytes.get(_blockDiagramURL);
                if (data != null) {
                    // decodeByteArray returns null for bytes it cannot decode, and that null is
                    // stored as the image.
                    Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
                    _solutionFolderData.setBlockDiagramImageData(image);
                }
            }
            _solutionFolderUIFragment = (TIApplicationSolutionFolderFragment) getSupportFragmentManager().findFragmentByTag(TIApplicationSolutionFolderFragment.class.getSimpleName());
            // First result adds the fragment; a later one hands it the new data and re-places it
            // in the container.
            if (_solutionFolderUIFragment == null) {
                _solutionFolderUIFragment = TIApplicationSolutionFolderFragment.newInstance(_solutionFolderData);
                ft.add(_viewIdToBeReplaced, _solutionFolderUIFragment, TIApplicationSolutionFolderFragment.class.getSimpleName());
            } else {
                _solutionFolderUIFragment.setSolutionFolderData(_solutionFolderData);
                ft.replace(_viewIdToBeReplaced, _solutionFolderUIFragment, TIApplicationSolutionFolderFragment.class.getSimpleName());
            }
            ft.commit();
        }
    }

    public void setViewIdToBeReplaced(int viewId) {
        _viewIdToBeReplaced = viewId;
    }
}
