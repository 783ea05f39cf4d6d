package com.ti.product.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base of the simple list adapters: holds the context and the list of Parcelables shown.
 * Subclasses only bind the rows in getView.
 */
public abstract class TIGenericListViewAdapter extends BaseAdapter {

    Context _context;
    ArrayList<? extends Parcelable> _listData;

    public TIGenericListViewAdapter(Context ctx, ArrayList<? extends Parcelable> list) {
        _context = ctx;
        _listData = list;
    }

    // Callers notify or re-set the adapter themselves after replacing the list.
    public void setListData(ArrayList<? extends Parcelable> list) {
        _listData = list;
    }

    @Override
    public int getCount() {
        return _listData == null ? 0 : _listData.size();
    }

    @Override
    public Object getItem(int position) {
        return _listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
