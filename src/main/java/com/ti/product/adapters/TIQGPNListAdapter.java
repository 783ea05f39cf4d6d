/*
 * Backs a ListView of TIQGPN items, one row per item. Each row shows the GPN as its title, with
 * the status in parentheses and then the part description as the detail line. Rows reuse a
 * ViewHolder kept in the view tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ti.product.objects.TIQGPN;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIQGPNListAdapter extends BaseAdapter {
    Context _context;
    /**
     * Read by getCount and getView; setQgpnList replaces it without notifying the list view, so
     * the rows update only after notifyDataSetChanged.
     */
    ArrayList<TIQGPN> _qgpnList;

    public ArrayList<TIQGPN> getQgpnList() {
        return _qgpnList;
    }

    public void setQgpnList(ArrayList<TIQGPN> qgpnList) {
        this._qgpnList = qgpnList;
    }

    public TIQGPNListAdapter(Context context, ArrayList<TIQGPN> list) {
        _context = context;
        _qgpnList = list;
    }

    @Override
    public int getCount() {
        // Calls size directly, so the list must not be null.
        return _qgpnList.size();
    }

    @Override
    public Object getItem(int position) {
        return _qgpnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder holder;
        // Logs once for each row drawn.
        TILog.d("TIQGPNListAdapter..getView getViewget View.......position = " + position);
        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_view_default_cell, parent, false);
            holder = new ViewHolder();
            holder.gpnTextView  = (TextView) v.findViewById(R.id.main_text);
            holder.gpnDescriptionTextView = (TextView) v.findViewById(R.id.sub_text);


            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }


        TIQGPN item = _qgpnList.get(position);

        holder.gpnTextView.setText(item.getGpn());
        // For example, status "ACTIVE" and description "Op amp" give "(ACTIVE) Op amp".
        holder.gpnDescriptionTextView.setText("(" + item.getStatus()+ ")" + " " + item.getPartDescription());
        return v; 

	}

    /**
     * Caches the two TextViews of a row; it is stored in the row's tag.
     */
    static class ViewHolder {
        TextView  gpnTextView;
        TextView  gpnDescriptionTextView;
    }

}
