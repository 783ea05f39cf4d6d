/*
 * Feeds an ExpandableListView with one group per product family and one child row per new product
 * in that family. Group headers show the family's root name. Child rows show the part number, the
 * HTML-formatted description and the release date, each row caching its TextViews in a holder kept
 * as the view's tag. The adapter keeps a reference to the list view so that onGroupExpanded can
 * collapse the previously expanded group when a different one opens.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.objects.TIFamilyNewProductList;
import com.ti.product.objects.TINewProduct;
import com.ti.product.objects.TINewProductUICellViewHolder;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TIAppHelper;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TINewProductsExpandableAdapter extends BaseExpandableListAdapter {

    int _lastExpandedPosition = -1; // last expanded group, collapsed when another group expands
    ExpandableListView _listView;

    Context _context;
    ArrayList<TIFamilyNewProductList> _groupList;

    public TINewProductsExpandableAdapter(Context context, ArrayList<TIFamilyNewProductList> groupList, ExpandableListView listView) {

        this._context = context;
        this._groupList = groupList;
        this._listView = listView;
        // Overrides the -1 default, so group 0 counts as already expanded: opening it first
        // neither collapses another group nor sends the screen view event.
        this._lastExpandedPosition = 0;
    }

    //-------------------------------------------------------------------------------------------------------------------------------
    // Adapter public methods
    //-------------------------------------------------------------------------------------------------------------------------------

    @Override
    public int getGroupCount() {

        // A null group list counts as no groups, so no header or child is requested.
        return this._groupList == null ? 0 : this._groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        TIFamilyNewProductList list = _groupList.get(groupPosition);
        // For example, a family holding 4 products yields 4 child rows; the family's product list
        // must be non-null.
        return list.getFamilyProductList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {

        return _groupList.get(groupPosition).getRootFamilyName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        TIFamilyNewProductList list = _groupList.get(groupPosition);
        return list.getFamilyProductList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {

        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        View headerView = convertView;
        // Any exception while inflating or binding the header is logged, and the view as it stands
        // is returned.
        try {

            HeaderViewHolder sectionViewHolder = null;

            if (headerView == null) {
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                headerView = inflater.inflate(R.layout.list_view_section_header, null);

                sectionViewHolder = new HeaderViewHolder();
                sectionViewHolder.sectionTextView = (TextView) headerView.findViewById(R.id.header);

                headerView.setTag(sectionViewHolder);
            } else {
                sectionViewHolder = (HeaderViewHolder) headerView.getTag();
            }

            TIFamilyNewProductList list = _groupList.get(groupPosition);
            // Shows the same root family name that getGroup returns for this position.
            sectionViewHolder.sectionTextView.setText(list.getRootFamilyName());
        } catch (Exception e) {

            TILog.d("TINewProductsExpendableAdapter getGroupView called ---EX------" + e.getMessage());
        }

        return headerView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {

        View cellView = convertView;
        TINewProductUICellViewHolder itemViewHolder = null;
        if (cellView == null) {
            // Only inflation and holder setup are guarded; the binding below runs outside the try.
            try {

                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                cellView = inflater.inflate(R.layout.new_products_cell, parent, false);
                itemViewHolder = new TINewProductUICellViewHolder();

                itemViewHolder.gpnTextView = (TextView) cellView.findViewById(R.id.title);
                itemViewHolder.gpnDescriptionTextView = (TextView) cellView.findViewById(R.id.content);
                itemViewHolder.releaseDate = (TextView) cellView.findViewById(R.id.release_date);
                cellView.setTag(itemViewHolder);
            } catch (Exception e1) {

                TILog.d("TINewProductsExpendableAdapter getChildView called ---EX------" + e1.getMessage());
            }
        } else {

            itemViewHolder = (TINewProductUICellViewHolder) cellView.getTag();
        }

        TIFamilyNewProductList familyList = _groupList.get(groupPosition);
        // Elements are read as TINewProduct, so any other element type fails here with a
        // ClassCastException.
        TINewProduct item = familyList.getFamilyProductList().get(childPosition);

        itemViewHolder.gpnTextView.setText(item.getGpn());
        // Unlike the home grid adapter, the description is passed through formatHtmlString before
        // display.
        itemViewHolder.gpnDescriptionTextView.setText(TIAppHelper.instance().formatHtmlString(item.getDescription()));
        itemViewHolder.releaseDate.setText(item.getReleaseDate());

        return cellView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        // Example: with group 1 last expanded, opening group 3 sends the screen view event,
        // collapses group 1 and records 3. Opening group 3 again skips both steps and only records
        // it.
        if (groupPosition != _lastExpandedPosition) {

            TIApplication.screenViewGA("What's New Category");

            // on group expand - collapse the last expanded group
            _listView.collapseGroup(_lastExpandedPosition);
        }
        super.onGroupExpanded(groupPosition);
        // Recorded after the collapse, so the next expansion knows which group to close.
        _lastExpandedPosition = groupPosition;
    }

    static class HeaderViewHolder {

        TextView sectionTextView;
    }
}
