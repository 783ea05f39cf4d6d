package com.ti.product.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationApp;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

/**
 * Single-list adapter built on TIGenericListViewAdapter. Rows show the app name in the main text
 * and the description in the sub text.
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
            viewHolder.titleTextView = (TextView)view.findViewById(R.id.main_text);
            viewHolder.detailTextView = (TextView)view.findViewById(R.id.sub_text);
            view.setTag(viewHolder);
        }
        else
        {
            // Recycled rows reuse the holder stored in the tag when the row was inflated.
            viewHolder= (ViewHolder)view.getTag();
        }

        Parcelable obj = _listData.get(position);
        // Text is filled only for TIApplicationApp elements. For any other element the row
        // keeps its earlier text.
        if(obj instanceof TIApplicationApp)
        {
            TIApplicationApp app = (TIApplicationApp)obj;

            viewHolder.titleTextView.setText(app.getAppName());
            viewHolder.detailTextView.setText(app.getAppDescription());
        }

        return view;
    }

    static class ViewHolder{
        TextView titleTextView;
        TextView detailTextView;
    }


}
