/*
 * Feeds an ExpandableListView with one group per technical-document category, and each category's
 * documents become the group's children. Counts, headers and children are all read from the shared
 * category list by position, so the list view must be told whenever that list changes. Header rows
 * show the category and its document count, and rendering a header forces its group open. Child
 * rows show a document's title, a line made of its date, file type and size, and an icon chosen by
 * file type.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti.product.objects.productFolder.TIProductFolderDataSheet;
import com.ti.product.objects.productFolder.TIProductFolderTechDocList;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIProductFolderTechDocAdapter extends BaseExpandableListAdapter {

    Context _context;
    /**
     * Category order here is the group order; each group position indexes straight into this list.
     */
    ArrayList<TIProductFolderTechDocList> _categoryList;
    /**
     * Held so getGroupView can keep every group expanded.
     */
    ExpandableListView _listView;


    public TIProductFolderTechDocAdapter(Context context, ArrayList<TIProductFolderTechDocList> categoryList, ExpandableListView listView)
    {
        _context = context;
        _categoryList = categoryList;
        _listView = listView;
    }

    @Override
    public int getGroupCount()
    {
        return _categoryList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        TIProductFolderTechDocList docList = _categoryList.get(groupPosition);
        // A category with an empty document list gives a group with no children, but its header is
        // still shown.
        return docList.getDocList().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        TIProductFolderTechDocList docList = _categoryList.get(groupPosition);
        return docList.getCategory();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        TIProductFolderTechDocList docList = _categoryList.get(groupPosition);
        return docList.getDocList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        // Child ids are positions within the group, so the same id repeats across categories.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {

        View v = convertView;
        HeaderViewHolder holder;

        // Any exception while building or filling the header is logged and swallowed, and the view
        // is still returned.
        try {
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

            TIProductFolderTechDocList docList = _categoryList.get(groupPosition);

            // Joins the category with its count, e.g. category "Datasheets" with count 3 reads
            // "Datasheets (3)"; the count comes from getDocsCount, not from the size of the list.
            holder.sectionTextView.setText(docList.getCategory() + " (" + docList.getDocsCount() + ")");
        } catch (Exception e) {
            TILog.d("TINewProductsExpendableAdapter getGroupView called ---E------" + e.getMessage());
        }

        // Placed outside the try, so the group is expanded even when filling the header failed.
        _listView.expandGroup(groupPosition);

        return v;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        View v = convertView;
        CellViewHolder holder = null;

        // Only a row with no recycled view is inflated; exceptions raised while inflating are
        // logged rather than thrown.
        if (v == null) {
            try {
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.list_view_standard_cell, parent, false);
                holder = new CellViewHolder();
                holder.titleTextView = (TextView) v.findViewById(R.id.main_text);
                holder.dateTextView = (TextView) v.findViewById(R.id.sub_text);
                holder.icon = (ImageView) v.findViewById(R.id.cell_icon);

                v.setTag(holder);
            } catch (Exception e) {
                TILog.d("TINewProductsExpendableAdapter getChildView called ---E------" + e.getMessage());
            }

        } else {
            holder = (CellViewHolder) v.getTag();
        }

        TIProductFolderTechDocList docList = _categoryList.get(groupPosition);
        // Every document in a category must be a TIProductFolderDataSheet, or reading it throws.
        TIProductFolderDataSheet doc = docList.getDocList().get(childPosition);
        holder.titleTextView.setText(doc.getDataSheetTitle());

        // The second line joins create date, file type and size, separated by single spaces.
        String displayDate = doc.getDataSheetCreateDate() + " " + doc.getDataSheetFileType() + " " + doc.getDataSheetSize();

        holder.dateTextView.setText(displayDate);

        String fileType = doc.getDataSheetFileType();
        // The match ignores case, so "PDF" and "pdf" both get the PDF icon, and any other type
        // gets ic_drawer_empty; the file type must not be null.
        if (fileType.toLowerCase().equals("pdf"))
            holder.icon.setImageResource(R.drawable.pdf);
        else
            holder.icon.setImageResource(R.drawable.ic_drawer_empty);

        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    /**
     * Caches a document row's title, detail and icon views; it is stored in the row's tag.
     */
    static class CellViewHolder {
        TextView   titleTextView ;
        TextView   dateTextView ;
        ImageView icon ;
    }

    static class HeaderViewHolder {
        TextView sectionTextView ;
    }

}
