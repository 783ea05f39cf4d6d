/*
 * Serves the product folder's tabbed pages to a ViewPager, one page per name in the tab-names
 * resource. Positions 0 to 3 build the basic info, technical documents, price and buy, and related
 * products fragments from the current TIProductFolder. Any later position gets a text-only
 * fragment holding the part number. setProductFolder replaces the folder, and because
 * getItemPosition reports every page as gone, the pager rebuilds all pages from the new folder.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ti.product.fragments.UI.TIProductFolderBasicInfoFragment;
import com.ti.product.fragments.UI.TIProductFolderPriceAndBuyFragment;
import com.ti.product.fragments.UI.TIProductFolderRelatedProductsFragment;
import com.ti.product.fragments.UI.TIProductFolderTecDocsFragment;
import com.ti.product.fragments.UI.TextViewOnlyFragment;
import com.ti.product.objects.productFolder.TIProductFolder;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.List;

public class TIProductFolderPagerAdapter extends FragmentStatePagerAdapter {

    private int _numberOfPagerViews;
    private TIProductFolder _productFolder;
    private List<String> _tabNameList;
    private String _gpn;
    Context _context;

    TIProductFolderBasicInfoFragment _basicInfoFragment;

    public TIProductFolderPagerAdapter(Context context, FragmentManager fm, TIProductFolder productFolder) {

        super(fm);
        _context = context;
        this._productFolder = productFolder;
        // The folder must be non-null with base info. The part number is read again when
        // setProductFolder replaces the folder.
        _gpn = _productFolder.getBaseInfo().getGpn();

        // Load Tab names
        String[] tabsArray = _context.getResources().getStringArray(R.array.product_folder_tabs_list);
        _tabNameList = new ArrayList<String>();
        for (String tab : tabsArray) {
            _tabNameList.add(tab);
        }
        // The page count follows the resource array length, so a fifth tab name adds a text-only
        // page at position 4.
        _numberOfPagerViews = _tabNameList.size();
    }

    @Override
    public Fragment getItem(int pos) {

        TILog.d("TIProductFolderPagerAdapter: getItem:  click on tab ======== " + pos);
        Fragment fragment = null;
        // FragmentStatePagerAdapter calls this only when a page needs a new fragment, so each case
        // reads whatever folder is current at that moment.
        switch (pos) {

            case 0:

                // Basic info fragment
                fragment = TIProductFolderBasicInfoFragment.newInstance(_productFolder.getBaseInfo(),
                                                                        _productFolder.getParametrics());
                break;
            case 1:

                // Tec docs fragment
                fragment = TIProductFolderTecDocsFragment.newInstance(_productFolder.getTechDocs());
                break;
            case 2:

                // Price & Buy fragment
                fragment = TIProductFolderPriceAndBuyFragment.newInstance(_productFolder.getPriceAndPackagingInventory(), _productFolder.getBaseInfo().getGpn());
                break;
            case 3:

                // Related Products fragment
                fragment = TIProductFolderRelatedProductsFragment.newInstance(_productFolder.getRelEquipments(), _productFolder.getRelProducts());
                break;
            default:

                fragment = TextViewOnlyFragment.newInstance(_gpn, "Full Information at ti.com");
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {

        return _numberOfPagerViews;
    }

    @Override
    public int getItemPosition(Object object) {

        // Reporting POSITION_NONE makes the pager destroy and recreate each page after
        // notifyDataSetChanged, so no page keeps data from a replaced folder.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return _tabNameList.get(position);
    }

    public TIProductFolder getProductFolder() {
        return _productFolder;
    }

    public void setProductFolder(TIProductFolder productFolder) {

        this._productFolder = productFolder;
        // Updated before notifyDataSetChanged, so a rebuilt text-only page gets the new part
        // number.
        _gpn = _productFolder.getBaseInfo().getGpn();
        notifyDataSetChanged();
    }
}
