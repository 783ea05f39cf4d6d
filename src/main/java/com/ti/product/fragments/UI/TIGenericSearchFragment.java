package com.ti.product.fragments.UI;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ti.product.adapters.TIGenericSearchPagerAdapter;
import com.ti.product.objects.searches.TISearchApplications;
import com.ti.product.objects.searches.TISearchProducts;
import com.ti.product.objects.searches.TISearchTechDocs;
import com.ti.product.thirdParties.SlidingTabLayout;
import com.ti.product.ui.R;
import com.ti.product.utils.TILog;

/**
 * Shows search results in swipeable tabs. Products arrive through the fragment arguments;
 * applications and tech docs are set later through their setters.
 */
public class TIGenericSearchFragment extends Fragment {

    private static final String PRODUCT_KEY = "PRODUCT_KEY";
    private static final String CURRENT_TAB = "CURRENT TAB";

    private TISearchProducts _products;
    private TISearchApplications _applications;
    private TISearchTechDocs _techDocs;

    /**
     * Defaults to the first tab. It is overwritten from the saved state in onCreate and kept
     * current by the page listener.
     */
    private int _currentDisplayedTab = 0;

    private TIGenericSearchPagerAdapter _pagerAdapter;
    private ViewPager _viewPager;
    private SlidingTabLayout _slidingTabLayout;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @params TISearchProducts
     * @return A new instance of fragment TIGenericSearchFragment.
     */
    public static TIGenericSearchFragment newInstance(TISearchProducts data) {
        TIGenericSearchFragment fragment = new TIGenericSearchFragment();

        // Add the product data to the bundle, it is handed on to the pager adapter later
        Bundle args = new Bundle();
        args.putParcelable(PRODUCT_KEY, data);
        fragment.setArguments(args);

        return fragment;
    }

    public TIGenericSearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Retrieve the parcels once the fragment is instanciated
        if (getArguments() != null) {
            // Stays null if the arguments hold no PRODUCT_KEY entry, and the adapter is then built
            // with null.
            _products = getArguments().getParcelable(PRODUCT_KEY);
        }

        // Retrieve current tab
        if (savedInstanceState != null)
            _currentDisplayedTab = savedInstanceState.getInt(CURRENT_TAB);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_view_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs again each time the view is recreated, so the adapter and pager are rebuilt. The
        // new adapter gets the products and any applications and tech docs already set. The last
        // line restores the saved tab without an animation, after the adapter is attached.
        super.onViewCreated(view, savedInstanceState);

        // Setup the pagerAdapter
        _pagerAdapter = new TIGenericSearchPagerAdapter(
                getActivity(),
                getChildFragmentManager(),
                _products);
        if (_applications != null) _pagerAdapter.setApplications(_applications);
        if (_techDocs != null) _pagerAdapter.setTechDocs(_techDocs);

        // Instantiate a ViewPager and a PagerAdapter.
        _viewPager = (ViewPager) view.findViewById(R.id.page_viewpager);

        // Attach the adapter to the viewpager
        _viewPager.setAdapter(_pagerAdapter);

        // Reference the sliding tabs so we can feed it the pager
        _slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.page_tabs);
        _slidingTabLayout.setCustomTabView(R.layout.pager_tab_view, R.id.tab);
        _slidingTabLayout.setViewPager(_viewPager);
        _slidingTabLayout.setCustomTabColorizer(
                new SlidingTabLayout.TabColorizer() {
                    @Override
                    public int getIndicatorColor(int position) {
                        // ARGB colour, fully opaque red, the same for every tab.
                        return Color.RED;
                    }

                    @Override
                    public int getDividerColor(int position) {
                        // Fully opaque grey, the same for every tab.
                        return Color.GRAY;
                    }
                }
        );


        // Remember the selected tab so it can be restored later
        _slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                TILog.d("TIGenericSearchFragment: **** onPageSelected = " + position);
                // This value is what onSaveInstanceState stores, so the tab survives a recreation.
                _currentDisplayedTab = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Set the current Item
        _viewPager.setCurrentItem(_currentDisplayedTab, false);

    }



    /**
     * Overrides Fragment.onSaveInstanceState. The value is read back under CURRENT_TAB in
     * onCreate.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Save current tab
        outState.putInt(CURRENT_TAB, _currentDisplayedTab);
    }

    public TISearchProducts getProducts() {
        return _products;
    }

    /**
     * Only stores the field. An adapter that already exists keeps the products it was built with.
     */
    public void setProducts(TISearchProducts _products) {
        this._products = _products;
    }

    public TISearchApplications getApplications() {
        return _applications;
    }

    /**
     * Forwarded when the adapter exists. Before that, the value is kept in this field and handed
     * to the adapter when the view is created.
     */
    public void setApplications(TISearchApplications _applications) {
        this._applications = _applications;

        if (_pagerAdapter != null){
            _pagerAdapter.setApplications(_applications);
        }
    }

    public TISearchTechDocs getTechDocs() {
        return _techDocs;
    }

    public void setTechDocs(TISearchTechDocs _techDocs) {
        this._techDocs = _techDocs;

        if (_pagerAdapter != null){
            _pagerAdapter.setTechDocs(_techDocs);
        }
    }

    public TIGenericSearchPagerAdapter getPagerAdapter() {
        return _pagerAdapter;
    }

    /**
     * Replaces the reference only. The ViewPager keeps the adapter attached in onViewCreated.
     */
    public void setPagerAdapter(TIGenericSearchPagerAdapter pagerAdapter) {
        this._pagerAdapter = pagerAdapter;
    }
}
