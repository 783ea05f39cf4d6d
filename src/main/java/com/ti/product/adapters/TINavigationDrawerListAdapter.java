/*
 * Builds the navigation drawer's rows from two parallel resource arrays, one of titles and one of
 * icon drawables, read once in the constructor into DrawerMenuItem entries. getView inflates a row
 * layout when no recycled view is given and caches its icon and title views in a ViewHolder kept
 * as the row's tag. It then fills them from the entry at that position. The row count is the
 * number of titles.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ti.product.ui.R;

import java.util.ArrayList;

public class TINavigationDrawerListAdapter extends BaseAdapter {

    private Context _context;
    static class ViewHolder {
        ImageView icon;
        TextView title;
    }
    /**
     * A single holder shared by all rows, overwritten on every getView call with the holder of the
     * row being bound.
     */
    private ViewHolder _viewHolder;
    private ArrayList<DrawerMenuItem> _list;

    public TINavigationDrawerListAdapter(Context context) {

        this._context = context;

        // Names and icons are paired by index, so the two arrays must list their entries in the
        // same order.
        Resources res = _context.getResources();
        String[] menuList = res.getStringArray(R.array.navigation_drawer_menu_list);
        TypedArray icons = res.obtainTypedArray(R.array.navigation_drawer_icon_list);

        int len = menuList.length;
        this._list = new ArrayList<DrawerMenuItem>();
        for (int i = 0; i < len; i++) {
            // An icon entry that is not a resource reference yields -1 here.
            DrawerMenuItem item = new DrawerMenuItem(menuList[i], icons.getResourceId(i, -1));
            _list.add(item);
        }
        // Returns the TypedArray to the system for reuse; it must not be read after this, which is
        // why all icon ids are copied into items first.
        icons.recycle();
    }

    @Override
    public int getCount() {

        return this._list.size();
    }

    @Override
    public Object getItem(int position) {

        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cellView = convertView;
        if (cellView == null) {

            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.fragment_drawer_list_item, null);
            _viewHolder = new ViewHolder();
            _viewHolder.icon = (ImageView)cellView.findViewById(R.id.cell_icon);
            _viewHolder.title = (TextView)cellView.findViewById(R.id.cell_title);
            cellView.setTag(_viewHolder);
        } else {

            _viewHolder = (ViewHolder)cellView.getTag();
        }

        DrawerMenuItem item = _list.get(position);
        _viewHolder.icon.setImageResource(item.itemIconId);
        _viewHolder.title.setText(item.itemName);

        return cellView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }

    @Override
    public boolean isEmpty() {
        return super.isEmpty();
    }

    /**
     * Inner holder of one row's title text and icon drawable resource id.
     */
    class DrawerMenuItem {

        String itemName;
        int itemIconId;

        DrawerMenuItem(String name, int iconId) {

            this.itemName = name;
            this.itemIconId = iconId;
        }
    }
}
