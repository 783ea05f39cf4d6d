package com.ti.product.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationApp;
import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Single-list adapter built on TIGenericListViewAdapter. Rows use the main-text and
 * right-edge-text ids.
 */
public class TIApplicationSingleAppsListAdapter extends TIGenericListViewAdapter {

    public TIApplicationSingleAppsListAdapter(Context ctx, ArrayList<TIApplicationApp> appList) {

        super(ctx, appList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // This logs on every row bind.
        TILog.d("------------TIApplicationSingleAppsListAdapter getView called");
        ViewHolder viewHolder;
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_default_cell, null);

            viewHolder= new ViewHolder();
            viewHolder.titleTextView = (TextView)view.findViewById(R.id.mainText);
            viewHolder.detailTextView = (TextView)view.findViewById(R.id.rightEdgeText);
            view.setTag(viewHolder);
        }
        else
        {
            // Recycled rows reuse the holder stored in the tag when the row was inflated.
            viewHolder= (ViewHolder)view.getTag();
        }

        Parcelable obj = _listData.get(position);
        // Text is filled only for TIApplicationSegment elements. For any other element the row
        // keeps its earlier text.
        if(obj instanceof TIApplicationSegment)
        {
            TIApplicationSegment segment = (TIApplicationSegment)obj;

            viewHolder.titleTextView.setText(segment.getCategoryName());
            viewHolder.detailTextView.setText(segment.getAppsCount());
        }

        return view;
    }

    static class ViewHolder{
        TextView titleTextView;
        TextView detailTextView;
    }


}
