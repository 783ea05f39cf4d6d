/*
 * Lists TIApplicationSegment entries in one-row cells, with the category name as main text and the
 * apps count at the right edge. A flag given at construction hides the right-edge count on every
 * row. Cells are recycled through a ViewHolder kept in the view tag.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ti.product.objects.TIApplicationSegment;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TIApplicationSegmentListAdapter extends TIGenericListViewAdapter {

    /**
     * Fixed at construction. When true, the right-edge text is made INVISIBLE, so it still takes
     * its space in the row.
     */
    boolean _isLeft;

    public TIApplicationSegmentListAdapter(Context ctx, ArrayList<TIApplicationSegment> segmentList)
    {
        // Defaults to showing the count.
        this(ctx, segmentList, false);
    }
    public TIApplicationSegmentListAdapter(Context ctx, ArrayList<TIApplicationSegment> segmentList, boolean isLeft) {
        super(ctx, segmentList);
        _isLeft = isLeft;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if(view == null){
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_lr_one_row, null);

            viewHolder= new ViewHolder();
            viewHolder.titleTextView = (TextView)view.findViewById(R.id.mainText);
            viewHolder.detailTextView = (TextView)view.findViewById(R.id.rightEdgeText);

            // Visibility is set only when a cell is inflated and recycled cells keep it; this
            // holds because _isLeft never changes after construction.
            if (this._isLeft)
                viewHolder.detailTextView.setVisibility(View.INVISIBLE);
            else
                viewHolder.detailTextView.setVisibility(View.VISIBLE);

            view.setTag(viewHolder);
        }else{
            viewHolder= (ViewHolder)view.getTag();
        }

        Parcelable obj = _listData.get(position);
        // Only segment elements are bound; other element types leave the row's earlier text.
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
