/*
 * Shared behaviour for the product folder screens. It receives a loaded folder and shows it or an
 * error, optionally saving it to history. It receives diagram bytes, decodes them into bitmaps and
 * refreshes the folder UI. It also opens related items: a related product's folder is loaded in
 * place through the web service fragment, and a related application opens a solution folder
 * activity. Fragments are shared through fields but looked up again by their class-name tags
 * before use. The folder field must be set before diagram bytes arrive, because the image callback
 * reads it.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ti.product.asyncTasks.TISaveProductFolderToHistoryTask;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TIProductFolderBasicInfoFragment;
import com.ti.product.fragments.UI.TIProductFolderPriceAndBuyFragment;
import com.ti.product.fragments.UI.TIProductFolderRelatedProductsFragment;
import com.ti.product.fragments.UI.TIProductFolderTecDocsFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.objects.productFolder.TIProductFolderBasicInfo;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagrams;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Product Folder Screen
 */
public abstract class TIProductFolderBasicImplementationActivity extends
        TIAppUIBaseActivity implements
        TIProductFolderBasicInfoFragment.OnProductFolderBasicInfoInteractionListener,
        TIProductFolderTecDocsFragment.OnTechDocInteractionListener,
        TIProductFolderRelatedProductsFragment.OnRealtedEquipmentProductsInteractionListener,
        TIProductFolderPriceAndBuyFragment.OnProductFolderPriceAndBuyInteractionListener {

    public static final String PRODUCT_FOLDER_HISTORY_KEY = "HISTORY_KEY";
    /**
     * Cached fragment references; after recreation these may be null in the new instance, which is
     * why the callbacks look fragments up again by tag.
     */
    TIAppSpinnerFragment _spinner;
    TIGetRemoteImageDataFragment _blockDiagramImageFragment;
    TIProductFolder _productFolder;
    TIProductFolderUIFragment _productFolderUIfragment;
    // Retained fragment for Product Folder WebService
    TIProductFolderWSFragment _productFolderWSFragment;

    
    /**
     * False by default; several subclasses set it true after super.onCreate. A load that ends in
     * an error clears it, and nothing here sets it again, so later folders in that activity are
     * not saved.
     */
    protected boolean _saveToHistory;
    /**
     * Part number of the folder on screen; it is used as the title, and opening a related product
     * replaces it before the new folder is requested.
     */
    String _gpn;
    /**
     * Only the first message counts. A call with no extra arguments, or with (null, "timeout"),
     * leaves errMessage null and takes the else branch; the error screen is shown only for a null
     * folder with a message.
     */
    @Override
    public void onRetainedFragmentProductFolder(TIProductFolder productFolder,
            String... errorMessage) {
        
        TILog.d("TIProductFolderBasicImplementationActivity: onRetainedFragmentProductFolder============product folder data back====================");
        this.setTitle(_gpn);
        String errMessage = null;
        if (errorMessage != null && errorMessage.length > 0 && errorMessage[0] != null)
        {
            errMessage = errorMessage[0];
        }

        // Found by tag rather than taken from the field, which may be null if the activity was
        // recreated while loading.
        _spinner = (TIAppSpinnerFragment) _fragmentManager
                .findFragmentByTag(TIAppSpinnerFragment.class.getSimpleName());
        if (_spinner != null) {
            _spinner.dismiss();
        }
        FragmentTransaction fragmentTransaction = _fragmentManager
                .beginTransaction();
        
        if (productFolder == null && errMessage != null) {
            _saveToHistory = false;
            TIAppInformationFragment errorFragment = TIAppInformationFragment
                    .newInstance(errMessage);
            fragmentTransaction.add(R.id.screen_main_container, errorFragment);
            fragmentTransaction.commit();
        } else {
            // From here the folder is treated as non-null; the history entry gets its gpn, short
            // description and data sheet URL.
            _productFolder = productFolder;
            if (_saveToHistory) {
                TIProductFolderBasicInfo basicInfo = _productFolder.getBaseInfo();
                TISaveProductFolderToHistoryTask saveToHistoryTask = new TISaveProductFolderToHistoryTask(
                    this,
                    basicInfo.getGpn(),
                    basicInfo.getGpnShortDescription(),
                    basicInfo.getDataSheet().getDataSheet().getDataSheetFileURL()
                    );
                saveToHistoryTask.execute();
            }
            // Verify if functional diagram exists
            if (_productFolder.getBaseInfo().getDiagrams()
                    .isFunctionalBlockDiagramExist().equals("Y")) {
                // The fragment of an earlier folder, for example before a related product was
                // opened, is removed so they do not pile up under the same tag.
                TIGetRemoteImageDataFragment oldImageFragment = (TIGetRemoteImageDataFragment) _fragmentManager
                        .findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
                if (oldImageFragment != null) {
                    fragmentTransaction.remove(oldImageFragment);
                }
                // The new image fragment is added in the same transaction that removes the old
                // one, so only one stays under the tag.
                _blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
                fragmentTransaction.add(_blockDiagramImageFragment,
                        TIGetRemoteImageDataFragment.class.getSimpleName());
            }
            // A UI fragment already on screen, as when a related product replaces the current
            // folder, is updated in place instead of being added a second time.
            _productFolderUIfragment = (TIProductFolderUIFragment) _fragmentManager
                    .findFragmentByTag(TIProductFolderUIFragment.class
                            .getSimpleName());
            if (_productFolderUIfragment == null) {
                _productFolderUIfragment = TIProductFolderUIFragment
                        .newInstance(_productFolder, true);
                fragmentTransaction.add(R.id.screen_main_container,
                        _productFolderUIfragment,
                        TIProductFolderUIFragment.class.getSimpleName());
                TILog.d("TIProductFolderBasicImplementationActivity: onRetainedFragmentProductFolder _productFolderUIfragment====null");
                fragmentTransaction.commit();
            } else {
                _productFolderUIfragment.updateProductFolder(_productFolder);
                fragmentTransaction.commit();
                TILog.d("TIProductFolderBasicImplementationActivity: onRetainedFragmentProductFolder _productFolderUIfragment!!===null");
            }

            // Runs under the same "Y" check that created _blockDiagramImageFragment above, after
            // the commit. URLs go in the order of getBlockDiagramURLs, which the image callback
            // walks again.
            if (_productFolder.getBaseInfo().getDiagrams()
                    .isFunctionalBlockDiagramExist().equals("Y")) {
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

    /**
     * Rebuilds the diagram list rather than editing it. For each existing diagram, in order, a new
     * one gets the same URL and the bitmap decoded from that URL's bytes. Every URL must be a key
     * of urlToDataMap, since the length of its bytes is read directly. BitmapFactory gives null
     * for bytes it cannot decode, and that null is stored. errorMessage is not read.
     */
    @Override
    public void onRetainedFragmentImageBytes(
            HashMap<String, byte[]> urlToDataMap, String... errorMessage) {
        TILog.d("TIProductFolderBasicImplementationActivity: onRetainedFragmentkBytes==***==");
        ArrayList<TIProductFolderBlockDiagram> newBlockDiagram = new ArrayList<TIProductFolderBlockDiagram>();
        TIProductFolderBlockDiagrams blockDiagrams = _productFolder.getBaseInfo().getDiagrams();
        ArrayList<TIProductFolderBlockDiagram> blockDiagramURLs = blockDiagrams.getBlockDiagramURLs();
        for (TIProductFolderBlockDiagram diagram : blockDiagramURLs) {
            String url = diagram.getImageURL();
            byte[] imageData = urlToDataMap.get(url);
            TIProductFolderBlockDiagram newDiagram = new TIProductFolderBlockDiagram();
            newDiagram.setImageURL(url);
            Bitmap origImage = BitmapFactory.decodeByteArray(imageData, 0,
                    imageData.length);
            newDiagram.setImageData(origImage);
            newBlockDiagram.add(newDiagram);
        }
        TILog.d("TIProductFolderBasicImplementationActivity: onRetainedFragmentkBytes==***=="
                + newBlockDiagram.size());
        // The flag lets TIProductFolderBaseActivity skip the download for a folder that already
        // carries it.
        _productFolder.getBaseInfo().getDiagrams().setImageDownloaded(true);
        _productFolder.getBaseInfo().getDiagrams()
                .setBlockDiagramURLs(newBlockDiagram);
        // Found by tag so the current UI instance is updated even after recreation; with no UI
        // fragment the bitmaps stay only in the folder.
        TIProductFolderUIFragment fragment = (TIProductFolderUIFragment) _fragmentManager
                .findFragmentByTag(TIProductFolderUIFragment.class
                        .getSimpleName());
        if (fragment != null) {
            fragment.updateProductFolder(_productFolder);
        }
    }
    
    @Override
    public void OnProductFolderBasicInfoInteraction(Uri uri) {
        // Empty implementation
        TILog.d("TIProductFolderBasicImplementationActivity: OnProductFolderBasicInfoInteraction====");
    }

    @Override
    public void onProductFolderTechDocInteraction(
            TIProductFolderDataSheet dataSheet) {
        // Empty implementation
        TILog.d("TIProductFolderBasicImplementationActivity: onProductFolderTechDocInteraction called ====");
    }

    /**
     * The arguments select the action. A product with no application loads that product's folder
     * in this activity, and an application with no product opens its solution folder activity.
     * Both null, or both set, does nothing.
     */
    @Override
    public void onProductFolderRealtedEquipmentProductsInteraction(
            TIApplicationApp application, TIProductFolderRelatedProduct product) {
        // Managing related product link here
        TILog.d("TIProductFolderBasicImplementationActivity: onProductFolderRealtedEquipmentProductsInteraction----------");
        if (application == null && product != null) {
            TILog.d("TIProductFolderBasicImplementationActivity: ==== related products");
            FragmentTransaction fragmentTransaction = _fragmentManager
                    .beginTransaction();
            // Verify if retained fragment still exist
            _productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager
                    .findFragmentByTag(TIProductFolderWSFragment.class
                            .getSimpleName());
            // Existing web service and spinner fragments are reused, so a later related-product
            // load does not add duplicates under the same tags.
            if (_productFolderWSFragment == null) {
                _productFolderWSFragment = new TIProductFolderWSFragment();
                fragmentTransaction.add(_productFolderWSFragment,
                        TIProductFolderWSFragment.class.getSimpleName());
            }
            _spinner = (TIAppSpinnerFragment) _fragmentManager
                    .findFragmentByTag(TIAppSpinnerFragment.class
                            .getSimpleName());
            if (_spinner == null) {
                // Add spinner
                _spinner = new TIAppSpinnerFragment();
                fragmentTransaction.add(R.id.screen_main_container, _spinner,
                        TIAppSpinnerFragment.class.getSimpleName());
            }
            
            fragmentTransaction.commit();
            // _gpn changes before the request, so the title that onRetainedFragmentProductFolder
            // sets from _gpn names the related product, and the event records the new gpn.
            _gpn = product.getRelatedProductGPN();
            TIApplication.screenEventGA("Product Sub Page", "product-page-related-open", "product-page", _gpn);
            _productFolderWSFragment.startTask(this, _gpn);
        }

        if (product == null && application != null) {
            TILog.d("TIProductFolderBasicImplementationActivity: ==== related equipment");
            Intent appActivity = new Intent(
                    this,
                    TIApplicationSolutionFolderFromAppsBrowsingActivity.class);
            Bundle data = new Bundle();
            // The application is passed as a parcelable under the key PARCABLE_DATA.
            data.putParcelable("PARCABLE_DATA", application);
            appActivity.putExtras(data);
            TIApplication.screenEventGA("Product Sub Page", "product-page-related-open", "product-page", application.getAppName());
            startActivity(appActivity);
        }
    }

    @Override
    public void onProductFolderPriceAndBuyInteraction(Uri uri) {

    }

    /**
     * Returns the folder on screen; null until one has been set.
     */
    public TIProductFolder getProductFolder() {
        return _productFolder;
    }

    public void setProductFolder(TIProductFolder _productFolder) {
        this._productFolder = _productFolder;
    }

}
