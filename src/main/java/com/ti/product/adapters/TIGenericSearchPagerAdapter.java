/*
 * Supplies the fragments of a tabbed search pager whose tab titles and tab count come from a
 * string array resource. Position 0 shows product results, 1 application results and 2 tech-doc
 * results, each built from the result object held when getItem runs. Any further position shows a
 * plain text fragment. Products arrive through the constructor, while applications and tech docs
 * start as empty result objects and are replaced by setters that call notifyDataSetChanged, so the
 * pager rebuilds its pages with the new data.
 */
package com.ti.product.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.ti.product.fragments.UI.TIProductFolderBasicInfoFragment;
import com.ti.product.fragments.UI.TISearchApplicationFragment;
import com.ti.product.fragments.UI.TISearchProductsFragment;
import com.ti.product.fragments.UI.TISearchTechDocFragment;
import com.ti.product.fragments.UI.TextViewOnlyFragment;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.objects.searches.TISearchTechDocs;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIGenericSearchPagerAdapter extends FragmentStatePagerAdapter {

    private int _numberOfPagerViews;
    /**
     * Kept so setTechDocs can find the live tech-doc fragment by tag.
     */
    private FragmentManager _manager;
    private List<String> _tabNameList;
    private TISearchProducts _products;
    private TISearchApplications _applications;
    private TISearchTechDocs _techDocs;
    private String _gpn;

    TIProductFolderBasicInfoFragment _basicInfoFragment;

    public TIGenericSearchPagerAdapter(Context ctx, FragmentManager fm, TISearchProducts products)
    {
        super(fm);
        _manager = fm;
        _products = products;
        _applications = new TISearchApplications();
        _techDocs = new TISearchTechDocs();

        String[] tabNames = ctx.getResources().getStringArray(R.array.generic_search_tabs_list);
        _tabNameList = new ArrayList<String>();
        Collections.addAll(_tabNameList, tabNames);

        // The tab count is the resource array's length, so any tab beyond the third falls to the
        // default case in getItem.
        _numberOfPagerViews = _tabNameList.size();
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragmentToShow;
        TILog.d("TIGenericSearchPagerAdapter: getItem:  click on tab ======== " + position);
        switch (position)
        {
            case 0:  //products
                fragmentToShow = TISearchProductsFragment.newInstance(_products);
                break;
            case 1:  //applications
                TILog.d("TIGenericSearchPagerAdapter: getItem: _applications = " + _applications.getTotalResults());
                fragmentToShow = TISearchApplicationFragment.newInstance(_applications);
                break;
            case 2:  //techdocs
                TILog.d("TIGenericSearchPagerAdapter: getItem: _techDocs ============ " + _techDocs.getTotalResults());
                fragmentToShow = TISearchTechDocFragment.newInstance(_techDocs);
                break;
            default:
                fragmentToShow = TextViewOnlyFragment.newInstance(_gpn, "default");
                break;
        }
        return fragmentToShow;
    }

    @Override
    public int getCount() {
        return _numberOfPagerViews;
    }

    /**
     * Reporting POSITION_NONE for every fragment makes the pager discard and recreate all pages on
     * notifyDataSetChanged, which is how new search results reach them.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return _tabNameList.get(position);
    }

    public TISearchProducts getProducts() {
        return _products;
    }

    /**
     * Only stores the results. Unlike the other two setters it does not notify, so the products
     * page changes only when fragments are next recreated.
     */
    public void setProducts(TISearchProducts products) {
        _products = products;
    }

    public TISearchApplications getApplications() {
        return _applications;
    }

    public void setApplications(TISearchApplications _applications) {
        TILog.d("TIGenericSearchPagerAdapter: setApplications called");
        this._applications = _applications;
        this.notifyDataSetChanged();
    }

    public TISearchTechDocs getTechDocs() {
        return _techDocs;
    }

    public void setTechDocs(TISearchTechDocs techDocs) {
        TILog.d("TIGenericSearchPagerAdapter: setTechDocs called !!!!!!!!");
        this._techDocs = techDocs;
        TILog.d("TIGenericSearchPagerAdapter: setTechDocs called total results ========= " + this._techDocs.getTotalResults());
        // The tech-doc fragment is looked up with its simple class name as tag. When found, it is
        // updated directly before the pager is told to refresh.
        TISearchTechDocFragment fragement = (TISearchTechDocFragment)_manager.findFragmentByTag(TISearchTechDocFragment.class.getSimpleName());
        if(fragement != null)
        {
            fragement.setTechDocs(techDocs);
        }
        else{
            TILog.d("TIGenericSearchPagerAdapter: setTechDocs called TISearchTechDocFragment == null!!!!!!!!!");
        }
        this.notifyDataSetChanged();
    }
}
