/*
 * Backs a plain ListView of product families, showing each family name after HTML formatting and,
 * for some families, a count at the right edge. The family list can be swapped through
 * setFamilyList, which tells the list view to redraw, and a null list shows no rows. Rows reuse a
 * ViewHolder stored in the view tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ti.product.objects.TIProductFamily;
import com.ti.product.objects.TIProductRootFamily;
import com.ti.product.ui.R;
import com.ti.product.utils.TIAppHelper;

import java.util.ArrayList;

public class TIProductsBrowseListAdapter extends BaseAdapter {
    Context _context;
    /**
     * Accepts any subtype of TIProductRootFamily; getView checks for TIProductFamily to decide
     * whether a count can appear.
     */
    ArrayList<? extends TIProductRootFamily> _familyList;


    public TIProductsBrowseListAdapter(Context context, ArrayList<? extends TIProductRootFamily> familyList, String subLevel) {

        _context = context;
        _familyList = familyList;
    }

    public TIProductsBrowseListAdapter(Context context, ArrayList<? extends TIProductRootFamily> familyList) {

        _context = context;
        _familyList = familyList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn until setFamilyList supplies a list.
        return _familyList == null ? 0 : _familyList.size();
    }

    @Override
    public Object getItem(int position) {
        return _familyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) _context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.list_view_lr_one_row, parent, false);
            holder = new ViewHolder();
            holder.mainTextView = (TextView)v.findViewById(R.id.mainText);
            holder.numberTextView = (TextView)v.findViewById(R.id.rightEdgeText);

            v.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) v.getTag();
        }

        TIProductRootFamily aFamily = _familyList.get(position);
        String htmlFamyliName = TIAppHelper.instance().formatHtmlString(aFamily.getFamilyName());
        // Families whose group value is exactly "-1000" get a leading tab; all others are shown
        // flush.
        if (aFamily.getInGroup().equals("-1000"))
        {


            holder.mainTextView.setText("\t" + htmlFamyliName);
        }
        else {

            holder.mainTextView.setText(htmlFamyliName);
        }

        // Reset to VISIBLE first, because a recycled row may still be INVISIBLE from an earlier
        // family.
        holder.numberTextView.setVisibility(View.VISIBLE);

        if (aFamily instanceof TIProductFamily) {
            TIProductFamily aSubProductsFamily = (TIProductFamily) aFamily;
            // The count shows only when its text is non-empty and the leaf flag is exactly "Y";
            // for example, count "12" with leaf "Y" shows 12, while count "12" with leaf "N" is
            // hidden.
            if (aSubProductsFamily.getSubFamilyCount().length() == 0) {
                holder.numberTextView.setVisibility(View.INVISIBLE);
            }
            else if (aSubProductsFamily.getIsLeaf().equals("Y")) {
                holder.numberTextView.setText(aSubProductsFamily.getSubFamilyCount());
            }
            else
                holder.numberTextView.setVisibility(View.INVISIBLE);
        } else

        {
            // The text is cleared as well, so a recycled row keeps no stale count.
            holder.numberTextView.setText("");
            holder.numberTextView.setVisibility(View.INVISIBLE);
        }



        return v;
    }

    /**
     * notifyDataSetChanged makes the list view re-query getCount and redraw its rows from the new
     * list.
     */
    public void setFamilyList(ArrayList<? extends TIProductRootFamily> familyList) {
        _familyList = familyList;
        notifyDataSetChanged()		;
    }


     static class ViewHolder {
        TextView   mainTextView ;
        TextView   numberTextView ;
    }

}
