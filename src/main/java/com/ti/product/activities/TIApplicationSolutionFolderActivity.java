/*
 * Shows the solution folder for the app passed in the launching intent. On first creation it puts
 * a spinner in the list container, adds a headless web-service fragment for the app's block
 * diagram id and starts its task with this activity. The inherited handlers for folder data and
 * image bytes then build the screen in that container. On recreation it restores the container id
 * and, if the retained task has finished, recovers the folder data, diagram URL and image
 * fragment. A product click opens the product folder screen.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIApplicationSolutionFolderFragment;
import com.ti.product.fragments.appData.TIApplicationSolutionFolderWSFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

public class TIApplicationSolutionFolderActivity extends TIApplicationSolutionFolderUIBaseActivity implements TIApplicationSolutionFolderFragment.OnApplicationSolutionFolderFragmentInteractionListener {
    TIApplicationSolutionFolderWSFragment _solutionFolderWSFragment;
    TIApplicationApp _app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.generic_single_pane_layout);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras holding the app under "PARCABLE_DATA", or the title line
        // below fails on a null.
        _app = extras.getParcelable("PARCABLE_DATA");
        setTitle(TIAppHelper.instance().formatHtmlString(_app.getAppName()));
        // Fragments added here are restored by the fragment manager on recreation, so they are
        // only created on a fresh start.
        if (savedInstanceState == null) {
            FragmentTransaction ft = _fragmentManager.beginTransaction();
            _spinner = new TIAppSpinnerFragment();
            ft.replace(R.id.list_container, _spinner, TIAppSpinnerFragment.class.getSimpleName());
            _solutionFolderWSFragment = TIApplicationSolutionFolderWSFragment.newInstance(_app.getBlockDiagramId());
            ft.add(_solutionFolderWSFragment, TIApplicationSolutionFolderWSFragment.class.getSimpleName());
            ft.commit();
            _solutionFolderWSFragment.startTask(this, _app.getBlockDiagramId());
            // The inherited handlers put error, image and folder fragments into this container, so
            // it must be set before results arrive.
            setViewIdToBeReplaced(R.id.list_container);
        } else {
            // Reads the value written under the same key in onSaveInstanceState.
            _viewIdToBeReplaced = savedInstanceState.getInt("rootViewId");
            _solutionFolderWSFragment = (TIApplicationSolutionFolderWSFragment) _fragmentManager.findFragmentByTag(TIApplicationSolutionFolderWSFragment.class.getSimpleName());
            // If the task is still running, nothing is recovered here and the folder data arrives
            // later through the inherited handler.
            if (_solutionFolderWSFragment != null && _solutionFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
                _solutionFolderData = _solutionFolderWSFragment.getSolutionFolderData();
                // The URL is directory plus file name, the same form the base class uses as the
                // key into the downloaded image bytes.
                _blockDiagramURL = _solutionFolderData.getBlockDiagramFileDir() + _solutionFolderData.getBlockDiagramFileName();
                _imageDataFragment = (TIGetRemoteImageDataFragment) _fragmentManager.findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("rootViewId", _viewIdToBeReplaced);
    }

    @Override
    public void OnApplicationSolutionFolderAllProductsItemClicked(String gpn) {
        TILog.d("TIApplicationSolutionFolderActivity: OnApplicationSolutionFolderAllProductsItemClicked called");
        // The product number travels under "PDgpn".
        Intent intent = new Intent(this, TIProductFolderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("PDgpn", gpn);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
