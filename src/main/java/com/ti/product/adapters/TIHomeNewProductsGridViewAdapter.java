/*
 * Supplies cells for a home-screen grid of new products, capped at a count read from an integer
 * resource. Each cell is inflated once. Its three TextViews are cached in a
 * TINewProductUICellViewHolder stored as the view's tag, and a reused cell gets its holder back
 * from that tag. The part number, description and release date are then written in. The list can
 * be given at construction, left empty, or swapped later through setNewProductList.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ti.product.objects.TINewProduct;
import com.ti.product.objects.TINewProductUICellViewHolder;
import com.ti.product.ui.R;

import java.util.ArrayList;

public class TIHomeNewProductsGridViewAdapter extends BaseAdapter {

    Context _context;
    ArrayList<TINewProduct> _newProductList;

    public TIHomeNewProductsGridViewAdapter(Context context) {

        this._context = context;
        // Starts with an empty list, so getCount returns 0 until setNewProductList supplies items.
        _newProductList = new ArrayList<TINewProduct>();
    }

    public TIHomeNewProductsGridViewAdapter(Context context, ArrayList<TINewProduct> itemList) {

        this._context = context;
        this._newProductList = itemList;
    }

    @Override
    public int getCount() {

        // Show at most the configured number of items, never more than the list holds
        int maxItems = _context.getResources().getInteger(R.integer.max_num_of_items_for_home_grid_view);
        // For example, with the resource set to 6, a list of 10 shows 6 cells and a list of 3
        // shows 3. A null list gives 0, so no cell is requested from a null list.
        return _newProductList == null ? 0 : Math.min(maxItems, _newProductList.size());
    }

    @Override
    public Object getItem(int position) {

        return _newProductList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View cellView = convertView;
        TINewProductUICellViewHolder newProductViewHolder = null;

        if (cellView == null) {

            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.new_products_cell_home, parent, false);
            newProductViewHolder = new TINewProductUICellViewHolder();

            newProductViewHolder.gpnTextView = (TextView) cellView.findViewById(R.id.title);
            newProductViewHolder.gpnDescriptionTextView = (TextView) cellView.findViewById(R.id.content);
            newProductViewHolder.releaseDate = (TextView) cellView.findViewById(R.id.release_date);
            cellView.setTag(newProductViewHolder);
        } else {

            // A recycled cell already carries the holder set when it was first inflated, so the
            // findViewById lookups are skipped.
            newProductViewHolder = (TINewProductUICellViewHolder) cellView.getTag();
        }

        TINewProduct newProduct = _newProductList.get(position);

        newProductViewHolder.gpnTextView.setText(newProduct.getGpn());
        newProductViewHolder.gpnDescriptionTextView.setText(newProduct.getDescription());
        newProductViewHolder.releaseDate.setText(newProduct.getReleaseDate());

        return cellView;
    }

    /**
     * Only swaps the reference; the grid shows the new list once the caller calls
     * notifyDataSetChanged.
     */
    public void setNewProductList(ArrayList<TINewProduct> productList) {

        this._newProductList = productList;
    }
}
