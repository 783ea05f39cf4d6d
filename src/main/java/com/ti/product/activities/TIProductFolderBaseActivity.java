/*
 * Builds the product folder screen in one container from the launching intent's extras. An error
 * message shows an information fragment, and a parcelled folder shows the folder UI. With neither,
 * a web service fragment added without a container, plus a spinner, loads the folder by its gpn. A
 * passed folder whose block diagrams are not yet downloaded also gets an image fragment that is
 * handed the diagram URLs. On recreation nothing is added; some fields are refilled from fragments
 * found by their class-name tags.
 */
package com.ti.product.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Base product folder screen activity, used
 * from new products,
 * from solution folder
 * from related products
 * Activity will have container and will add TIProductFolderUIFragment to screen.
 */
public class TIProductFolderBaseActivity extends
        TIProductFolderBasicImplementationActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every visible fragment in this class and its base goes into screen_main_container from
        // this layout.
        setContentView(R.layout.activity_generic_container);
        Bundle args = getIntent().getExtras();
        // _gpn is kept in a field because the base class sets the title from it again and replaces
        // it when a related product is opened.
        _gpn = args.getString("PDgpn");
        this.setTitle(_gpn);
        FragmentTransaction fragmentTransaction = _fragmentManager.beginTransaction();
        // Fragments are added only on a first creation; after recreation the fragment manager
        // restores the earlier ones itself, so adding them again would duplicate them.
        if (savedInstanceState == null) {
            String errorMessage = args.getString("APP_error");
            if (errorMessage != null) {
                TIAppInformationFragment errorFragment = TIAppInformationFragment
                        .newInstance(errorMessage);
                fragmentTransaction.add(R.id.screen_main_container,errorFragment);
                fragmentTransaction.commit();
            } else {
                _productFolder = args
                        .getParcelable("PDdata");
                TILog.d("TIProductFolderBaseActivity: onCreate ==== gpn = " + _gpn);
                if (_productFolder == null) {
                    TILog.d("TIProductFolderBaseActivity: onCreate ==== _productFolder == null");
                    // When offline nothing is added and the transaction is never committed, so the
                    // container stays empty.
                    if (deviceConnectingToInternet()) {
                        // Create retain web service fragment
                        _productFolderWSFragment = new TIProductFolderWSFragment();
                        fragmentTransaction.add(_productFolderWSFragment,
                                TIProductFolderWSFragment.class.getSimpleName());
                        // Add spinner
                        _spinner = new TIAppSpinnerFragment();
                        // The tag matters: onRetainedFragmentProductFolder finds the spinner by it
                        // to dismiss it.
                        fragmentTransaction.add(R.id.screen_main_container, _spinner,
                                TIAppSpinnerFragment.class.getSimpleName());
                        fragmentTransaction.commit();
                        _productFolderWSFragment.startTask(this, _gpn);
                    }
                } else {
                    TILog.d("TIProductFolderBaseActivity: onCreate ====_productFolder != null "
                            + _productFolder.getMd5());
                    // If product folder was created, add UI fragment
                    _productFolderUIfragment = TIProductFolderUIFragment.newInstance(
                            _productFolder, true);
                    fragmentTransaction.replace(R.id.screen_main_container,
                            _productFolderUIfragment, TIProductFolderUIFragment.class.getSimpleName());
                    // Images are fetched only when the flag string is exactly "Y" and
                    // isImageDownloaded is false; onRetainedFragmentImageBytes sets that flag
                    // after decoding, so a folder that already holds its bitmaps is shown without
                    // another download.
                    if (_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")
                            &&
                            !_productFolder.getBaseInfo().getDiagrams().isImageDownloaded()) {
                        // Create retained remote imagedata.
                        _blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
                        fragmentTransaction.add(_blockDiagramImageFragment,
                                TIGetRemoteImageDataFragment.class.getSimpleName());
                    }
                    fragmentTransaction.commit();
                    // The field can only be non-null here if it was created just above, since this
                    // branch runs on a first creation of a new activity instance.
                    if (_blockDiagramImageFragment != null) {
                        ArrayList<TIProductFolderBlockDiagram> arrayOfBlockDiagram = _productFolder
                                .getBaseInfo().getDiagrams().getBlockDiagramURLs();
                        ArrayList<String> imageURLs = new ArrayList<String>();
                        for (TIProductFolderBlockDiagram o : arrayOfBlockDiagram)
                            imageURLs.add(o.getImageURL());
                            
                        // Start background task
                        _blockDiagramImageFragment.startTask(this, imageURLs);
                    }
                }
            }
        } else {
            TILog.d("TIProductFolderBaseActivity: onCreate ==== savedInstanceState != null");
            _blockDiagramImageFragment = (TIGetRemoteImageDataFragment) _fragmentManager
                    .findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
            if (_blockDiagramImageFragment != null) {
                // If the image task is still RUNNING, the UI and web service fragments are found
                // again and the folder is taken from the web service fragment, giving the image
                // callback a folder to update; if the task is not running, nothing is restored.
                AsyncTask.Status state = _blockDiagramImageFragment.getBackgroundTask().getStatus();
                if (state == AsyncTask.Status.RUNNING) {
                    _productFolderUIfragment = (TIProductFolderUIFragment) _fragmentManager
                            .findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());
                    _productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager
                            .findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());

                    if (_productFolderWSFragment != null) {
                        _productFolder = _productFolderWSFragment.getProductFolder();
                    }
                }
            } else {
                
                // Without an image fragment, the folder is taken back only once the web service
                // task has FINISHED; while that task is pending or running, _productFolder stays
                // null here.
                _productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager
                        .findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
                if (_productFolderWSFragment != null
                        && _productFolderWSFragment.getBackgroundTask()
                                .getStatus() == AsyncTask.Status.FINISHED) {
                    _productFolder = _productFolderWSFragment.getProductFolder();
                }
            }
        }
    }
    
}
