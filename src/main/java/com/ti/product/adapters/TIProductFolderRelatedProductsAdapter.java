/*
 * Feeds an ExpandableListView with two fixed sections: related end equipment in group 0 and
 * related products in group 1. Each section is filled from the list held by its own wrapper
 * object. The constructor stores the wrappers and at once runs handleEmptyData, which swaps any
 * list flagged as absent for a one-entry list carrying a formatted "empty" message, so each
 * section can still show a row. Header views are reused through HeaderViewHolder and child views
 * through CellViewHolder, both kept in the view tag. Every header render also asks the list view
 * to expand its group, so both sections stay open.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.productFolder.TIProductFolderRelatedEndEquipments;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProduct;
import com.ti.product.objects.productFolder.TIProductFolderRelatedProducts;
import com.ti.product.objects.productFolder.TIProductFolderTechDocList;
import com.ti.product.ui.R;

import java.util.ArrayList;

    public class TIProductFolderRelatedProductsAdapter extends BaseExpandableListAdapter {

        Context _context;
        /**
         * Source for group 0; handleEmptyData may replace its equipment list with a placeholder
         * list.
         */
        TIProductFolderRelatedEndEquipments _relEquipments;
        /**
         * Source for group 1; handleEmptyData may replace its product list with a placeholder
         * list.
         */
        TIProductFolderRelatedProducts _relProducts;
        ArrayList<TIProductFolderTechDocList> _categoryList;
        /**
         * Held so getGroupView can expand each group as it is drawn.
         */
        ExpandableListView _listView;


        public TIProductFolderRelatedProductsAdapter(Context context, TIProductFolderRelatedEndEquipments relEq, TIProductFolderRelatedProducts relProd,
                                           ExpandableListView listView)
        {
            _context = context;
            _relEquipments = relEq;
            _relProducts = relProd;
            _listView = listView;

            // Runs before the list view asks for counts, so a section flagged "N" already reports
            // one placeholder child instead of its original list.
            handleEmptyData();
        }

        @Override
        public int getGroupCount()
        {
            // Fixed at two: index 0 is equipment, and every other index is treated as products.
            return 2;
        }

        @Override
        public int getChildrenCount(int groupPosition)
        {
            // Any group index other than 0 falls to the product list, so group 1 reads products.
            if (groupPosition ==0) {
                return _relEquipments.getEquipmentList().size();
            } else {
                return _relProducts.getProductList().size();
            }
        }

        @Override
        public Object getGroup(int groupPosition)
        {
           // Returns the localized section title, the same string getGroupView puts in the header.
           if (groupPosition == 0) {
               return  _context.getResources().getString(R.string.related_equipment);
           } else {
               return  _context.getResources().getString(R.string.related_products);
           }

        }

        @Override
        public Object getChild(int groupPosition, int childPosition)
        {
            if (groupPosition ==0) {
                return _relEquipments.getEquipmentList().get(childPosition);
            } else {
                return _relProducts.getProductList().get(childPosition);
            }


        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are their positions, which never change because the group count is fixed.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition)
        {
            // Child ids are only the position within the group, so the same id repeats across the
            // two groups.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            View v = convertView;
            HeaderViewHolder holder;

            // Only a new header is inflated and has its TextView looked up; a recycled header
            // reuses the holder in its tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.list_view_section_header_without_group_indicator, null);
                holder = new HeaderViewHolder();
                holder.sectionTextView = (TextView) v.findViewById(R.id.header);
                v.setTag(holder);
            } else {
                holder = (HeaderViewHolder) v.getTag();
            }

            String headerTitle ;

            if (groupPosition == 0)
                headerTitle =  _context.getResources().getString(R.string.related_equipment);
            else
                headerTitle =  _context.getResources().getString(R.string.related_products);

            holder.sectionTextView.setText(headerTitle);

            // Expanding on every draw keeps both sections open, because rendering a header expands
            // its group again.
            _listView.expandGroup(groupPosition);


            return v;

        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
        {

            View v = convertView;
            CellViewHolder holder;

            if (v == null)
            {
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated against the parent without attaching, so the row takes its layout
                // params from the list.
                v = inflater.inflate(R.layout.list_view_default_cell, parent, false);
                holder = new CellViewHolder();
                holder.titleTextView  = (TextView) v.findViewById(R.id.main_text);
                holder.detailTextView = (TextView) v.findViewById(R.id.sub_text);


                v.setTag(holder);
            } else {
                holder = (CellViewHolder) v.getTag();
            }

            String cellLabelText;
            String cellDetailText;

            if (groupPosition == 0) {
                // The equipment list must hold TIApplicationApp objects and the product list
                // TIProductFolderRelatedProduct objects, or reading them throws ClassCastException.
                cellLabelText = _relEquipments.getEquipmentList().get(childPosition).getAppName();
                cellDetailText = _relEquipments.getEquipmentList().get(childPosition).getAppDescription();
            } else {
                // A placeholder product has only its GPN set, to the empty message, so that
                // message becomes the row title.
                cellLabelText = _relProducts.getProductList().get(childPosition).getRelatedProductGPN();
                cellDetailText = _relProducts.getProductList().get(childPosition).getRelatedProductPartName();

            }

            holder.titleTextView.setText(cellLabelText);
            holder.detailTextView.setText(cellDetailText);


            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        /**
         * Caches the title and detail TextViews of a child row; it is stored in the row's tag.
         */
        static class CellViewHolder {
            TextView titleTextView;
            TextView detailTextView;
        }

        static class HeaderViewHolder {
            TextView sectionTextView ;
        }

        // Replaces a missing list with a single placeholder entry carrying an "empty" message
        private void handleEmptyData() {

            // Only the exact string "N" triggers the placeholder, and any other flag value keeps
            // the list as supplied; the flag must not be null because equals is called on it.
            if (_relEquipments.isRelatedEndEquipsExist().equals("N")) {
                ArrayList<TIApplicationApp> listWithNoRelatedEquipments = new ArrayList<TIApplicationApp>();
                TIApplicationApp aEquip = new TIApplicationApp();
                String objectName = _context.getResources().getString(R.string.related_equipment);
                // The empty-items resource is a format string, and the localized section title
                // fills its argument.
                String rString = String.format(_context.getResources().getString(R.string.ws_return_empty_items), objectName);
                aEquip.setAppName(rString);
                listWithNoRelatedEquipments.add(aEquip);
                // The list is set on the wrapper passed in, so the caller's wrapper holds the
                // placeholder list from here on.
                _relEquipments.setEquipmentList(listWithNoRelatedEquipments);

            }

            if (_relProducts.isRelatedProductsExist().equals("N")) {

                ArrayList<TIProductFolderRelatedProduct> listWithNoRelatedProducts = new ArrayList<TIProductFolderRelatedProduct>();

                TIProductFolderRelatedProduct aProduct = new TIProductFolderRelatedProduct();
                String objectName = _context.getResources().getString(R.string.related_products);
                String rString = String.format(_context.getResources().getString(R.string.ws_return_empty_items), objectName);

                // Only the GPN is set, because getChildView shows the GPN as the title line of a
                // product row.
                aProduct.setRelatedProductGPN(rString);
                listWithNoRelatedProducts.add(aProduct);
                _relProducts.setProductList(listWithNoRelatedProducts);
            }

        }

    }
