/*
 * Backs a ListView of document search results, one row per TISearchTechDoc, showing its title, its
 * snippet and an icon chosen from its MIME type. New rows are inflated from the standard cell
 * layout and cache their three views in a ViewHolder, which recycled rows read back from the tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti.product.objects.searches.TISearchTechDoc;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TISearchTechDocsListAdapter extends BaseAdapter {

    Context _context;
    ArrayList<TISearchTechDoc> _list;

    public TISearchTechDocsListAdapter(Context context, ArrayList<TISearchTechDoc> list) {
        _context = context;
        _list = list;
    }
    
    @Override
    public Object getItem(int position) 
    {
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
        ViewHolder holder = null;

        if (v == null)
        {
            // Any exception raised while inflating or looking up views is logged rather than
            // thrown.
            try {
                LayoutInflater inflater = (LayoutInflater) _context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                v = inflater.inflate(R.layout.list_view_standard_cell, parent, false);
                holder = new ViewHolder();
                holder.titleTextView = (TextView) v.findViewById(R.id.main_text);
                holder.detailTextView = (TextView) v.findViewById(R.id.sub_text);
                holder.icon = (ImageView) v.findViewById(R.id.cell_icon);

                v.setTag(holder);
            } catch(Exception e) {
                TILog.d("TISearchTechDocsListAdapter getChildView Ex = " + e.getMessage());
            }
        }

        else {
            // A recycled row reuses the holder stored in its tag when it was first built.
            holder = (ViewHolder) v.getTag();
        }

        TISearchTechDoc doc = _list.get(position);

        holder.titleTextView.setText(doc.getTitle());
        holder.detailTextView.setText(doc.getSnippet());

        // The comparison lowercases the value, so "PDF" matches; any other value, including a full
        // MIME string such as "application/pdf", gets ic_drawer_empty. The MIME type must not be
        // null.
        String mimeType = doc.getMimeType();
        if (mimeType.toLowerCase().equals("pdf"))
            holder.icon.setImageResource(R.drawable.pdf);
        else
            holder.icon.setImageResource(R.drawable.ic_drawer_empty);

        return v;
    }

     /**
      * Holds the title, detail and icon views of one row.
      */
     static class ViewHolder {
        TextView   titleTextView ;
        TextView   detailTextView ;
        ImageView icon ;
    }

}
