/*
 * Backs a ListView of product search results, one row per TISearchProduct. Each row shows the part
 * number as its title, with the status in parentheses and then the device description as the
 * detail line. Rows reuse a ViewHolder stored in the view tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ti.product.objects.searches.TISearchProduct;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TISearchProductsListAdapter extends BaseAdapter {

    Context _context;

    ArrayList<TISearchProduct> _list;

    public TISearchProductsListAdapter(Context context, ArrayList<TISearchProduct> list) {

        _context = context;
        _list = list;
    }

    @Override
    public Object getItem(int position) {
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


            v = inflater.inflate(R.layout.list_view_default_cell, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) v.findViewById(R.id.main_text);
            holder.detailTextView = (TextView) v.findViewById(R.id.sub_text);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        TISearchProduct product = _list.get(position);

        holder.titleTextView.setText(product.getPartNumber());
        // For example, status "ACTIVE" and description "Comparator" give "(ACTIVE) Comparator".
        holder.detailTextView.setText("(" + product.getStatus()+ ")" + " " + product.getDeviceDesc());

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
