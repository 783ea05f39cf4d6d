/*
 * Lists a product's orderable part variants. Each row shows the OPN and six name/value pairs taken
 * by fixed index from that row's property list. Rows are inflated once and their views cached in a
 * ViewHolder kept as the tag. The adapter is also the click listener for every row's distributor
 * button. That button is shown only when the inventory value is not "No Stock", and it opens the
 * product's sample and buy web page for the adapter's part number.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ti.product.objects.productFolder.TIProductFolderOPNProperty;
import com.ti.product.objects.productFolder.TIProductFolderPricingAndPackaging;
import com.ti.product.ui.R;
import com.ti.product.ui.TIApplication;
import com.ti.product.utils.TILog;

import java.util.ArrayList;

public class TIProductFolderPriceAndBuyListAdapter extends BaseAdapter implements View.OnClickListener {

    Context _context;
    ArrayList<TIProductFolderPricingAndPackaging> _inventorylist;
    /**
     * The number of property entries the row layout displays, at indexes 0 to 6; entries past that
     * are not shown.
     */
    private static final int NUMBER_OF_BASIC_OPN_PROPERTIES = 7;

    int _numOfColumnsInOneRow;
    String _gpn;

    public TIProductFolderPriceAndBuyListAdapter(Context context, ArrayList<TIProductFolderPricingAndPackaging> inventorylist, String gpn) {

        this._context = context;
        this._inventorylist = inventorylist;
        this._gpn = gpn;
    }

    //-------------------------------------------------------------------------------------------------------------------------------
    // Adapter public methods
    //-------------------------------------------------------------------------------------------------------------------------------

    @Override
    public int getCount() {

        // The inventory list is read directly, so the caller must pass a non-null list.
        return _inventorylist.size();
    }

    @Override
    public Object getItem(int position) {

        return _inventorylist.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cellView = convertView;
        ViewHolder viewHolder = null;
        TIProductFolderPricingAndPackaging item = _inventorylist.get(position);

        // Every property list must hold at least seven entries, since indexes 0 to 6 are read
        // below; fewer throws IndexOutOfBoundsException.
        ArrayList<TIProductFolderOPNProperty> properyList = item.getPropertiesList();
        if (cellView == null) {
            LayoutInflater inflater = (LayoutInflater) _context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cellView = inflater.inflate(R.layout.product_folder_price_and_buy, parent, false);
            viewHolder = new ViewHolder();

            // Products name textview
            viewHolder.opnTextView = (TextView) cellView.findViewById(R.id.opn);
            // A long part name wraps to at most two lines.
            viewHolder.opnTextView.setMaxLines(2);

            // Temperature information
            viewHolder.tempTextView = (TextView) cellView.findViewById(R.id.temp);
            viewHolder.tempValueTextView = (TextView) cellView.findViewById(R.id.temp_value);

            // Price information
            viewHolder.priceTextView = (TextView) cellView.findViewById(R.id.price);
            viewHolder.priceValueTextView = (TextView) cellView.findViewById(R.id.price_value);

            // Pins information
            viewHolder.pinsTextView = (TextView) cellView.findViewById(R.id.pins);
            viewHolder.pinsValueTextView = (TextView) cellView.findViewById(R.id.pins_value);

            // Qty information
            viewHolder.qtyTextView = (TextView) cellView.findViewById(R.id.qty);
            viewHolder.qtyValueTextView = (TextView) cellView.findViewById(R.id.qty_value);

            // Inventory
            viewHolder.inventoryTextView = (TextView) cellView.findViewById(R.id.inventory);
            viewHolder.inventoryValueTextView = (TextView) cellView.findViewById(R.id.inventory_value);

            // Lead time
            viewHolder.leadTimeTextView = (TextView) cellView.findViewById(R.id.lead_time);
            viewHolder.leadTimeValueTextView = (TextView) cellView.findViewById(R.id.lead_time_value);

            // Distributor button
            viewHolder.distributorButton = (Button) cellView.findViewById(R.id.distributor_button);

            viewHolder.distributorButton.setText(_context.getResources().getString(R.string.distributor));
            viewHolder.distributorButton.setMaxLines(2);
            // The adapter itself is the listener for every row's button, so all clicks arrive in
            // the one onClick below.
            viewHolder.distributorButton.setOnClickListener(this);
            // This check only logs. It runs only when a row is first inflated, not when a row is
            // reused.
            if (properyList.size() > NUMBER_OF_BASIC_OPN_PROPERTIES) {

                TILog.d("TIProductFolderPriceAndBuyListAdapter===getView====== MORE PROPERTIES > "+NUMBER_OF_BASIC_OPN_PROPERTIES);
            }

            cellView.setTag(viewHolder);
        } else {

            viewHolder = (ViewHolder) cellView.getTag();
        }

        // Index 0 contributes only its value, appended after a space. For example, OPN "X1" with
        // value "Y" shows "X1 Y".
        viewHolder.opnTextView.setText(item.getOpn() + " " + properyList.get(0).getPropertyValue());

        viewHolder.tempTextView.setText(properyList.get(1).getPropertyName());
        viewHolder.tempValueTextView.setText(properyList.get(1).getPropertyValue());

        viewHolder.priceTextView.setText(properyList.get(2).getPropertyName());
        viewHolder.priceValueTextView.setText(properyList.get(2).getPropertyValue());

        viewHolder.pinsTextView.setText(properyList.get(3).getPropertyName());
        viewHolder.pinsValueTextView.setText(properyList.get(3).getPropertyValue());

        viewHolder.qtyTextView.setText(properyList.get(4).getPropertyName());
        viewHolder.qtyValueTextView.setText(properyList.get(4).getPropertyValue());

        viewHolder.inventoryTextView.setText(properyList.get(5).getPropertyName());
        viewHolder.inventoryValueTextView.setText(properyList.get(5).getPropertyValue());

        viewHolder.leadTimeTextView.setText(properyList.get(6).getPropertyName());
        viewHolder.leadTimeValueTextView.setText(properyList.get(6).getPropertyValue());

        // Set visibility for buttons

        viewHolder.distributorButton.setVisibility(View.GONE);
        // This is an exact, case-sensitive match, so a value such as "no stock" still shows the
        // button. Each branch sets visibility, so a recycled row does not keep the previous row's
        // state.
        if (properyList.get(5).getPropertyValue().equals("No Stock")) {

            viewHolder.distributorButton.setVisibility(View.GONE);
        } else {
            viewHolder.distributorButton.setVisibility(View.VISIBLE);
            // The OPN is stored on the button, but onClick builds its link from _gpn alone.
            viewHolder.distributorButton.setTag(item.getOpn());
        }

        return cellView;
    }

    //-------------------------------------------------------------------------------------------------------------------------------
    // OnClickListener Impl
    //-------------------------------------------------------------------------------------------------------------------------------

    // Open the product's sample/buy page
    @Override
    public void onClick(View v) {
        TILog.d("TIProductFolderPriceAndBuyListAdapter: button onClick");

        // Clicks from views other than a Button are ignored.
        if (v instanceof Button) {

            TIApplication.screenEventGA("Product Sub Page", "product-page-sample-TIcom", "product-page", _gpn);

            // _gpn must be non-null, since it is lowercased into the path; for example, "ABC123"
            // becomes "abc123".
            String distributorUrl = "http://www.ti.com/product/" + _gpn.toLowerCase() + "/samplebuy?site_preference=NORMAL";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(distributorUrl));

            // Opens the page in whichever app handles ACTION_VIEW for that URI, started from the
            // adapter's context.
            _context.startActivity(intent);
        }
    }
    
    //-------------------------------------------------------------------------------------------------------------------------------
    // List cell ViewHolder
    //-------------------------------------------------------------------------------------------------------------------------------

    static class ViewHolder {

        Button distributorButton;
        TextView opnTextView;

        // Property name TextViews
        TextView tempTextView;
        TextView priceTextView;
        TextView pinsTextView;
        TextView qtyTextView;

        // Property value TextViews
        TextView tempValueTextView;
        TextView priceValueTextView;
        TextView pinsValueTextView;
        TextView qtyValueTextView;

        // Inventory
        TextView inventoryTextView;
        TextView inventoryValueTextView;

        // Lead time
        TextView leadTimeTextView;
        TextView leadTimeValueTextView;

        LinearLayout buttonSection;
    }
}
