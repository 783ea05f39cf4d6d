/*
 * Shows product families as an expandable list and reports the identifier of a tapped product to
 * the host activity. The list arrives in the arguments bundle from newInstance, is read in
 * onCreate, and is passed to the adapter built in onCreateView. The open group, the selected child
 * and the list view state are written in onSaveInstanceState and read back in onCreate, and
 * onCreateView reopens the saved group. onActivityCreated runs after onCreateView and relies on
 * _listView having been set there.
 */
package com.ti.product.fragments.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.adapters.TINewProductsExpandableAdapter;
import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.TINewProduct;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TINewProductsUIFragment extends Fragment {
    // keys for the saved instance state
    private static final String GROUP_OPEN_INDEX = "GROUP_OPEN_INDEX";
    private static final String LIST_SELECTED_INDEX = "LIST_SELECTED_INDEX";
    private static final String LIST_VIEW_STATE = "LIST_VIEW_STATE";

    ExpandableListView _listView;
    ArrayList<TIFamilyNewProductList> _productList;

    TINewProductsExpandableAdapter _adapter;
    OnNewProductsItemInteractionListener _listener;

    /**
     * Index of the group treated as open, or -1 for none; the group click handler, onCreateView
     * and onActivityCreated all test against -1.
     */
    int _lastExpandedPosition = -1;
    /**
     * Child index within its group, -1 until a child is tapped; it is kept across state saves but
     * not applied to the list.
     */
    int _selectedItem = -1;
    Parcelable _listInstanceState;

    public TINewProductsUIFragment() {
    }

    /**
     * When newProductList is null no arguments are set, so onCreate leaves _productList null
     * unless setProductList is called before the view is built.
     */
    public static TINewProductsUIFragment newInstance(ArrayList<TIFamilyNewProductList> newProductList) {
        TILog.d("TINewProductsUIFragment: newInstance called");
        TINewProductsUIFragment fragment = new TINewProductsUIFragment();
        Bundle args = new Bundle();
        if (newProductList != null) {
            args.putParcelableArrayList("new product data", newProductList);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TILog.d("TINewProductsUIFragment: onCreate called");
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one used in newInstance.
            _productList = getArguments().getParcelableArrayList("new product data");
        }
        if (savedInstanceState != null) {
            _lastExpandedPosition = savedInstanceState.getInt(GROUP_OPEN_INDEX);
            _selectedItem = savedInstanceState.getInt(LIST_SELECTED_INDEX);
            _listInstanceState = savedInstanceState.getParcelable(LIST_VIEW_STATE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TIApplication.screenViewGA("What's New");  //Google Analytics
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Any exception while building the view is only logged, so root may be null or a view
        // whose listeners or adapter were never set.
        View root = null;
        try {
            root = inflater.inflate(R.layout.fragment_generic_expandable_list, container, false);

            // get layout items (list view)
            _listView = (ExpandableListView) root.findViewById(R.id.list);

            // set list property
            _listView.setChoiceMode(ExpandableListView.CHOICE_MODE_SINGLE);
            _listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    // Group clicks keep one group open: with none open, tapping group 2 expands it
                    // and records 2; tapping 2 again collapses it and resets to -1; with 2 open,
                    // tapping 4 collapses 2, expands 4 and records 4.
                    if (_lastExpandedPosition == -1) {
                        _listView.expandGroup(groupPosition);
                        _listView.setSelectedGroup(groupPosition);

                        _lastExpandedPosition = groupPosition;
                    } else if(_lastExpandedPosition == groupPosition) {
                        _listView.collapseGroup(_lastExpandedPosition);
                        _lastExpandedPosition = -1;
                    } else {
						_listView.collapseGroup(_lastExpandedPosition);
                        _listView.expandGroup(groupPosition);
                        _listView.setSelectedGroup(groupPosition);

                        _lastExpandedPosition = groupPosition;
                    }

                    // Returning true consumes the click, so the list's own expand and collapse
                    // toggling does not also run.
                    return true;
                }
            });

            // set list item click
            _listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                    // Both indexes are recorded so a later state save reflects the tapped child
                    // and its group.
                    _selectedItem = childPosition;
                    _lastExpandedPosition = groupPosition;
                    // _productList must be non-null and groupPosition in range here; an exception
                    // from this listener is not caught by the try block, which only covers the
                    // setup code.
                    TIFamilyNewProductList familyProductList = _productList.get(groupPosition);
                    // Every entry of getFamilyProductList must be a TINewProduct, or this line
                    // fails.
                    TINewProduct product = familyProductList.getFamilyProductList().get(childPosition);

                    // change the highlight
                    v.setSelected(true);

                    // send selected info to main activity
                    if (_listener instanceof OnNewProductsItemInteractionListener) {
                        _listener.onNewProductsItemClick(product.getGpn());
                    }
                    return true;
                }
            });

            // get empty text for list view and set list view empty behavior
            TextView whatNewEmpty = (TextView) root.findViewById(R.id.empty);
            whatNewEmpty.setText(R.string.ws_no_return_items);
            // The list shows this text instead of rows when the adapter reports no items.
            _listView.setEmptyView(whatNewEmpty);

            if (_listView != null) {
                TILog.d("TINewProductsUIFragment: onCreateView called _listView != null ");
                // attach adapter to list view
                if (_adapter == null) {
                    _adapter = new TINewProductsExpandableAdapter(getActivity(), _productList, _listView);
                    TILog.d("TINewProductsUIFragment: onActivityCreated _adapter == null");
                }
                _listView.setAdapter(_adapter);
                // Reopens the group restored in onCreate, so after rotation the same family is
                // still expanded.
                if (_lastExpandedPosition != -1) _listView.expandGroup(_lastExpandedPosition);
            }
        } catch (Exception ex) {
            TILog.d("TINewProductsUIFragment:Exception: " + ex.getMessage());
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TILog.d("TINewProductsUIFragment: onActivityCreated called _productList = " + (_productList == null ? null : _productList.size()));
        // After super, when no group is open yet, a click on position 0 is simulated so the first
        // row acts as the default selection. A group restored as open is left as it is.
        super.onActivityCreated(savedInstanceState);
        // get the first list view item as default selection
        if (_lastExpandedPosition == -1)
            _listView.performItemClick(_listView.getChildAt(0), 0,
                    _listView.getItemIdAtPosition(0));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // All three keys written here are read back in onCreate.
        outState.putInt(GROUP_OPEN_INDEX, _lastExpandedPosition);
        outState.putInt(LIST_SELECTED_INDEX, _selectedItem);
        outState.putParcelable(LIST_VIEW_STATE, _listView.onSaveInstanceState());

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface only produces a log line; _listener stays
        // null and child taps go unreported.
        try {
            _listener = (OnNewProductsItemInteractionListener) activity;
        } catch (ClassCastException e) {
            TILog.d("TINewProductsUIFragment: activity must implement OnNewProductsItemInteractionListener!!");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _listener = null;
    }

    // getters and setters
    public void setProductList(ArrayList<TIFamilyNewProductList> familyNewProductLists) {
        _productList = familyNewProductLists;
    }

    public ArrayList<TIFamilyNewProductList> getProductList() {
        return _productList;
    }

    public ExpandableListView getListView() {
        return _listView;
    }

    public int getLastExpandedPosition() {
        return _lastExpandedPosition;
    }

    public int getSelectedItem() {
        return _selectedItem;
    }



    /**
     * onChildClick passes a single identifier through this varargs parameter.
     */
    public interface OnNewProductsItemInteractionListener {
        public void onNewProductsItemClick(String... gpn);
    }


}
