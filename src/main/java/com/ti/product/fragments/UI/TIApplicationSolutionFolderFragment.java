/*
 * Shows one solution folder: a header with the application name, description and a scaled block
 * diagram image, above an expandable list. The list's groups are the folder's components, and each
 * group's children are that component's parts. newInstance passes the folder as a Parcelable
 * argument, onCreate reads it, and onCreateView builds the header and list from it. Tapping a part
 * sends its gpn to the hosting activity, tapping the diagram opens it in a web-view dialog, and
 * the share menu item emails the folder.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti.product.adapters.TIApplicationAllProductsExpendableAdapter;
import com.ti.product.email.ApplicationEmailSender;
import com.ti.product.objects.TIApplicationSolutionFolder;
import com.ti.product.objects.TIApplicationSolutionFolderComponent;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;
import com.ti.product.utils.TIMetricsTrackingHelper;

import java.util.ArrayList;

public class TIApplicationSolutionFolderFragment extends Fragment {

    /**
     * Kept across view recreation, because onCreateView builds a new adapter only while this field
     * is still null.
     */
    TIApplicationAllProductsExpendableAdapter _adapter;
    TIApplicationSolutionFolder _solutionFolderData;
    OnApplicationSolutionFolderFragmentInteractionListener _listener;
    ExpandableListView _listView;

    GestureDetector _imageGestureDetector;
    ImageViewDoubleTapGestureListener _imageDoubleTapListener;

    public static TIApplicationSolutionFolderFragment newInstance(TIApplicationSolutionFolder folder) {
        TIApplicationSolutionFolderFragment fragment = new TIApplicationSolutionFolderFragment();
        Bundle args = new Bundle();
        args.putParcelable("PARCABLE_DATA", folder);
        fragment.setArguments(args);
        return fragment;
    }

    public TIApplicationSolutionFolderFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu would not run, and the share menu would not be
        // added.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            _solutionFolderData = getArguments().getParcelable("PARCABLE_DATA");
        }

        // Add metrics
        if ((savedInstanceState == null) && (_solutionFolderData != null)) {
            // savedInstanceState is null only on first creation, so a restore after rotation does
            // not record the block diagram metric again.
            TIMetricsTrackingHelper.addBlockDiagramMetrics(getActivity(), _solutionFolderData.getAppName());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.ti_share, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean selected = false;

        // The email action sends the folder returned by getSolutionFolderData; any other item is
        // passed to the superclass, and its result is returned.
        if (item.getItemId() == R.id.action_email) {

            new ApplicationEmailSender(getActivity()).sendEmail(getSolutionFolderData());

            selected = true;

        } else {

            // Unknown menu action
            selected = super.onOptionsItemSelected(item);

        }

        return selected;

    }

    @Override
    public void onResume() {
        super.onResume();
        // This is recorded on every resume, not only when the fragment is first created.
        TIApplication.screenViewGA("Application Page");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = null;

        try {
            // Inflate the layout
            root = inflater.inflate(R.layout.fragment_generic_expandable_list, container, false);

            // Get list view
            _listView = (ExpandableListView) root.findViewById(R.id.list);

            // groupPosition and childPosition index straight into the components list and that
            // component's parts list, which is the data the adapter is built from.
            _listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                        long id) {

                    ArrayList<TIApplicationSolutionFolderComponent> list = _solutionFolderData.getComponentsList();
                    TIApplicationSolutionFolderComponent component = list.get(groupPosition);
                    ArrayList<TIApplicationSolutionFolderPart> parts = component.getPartsList();
                    TIApplicationSolutionFolderPart part = parts.get(childPosition);

                    TIApplication.screenEventGA("Application Page",
                            "application-page-product-open",
                            "application-page", part.getGpn());

                    // Only the part's gpn is passed on, to the activity that onAttach stored as
                    // the listener.
                    _listener.OnApplicationSolutionFolderAllProductsItemClicked(part.getGpn());

                    return true;
                }
            });

            // Add header view to list
            View headerView = inflater.inflate(R.layout.fragment_solution_folder_list_header, null);

            TextView appName = (TextView) headerView.findViewById(R.id.app_name);
            appName.setText(_solutionFolderData.getAppName());

            TextView appDescription = (TextView) headerView.findViewById(R.id.app_desp);
            appDescription.setText(_solutionFolderData.getAppDescription());

            TextView blockSectionTitle = (TextView) headerView.findViewById(R.id.block_diagram_title);
            blockSectionTitle.setText(getActivity().getResources().getString(R.string.block_diagram_title));

            TextView allProductsTitle = (TextView) headerView.findViewById(R.id.all_products_title);
            allProductsTitle.setText(getActivity().getResources().getString(R.string.products_in_this_desgin));

            // Block image
            ImageView blockImageView = (ImageView) headerView.findViewById(R.id.block_image);

            // Error message
            TextView error = (TextView) headerView.findViewById(R.id.error_message);

            // Get original image
            Bitmap origImage = _solutionFolderData.getBlockDiagramImageData();

            // Get set size for image
            int rawImageSize = getActivity().getResources().getInteger(R.integer.solution_folder_block_diagram_image_size);
            float scale = getResources().getDisplayMetrics().density;
            // Converts the size from the resource into pixels, rounding to the nearest pixel; for
            // example, 200 at density 1.5 gives 200 * 1.5 + 0.5 = 300.5, which truncates to 300
            // px.
            int sizeIndp = (int) (rawImageSize * scale + 0.5f);

            // The image is scaled to a square of that pixel size, whatever its aspect ratio,
            // without filtering. When there is no image, the error text is shown instead and no
            // click handler is attached.
            if (origImage != null) {
                // Scale and set image
                blockImageView.setImageBitmap(Bitmap.createScaledBitmap(origImage, sizeIndp, sizeIndp, false));

                // The dialog's address is the diagram directory followed directly by the file
                // name, so the directory value must carry its own trailing separator.
                blockImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TIApplication.screenEventGA("Application Page",
                                "application-page-blockdiagram",
                                "application-page",
                                _solutionFolderData.getAppName());

                        // blockimage
                        TIAppGenericWebViewDialogFragment dialog = TIAppGenericWebViewDialogFragment.newInstance(
                                _solutionFolderData.getAppName(),
                                _solutionFolderData.getBlockDiagramFileDir() + _solutionFolderData.getBlockDiagramFileName());
                        dialog.setCancelable(true);
                        // The dialog is shown through the activity's support fragment manager with
                        // an empty tag.
                        dialog.show(getActivity().getSupportFragmentManager(), "");
                    }
                });

            } else {
                error.setVisibility(View.VISIBLE);
                error.setText(getActivity().getResources().getString(R.string.block_dialog_image_empty));
            }

            // The header is added before setAdapter, which older platform versions require for
            // list header views.
            _listView.addHeaderView(headerView);

             TextView emptyView = (TextView)root.findViewById(R.id.empty);
             emptyView.setText(R.string.ws_no_return_items);
             // The list shows this view when its adapter reports no items.
             _listView.setEmptyView(emptyView);


            if (_listView != null) {
                // Because an existing adapter is reused, a recreated view shows the component list
                // the adapter was first built with.
                if (_adapter == null) {
                    _adapter = new TIApplicationAllProductsExpendableAdapter(getActivity(),
                            _solutionFolderData.getComponentsList(), _listView);
                }

                _listView.setAdapter(_adapter);
                // Passing null removes the default expand/collapse indicator from the groups.
                _listView.setGroupIndicator(null);
            }

        } catch (Exception e) {

            // Any exception while building the view is only logged; the method then returns the
            // root inflated so far, or null if inflation itself failed.
            TILog.d("TIApplicationSolutionFolderFragment: " + e.getMessage());
        }

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Only an activity that implements the interface becomes the listener; any other activity
        // is logged, and _listener keeps its previous value.
        if (activity instanceof OnApplicationSolutionFolderFragmentInteractionListener) {

            _listener = (OnApplicationSolutionFolderFragmentInteractionListener) activity;

        } else {

            TILog.d("TIApplicationSolutionFolderFragment: activity must implement "
                    + "OnApplicationSolutionFolderFragmentInteractionListener!!");
        }
    }

    public TIApplicationSolutionFolder getSolutionFolderData() {
        return _solutionFolderData;
    }

    /**
     * Later calls, such as the email action and view creation, use the new folder; a view that is
     * already built is not updated.
     */
    public void setSolutionFolderData(TIApplicationSolutionFolder solutionFolderData) {
        _solutionFolderData = solutionFolderData;
    }

    public interface OnApplicationSolutionFolderFragmentInteractionListener {
        public void OnApplicationSolutionFolderAllProductsItemClicked(String gpn);
    }
}
