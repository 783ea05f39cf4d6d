/*
 * Shows a flat list of TIApplicationApp entries, one row each, with the app name as main text and
 * its description as sub text, recycling rows through a ViewHolder kept in the view tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationApp;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TIApplicationAppListAdapter extends TIGenericListViewAdapter {

    public TIApplicationAppListAdapter(Context ctx, ArrayList<TIApplicationApp> appList) {
        super(ctx, appList);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent, so the cell root's layout parameters are not applied.
            view = inflater.inflate(R.layout.list_view_default_cell, null);

            holder = new ViewHolder();

            holder.appNameTextView = (TextView)view.findViewById(R.id.main_text);
            holder.appDetailTextView = (TextView)view.findViewById(R.id.sub_text);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)view.getTag();
        }

        Parcelable obj = _listData.get(position);
        // Only TIApplicationApp elements fill the row; any other element leaves a recycled row
        // showing its previous text.
        if(obj instanceof TIApplicationApp)
        {
            TIApplicationApp app = (TIApplicationApp)obj;
            holder.appNameTextView.setText(app.getAppName());
            holder.appDetailTextView.setText(app.getAppDescription());
        }
        return view;
    }

    /**
     * Caches the two text views found at inflation so rebinding skips findViewById.
     */
    static class ViewHolder
    {
        TextView appNameTextView;
        TextView appDetailTextView;
    }

}
