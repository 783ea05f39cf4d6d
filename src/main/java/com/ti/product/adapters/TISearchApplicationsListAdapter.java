/*
 * Backs a ListView of application search results, one row per TISearchApplication, showing its
 * title with its description beneath. Each row is inflated from the default cell layout once and
 * then reused through the ViewHolder stored in its tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ti.product.objects.searches.TISearchApplication;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TISearchApplicationsListAdapter extends BaseAdapter {

    Context _context;

    ArrayList<TISearchApplication> _list;

    public TISearchApplicationsListAdapter(Context context, ArrayList<TISearchApplication> list) {

        _context = context;
        _list = list;
    }

    @Override
    public Object getItem(int position) {
        // The position indexes straight into the list, the same index getView uses.
        return _list.get(position);
    }

    @Override
    public int getCount() {

        // Calls size directly, so the list must not be null.
        return _list.size();
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        // A recycled view already carries its holder in the tag, so only new views inflate and
        // look up their TextViews.
        if (v == null)
        {
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


            // Inflated against the parent without attaching, so the row takes its layout params
            // from the list.
            v = inflater.inflate(R.layout.list_view_default_cell, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) v.findViewById(R.id.main_text);
            holder.detailTextView = (TextView) v.findViewById(R.id.sub_text);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        TISearchApplication application = _list.get(position);

        holder.titleTextView.setText(application.getTitle());
        holder.detailTextView.setText(application.getAppDesc());

        return v;
    }

    /**
     * Holds the title and detail TextViews of one row.
     */
    static class ViewHolder {
        TextView   titleTextView ;
        TextView   detailTextView ;
     }

}
