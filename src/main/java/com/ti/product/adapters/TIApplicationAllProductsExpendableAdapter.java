/*
 * Backs an expandable list in which each group is a TIApplicationSolutionFolderComponent shown by
 * its block name, and each child is one of that component's parts shown by GPN and description.
 * Counts and rows are read live from _groupList on every call, so setGroupList is the way to swap
 * the data, and it triggers a redraw. Every group header that gets drawn also expands its group in
 * the bound list view, so the list appears fully open.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationSolutionFolderComponent;
import com.ti.product.objects.TIApplicationSolutionFolderPart;
import com.ti.product.objects.TINewProductUICellViewHolder;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIApplicationAllProductsExpendableAdapter extends BaseExpandableListAdapter {

    Context _context;
    /**
     * Owned by the caller. Positions from the list view index straight into it and into each
     * component's parts list, so its contents must not change without notifyDataSetChanged.
     */
    ArrayList<TIApplicationSolutionFolderComponent>	_groupList;
    /**
     * Kept only so getGroupView can expand groups as they are drawn.
     */
    ExpandableListView _listView;

    public TIApplicationAllProductsExpendableAdapter(Context ctx, ArrayList<TIApplicationSolutionFolderComponent> groupList, ExpandableListView listView)
    {
        this._context = ctx;
        this._groupList = groupList;
        this._listView = listView;
    }


    @Override
    public int getGroupCount() {
        return _groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TIApplicationSolutionFolderComponent component = _groupList.get(groupPosition);

        return component.getPartsList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the block name string, not the component, so callers that need the parts must
        // use getChild.
        return _groupList.get(groupPosition).getBlockName();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        TIApplicationSolutionFolderComponent component = _groupList.get(groupPosition);
        return component.getPartsList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group 2 child 0 gets group id 2 and child id 0, so child ids repeat across groups.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which do not follow an item when the list is replaced.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {

        try {
            HeaderViewHolder holder;

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so layout parameters from the header's root element
                // are not applied.
                view = inflater.inflate(R.layout.list_view_section_header_without_group_indicator, null);

                holder = new HeaderViewHolder();
                holder.sectionTextView = (TextView) view.findViewById(R.id.header);
                view.setTag(holder);
            } else {
                holder = (HeaderViewHolder) view.getTag();
            }

            TIApplicationSolutionFolderComponent component = _groupList.get(groupPosition);
            holder.sectionTextView.setText(component.getBlockName());
        } catch (Exception e) {
            TILog.d("TIApplicationAllProductsExpendableAdapter getGroupView called ---E------" + e.getMessage());
        }
        // Runs on every header bind, outside the try, so any group whose header is drawn is
        // expanded.
        _listView.expandGroup(groupPosition);
        return view;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        TINewProductUICellViewHolder holder = null;
        if(view == null) {
            try{
                LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                // Unlike the header, the cell is inflated against the parent without attaching, so
                // its root layout parameters apply.
                view = inflater.inflate(R.layout.list_view_default_cell, viewGroup, false);

                holder = new TINewProductUICellViewHolder();

                holder.gpnTextView = (TextView)view.findViewById(R.id.main_text);
                holder.gpnDescriptionTextView = (TextView)view.findViewById(R.id.sub_text);
                view.setTag(holder);
            }catch(Exception e){
                TILog.d("TIApplicationAllProductsExpendableAdapter getChildView called ---E------" + e.getMessage());
            }
        }else{
            holder = (TINewProductUICellViewHolder)view.getTag();
        }

        // The part is looked up again on every bind, so a recycled cell shows the current data for
        // its position.
        TIApplicationSolutionFolderComponent component = _groupList.get(groupPosition);
        TIApplicationSolutionFolderPart bpart = component.getPartsList().get(childPosition);
        holder.gpnTextView.setText(bpart.getGpn());
        holder.gpnDescriptionTextView.setText(bpart.getGpnDescription());

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    public void setGroupList(ArrayList<TIApplicationSolutionFolderComponent> list){
        // Replaces the reference rather than copying it, then notifies so counts and rows are
        // re-read from the new list.
        this._groupList = list;
        this.notifyDataSetChanged();
    }

    static class HeaderViewHolder {
        TextView sectionTextView;
    }
}
