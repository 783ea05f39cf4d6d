/*
 * Shows new products grouped by family in an expandable list, and opens the folder of a tapped
 * product. A retained, UI-less request fragment loads the list. In single-pane layouts a tap
 * starts a separate folder activity. In two panes the folder request runs here, and a spinner, the
 * folder fragment or an error fragment fills the folder area. When a folder's functional block
 * diagram flag is "Y", an image fragment downloads the diagram URLs, and the decoded bitmaps are
 * written back into the folder. Fragments are found again after recreation by their class simple
 * name, or by "spinner", and _currentGPN records which product is current.
 */
package com.ti.product.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.widget.ExpandableListView;

import com.ti.product.asyncTasks.TISaveProductFolderToHistoryTask;
import com.ti.product.fragments.UI.TIAppInformationFragment;
import com.ti.product.fragments.UI.TIAppSpinnerFragment;
import com.ti.product.fragments.UI.TINewProductsUIFragment;
import com.ti.product.fragments.UI.TIProductFolderBasicInfoFragment;
import com.ti.product.fragments.UI.TIProductFolderPriceAndBuyFragment;
import com.ti.product.fragments.UI.TIProductFolderRelatedProductsFragment;
import com.ti.product.fragments.UI.TIProductFolderTecDocsFragment;
import com.ti.product.fragments.UI.TIProductFolderUIFragment;
import com.ti.product.fragments.appData.TIGetRemoteImageDataFragment;
import com.ti.product.fragments.appData.TINewProductsWSFragment;
import com.ti.product.fragments.appData.TIProductFolderWSFragment;
import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.objects.productFolder.TIProductFolderBasicInfo;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagram;
import com.ti.product.objects.productFolder.TIProductFolderBlockDiagrams;
import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class TINewProductsGroupedActivity extends TIAppUIBaseActivity
        implements TINewProductsUIFragment.OnNewProductsItemInteractionListener,
        TIProductFolderBasicInfoFragment.OnProductFolderBasicInfoInteractionListener,
        TIProductFolderTecDocsFragment.OnTechDocInteractionListener,
        TIProductFolderRelatedProductsFragment.OnRealtedEquipmentProductsInteractionListener,
        TIProductFolderPriceAndBuyFragment.OnProductFolderPriceAndBuyInteractionListener {

    public static final String NEW_PRODUCT_KEY = "new product data";
    /**
     * Retained fragment that fetches the grouped list; it is tagged with its class simple name so
     * onCreate can find it after recreation.
     */
    TINewProductsWSFragment _newProductsWSFragment;
    /**
     * List fragment, tagged with its class simple name; it is created only once the list data
     * arrives.
     */
    TINewProductsUIFragment _listFragment;

    /**
     * Retained folder request fragment; onRetainedFragmentImageBytes reads the folder back from it
     * rather than from _productFolder.
     */
    TIProductFolderWSFragment _productFolderWSFragment;
    TIProductFolderUIFragment _productFolderFragment;
    /**
     * Last folder received in two panes; its diagram list is later replaced by decoded copies.
     */
    TIProductFolder _productFolder;

    /**
     * Spinner tagged "spinner": it sits in R.id.spinner while the list loads and in
     * R.id.product_folder while a folder loads.
     */
    TIAppSpinnerFragment _spinner;

    /**
     * Retained fragment downloading block diagram images for the current folder; at most one is
     * kept, because launchProductFolderWS removes the old one.
     */
    TIGetRemoteImageDataFragment _blockDiagramImageFragment;

    /**
     * GPN being shown or loaded. It is saved as "PDgpn" so it survives recreation, and in two panes
     * it is compared on click to ignore repeat taps.
     */
    String _currentGPN;

    int selectedGroup;
    int selectedItem;
    int selectedTab;

    ArrayList<TIFamilyNewProductList> _productList;

    /**
     * A fresh start adds the list request and a spinner. A recreation restores the GPN and takes
     * up whatever folder request survived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_products_home_screen);

        setTitle(R.string.new_products);

        if(savedInstanceState == null) {
            FragmentTransaction transaction = _fragmentManager.beginTransaction();

            // Offline, nothing is added, so the screen stays without list or spinner.
            if (deviceConnectingToInternet()) {
                // The same "grouped" argument goes to both newInstance and startTask.
                _newProductsWSFragment = TINewProductsWSFragment.newInstance("grouped");
                transaction.add(_newProductsWSFragment, TINewProductsWSFragment.class.getSimpleName());

                _spinner = new TIAppSpinnerFragment();
                transaction.add(R.id.spinner, _spinner, "spinner");
                transaction.commit();

                // commit may take time
                _newProductsWSFragment.startTask(this, "grouped");
            }
        }else{
            // May be null if no product had been chosen before the activity was destroyed.
            _currentGPN = savedInstanceState.getString("PDgpn");

            _newProductsWSFragment = (TINewProductsWSFragment) _fragmentManager.findFragmentByTag(TINewProductsWSFragment.class.getSimpleName());
            _listFragment = (TINewProductsUIFragment) _fragmentManager.findFragmentByTag(TINewProductsUIFragment.class.getSimpleName());

            // _singlePane is inherited. In single pane the folder is shown by another activity, so
            // a surviving request is handed over to it.
            if(_singlePane){
                TILog.d("TINewProductsGroupedActivity : onCreate: single pane");
                _productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());
                TIAppInformationFragment errorFragment = (TIAppInformationFragment) _fragmentManager.findFragmentByTag(TIAppInformationFragment.class.getSimpleName());

                // when product folder WS was working in the background for single pane
                // error fragment is set when error message from network
                if(errorFragment == null) {
                    _productFolderWSFragment = (TIProductFolderWSFragment)
                            _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());

                    // WS finished getting product folder data: open the product folder activity with its result
                    if (_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.FINISHED) {
                        TIProductFolder prod = _productFolderWSFragment.getProductFolder();

                        Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
                        Bundle args = new Bundle();


                        // A failed request sends only the message under "APP_error", so the folder
                        // activity gets no GPN or data.
                        if(_productFolderWSFragment.hasNetworkingError()){
                            args.putString("APP_error", _productFolderWSFragment.getNetworkErrorMessage());
                        }else {
                            args.putString("PDgpn", _currentGPN);
                            args.putParcelable("PDdata", prod);
                        }

                        intent.putExtras(args);
                        startActivity(intent);

                    } else if (_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.RUNNING) {
                        // WS is still working in the background
                        // go to the product folder activity for single pane with only the GPN

                        _spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag("spinner");
                        _spinner.dismiss();

                        // The running request is cancelled, and the folder activity, which gets
                        // only "PDgpn", loads the folder on its own.
                        _productFolderWSFragment.getBackgroundTask().cancel(true);

                        Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
                        Bundle args = new Bundle();
                        args.putString("PDgpn", _currentGPN);

                        intent.putExtras(args);
                        startActivity(intent);

                    }
                    // The fetch is handed over once: without its fragment, a later recreation opens
                    // nothing. The image fetch of its folder, which reads that fragment, goes too.
                    if (_productFolderWSFragment != null) {
                        FragmentTransaction transaction = _fragmentManager.beginTransaction().remove(_productFolderWSFragment);
                        _blockDiagramImageFragment = (TIGetRemoteImageDataFragment)_fragmentManager.findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
                        if(_blockDiagramImageFragment != null)
                            transaction.remove(_blockDiagramImageFragment);
                        transaction.commit();
                    }
                }
            }else {
                TILog.d("TINewProductsGroupedActivity : onCreate: two pane");
                // Two panes: the folder area is on this screen, so the request fragment is looked
                // up again to be reused.
                _newProductsWSFragment = (TINewProductsWSFragment) _fragmentManager.findFragmentByTag(TINewProductsWSFragment.class.getSimpleName());
                _productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());

                // Restarts the folder request for the restored GPN, if one was chosen. Any request
                // still running is cancelled inside launchProductFolderWS.
                if (_currentGPN != null) {
                    launchProductFolderWS(_currentGPN, _fragmentManager.beginTransaction());
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Pairs with the "PDgpn" read in onCreate, so the current product survives rotation.
        outState.putString("PDgpn", _currentGPN);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The list fragment is looked up again after restore; the check below uses its last
        // expanded group and selected child.
        _listFragment = (TINewProductsUIFragment)_fragmentManager.findFragmentByTag(TINewProductsUIFragment.class.getSimpleName());
        // Only a chosen child (not -1) of an open group has a flat position.
        if(_listFragment != null && _listFragment.getSelectedItem() >= 0
                && _listFragment.getListView().isGroupExpanded(_listFragment.getLastExpandedPosition())) {
            long pos = ExpandableListView.getPackedPositionForChild(_listFragment.getLastExpandedPosition(), _listFragment.getSelectedItem());
            int listPos = _listFragment.getListView().getFlatListPosition(pos);
        }
    }

    @Override
    public void onNewProductsItemClick(String... strings){
        // strings[0] is the GPN. In two panes a tap on the product already shown does nothing. The
        // first tap, with _currentGPN null, always proceeds.
        if(_singlePane || _currentGPN == null || !_currentGPN.equals(strings[0])) {
            _currentGPN = strings[0];

            // Records an analytics screen event with the tapped GPN as its last argument.
            TIApplication.screenEventGA("What's New Category", "whatsnew-1", "whatsnew", _currentGPN);

            if (_singlePane) {
                Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
                Bundle args = new Bundle();
                args.putString("PDgpn", _currentGPN);

                intent.putExtras(args);
                startActivity(intent);
            } else {
                // In two panes the folder is loaded beside the list rather than in a new activity.
                _productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());

                // An old spinner is dismissed first, because launchProductFolderWS always adds a
                // new one to the folder area.
                if (_fragmentManager.findFragmentByTag("spinner") != null) {
                    _spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag("spinner");
                    _spinner.dismiss();
                }

                launchProductFolderWS(_currentGPN);
            }
        }
    }

    /**
     * Receives a folder request's result. A null folder means failure, and strings[0], if present,
     * carries the server message shown to the user.
     */
    @Override
    public void onRetainedFragmentProductFolder(TIProductFolder productFolder, String... strings){
        String severMessage = null;
        if(strings != null && strings.length > 0 && strings[0] != null) {
            severMessage = strings[0];
        }

        // Dismissed before either branch, so no spinner stays over a result or an error.
        if(_spinner != null) {
            _spinner.dismiss();
        }

        FragmentTransaction transaction = _fragmentManager.beginTransaction();


        // Single pane: a new folder activity gets either the error message or the GPN and the
        // data.
        if(_singlePane) {
            if(productFolder == null) {
                Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
                Bundle args = new Bundle();
                args.putString("APP_error", severMessage);

                intent.putExtras(args);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, TIProductFolderFromNewProductsActivity.class);
                Bundle args = new Bundle();
                args.putString("PDgpn", _currentGPN);
                args.putParcelable("PDdata", productFolder);

                intent.putExtras(args);
                startActivity(intent);
            }
        }else {
            TILog.d("TINewProductsGroupedActivity: onRetainedFragmentProductFolder---->two panes");
            // The error screen is shown whenever the folder is null.
            if (productFolder == null) {
                _productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());

                TIAppInformationFragment errorFragment =
                        (TIAppInformationFragment) _fragmentManager.findFragmentByTag(TIAppInformationFragment.class.getSimpleName());

                // With no folder fragment and an error fragment already in place, nothing changes;
                // any other case puts a new error fragment in the folder area.
                if (_productFolderFragment == null) {
                    if (errorFragment == null) {
                        errorFragment = TIAppInformationFragment.newInstance(severMessage);

                        transaction.replace(R.id.product_folder, errorFragment, TIAppInformationFragment.class.getSimpleName());
                        transaction.commit();
                    }

                } else {
                    // A folder was on show, so the error replaces it.
                    errorFragment = TIAppInformationFragment.newInstance(severMessage);

                    transaction.replace(R.id.product_folder, errorFragment, TIAppInformationFragment.class.getSimpleName());
                    transaction.commit();
                }

            } else {
                _productFolder = productFolder;

                TIProductFolderBasicInfo baseInfo = _productFolder.getBaseInfo();

                // The loaded product is saved to history with its GPN, short description and data
                // sheet URL.
                TISaveProductFolderToHistoryTask saveTask = new TISaveProductFolderToHistoryTask(this,
                        baseInfo.getGpn(),
                        baseInfo.getGpnShortDescription(),
                        baseInfo.getDataSheet().getDataSheet().getDataSheetFileURL());
                saveTask.execute();

                _productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());

                TIAppInformationFragment errorFragment =
                        (TIAppInformationFragment) _fragmentManager.findFragmentByTag(TIAppInformationFragment.class.getSimpleName());


                if (errorFragment != null) {
                    // an error was shown before: replace it with the product folder
                    if(_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
                        _blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
                        transaction.add(_blockDiagramImageFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
                    }

                    _productFolderFragment = TIProductFolderUIFragment.newInstance(_productFolder);

                    transaction.replace(R.id.product_folder, _productFolderFragment, TIProductFolderUIFragment.class.getSimpleName());
                    transaction.commit();

                } else if( _productFolderFragment == null){
                    if(_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
                        _blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
                        transaction.add(_blockDiagramImageFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
                    }

                    _productFolderFragment = TIProductFolderUIFragment.newInstance(_productFolder);

                    transaction.replace(R.id.product_folder, _productFolderFragment, TIProductFolderUIFragment.class.getSimpleName());
                    transaction.commit();

                } else {
                    // product folder fragment already exists: update it with the new data
                    _productFolderFragment.updateProductFolder(_productFolder);

                    // track product metrics
                    TIMetricsTrackingHelper.addProductMetrics(this, _productFolder.getBaseInfo().getGpn());

                    // In this branch the transaction is committed only when an image fragment is
                    // added, since it holds nothing else.
                    if(_productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")){
                        _blockDiagramImageFragment = new TIGetRemoteImageDataFragment();
                        transaction.add(_blockDiagramImageFragment, TIGetRemoteImageDataFragment.class.getSimpleName());
                        transaction.commit();
                    }
                }

                // With the flag set, _blockDiagramImageFragment is the one just added for this
                // folder. URLs are sent in the folder's diagram order.
                if(_blockDiagramImageFragment != null && _productFolder.getBaseInfo().getDiagrams().isFunctionalBlockDiagramExist().equals("Y")) {
                    // For example, a folder with diagrams A and B yields urlList [A's URL, B's
                    // URL].
                    ArrayList<TIProductFolderBlockDiagram> urls = _productFolder.getBaseInfo().getDiagrams().getBlockDiagramURLs();
                    ArrayList<String> urlList = new ArrayList<String>();
                    for(TIProductFolderBlockDiagram diagram:urls){
                        urlList.add(diagram.getImageURL());
                    }

                    _blockDiagramImageFragment.startTask(this, urlList);
                }
            }
        }
    }

    /**
     * Rebuilds the folder's diagram list from downloaded bytes keyed by URL, keeping the folder's
     * order. With URLs A and B and a map holding only A, the result is A with a bitmap and B with
     * only its URL.
     */
    @Override
    public void onRetainedFragmentImageBytes(HashMap<String, byte[]> images, String ... strings){
        ArrayList<TIProductFolderBlockDiagram> newDiagrams = new ArrayList<TIProductFolderBlockDiagram>();

        // The folder is read from the request fragment, which still holds it after recreation, so
        // the folder request fragment must still be present.
        _productFolderWSFragment = (TIProductFolderWSFragment)_fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
        _productFolder = _productFolderWSFragment.getProductFolder();

        TIProductFolderBlockDiagrams diagrams = _productFolder.getBaseInfo().getDiagrams();
        ArrayList<TIProductFolderBlockDiagram> oldDiagrams = diagrams.getBlockDiagramURLs();

        for (TIProductFolderBlockDiagram old: oldDiagrams){
            String URL = old.getImageURL();
            byte[] imgDataBytes = images.get(URL);

            TIProductFolderBlockDiagram newDiagram = new TIProductFolderBlockDiagram();
            newDiagram.setImageURL(URL);

            if(imgDataBytes != null) {
                // BitmapFactory returns null for bytes it cannot decode, so such a diagram is left
                // without an image.
                Bitmap originalImage = BitmapFactory.decodeByteArray(imgDataBytes, 0, imgDataBytes.length);
                newDiagram.setImageData(originalImage);
            }

            newDiagrams.add(newDiagram);
        }

        // Marked downloaded even when some URLs had no bytes, so the folder treats the download as
        // finished.
        _productFolder.getBaseInfo().getDiagrams().setImageDownloaded(true);
        _productFolder.getBaseInfo().getDiagrams().setBlockDiagramURLs(newDiagrams);

        _productFolderFragment = (TIProductFolderUIFragment) _fragmentManager.findFragmentByTag(TIProductFolderUIFragment.class.getSimpleName());
        // The folder fragment may be gone, for example replaced by an error; the folder is then
        // updated but not redrawn.
        if(_productFolderFragment != null) {
            _productFolderFragment.updateProductFolder(_productFolder);
        }
    }

    /**
     * Receives the grouped list. A null list with a message shows an error in place of the
     * spinner; a null list without a message leaves the area empty.
     */
    @Override
    public void onRetainedFragmentMultipleDataWithTaskName(String taskName, ArrayList<? extends Parcelable> data, String... strings){
        TILog.d("TINewProductsGroupedActivity: onRetainedFragmentMultipleData called");

        String severMessage = null;
        if(strings != null && strings.length > 0 && strings[0] != null){
            severMessage = strings[0];
        }

        // both path need update
        if(_spinner != null)
            _spinner.dismiss();

        if(data == null){
            if(severMessage != null) {
                FragmentTransaction transaction = _fragmentManager.beginTransaction();

                TIAppInformationFragment errorFragment =
                        TIAppInformationFragment.newInstance(severMessage);

                // The error goes into the spinner container because no list fragment exists yet.
                transaction.replace(R.id.spinner, errorFragment);
                transaction.commit();
            }

        } else {
            // Unchecked cast: this callback is expected to deliver only family lists.
            ArrayList<TIFamilyNewProductList> products = (ArrayList<TIFamilyNewProductList>)data;

            _listFragment = TINewProductsUIFragment.newInstance(products);

            FragmentTransaction transaction = _fragmentManager.beginTransaction();
            // The replace is not yet committed; the branch below decides who commits it.
            transaction.replace(R.id.list_container, _listFragment, TINewProductsUIFragment.class.getSimpleName());

            // An empty list has no first product to load beside it.
            if(_singlePane || products.isEmpty()){
                transaction.commit();
            } else {
                // get the first product in the first family
                // then start the page: noted: can't use the begin transaction here
                TIFamilyNewProductList familyProducts = products.get(0);
                // Families without products are left out by the request, so a family holds at
                // least one.
                _currentGPN = familyProducts.getFamilyProductList().get(0).getGpn();

                // The open transaction carries the list fragment, the request fragment and the
                // folder spinner, which launchProductFolderWS commits together.
                launchProductFolderWS(_currentGPN, transaction);
            }
        }
    }

    @Override
    public void OnProductFolderBasicInfoInteraction(Uri uri){

    }

    @Override
    public void onProductFolderTechDocInteraction(TIProductFolderDataSheet dataSheet){

    }

    /**
     * Only one argument is expected to be set: a product alone opens its related product folder by
     * GPN, a solution alone opens its solution folder. Both null, or both set, does nothing.
     */
    @Override
    public void onProductFolderRealtedEquipmentProductsInteraction(
            TIApplicationApp solution, TIProductFolderRelatedProduct product) {

        if(solution == null && product != null) { // go to related product folder activity
            Intent intent = new Intent(this, TIProductFolderFromNewProductsRelatedProductsActivity.class);
            Bundle args = new Bundle();
            args.putString("PDgpn", product.getRelatedProductGPN());

            intent.putExtras(args);
            startActivity(intent);
        }

        if(product == null && solution != null){
            Intent intent = new Intent(this, TIApplicationSolutionFolderFromNewProductsActivity.class);

            Bundle bundle = new Bundle();
            // The solution goes across as a Parcelable under "PARCABLE_DATA" rather than as a GPN.
            bundle.putParcelable("PARCABLE_DATA", solution);
            intent.putExtras(bundle);

            startActivity(intent);
        }
    }


    @Override
    public void onProductFolderPriceAndBuyInteraction(Uri uri){

    }

    /**
     * Convenience overload for callers with no transaction open; a fresh one is begun and
     * committed inside.
     */
    private void launchProductFolderWS(String gpn){
        launchProductFolderWS(gpn, _fragmentManager.beginTransaction());
    }
    /**
     * Cancels a running image download and a running folder request, drops the image fragment,
     * reuses the retained request fragment, adds a new spinner over the folder area and commits the
     * given transaction. The transaction must not have been committed yet.
     */
    private void launchProductFolderWS(String gpn, FragmentTransaction transaction){
        TILog.d("TINewProductsGroupedActivity: launchProductFolderWS called gpn = " + gpn);

        // A running image download is cancelled first, so its result cannot be written into the
        // folder about to be replaced.
        _blockDiagramImageFragment = (TIGetRemoteImageDataFragment)_fragmentManager.findFragmentByTag(TIGetRemoteImageDataFragment.class.getSimpleName());
        if(_blockDiagramImageFragment != null && _blockDiagramImageFragment.getBackgroundTask().getStatus() == AsyncTask.Status.RUNNING) {
            _blockDiagramImageFragment.getBackgroundTask().cancel(true);

            _spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag("spinner");
            if(_spinner != null)
                _spinner.dismiss();
        }
        // A loaded folder adds a new image fragment, so the previous one is dropped.
        if(_blockDiagramImageFragment != null)
            transaction.remove(_blockDiagramImageFragment);

        _productFolderWSFragment = (TIProductFolderWSFragment) _fragmentManager.findFragmentByTag(TIProductFolderWSFragment.class.getSimpleName());
        // Only a running request is cancelled; a finished one is kept and reused below through the
        // same fragment.
        if(_productFolderWSFragment != null && _productFolderWSFragment.getBackgroundTask().getStatus() == AsyncTask.Status.RUNNING) {
            _productFolderWSFragment.getBackgroundTask().cancel(true);

            _spinner = (TIAppSpinnerFragment)_fragmentManager.findFragmentByTag("spinner");
            if(_spinner != null)
                _spinner.dismiss();
        }

        // The fragment is retained and reused, so only one folder request fragment exists under
        // its tag.
        if(_productFolderWSFragment == null) {
            _productFolderWSFragment = new TIProductFolderWSFragment();
            transaction.add(_productFolderWSFragment, TIProductFolderWSFragment.class.getSimpleName());
        }

        // A new spinner is added each time, even when one was found above and dismissed.
        _spinner = new TIAppSpinnerFragment();
        transaction.add(R.id.product_folder, _spinner, "spinner");
        transaction.commit();

        // commit may take time
        _productFolderWSFragment.startTask(this, gpn);
    }

}
